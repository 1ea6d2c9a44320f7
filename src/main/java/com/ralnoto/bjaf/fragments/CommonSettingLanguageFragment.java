/*
 * Lets the user pick the app language from a fixed list and applies the choice by saving it and
 * ending the process. initViews builds fifteen Locale entries, the first mirroring the system
 * locale. It reads the saved index from language_type and gives the list and the index to a
 * LanguageListAdapter. Tapping a row opens a confirmation dialog. On confirm, the index and the
 * chosen Locale's parts are committed to shared preferences, LocalManageUtil.setLocal is called
 * with the same index, all activities are finished and System.exit ends the process. The saved
 * index only means something against the row order built here.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.ActivityManager;
import com.ralnoto.bjaf.activities.CommonSettingActivity;
import com.ralnoto.bjaf.adapters.LanguageListAdapter;
import com.ralnoto.bjaf.databinding.FragmentCommonSettingLanguageBinding;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.FeedbackButton;
import com.ralnoto.bjaf.utils.LocalManageUtil;
import com.ralnoto.bjaf.utils.SPUtil;

import java.util.ArrayList;
import java.util.Locale;

/*
 * 全局设置-语言切换页面
 * */
public class CommonSettingLanguageFragment extends BaseFragment<FragmentCommonSettingLanguageBinding> {

    public static CommonSettingLanguageFragment newInstance() {
        return new CommonSettingLanguageFragment();
    }

    private static final String TAG = "CommonSettingLanguageFragment";
    private CommonSettingActivity mActivity;
    private LanguageListAdapter languageListAdapter = null;
    private ArrayList<Locale> langeageList = new ArrayList<Locale>();
    /**
     * This is the row marked as current; it is 0, the default entry, when nothing has been saved.
     */
    private int selectPosition = 0;
    /**
     * A public static flag that the confirm handler sets to true just before the process exits.
     */
    public static boolean sSettingLanguage = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Because of this cast, the fragment can only be attached to CommonSettingActivity; any
        // other host throws ClassCastException here.
        this.mActivity = (CommonSettingActivity) context;
    }


    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(View v) {

    }

    @Override
    public void initViews(View view) {
        //获取语言的数据
        initLangeageData();
        //列表的初始化
        initRecyclerView();
    }

    /**
     * 语言列表的数据初始化
     */
    private void initLangeageData() {
        if (langeageList == null) {
            langeageList = new ArrayList<Locale>();
        }
        langeageList.clear();
        Locale locale = LocalManageUtil.getSystemLocale(mActivity);
        // 添加默认
        langeageList.add(new Locale(locale.getLanguage(), locale.getCountry(), getString(R.string.str_default)));
        // 添加多国语言
        langeageList.add(new Locale("zh", "CN", getString(R.string.language_zh_rcn)));
        langeageList.add(new Locale("zh", "HK", getString(R.string.language_zh_rhk)));
        langeageList.add(new Locale("en", "", getString(R.string.language_en)));
        langeageList.add(new Locale("ar", "", getString(R.string.language_ar)));
        langeageList.add(new Locale("fa", "", getString(R.string.language_fa)));
        langeageList.add(new Locale("es", "", getString(R.string.language_es)));
        langeageList.add(new Locale("pt", "", getString(R.string.language_pt)));
        langeageList.add(new Locale("ru", "", getString(R.string.language_ru)));
        langeageList.add(new Locale("th", "", getString(R.string.language_th)));
        langeageList.add(new Locale("vi", "", getString(R.string.language_vi)));
        langeageList.add(new Locale("ko", "", getString(R.string.language_ko)));
        langeageList.add(new Locale("de", "", getString(R.string.language_de)));
        // Java's Locale constructor upper-cases the country, so this entry's country reads JP.
        langeageList.add(new Locale("ja", "jp", getString(R.string.language_ja_rjp)));
        langeageList.add(new Locale("pl", "", getString(R.string.language_pl)));

        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
        // Restores the saved row index, which is only valid against this exact order of fifteen
        // entries.
        selectPosition = sharedPreferences.getInt("language_type", 0);
    }

    /**
     * 列表的初始化
     */

    private void initRecyclerView() {
        // The adapter gets the saved index so it can mark the current row; the click callback
        // supplies only a position, which indexes langeageList.
        languageListAdapter = new LanguageListAdapter(langeageList, selectPosition, new LanguageListAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
                CommonBottomDialog dialog = new CommonBottomDialog(mActivity);
                dialog.setContentText(mActivity.getString(R.string.set_app_language_tips))
                        .setConfirmText(mActivity.getString(R.string.str_confirm))
                        .setCancelText(mActivity.getString(R.string.str_cancel))
                        .setCanReturn(false)
                        .setCanCancelOutsize(false)
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
                                SharedPreferences.Editor spEditor = sharedPreferences.edit();
                                // The index and the Locale's language, country and variant are
                                // stored together; variant holds the row label.
                                spEditor.putInt("language_type", position);
                                spEditor.putString("language_language", langeageList.get(position).getLanguage());
                                spEditor.putString("language_country", langeageList.get(position).getCountry());
                                spEditor.putString("language_variant", langeageList.get(position).getVariant());
                                // This flag is reset to false on every language change.
                                spEditor.putBoolean("IS_SHOW_REFILL_CARD_AD", false);
                                // commit writes synchronously, so the values are saved before
                                // System.exit below ends the process; a background apply could
                                // still be pending at exit.
                                spEditor.commit();
                                sSettingLanguage = true;
                                LocalManageUtil.setLocal(mActivity, position);
                                FeedbackButton.isInit = true;
                                // Finishing every tracked activity and then exiting means the next
                                // launch starts a fresh process.
                                ActivityManager.getActivityManager().finishAllActivity();
                                System.exit(0);
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        })
                        .show();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvLanguageList.setLayoutManager(linearLayoutManager);
        binding.rvLanguageList.setAdapter(languageListAdapter);

    }
   /**
    * Defers to the base fragment's back handling and returns its result unchanged.
    */
   public boolean onBackPressed() {
         return super.onBackPressed();
    }


}
