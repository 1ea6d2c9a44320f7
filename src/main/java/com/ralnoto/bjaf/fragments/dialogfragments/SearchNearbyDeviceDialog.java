/*
 * Shows a selectable list of nearby devices and acts on the chosen one. newInstance copies the
 * given entries into the dialog, initView marks the first one selected and hands the list to
 * NearbyDeviceAdapter, and onClicked asks the adapter for the selected position when connecting.
 * Every button except the checkbox label first saves the "do not search again" choice and then
 * dismisses.
 */
package com.ralnoto.bjaf.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.NearbyDeviceAdapter;
import com.ralnoto.bjaf.databinding.DialogFindNearbyDeviceLayoutBinding;
import com.ralnoto.bjaf.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现附近设备: lists the device hotspots a Wi-Fi scan found, one of them selected (the first at
 * start). "Connect" keeps the selected hotspot in GlobalDefines.sScanResult for the AP setup and
 * tells the listener; "ignore" and close only tell it / dismiss. Ticking "do not search again"
 * turns off the nearby search (SPUtil.KEY_IS_SEARCH_NEARBY_DEVICE).
 */
public class SearchNearbyDeviceDialog extends BaseDialogFragment<DialogFindNearbyDeviceLayoutBinding> {
    private Activity mAttachActivity;
    /**
     * Filled only by newInstance and held in a plain field, so a fragment that the system
     * recreates starts with an empty list.
     */
    private final ArrayList<NearbyDeviceInfo> mNearbyDeviceList = new ArrayList<>();
    private NearbyDeviceAdapter mAdapter;
    private NearbyDeviceListner mListener;

    public interface NearbyDeviceListner {
        void onClickToConnect();

        void onClickIgnore();
    }

    public static SearchNearbyDeviceDialog newInstance(List<NearbyDeviceInfo> nearbyDeviceList) {
        SearchNearbyDeviceDialog dialog = new SearchNearbyDeviceDialog();
        if (nearbyDeviceList != null) {
            // addAll copies references, so setSelect in initView changes the caller's
            // NearbyDeviceInfo objects too.
            dialog.mNearbyDeviceList.addAll(nearbyDeviceList);
        }
        return dialog;
    }

    public void setNearbyDeviceListner(NearbyDeviceListner listener) {
        mListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mAttachActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            DisplayMetrics dm = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initView(View rootView) {
        // mAdapter == null limits the default selection to the first view build; a rebuilt view
        // keeps whatever selection the items already hold.
        if (!mNearbyDeviceList.isEmpty() && mAdapter == null) {
            mNearbyDeviceList.get(0).setSelect(true);
        }
        // The adapter gets this same list, and getSelectPosition is later used to index back into
        // it.
        mAdapter = new NearbyDeviceAdapter(mNearbyDeviceList, true);
        binding.rvNearbyDeviceList.setLayoutManager(new LinearLayoutManager(mAttachActivity, RecyclerView.VERTICAL, false));
        binding.rvNearbyDeviceList.setAdapter(mAdapter);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_to_connect, R.id.btn_ignore, R.id.iv_close, R.id.tv_not_search_nearby_device};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.tv_not_search_nearby_device) {
            // The label only toggles the checkbox; nothing is saved until another button is
            // pressed.
            binding.cbNotSearchNearbyDevice.toggle();
            return;
        }
        // Runs before the button branches, so connect, ignore and close all save the opt-out;
        // connect with no selection still saves it before returning.
        if (binding.cbNotSearchNearbyDevice.isChecked()) {
            SPUtil.getAppSharePreferences(mAttachActivity.getApplicationContext()).edit()
                    .putBoolean(SPUtil.KEY_IS_SEARCH_NEARBY_DEVICE, false).apply();
        }
        if (id == R.id.btn_to_connect) {
            int position = mAdapter.getSelectPosition();
            // With no row selected (negative position), the dialog stays open and the listener is
            // not told.
            if (position < 0) {
                return;
            }
            // The scan result is stored before dismiss and before onClickToConnect, so the
            // listener can read GlobalDefines.sScanResult.
            GlobalDefines.sScanResult = mNearbyDeviceList.get(position).getScanResult();
            dismiss();
            if (mListener != null) {
                mListener.onClickToConnect();
            }
        } else {
            // Close dismisses without any listener call; only ignore reaches onClickIgnore.
            dismiss();
            if (id == R.id.btn_ignore && mListener != null) {
                mListener.onClickIgnore();
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this, manager, tag);
    }
}
