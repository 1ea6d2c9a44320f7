/*
 * Lets the user pick a phone area code from a list fetched over the network, and hands the chosen
 * code back to the calling activity as a result. A caller starts it for a result, optionally
 * passing the current code for the adapter. Tapping a row returns RESULT_CODE_SELECT_AREA_CODE
 * with the code under AREA_CODE, and both cancel buttons return RESULT_CANCELED. The list loads on
 * creation and again on swipe-to-refresh. The OkHttp callback parses the response on its own
 * thread and posts every UI change to mBaseActivityHandler.
 */
package com.ralnoto.bjaf.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.adapters.PhoneRegionAdapter;
import com.ralnoto.bjaf.databinding.ActivitySelectAreaCodeBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.PhoneRegionJsonParse;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SelectAreaCodeActivity extends BaseActivity<ActivitySelectAreaCodeBinding> {
    private final String TAG = SelectAreaCodeActivity.class.getSimpleName();
    static final int REQUEST_CODE_SELECT_AREA_CODE = 101;
    /**
     * The chosen code comes back under this custom result code, not RESULT_OK, so callers must
     * compare against 102 to read AREA_CODE.
     */
    static final int RESULT_CODE_SELECT_AREA_CODE = 102;
    static final String CURRENT_CODE = "CURRENT_CODE";
    static final String AREA_CODE = "AREA_CODE";
    private String mCurrentCode;
    private PhoneRegionAdapter mPhoneRegionAdapter = null;
    private ArrayList<PhoneRegionJsonParse.DataBean> mPhoneRegionInfoList = new ArrayList<>();

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, SelectAreaCodeActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_AREA_CODE);
    }

    public static void actionStart(Activity activity, String currentCode) {
        Intent intent = new Intent(activity, SelectAreaCodeActivity.class);
        intent.putExtra(CURRENT_CODE, currentCode);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_AREA_CODE);
    }

    @Override
    protected void doInOnCreateMethod(Bundle arg0, Intent intent) {
        if (intent != null) {
            // Started through the one-argument actionStart, no extra is present, so mCurrentCode
            // is null and that null goes to the adapter.
            mCurrentCode = intent.getStringExtra(CURRENT_CODE);
            LogUtil.i(TAG, "mCurrentCode: " + mCurrentCode);
        }
        initView();
        initRecyclerView();
        getPhoneRegionData();
    }

    /**
     * Left empty because bindClickId returns no ids; the buttons get their own listeners in
     * initView.
     */
    @Override
    protected void onClicked(View view) {

    }

    private void initView() {
        binding.btnLeftTopBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        binding.btnPhoneRegionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        // Pulling the refresh layout shown in the no-data state retries the whole request. Each
        // finish path turns the spinner off again.
        binding.srlNetworkError.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPhoneRegionData();
            }
        });
    }

    private void initRecyclerView() {
        // The adapter is given mPhoneRegionInfoList itself, so later updates clear and refill that
        // same list rather than assigning a new one.
        mPhoneRegionAdapter = new PhoneRegionAdapter(this, mCurrentCode, mPhoneRegionInfoList, new PhoneRegionAdapter.PhoneRegionListener() {
            @Override
            public void onPhoneRegionSelected(String areaCode) {
                Intent intent = new Intent();
                intent.putExtra(AREA_CODE, areaCode);
                setResult(RESULT_CODE_SELECT_AREA_CODE, intent);
                finish();
            }
        });
        binding.rvPhoneRegionList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPhoneRegionList.setAdapter(mPhoneRegionAdapter);
    }

    private void getPhoneRegionData() {
        // Cancelling the loading dialog also cancels the request, so a dismissed load produces no
        // later list update.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetCountryCode();
            }
        });

        // Called right before getCountryCode, so a retry first cancels a request that may still be
        // pending.
        OkHttpUtil.cancelGetCountryCode();
        OkHttpUtil.getCountryCode(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // OkHttp callbacks do not run on the main thread, so view changes are posted to
                // the handler.
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        binding.srlNetworkError.setRefreshing(false);
                        showNoData();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body string can be read only once. A missing body gives null, which Gson's
                // fromJson turns into a null result, ending in the no-data path.
                final String bodyStr = response.body() != null ? response.body().string() : null;
                Gson gson = new Gson();
                try {
                    PhoneRegionJsonParse phoneRegionJsonParse = gson.fromJson(bodyStr, PhoneRegionJsonParse.class);
                    if (phoneRegionJsonParse != null) {
                        int result = phoneRegionJsonParse.getResult();
                        int errorCode = phoneRegionJsonParse.getError_code();
                        // Both fields must be 0 to count as success. For example, result 0 with
                        // error_code 5 falls through to the no-data post below.
                        if (result == 0 && errorCode == 0) {
                            if (mPhoneRegionInfoList == null) {
                                mPhoneRegionInfoList = new ArrayList<>();
                            }
                            // Entries are copied into a local list on the callback thread, so the
                            // list the adapter shares is changed only inside the posted runnable
                            // on the main thread.
                            final ArrayList<PhoneRegionJsonParse.DataBean> newList = new ArrayList<>();
                            int size = phoneRegionJsonParse.getData().size();
                            for (int i = 0; i < size; i++) {
                                PhoneRegionJsonParse.DataBean dataBean = new PhoneRegionJsonParse.DataBean();
                                dataBean.setName(phoneRegionJsonParse.getData().get(i).getName());
                                dataBean.setCode(phoneRegionJsonParse.getData().get(i).getCode());
                                newList.add(dataBean);
                            }
                            if (mPhoneRegionAdapter == null) {
                                initRecyclerView();
                            }
                            mBaseActivityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    binding.srlNetworkError.setRefreshing(false);
                                    mPhoneRegionInfoList.clear();
                                    mPhoneRegionInfoList.addAll(newList);
                                    mPhoneRegionAdapter.notifyDataSetChanged();

                                    // A successful reply with zero entries still shows the no-data
                                    // view, so the user can pull to retry.
                                    if (size == 0) {
                                        showNoData();
                                    } else {
                                        showHaveData();
                                    }
                                }
                            });
                            // Returning here skips the failure post at the end of onResponse.
                            return;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // Reached when parsing gives null, when result or error_code is non-zero, or after
                // a JsonSyntaxException.
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        binding.srlNetworkError.setRefreshing(false);
                        showNoData();
                    }
                });
            }
        });

    }

    /**
     * The two views are toggled as a pair, so only the list or the retry view is visible at any
     * time.
     */
    private void showNoData() {
        binding.srlNetworkError.setVisibility(View.VISIBLE);
        binding.rvPhoneRegionList.setVisibility(View.GONE);
    }

    private void showHaveData() {
        binding.rvPhoneRegionList.setVisibility(View.VISIBLE);
        binding.srlNetworkError.setVisibility(View.GONE);
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }
}
