/*
 * Loads one page of cloud recording files for a request, groups the files by hour in an expandable
 * list, and fetches each group's thumbnails only when that group is first expanded. initViews
 * restores the request from the arguments and points the fields at the static lists in
 * GlobalDefines. It builds the adapter once over those lists and then starts the catalog request.
 * The OkHttp callback parses the reply, and on the main thread refills and regroups the lists
 * before sending a success message. handleMessage then collects the distinct bucket indexes and
 * requests host lists for any bucket that has no known host, one request at a time. Edit mode,
 * toggled from the top bar, sets each file's select status, and the share area reads that status.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.UCloudRecCatalogActivity;
import com.ralnoto.bjaf.activities.UCloudRecNormalPlayerActivity;
import com.ralnoto.bjaf.activities.UCloudRecPanoPlayerActivity;
import com.ralnoto.bjaf.adapters.UCloudRecFileExpandListAdapter;
import com.ralnoto.bjaf.databinding.FragmentUcloudRecFileListBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.entities.UCloudRecGroupInfo;
import com.ralnoto.bjaf.entities.network.UCloudRecRequest;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.bjaf.json.UCloudPlaybackFileImageJsonParse;
import com.ralnoto.bjaf.json.UCloudPlaybackFileImageListJsonParse;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.bjaf.ui.UCloudRecFileShareDialog;
import com.ralnoto.bjaf.utils.Aes;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.GlobalConfiguration;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The type argument is the generated view binding this fragment inflates. Instances that should
 * load data must come from newInstance, because initViews reads the request from the arguments.
 */
public class UCloudRecFileListCatalogFragment extends BaseFragment<FragmentUcloudRecFileListBinding> {
    /**
     * Success value for the result field of the catalog and thumbnail replies. The host list reply
     * is checked against 0 instead.
     */
    private static final int RESULT_CODE_SUCCESS = 200;

    // handler message "what" values
    private static final int MSG_WHAT_GET_UCLOUD_REC_FILE_CATALOG = 10305;
    /**
     * Background callbacks pass these as the "what" of messages sent through sendMsg, so that
     * handleMessage does the view work.
     */
    private static final int MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST = 10306;
    // handler message "arg1" values
    private static final int RESULT_SUCCESS = 10000;
    /**
     * A failure message carries the error code in arg2: -1 for network, read or parse failures and
     * for a cancelled dialog, -2 for an empty page, or the server's own result code.
     */
    private static final int RESULT_FAILED = 10001;

    private final String TAG = "UCloudRecFileListCatalogFragment";
    /**
     * Bundle key for the request, stored by newInstance as a Gson JSON string and parsed back in
     * initViews.
     */
    private static final String KEY_REC_REQUEST = "KEY_REC_REQUEST";
    /**
     * Assigned by a cast in onAttach, so a host of any other activity type throws
     * ClassCastException on attach.
     */
    private UCloudRecCatalogActivity mActivity;
    private UCloudRecRequest mRecRequest;
    private SimpleDateFormat mGroupDateFormat = new SimpleDateFormat("HH:mm");
    /**
     * Created once and kept. It holds references to the group and item lists, so every regroup
     * clears and refills those lists in place instead of replacing them.
     */
    private UCloudRecFileExpandListAdapter mRecFileExpandListAdapter = null;
    private Button mBtnRightCommonTopBar;
    private Button mBtnLeftCommonTopBar;
    /**
     * Index of the group expanded last. onGroupExpand collapses it when a different group opens,
     * so opening a group closes the one opened before it.
     */
    private int mExpandPosition = 0;
    /**
     * Key from the latest catalog reply. It is passed to the player activities, sent with each
     * thumbnail request, and used as the key for Aes.decodeUCloudRecImageList.
     */
    private String mKey = "";
    /**
     * Reset to false at the start of each catalog request and set to true when any returned file
     * has rec_type 4. onRecFileClick falls back to it when the plan info gives no flag.
     */
    private boolean isExistMiniatureRecord ; //是否存在缩时录像
    /**
     * These three fields alias the static lists in GlobalDefines. The group at index i in
     * mUCloudRecGroupList owns the file list at index i in mUCloudGroupRecItemList.
     */
    private ArrayList<UCloudRecFileInfo> mAllRecFileList;
    private List<UCloudRecGroupInfo> mUCloudRecGroupList;
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;
    private boolean mIsFirstLoad = true;
    /**
     * True while edit mode is on. Only clickEdit changes it, and the right button's listener
     * passes its negation to toggle.
     */
    public boolean isEdit = false;
    /**
     * Distinct bucket indexes of all loaded files, rebuilt by sortAllRecFileBucketIndex after each
     * successful load. It stays null until the first success, and onExpandChange reads it.
     */
    private List<Integer> bucketIndexList = null;


    /**
     * A fragment built with this constructor has no buttons, so clickEdit returns at once and the
     * top-bar visibility changes are skipped.
     */
    public UCloudRecFileListCatalogFragment() {
    }

