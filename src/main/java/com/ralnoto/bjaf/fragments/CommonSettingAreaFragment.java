/*
 * Shows a fixed list of server areas on the common settings screen and records the one the user
 * picks. initViews fills mAreaInfoList with thirteen entries in a set order and hands it to a
 * CommonSettingAreaAdapter together with this fragment. The adapter reports a choice through
 * onAreaSelected. A choice is identified only by its row index, which is saved to shared
 * preferences under KEY_AREA_SELECT and passed to Functions.setZoneIndex. The list order is
 * therefore what links each row to a zone.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.CommonSettingActivity;
import com.ralnoto.bjaf.adapters.CommonSettingAreaAdapter;
import com.ralnoto.bjaf.databinding.FragmentCommonSettingAreaBinding;
import com.ralnoto.bjaf.entities.AreaInfo;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.tools.Functions;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局设置-信息分区设置
 */
public class CommonSettingAreaFragment extends BaseFragment<FragmentCommonSettingAreaBinding> {
    private static final String TAG = "CommonSettingAreaFragment";
    private CommonSettingActivity mActivity;

    private CommonSettingAreaAdapter mAdapter;
    private List<AreaInfo> mAreaInfoList = new ArrayList<>();

    public static CommonSettingAreaFragment newInstance() {
        return new CommonSettingAreaFragment();
    }

    @Override
    protected int[] bindClickId() {
        // No view on this page is bound for clicks, so onClicked has nothing to handle.
        return new int[]{};
    }

    @Override
    protected void onClicked(View v) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Because of this cast, the fragment can only be attached to CommonSettingActivity; any
        // other host throws ClassCastException here.
        this.mActivity = (CommonSettingActivity) context;
    }

    @Override
    public void initViews(View view) {
        // The list is filled before the adapter is created, so no change notification is needed
        // for the first display.
        initAreaData();
        initList();
    }

    private void initList(){
        // This uses mAttachActivity from the base class, while onAreaSelected uses mActivity set
        // in onAttach.
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mAttachActivity, RecyclerView.VERTICAL, false);
        binding.recyclerCommonSettingArea.setLayoutManager(linearLayoutManager);
        // Passing this fragment lets the adapter call onAreaSelected when a row is chosen.
        mAdapter = new CommonSettingAreaAdapter(mAreaInfoList, this);
        binding.recyclerCommonSettingArea.setAdapter(mAdapter);
    }

    /**
     * Clears and refills the list, so calling it again on the same instance rebuilds the same
     * entries.
     */
    private void initAreaData(){
        mAreaInfoList.clear();

        // Index 0 is the automatic choice. Each entry's country text is a string resource wrapped
        // in parentheses.
        AreaInfo autoAreaInfo = new AreaInfo();
        autoAreaInfo.setArea(getString(R.string.autoSelect));
        autoAreaInfo.setCountry("(" + getString(R.string.autoSelect) + ")");
        mAreaInfoList.add(autoAreaInfo);

        // From here on, each row's index is its zone index: China 1, AS1 to AS4 are 2 to 5, NA1 6,
        // SA1 7, EU1 8, EU2 9, OA1 10, AF1 11, AF2 12. Inserting or moving an entry shifts every
        // later stored value.
        AreaInfo cnAreaInfo = new AreaInfo();
        cnAreaInfo.setArea(getString(R.string.china));
        cnAreaInfo.setCountry("(" + getString(R.string.china2) + ")");
        mAreaInfoList.add(cnAreaInfo);

        AreaInfo as1AreaInfo = new AreaInfo();
        as1AreaInfo.setArea(getString(R.string.AS1));
        as1AreaInfo.setCountry("(" + getString(R.string.zoneAS1) + ")");
        mAreaInfoList.add(as1AreaInfo);

        AreaInfo as2AreaInfo = new AreaInfo();
        as2AreaInfo.setArea(getString(R.string.AS2));
        as2AreaInfo.setCountry("(" + getString(R.string.zoneAS2) + ")");
        mAreaInfoList.add(as2AreaInfo);

        AreaInfo as3AreaInfo = new AreaInfo();
        as3AreaInfo.setArea(getString(R.string.AS3));
        as3AreaInfo.setCountry("(" + getString(R.string.zoneAS3) + ")");
        mAreaInfoList.add(as3AreaInfo);

        AreaInfo as4AreaInfo = new AreaInfo();
        as4AreaInfo.setArea(getString(R.string.AS4));
        as4AreaInfo.setCountry("(" + getString(R.string.zoneAS4) + ")");
        mAreaInfoList.add(as4AreaInfo);

        AreaInfo na1AreaInfo = new AreaInfo();
        na1AreaInfo.setArea(getString(R.string.NA1));
        na1AreaInfo.setCountry("(" + getString(R.string.zoneNA1) + ")");
        mAreaInfoList.add(na1AreaInfo);

        AreaInfo sa1AreaInfo = new AreaInfo();
        sa1AreaInfo.setArea(getString(R.string.SA1));
        sa1AreaInfo.setCountry("(" + getString(R.string.zoneSA1) + ")");
        mAreaInfoList.add(sa1AreaInfo);

        AreaInfo eu1AreaInfo = new AreaInfo();
        eu1AreaInfo.setArea(getString(R.string.EU1));
        eu1AreaInfo.setCountry("(" + getString(R.string.zoneEU1) + ")");
        mAreaInfoList.add(eu1AreaInfo);

        AreaInfo eu2AreaInfo = new AreaInfo();
        eu2AreaInfo.setArea(getString(R.string.EU2));
        eu2AreaInfo.setCountry("(" + getString(R.string.zoneEU2) + ")");
        mAreaInfoList.add(eu2AreaInfo);

        AreaInfo oa1AreaInfo = new AreaInfo();
        oa1AreaInfo.setArea(getString(R.string.OA1));
        oa1AreaInfo.setCountry("(" + getString(R.string.zoneOA1) + ")");
        mAreaInfoList.add(oa1AreaInfo);

        AreaInfo af1AreaInfo = new AreaInfo();
        af1AreaInfo.setArea(getString(R.string.AF1));
        af1AreaInfo.setCountry("(" + getString(R.string.zoneAF1) + ")");
        mAreaInfoList.add(af1AreaInfo);

        AreaInfo af2AreaInfo = new AreaInfo();
        af2AreaInfo.setArea(getString(R.string.AF2));
        af2AreaInfo.setCountry("(" + getString(R.string.zoneAF2) + ")");
        mAreaInfoList.add(af2AreaInfo);

    }

    public void onAreaSelected(int position){
        // Example: tapping the EU1 row logs and stores 8.
        LogUtil.d(TAG, "onAreaSelected = " + position);
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
        SharedPreferences.Editor spEditor = sharedPreferences.edit();
        // apply writes in the background; setting the zone index right after gives the running
        // process the new value without waiting for the write.
        spEditor.putInt("KEY_AREA_SELECT", position).apply();
        Functions.setZoneIndex(position);
        // Every row is rebound after the choice so the list reflects the new selection.
        mAdapter.notifyDataSetChanged();
    }

}