    /**
     * Both buttons must be non-null here, since a listener is attached to the right one straight
     * away. That listener toggles edit mode with no preselected file.
     */
    public UCloudRecFileListCatalogFragment(Button pBtnLeftCommonTopBar, Button pBtnRightCommonTopBar) {
        mBtnRightCommonTopBar = pBtnRightCommonTopBar;
        mBtnLeftCommonTopBar = pBtnLeftCommonTopBar;
        mBtnRightCommonTopBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEdit(!isEdit, -1, -1);
            }
        });
    }

    /**
     * Sets edit mode and each file's select status. With isEditPre true and both positions at
     * least 0, as from a long press, only that file becomes SELECT and all others become UNSELECT.
     * With isEditPre true and a position of -1, every file becomes IS_EDIT. With false, every file
     * goes back to DEFAULT and the share area is hidden.
     */
    public void clickEdit(boolean isEditPre, int pPos, int pChildPos){
        // Returning here changes no state, so a fragment without top-bar buttons never enters edit
        // mode.
        if (mBtnRightCommonTopBar == null || mBtnLeftCommonTopBar == null || binding.llShare == null){
            return;
        }
        isEdit = isEditPre;
        if (isEdit) {
            binding.llShare.setVisibility(View.VISIBLE);
            mBtnLeftCommonTopBar.setVisibility(View.INVISIBLE);
            mBtnRightCommonTopBar.setBackgroundResource(R.drawable.common_btn_cancel_gray);
            // The bar and buttons have already switched by this point; only the per-file statuses
            // and the refresh are skipped.
            if (mUCloudGroupRecItemList == null){
                return;
            }
            // Everything is cleared first so that exactly one file ends up SELECT.
            if (pPos> -1 && pChildPos > -1) {
                for (int i = 0; i < mUCloudGroupRecItemList.size(); i++) {
                    for (int j = 0; j < mUCloudGroupRecItemList.get(i).size(); j++) {
                        mUCloudGroupRecItemList.get(i).get(j).setSelectStatus(UCloudRecFileInfo.SELECT_STATUS_UNSELECT);
                    }
                }
                // The positions come from the adapter and may not match the current lists. When
                // they are out of range, the method returns without refreshing, and every file is
                // left UNSELECT.
                try {
                    mUCloudGroupRecItemList.get(pPos).get(pChildPos).setSelectStatus(UCloudRecFileInfo.SELECT_STATUS_SELECT);
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                    return;
                }
            }else {
                for (int i = 0; i < mUCloudGroupRecItemList.size(); i++) {
                    for (int j = 0; j < mUCloudGroupRecItemList.get(i).size(); j++) {
                        mUCloudGroupRecItemList.get(i).get(j).setSelectStatus(UCloudRecFileInfo.SELECT_STATUS_IS_EDIT);
                    }
                }
            }
            if (mRecFileExpandListAdapter != null) {
                mRecFileExpandListAdapter.notifyDataSetChanged();
            }
        } else {
            // Leaving edit mode restores the left button and the edit icon before the statuses are
            // reset.
            binding.llShare.setVisibility(View.GONE);
            mBtnLeftCommonTopBar.setVisibility(View.VISIBLE);
            mBtnRightCommonTopBar.setBackgroundResource(R.drawable.common_btn_edit_gray);
            if (mUCloudGroupRecItemList == null){
                return;
            }
            for (int i = 0; i < mUCloudGroupRecItemList.size(); i++) {
                LogUtil.i(TAG, "run: clickEdit i = " + i);
                for (int j = 0; j < mUCloudGroupRecItemList.get(i).size(); j++) {
                    LogUtil.i(TAG, "run: clickEdit j = " + j);
                    mUCloudGroupRecItemList.get(i).get(j).setSelectStatus(UCloudRecFileInfo.SELECT_STATUS_DEFAULT);
                }
            }
            if (mRecFileExpandListAdapter != null) {
                mRecFileExpandListAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Each instance keeps its own request, from its arguments, so a fragment the system restores
     * gets it back as well.
     */
    public static UCloudRecFileListCatalogFragment newInstance(UCloudRecRequest pRecRequest, int pPageSize, Button pBtnLeftCommonTopBar, Button pBtnRightCommonTopBar) {
        // The page size is set on the caller's request object itself, before that object is
        // serialized into the arguments.
        pRecRequest.setPageSize(pPageSize);
        UCloudRecFileListCatalogFragment fragment = new UCloudRecFileListCatalogFragment(pBtnLeftCommonTopBar, pBtnRightCommonTopBar);
        Bundle args = new Bundle();
        args.putString(KEY_REC_REQUEST, new Gson().toJson(pRecRequest));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for loading dialogs, toasts, the share link and the token handling, all of which go
        // through the activity.
        mActivity = (UCloudRecCatalogActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_reload_ucloud_rec,
                R.id.btn_ucloud_rec_empty,
                R.id.ll_share
        };
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        // The retry button on the error layout and the button on the empty layout both reload from
        // the first page with the same request.
        if (id == R.id.btn_reload_ucloud_rec
                || id == R.id.btn_ucloud_rec_empty) {
            // 重新请求前清除request的page数，从第一页开始请求
            mRecRequest.setPage(1);
            getUCloudRecFileCatalog(mRecRequest);
        } else if (id == R.id.ll_share){//云回访录像列表（编辑）
            // The share area acts on the first file found with SELECT status, or shows a toast
            // when none is selected.
            checkWhetherToSelect(mUCloudGroupRecItemList);
        }
    }

    @Override
    public void initViews(View rootView) {
        // The request is parsed from the arguments only once per instance. requireArguments throws
        // IllegalStateException when no arguments were set, which is the case for the two public
        // constructors used without newInstance.
        if (mRecRequest == null) {
            mRecRequest = new Gson().fromJson(requireArguments().getString(KEY_REC_REQUEST), UCloudRecRequest.class);
        }
        // The static lists are emptied before the fields point at them, so rows from any earlier
        // load are dropped. The adapter shows an empty list until the new catalog arrives.
        GlobalDefines.sUCloudAllRecFileList.clear();
        GlobalDefines.sUCloudRecGroupList.clear();
        GlobalDefines.sUCloudGroupRecItemList.clear();
        if (mAllRecFileList == null) {
            mAllRecFileList = GlobalDefines.sUCloudAllRecFileList;
        }

        if (mUCloudRecGroupList == null) {
            mUCloudRecGroupList = GlobalDefines.sUCloudRecGroupList;
        }
        if (mUCloudGroupRecItemList == null) {
            mUCloudGroupRecItemList = GlobalDefines.sUCloudGroupRecItemList;
        }

        if (mRecFileExpandListAdapter == null) {
            // The adapter reports file clicks, group expansion and long presses through this
            // callback object.
            mRecFileExpandListAdapter = new UCloudRecFileExpandListAdapter(mActivity, mUCloudRecGroupList, mUCloudGroupRecItemList, new UCloudRecFileExpandListAdapter.UCloudRecFileInterface() {
                @Override
                public void onRecFileClick(int pPosition, UCloudRecFileInfo pInfo) {
                    // A cam_type of 0 opens the normal player. Any other value opens the pano
                    // player and passes cam_type along.
                    int cam_type = pInfo.getDataBean().getCam_type();
                    // Starts at 30, then takes the Miniature_off of the plan entry whose device id
                    // matches this file; when several entries match, the last one wins. Only 10 or
                    // 20 set the flag directly; any other value falls back to
                    // isExistMiniatureRecord. For example, with no plan info the value stays 30,
                    // so the flag comes from the catalog scan.
                    int miniatureOff = 30;
                    if (GlobalDefines.sUCloudPlanInfoListJsonParse != null && GlobalDefines.sUCloudPlanInfoListJsonParse.getData2() != null) {
                        for (UCloudPlanInfoListJsonParse.Data2Bean data2 : GlobalDefines.sUCloudPlanInfoListJsonParse.getData2()) {
                            if (data2 != null && data2.getDevice_id()==pInfo.getDataBean().getDevice_id()) {
                                miniatureOff = data2.getMiniature_off();
                            }
                        }
                    }
                    LogUtil.i(TAG, "mRecFileExpandListAdapter->onRecFileClick: miniature = " + miniatureOff);
                    boolean isIsExistMiniatureRecord = (miniatureOff == 10 || miniatureOff == 20);
                    if (!isIsExistMiniatureRecord){
                        isIsExistMiniatureRecord = isExistMiniatureRecord;
                    }
                    if (cam_type == 0) {
                        UCloudRecNormalPlayerActivity.actionStart(mActivity, pInfo.getDataBean().getDevice_id(), pPosition, mKey,isIsExistMiniatureRecord);
                    } else {
                        UCloudRecPanoPlayerActivity.actionStart(mActivity, pInfo.getDataBean().getDevice_id(), pPosition, mKey, cam_type,isIsExistMiniatureRecord);
                    }
                }

                @Override
                public void onExpandChange(int pGroupPosition, boolean pIsExpand, String pGroupTitle) {
                    // Thumbnails are requested at most once per group while the flag stays set.
                    // The flag is set before the request, and every failure path in
                    // getRecThumbnailList sets it back to false so a later expansion retries. The
                    // first two characters of the title are the start hour: for "09:00-10:00" the
                    // request gets "09".
                    if (pIsExpand && !mUCloudRecGroupList.get(pGroupPosition).isAlreadyRequestImage() && pGroupTitle.length() >= 2) {
                        mUCloudRecGroupList.get(pGroupPosition).setAlreadyRequestImage(true);
                        // With more than one bucket across all files, each bucket in this group is
                        // sent to its own host. Otherwise the only bucket's host is used for the
                        // whole group.
                        if (bucketIndexList.size() > 1) {
                            LogUtil.i(TAG, "run: 展开分组 -> (所有文件有多个bucket index） -> title: " + pGroupTitle);
                            //所有文件有多个bucket index，对该组的文件的bucket去重，分别获取对应host的缩略图
                            sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(pGroupPosition), pGroupTitle, pGroupPosition);
                        } else {//文件bucket index 相同且只有一个，直接获取该bucket对应的host并获取对应的缩略图列表
                            LogUtil.i(TAG, "run: 展开分组 -> 所有文件只有一个bucket index ：" + bucketIndexList.get(0) + ", title: " + pGroupTitle);
                            String targetDownLoadHost = GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(0));
                            // A null host means no host is known yet for that bucket, and no
                            // request is sent.
                            if (targetDownLoadHost != null) {
                                getRecThumbnailList(mKey, pGroupTitle.substring(0, 2), targetDownLoadHost, pGroupPosition);
                            }
                        }

                    }

                }

                @Override
                public void onLongClick(int pGroupPosition, int ChildPos) {
                    // Long press enters edit mode with the pressed file preselected only when
                    // GlobalConfiguration.isV380Pro is true, isCustomized is false, edit mode is
                    // off, and GlobalDefines.sArea equals "cn".
                    if (!(GlobalConfiguration.isV380Pro && !GlobalConfiguration.isCustomized)){
                        //doNothing
                    }else {
                        if (!isEdit && GlobalDefines.sArea.equals("cn")) {
                            LogUtil.i(TAG, "run: clickEdit 01");
                            clickEdit(true, pGroupPosition, ChildPos);
                        }
                    }

                }
            });
            binding.elvUcloudRecFile.setAdapter(mRecFileExpandListAdapter);
            binding.elvUcloudRecFile.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    LogUtil.e(TAG, "run: clickEdit onGroupExpand pos = " + groupPosition);
                    // The check on isGroupExpanded avoids collapsing a group that the user has
                    // already closed.
                    if (mExpandPosition != groupPosition) {
                        if (binding.elvUcloudRecFile != null && binding.elvUcloudRecFile.isGroupExpanded(mExpandPosition))
                            binding.elvUcloudRecFile.collapseGroup(mExpandPosition);
                    }
                    mExpandPosition = groupPosition;
                }
            });

        }
        // The first catalog request is made each time the views are initialised, after the adapter
        // is in place.
        getUCloudRecFileCatalog(mRecRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first load, returning to the fragment only refreshes the rows, for example
        // after the thumbnail links have changed.
        if (!mIsFirstLoad) {
            if (mRecFileExpandListAdapter != null)
                mRecFileExpandListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Messages arrive here from sendMsg, which the network callbacks and the post block in the
        // catalog callback use, so the binding and adapter are touched only in this method.
        switch (msg.what) {
            case MSG_WHAT_GET_UCLOUD_REC_FILE_CATALOG: {
                // The loading dialog is dismissed on both success and failure.
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case RESULT_SUCCESS:
                        // sortAllRecFileBucketIndex reads the first file. Success is only sent
                        // after at least one file has been added, so that read has data.
                        sortAllRecFileBucketIndex();
                        mRecFileExpandListAdapter.notifyDataSetChanged();
                        if (binding.elvUcloudRecFile.getVisibility() == View.GONE) {
                            binding.elvUcloudRecFile.setVisibility(View.VISIBLE);
                        }
                        if (binding.clUcloudRecCatalogEmptyLayout.getVisibility() == View.VISIBLE) {
                            binding.clUcloudRecCatalogEmptyLayout.setVisibility(View.GONE);
                        }
                        // Clearing the error layout also brings back the edit button that the -1
                        // failure hid.
                        if (binding.clUcloudRecCatalogLoadError.getVisibility() == View.VISIBLE) {
                            binding.clUcloudRecCatalogLoadError.setVisibility(View.GONE);
                            if (mBtnRightCommonTopBar != null) {
                                mBtnRightCommonTopBar.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case RESULT_FAILED:
                        handleGetRecFileFailure(msg.arg2);
                        break;
                }
            }
            break;
            case MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST:
                LogUtil.i(TAG, "run: handleMessage -> case Constants.MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST:");
                switch (msg.arg1) {
                    case RESULT_SUCCESS:
                        // After a host list arrives, the next unknown bucket is requested. Each
                        // success triggers at most one new request, so hosts are fetched one after
                        // another. For example, with buckets [1, 2, 3] and a host known for 1,
                        // host 2 is fetched, then 3, then the search finds nothing missing.
                        if (bucketIndexList.size() > 1) {
                            LogUtil.i(TAG, "run: handleMessage -> 检查是否还存在他bucket index的host需要获取");
                            //如果bucketIndexList中存在的bucket index比GlobalDefines.sUCloudRecHostList多，则继续获取
                            checkOtherBucketIndexAndGetTargetHost();
                        }
                        break;
                    case -1:
                        handleGetTargetHostListFailure(msg.arg2);
                        break;
                }
                break;
        }
    }

    /**
     * Starts one catalog request for pRecRequest. The loading dialog's cancel listener cancels the
     * call and reports a -1 failure, so a cancelled load shows the error layout.
     */
    private void getUCloudRecFileCatalog(UCloudRecRequest pRecRequest) {
        isExistMiniatureRecord = false;
        if (binding.clUcloudRecCatalogEmptyLayout.getVisibility() == View.VISIBLE) {
            binding.clUcloudRecCatalogEmptyLayout.setVisibility(View.GONE);
        }
        if (binding.clUcloudRecCatalogLoadError.getVisibility() == View.VISIBLE) {
            binding.clUcloudRecCatalogLoadError.setVisibility(View.GONE);
            if (mBtnRightCommonTopBar != null) {
                mBtnRightCommonTopBar.setVisibility(View.VISIBLE);
            }
        }
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetUCloudRecFileData();
                sendMsg(MSG_WHAT_GET_UCLOUD_REC_FILE_CATALOG, RESULT_FAILED, -1);
            }
        });

        // A one-element array lets the anonymous callback change the flag. It allows one retry
        // that forces the network, and the retried call shares the same callback and flag, so a
        // second read failure does not retry again.
        final boolean[] mIsReconnection = {true};
        OkHttpUtil.getUCloudRecData(pRecRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "run: 获取云盘录像文件目录 -> onFailure -> exception: " + e.toString());
                // A cancelled call sends nothing here, because the dialog's cancel path has
                // already reported the failure.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    String str = null;
                    try {
                        if (response.body() != null) {
                            str = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // 读取失败时强制走网络重试一次
                        if (mIsReconnection[0] && !call.isCanceled()) {
                            mIsReconnection[0] = false;
                            OkHttpUtil.cancelGetUCloudRecData();
                            String url = call.request().url().toString();
                            // The new request keeps the original URL, adds
                            // CacheControl.FORCE_NETWORK so that no cached body is used, and
                            // carries the tag "TAG_GET_UCLOUD_REC_DATA".
                            Request request_new = call.request().newBuilder().url(url).get().cacheControl(CacheControl.FORCE_NETWORK).tag("TAG_GET_UCLOUD_REC_DATA").build();
                            Call call_new = OkHttpUtil.getInstance().newCall(request_new);
                            call_new.enqueue(this);
                        }
                    }
                    LogUtil.i(TAG, "run: 云盘录像文件列表目录获取到的数据：" + str);
                    if (str != null) {
                        if (!call.isCanceled()) {
                            UCloudRecFileJsonParse result = null;
                            Gson gson = new Gson();
                            try {
                                result = gson.fromJson(str, UCloudRecFileJsonParse.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "run: 获取云盘录像文件目录 -> onFailure -> exception: " + e.toString());
                                sendFailureMsg(-1);
                            }

                            if (result != null) {
                                int errorCode = result.getResult();
                                // The server code goes out in arg2. handleGetRecFileFailure acts
                                // only on -1, -2 and Constants.RESULT_CODE_ERROR_IDENTITY, so any
                                // other code leaves the views as they are.
                                if (errorCode != RESULT_CODE_SUCCESS) {
                                    if (!call.isCanceled()) {
                                        sendFailureMsg(errorCode);
                                    }
                                } else if (result.getData() == null) {
                                    // 当没有返回数据时认为是最后一页的情况
                                    sendFailureMsg(-2);
                                } else if (result.getData().size() > 0) {
                                    // The parsed reply is copied to a final local so the posted
                                    // lambda can use it.
                                    final UCloudRecFileJsonParse parsed = result;
                                    // The lists the adapter and the players read are changed on
                                    // the main thread, before notifyDataSetChanged is called there.
                                    mBaseFragmentHandler.post(() -> {
                                        if (mAllRecFileList.size() > 0) {
                                            mAllRecFileList.clear();
                                        }

                                        // The beans are sorted by their own compareTo before
                                        // positions are assigned, so each position is the file's
                                        // index in the shared list. That index is what
                                        // onRecFileClick passes to the players.
                                        Collections.sort(parsed.getData());
                                        for (int i = 0; i < parsed.getData().size(); i++) {
                                            UCloudRecFileInfo recFileInfo = new UCloudRecFileInfo();
                                            recFileInfo.setDataBean(parsed.getData().get(i));
                                            if (parsed.getData().get(i).getRec_type() == 4) {
                                                isExistMiniatureRecord = true;
                                            }
                                            recFileInfo.setPosition(i);
                                            mAllRecFileList.add(i, recFileInfo);
                                        }

                                        // Grouping runs after the whole list is filled, because it
                                        // walks the files in this sorted order.
                                        sortRecFileByTime();

                                        // mKey is updated before the success message is sent, so
                                        // thumbnail requests and players that follow use the key
                                        // of this reply.
                                        mKey = parsed.getKey();
                                        sendMsg(MSG_WHAT_GET_UCLOUD_REC_FILE_CATALOG, RESULT_SUCCESS, errorCode);
                                    });
                                } else {
                                    // 当没有返回数据时认为是最后一页的情况
                                    sendFailureMsg(-2);
                                }
                            } else {
                                if (!call.isCanceled()) {
                                    sendFailureMsg(-1);
                                }
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int resultCode) {
                sendMsg(MSG_WHAT_GET_UCLOUD_REC_FILE_CATALOG, RESULT_FAILED, resultCode);
            }
        });
    }

    /**
     * Cancels the catalog request through OkHttpUtil; the call's onFailure then sees it as
     * cancelled and sends nothing.
     */
    private void stopGetUCloudRecFileData() {
        OkHttpUtil.cancelGetUCloudRecData();
    }

    private void sortRecFile() {
        Collections.sort(mAllRecFileList);
        mUCloudRecGroupList.clear();
        mUCloudGroupRecItemList.clear();
        if (mAllRecFileList.size() <= 0) {
            return;
        }
        Date recStartDate = new Date(mAllRecFileList.get(0).getDataBean().getRec_time());
        recStartDate.setMinutes(0);
        recStartDate.setSeconds(0);
        long startTime = recStartDate.getTime();
        long endTime = startTime + 60 * 60 * 1000;
        String startString = mGroupDateFormat.format(recStartDate);
        recStartDate.setTime(recStartDate.getTime() + 60 * 60 * 1000);
        String title = startString + "-" + mGroupDateFormat.format(recStartDate);
        UCloudRecGroupInfo groupInfo = new UCloudRecGroupInfo();
        groupInfo.setGroupTitle(title);
        groupInfo.setStartTime(startTime);
        groupInfo.setEndTime(endTime);
        mUCloudRecGroupList.add(groupInfo);
        for (int i = 0; i < mAllRecFileList.size(); i++) {
            long recFileTIme = mAllRecFileList.get(i).getDataBean().getRec_time();
            if (recFileTIme < startTime || recFileTIme >= endTime) {
                do {
                    startTime = startTime - 60 * 60 * 1000;
                    endTime = endTime - 60 * 60 * 1000;
                } while (recFileTIme < startTime || recFileTIme >= endTime);
                recStartDate.setTime(startTime);
                startString = mGroupDateFormat.format(recStartDate);
                recStartDate.setTime(endTime);
                title = startString + "-" + mGroupDateFormat.format(recStartDate);
                groupInfo = new UCloudRecGroupInfo();
                groupInfo.setGroupTitle(title);
                groupInfo.setStartTime(startTime);
                groupInfo.setEndTime(endTime);
                mUCloudRecGroupList.add(groupInfo);
            }
        }

        for (int i = 0; i < mUCloudRecGroupList.size(); i++) {
            List<UCloudRecFileInfo> recFileInfoList = new ArrayList<>();
            for (int j = 0; j < mAllRecFileList.size(); j++) {
                long recFileTIme = mAllRecFileList.get(j).getDataBean().getRec_time();
                if (mUCloudRecGroupList.get(i).getStartTime() <= recFileTIme && recFileTIme < mUCloudRecGroupList.get(i).getEndTime()) {
                    recFileInfoList.add(mAllRecFileList.get(j));
                }
            }
            mUCloudGroupRecItemList.add(recFileInfoList);
        }
    }

    /**
     * Rebuilds the groups from getTime() of each file. The hour is the leading part of its decimal
     * form: 6 digits give the first two, 5 digits give the first one, 4 or fewer give 0, and more
     * give 23. For example, 143000 gives hour 14 and 93015 gives hour 9, titled "09:00-10:00".
     * Files with the same hour as the open group are appended to it, and an empty input leaves
     * both lists empty.
     */
    private void sortRecFileByTime() {
        mUCloudRecGroupList.clear();
        mUCloudGroupRecItemList.clear();
        if (mAllRecFileList.size() <= 0) {
            return;
        }

        String start_hourStr = String.valueOf(mAllRecFileList.get(0).getDataBean().getTime());
        String startHourStr = "00";
        if (start_hourStr.length() <= 4) {
            startHourStr = "00";
        } else if (start_hourStr.length() == 5) {
            startHourStr = "0" + start_hourStr.substring(0, 1);
        } else if (start_hourStr.length() == 6) {
            startHourStr = start_hourStr.substring(0, 2);
        } else {
            startHourStr = "23";
        }
        int startHour = Integer.valueOf(startHourStr);

        // The title's end hour is the start hour plus one, zero-padded to two digits, so 9 becomes
        // "09:00-10:00".
        int endHour = startHour + 1;
        String end_hourStr = String.valueOf(endHour);
        if (end_hourStr.length() < 2) {
            end_hourStr = "0" + end_hourStr;
        }
        String title = startHourStr + ":00-" + end_hourStr + ":00";
        UCloudRecGroupInfo groupInfo = new UCloudRecGroupInfo();
        groupInfo.setGroupTitle(title);
        groupInfo.setStartTime(startHour);
        groupInfo.setEndTime(endHour);
        mUCloudRecGroupList.add(groupInfo);

        List<UCloudRecFileInfo> recFileInfoList = new ArrayList<>();
        for (int i = 0; i < mAllRecFileList.size(); i++) {
            String time_hourStr = String.valueOf(mAllRecFileList.get(i).getDataBean().getTime());
            String hourStr = "00";
            if (time_hourStr.length() <= 4) {
                hourStr = "00";
            } else if (time_hourStr.length() == 5) {
                hourStr = time_hourStr.substring(0, 1);
            } else if (time_hourStr.length() == 6) {
                hourStr = time_hourStr.substring(0, 2);
            } else {
                hourStr = "23";
            }
            int tempHour = Integer.valueOf(hourStr);
            // A change of hour closes the current file list. The loop then counts startHour down
            // until it equals the file's hour and adds that group, so new groups are made only for
            // hours below the current one. For example, hours 14, 14, 9 give "14:00-15:00" with
            // two files, then "09:00-10:00" with one file.
            if (tempHour != startHour) {
                mUCloudGroupRecItemList.add(recFileInfoList);
                recFileInfoList = new ArrayList<>();

                //增加重建分组
                while (startHour >= 0) {
                    if (tempHour == startHour) {
                        if (tempHour < 10) {
                            start_hourStr = 0 + String.valueOf(tempHour);
                        } else {
                            start_hourStr = String.valueOf(tempHour);
                        }

                        tempHour += 1;
                        if (tempHour < 10) {
                            end_hourStr = 0 + String.valueOf(tempHour);
                        } else {
                            end_hourStr = String.valueOf(tempHour);
                        }

                        title = start_hourStr + ":00-" + end_hourStr + ":00";
                        groupInfo = new UCloudRecGroupInfo();
                        groupInfo.setGroupTitle(title);
                        groupInfo.setStartTime(startHour);
                        groupInfo.setEndTime(endHour);
                        mUCloudRecGroupList.add(groupInfo);

                        recFileInfoList.add(mAllRecFileList.get(i));
                        // The last file closes its list here, so that group list and file list
                        // stay equal in length.
                        if (i == mAllRecFileList.size() - 1) {
                            mUCloudGroupRecItemList.add(recFileInfoList);
                        }
                        break;
                    } else {
                        startHour -= 1;
                        endHour -= 1;
                    }
                }
            } else {
                recFileInfoList.add(mAllRecFileList.get(i));
                if (i == mAllRecFileList.size() - 1) {
                    mUCloudGroupRecItemList.add(recFileInfoList);
                }
            }
        }
    }


    /**
     * 收集所有录像文件中不同的bucket index，存入bucketIndexList
     * <br/>
     * 此List的length == 1，说明所有文件只有一个bucket index
     * length > 1 时，说明有多个bucket index
     * <br/>
     * 然后检查是否需要获取对应bucket index的host
     */
    private void sortAllRecFileBucketIndex() {
        //先拿到第一个文件的bucket index 并存入bucketIndexList
        if (bucketIndexList == null) {
            bucketIndexList = new ArrayList<>();
        } else {
            bucketIndexList.clear();
        }
        // Reads the first file, so at least one file must be loaded. With exactly one file, the
        // method stops after this line and checks no host.
        bucketIndexList.add(mAllRecFileList.get(0).getDataBean().getBucket_index());
        if (mAllRecFileList.size() > 1) {
            boolean isNewBucketIndex;
            for (int i = 1; i < mAllRecFileList.size(); i++) {
                isNewBucketIndex = false;
                int bucketIndex = mAllRecFileList.get(i).getDataBean().getBucket_index();
                LogUtil.i(TAG, "run: 文件数大于1，第" + (i + 1) + "个文件，对应的bucket index为：" + bucketIndex);
                // isNewBucketIndex is set only when the comparison with the last known index fails
                // without a break. That happens only when no earlier entry matched, so each index
                // is added once.
                for (int j = 0; j < bucketIndexList.size(); j++) {
                    if (bucketIndex == bucketIndexList.get(j)) {
                        break;
                    } else {
                        if (j >= (bucketIndexList.size() - 1)) {
                            isNewBucketIndex = true;
                        }
                    }
                }
                if (isNewBucketIndex) {
                    LogUtil.i(TAG, "run: sortAllRecFileBucketIndex -> 存在不同的Bucket index ：" + bucketIndex);
                    bucketIndexList.add(bucketIndex);
                }
            }
            LogUtil.i(TAG, "run: sortAllRecFileBucketIndex -> bucketIndexList ：" + bucketIndexList + ", "
                    + "GlobalDefines.sUCloudRecHostList: " + GlobalDefines.sUCloudRecHostList);

            // With one distinct bucket and several known hosts, a host list is requested only when
            // no known host has this bucket. With at most one known host, it is compared with the
            // first entry, which requires sUCloudRecHostList to be non-empty.
            if (bucketIndexList.size() == 1) {
                if (GlobalDefines.sUCloudRecHostList.size() > 1) {//存在与当前bucketIndexList不同的其他bucket index的host信息
                    boolean isGetTargetBucketIndexHostList = true;
                    for (int i = 0; i < GlobalDefines.sUCloudRecHostList.size(); i++) {
                        int bucketIndex = GlobalDefines.sUCloudRecHostList.get(i).getBucket_index();
                        if (bucketIndexList.get(0) == bucketIndex) {
                            isGetTargetBucketIndexHostList = false;
                            break;
                        } else {
                            if (i >= (GlobalDefines.sUCloudRecHostList.size() - 1)) {
                                isGetTargetBucketIndexHostList = true;
                            }
                        }
                    }
                    if (isGetTargetBucketIndexHostList) {
                        getTargetBucketIndexHostList(bucketIndexList.get(0));
                    }
                } else {
                    if (bucketIndexList.get(0) != GlobalDefines.sUCloudRecHostList.get(0).getBucket_index()) {//所有文件的Bucket index都相同，但与最初返回的bucket index不同，需使用当前录像文件的bucket index获取对应的host
                        LogUtil.i(TAG, "run: sortAllRecFileBucketIndex -> 与开始拿到的不匹配");
                        getTargetBucketIndexHostList(bucketIndexList.get(0));
                    } else {//所有文件只有一个Bucket index 且与最先返回的一致
                        LogUtil.i(TAG, "run: sortAllRecFileBucketIndex -> 与开始拿到的匹配");
                    }
                }
            } else {
                // With several distinct buckets, the first bucket that has no host is requested.
                // The success message in handleMessage continues with the rest.
                checkOtherBucketIndexAndGetTargetHost();
            }
        }
    }

    /**
     * 先去重
     * 再判断该分组的所有文件的bucket index是否是多个 ，再获取数据
     *
     * @param pRecFileInfoList 分组的所有录像文件
     * @param pGroupTitle      当前该分组的title
     * @param pGroupPosition   当前该分组的position
     */
    private void sortGroupFileBucketIndexAndGetThumbnail(List<UCloudRecFileInfo> pRecFileInfoList, String pGroupTitle, int pGroupPosition) {
        // This local list shadows the field and holds only the distinct buckets of this group.
        // When there are several, one thumbnail request goes to each bucket's host, and the host
        // may be null if it has not been fetched yet.
        List<Integer> bucketIndexList = null;
        if (pRecFileInfoList != null) {
            if (pRecFileInfoList.size() > 1) {
                bucketIndexList = new ArrayList<>();
                bucketIndexList.add(pRecFileInfoList.get(0).getDataBean().getBucket_index());
                for (int i = 1; i < pRecFileInfoList.size(); i++) {
                    boolean isNewBucketIndex = false;
                    int bucketIndex = pRecFileInfoList.get(i).getDataBean().getBucket_index();

                    for (int j = 0; j < bucketIndexList.size(); j++) {
                        if (bucketIndex == bucketIndexList.get(j)) {
                            break;
                        } else {
                            if (j >= (bucketIndexList.size() - 1)) {
                                isNewBucketIndex = true;
                            }
                        }
                    }
                    if (isNewBucketIndex) {
                        bucketIndexList.add(bucketIndex);
                    }
                }
                if (bucketIndexList.size() > 1) {//该分组中的所有的文件有多个bucket index，需要找出每个bucket index对应的host
                    for (int i = 0; i < bucketIndexList.size(); i++) {
                        LogUtil.i(TAG, "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组有多个bucket index：" + bucketIndexList.get(i));
                        getRecThumbnailList(mKey, pGroupTitle.substring(0, 2), GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(i)), pGroupPosition);
                    }
                } else {
                    LogUtil.i(TAG, "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个bucket index：" + bucketIndexList.get(0));
                    getRecThumbnailList(mKey, pGroupTitle.substring(0, 2), GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(0)), pGroupPosition);
                }
            } else {
                // With one file, that file's bucket alone chooses the host.
                LogUtil.i(TAG, "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个录像文件");
                getRecThumbnailList(mKey, pGroupTitle.substring(0, 2), GlobalDefines.getTargetDownLoadHost(pRecFileInfoList.get(0).getDataBean().getBucket_index()), pGroupPosition);
            }
        }
    }

    /**
     * 检查所有文件的bucket index是否都能在GlobalDefines.sUCloudRecHostList中找到相匹配的bucket index，
     * 找到第一个没有匹配的就去获取它的host
     */
    private void checkOtherBucketIndexAndGetTargetHost() {
        // needGetTargetBucketIndexHostList starts true, so a bucket counts as missing when the
        // host list is empty or when its last entry does not match. Only the first missing bucket
        // is requested before the loop breaks.
        int bucketIndex;
        for (int i = 0; i < bucketIndexList.size(); i++) {
            boolean needGetTargetBucketIndexHostList = true;
            bucketIndex = bucketIndexList.get(i);
            LogUtil.i(TAG, "run: checkOtherBucketIndexAndGetTargetHost -> 遍历bucketIndex：" + bucketIndex);
            for (int j = 0; j < GlobalDefines.sUCloudRecHostList.size(); j++) {
                if (bucketIndex == GlobalDefines.sUCloudRecHostList.get(j).getBucket_index()) {//如果不同的bucket index找到相同的，则说明获取过
                    LogUtil.i(TAG, "run: checkOtherBucketIndexAndGetTargetHost -> 已获取 -> bucket index = " + bucketIndex);
                    needGetTargetBucketIndexHostList = false;
                    break;
                } else {
                    LogUtil.i(TAG, "run: checkOtherBucketIndexAndGetTargetHost -> 存在不同 ");
                    needGetTargetBucketIndexHostList = j >= (GlobalDefines.sUCloudRecHostList.size() - 1);
                }
            }
            if (needGetTargetBucketIndexHostList) {//需要获取bucketIndex对应的host list
                LogUtil.i(TAG, "run: checkOtherBucketIndexAndGetTargetHost -> 还存在没有对应bucket index的IP和端口，需要获取的bucketIndex：" + bucketIndex);
                getTargetBucketIndexHostList(bucketIndex);
                break;
            }
        }
    }

    /**
     * 请求获取对应bucketIndex的host list
     */
    private void getTargetBucketIndexHostList(int pBucketIndex) {
        // Success requires both result and error_code to be 0. The returned host entry is then
        // appended to the static host list, which checkOtherBucketIndexAndGetTargetHost and
        // GlobalDefines.getTargetDownLoadHost search. When data is null, nothing is sent.
        OkHttpUtil.accordingBucketIndexGetHostList(pBucketIndex, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String str = null;
                    if (response.body() != null) {
                        str = response.body().string();
                    }
                    LogUtil.i(TAG, "run: getBucketIndexHsotList: " + str);
                    if (str != null) {
                        if (!call.isCanceled()) {
                            LogUtil.i(TAG, "run: getBucketIndexHsotList -> pass");
                            UCloudRecHostListJsonParse result = null;
                            Gson gson = new Gson();
                            try {
                                result = gson.fromJson(str, UCloudRecHostListJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                LogUtil.i(TAG, "run: getBucketIndexHsotList -> pass -> exception = " + e);
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                            if (result != null) {
                                int resultCode = result.getResult();
                                int errCode = result.getError_code();
                                LogUtil.i(TAG, "result = " + resultCode + ",errorCode = " + errCode);
                                // A non-zero result or error code goes out as a failure carrying
                                // error_code.
                                if (resultCode != 0 || errCode != 0) {
                                    sendFailureMsg(errCode);
                                } else {
                                    if (result.getData() == null) {
                                        return;
                                    }
                                    GlobalDefines.sUCloudRecHostList.add(result.getData());
                                    sendMsg(MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST, RESULT_SUCCESS, errCode);
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            private void sendFailureMsg(int resultCode) {
                sendMsg(MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST, RESULT_FAILED, resultCode);
            }
        });
    }


    /**
     * -1 shows the load-error layout and hides the edit button. -2 shows the empty layout and
     * keeps the edit button. The identity error hands over to the activity's handleToken401. Any
     * other code changes nothing.
     */
    private void handleGetRecFileFailure(int pErrorCode) {
        switch (pErrorCode) {
            case -1:// http fail
                binding.elvUcloudRecFile.setVisibility(View.GONE);
                binding.clUcloudRecCatalogEmptyLayout.setVisibility(View.GONE);
                binding.clUcloudRecCatalogLoadError.setVisibility(View.VISIBLE);
                if (mBtnRightCommonTopBar != null) {
                    mBtnRightCommonTopBar.setVisibility(View.INVISIBLE);
                }
                break;
            case -2:// the last page
                binding.elvUcloudRecFile.setVisibility(View.GONE);
                binding.clUcloudRecCatalogEmptyLayout.setVisibility(View.VISIBLE);
                binding.clUcloudRecCatalogLoadError.setVisibility(View.GONE);
                if (mBtnRightCommonTopBar != null) {
                    mBtnRightCommonTopBar.setVisibility(View.VISIBLE);
                }
                break;
            case Constants.RESULT_CODE_ERROR_IDENTITY:
                mActivity.handleToken401();
                break;
        }
    }

    /**
     * Host list failures lead to action only for the identity error.
     */
    private void handleGetTargetHostListFailure(int pErrorCode) {
        switch (pErrorCode) {
            case Constants.RESULT_CODE_ERROR_IDENTITY:
                mActivity.handleToken401();
                break;
        }
    }

    /**
     * pGroupTitle is the two-character start hour of the group. The reply's data string is decoded
     * with pGroupKey, and the decoded text is parsed again as a list of id and URL pairs. Each URL
     * is copied to the file in the group with the same id. Every failure resets the group's
     * request flag so that a later expansion tries again.
     */
    private void getRecThumbnailList(String pGroupKey, String pGroupTitle, String pDownLoadHost, int pGroupPosition) {
        OkHttpUtil.getUCloudRecThumbnailList(pGroupKey, pGroupTitle, pDownLoadHost, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i(TAG, "run: 请求缩略图 -> failure：" + e.toString());
                setAlreadyRequestImage(pGroupPosition, false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // If the lists have been cleared, for example by a new load, the reply is dropped
                // before any group is touched.
                if (mUCloudRecGroupList == null || mUCloudRecGroupList.size() == 0) {//分组列表已清空，直接返回
                    return;
                }
                if (!response.isSuccessful()) {
                    setAlreadyRequestImage(pGroupPosition, false);
                    return;
                }
                String responseStr = null;
                if (response.body() != null) {
                    responseStr = response.body().string();
                }
                LogUtil.i(TAG, "run: 请求缩略图 -> response：" + responseStr);
                if (responseStr == null) {
                    setAlreadyRequestImage(pGroupPosition, false);
                    return;
                }
                UCloudPlaybackFileImageListJsonParse sResponse = null;
                Gson gson = new Gson();
                try {
                    sResponse = gson.fromJson(responseStr, UCloudPlaybackFileImageListJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (sResponse == null) {
                    setAlreadyRequestImage(pGroupPosition, false);
                    return;
                }
                int ret = sResponse.getResult();
                String imageListReDecodeJsonStr = sResponse.getData();
                if (ret != RESULT_CODE_SUCCESS) {
                    setAlreadyRequestImage(pGroupPosition, false);
                    return;
                }

                if (imageListReDecodeJsonStr == null) {
                    setAlreadyRequestImage(pGroupPosition, false);
                    return;
                }

                String imageListJsonStr = Aes.decodeUCloudRecImageList(imageListReDecodeJsonStr, pGroupKey);
                if (imageListJsonStr == null) {
                    setAlreadyRequestImage(pGroupPosition, false);
                    return;
                }

                UCloudPlaybackFileImageJsonParse sImageListResponse = null;
                try {
                    sImageListResponse = gson.fromJson(imageListJsonStr, UCloudPlaybackFileImageJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (sImageListResponse == null) {
                    setAlreadyRequestImage(pGroupPosition, false);
                    return;
                }
                LogUtil.i(TAG, sImageListResponse.getResult() + " " + sImageListResponse.getCount());

                if (sImageListResponse.getResult() != RESULT_CODE_SUCCESS) {
                    setAlreadyRequestImage(pGroupPosition, false);
                    return;
                }

                // The decoded reply is accepted only when its result is 200, its count is not
                // negative, and its data is present.
                if (sImageListResponse.getCount() < 0) {
                    setAlreadyRequestImage(pGroupPosition, false);
                    return;
                }

                if (sImageListResponse.getData() == null) {
                    setAlreadyRequestImage(pGroupPosition, false);
                    return;
                }
                List<UCloudRecFileInfo> recFileInfoList = new ArrayList<>();
                // When the position no longer fits the current lists, matching runs against an
                // empty list, so no link changes, but the rows are still refreshed.
                if (pGroupPosition >= 0 && pGroupPosition < mUCloudGroupRecItemList.size()) {
                    recFileInfoList = mUCloudGroupRecItemList.get(pGroupPosition);
                }
                for (int i = 0; i < sImageListResponse.getData().size(); i++) {
                    for (int j = 0; j < recFileInfoList.size(); j++) {
                        // Each thumbnail is matched to the first file with the same id, so files
                        // without a match keep their existing link.
                        if (recFileInfoList.get(j).getDataBean().getId() == sImageListResponse.getData().get(i).getId()) {
                            recFileInfoList.get(j).getDataBean().setImage_link(sImageListResponse.getData().get(i).getUrl());
                            break;
                        }
                    }

                }
                // The OkHttp callback runs off the main thread, so the refresh is posted to the UI
                // thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecFileExpandListAdapter != null) {
                            LogUtil.i(TAG, "刷新UI");
                            mRecFileExpandListAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }

            // The bounds check keeps a late reply from touching a group list that has changed
            // since the request was made.
            private void setAlreadyRequestImage(int pPosition, boolean pBool) {
                if (pPosition >= 0 && pPosition < mUCloudRecGroupList.size()) {
                    mUCloudRecGroupList.get(pPosition).setAlreadyRequestImage(pBool);
                }
            }
        });
    }

    /**
     * Shares only the first file with SELECT status, scanning groups and then files in order.
     * After the share dialog finishes, edit mode ends through the right button's own listener,
     * since isEdit is true at that point, or through clickEdit(false) when there is no button.
     * When no file is selected, a toast asks the user to select one.
     */
    public void checkWhetherToSelect(List<List<UCloudRecFileInfo>> pUCloudGroupRecItemList){
        for (int i = 0; i < pUCloudGroupRecItemList.size(); i++) {
            List<UCloudRecFileInfo> item = pUCloudGroupRecItemList.get(i);
            for (int j = 0; j < item.size(); j++) {
                if (item.get(j).getSelectStatus() == UCloudRecFileInfo.SELECT_STATUS_SELECT){
                    mActivity.getUCloudRecFileShareLink(item.get(j), new UCloudRecFileShareDialog.OnOperation() {
                        @Override
                        public void onAfterTheOperation() {
                            LogUtil.i(TAG, "run: clickEdit 02");
                            if (mBtnRightCommonTopBar != null){
                                LogUtil.i(TAG, "run: clickEdit 02 callOnclick");
                                mBtnRightCommonTopBar.callOnClick();
                            }else {
                                clickEdit(false, -1, -1);
                            }
                        }
                    });
                    return;
                }
            }
        }
        mActivity.showToast(R.string.please_select_file);
    }

}
