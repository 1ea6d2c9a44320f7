/*
 * The constructor stores the list and gives each device a selection flag. onCreate binds the
 * views; the inner adapter draws each row from the list and its flag, and flips the flag on a tap.
 * The add button then collects the flagged devices in list order. The list and the flag array are
 * read side by side by index, so the list must not change size while the dialog is open.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.DialogLanAddDeviceBinding;
import com.ralnoto.bjaf.databinding.ItemSelectDeviceBinding;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.ArrayList;

/**
 * Lists the devices a LAN search found and lets the user pick the ones to add. Every device starts
 * selected; the add button hands the selected ones to the listener and closes the dialog.
 */
public class LanAddDeviceDialog extends Dialog {
    private final ArrayList<DeviceInfo> mDeviceInfoList;
    /**
     * Parallel to mDeviceInfoList: mSelected[i] tells whether the device at index i is picked. Its
     * length is fixed at construction.
     */
    private final boolean[] mSelected;
    private final OnClickListing mOnClickListing;
    private DialogLanAddDeviceBinding binding;

    public LanAddDeviceDialog(Context context, ArrayList<DeviceInfo> deviceInfoList, OnClickListing onClickListing) {
        super(context, R.style.MyDialogStyle);
        mDeviceInfoList = deviceInfoList;
        // An empty list gives an empty array, so the add button finds nothing and does nothing.
        mSelected = new boolean[deviceInfoList.size()];
        for (int i = 0; i < mSelected.length; i++) {
            mSelected[i] = true;
        }
        mOnClickListing = onClickListing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogLanAddDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.rvDeviceList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvDeviceList.setAdapter(new DeviceAdapter());
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.ivAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<DeviceInfo> addList = new ArrayList<>();
                // Walks the list in order, so addList keeps the order in which the search returned
                // the devices.
                for (int i = 0; i < mDeviceInfoList.size(); i++) {
                    if (mSelected[i]) {
                        addList.add(mDeviceInfoList.get(i));
                    }
                }
                // Nothing selected: the button does nothing and the dialog stays open.
                if (addList.isEmpty()) {
                    return;
                }
                // The dialog is closed before the listener is told; with a null listener the
                // selection is dropped.
                dismiss();
                if (mOnClickListing != null) {
                    mOnClickListing.onClickAddDevice(addList);
                }
            }
        });
    }

    private class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemSelectDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            DeviceInfo deviceInfo = mDeviceInfoList.get(position);
            // An empty name falls back to the device ID, as in the other device pickers.
            String name = deviceInfo.getStrName();
            holder.itemBinding.tvDeviceId.setText(name == null || name.length() == 0 ? String.valueOf(deviceInfo.getnDevID()) : name);
            // The icon follows the flag, so the rebind after a toggle shows the new state.
            holder.itemBinding.ivSelect.setImageResource(mSelected[position] ? R.drawable.common_btn_select : R.drawable.common_btn_unselect);
            // Hides the divider under the last row only.
            holder.itemBinding.viewLine.setVisibility(position == mDeviceInfoList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            holder.itemBinding.llSelectDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured in onBindViewHolder,
                    // since the holder may have moved since it was bound. NO_POSITION means it has
                    // no current place in the list, and the tap is ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mSelected[pos] = !mSelected[pos];
                    // Rebinds only that row so its icon reflects the flipped flag; that rebind
                    // also sets a fresh click listener.
                    notifyItemChanged(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per device, which matches the length of mSelected.
            return mDeviceInfoList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ItemSelectDeviceBinding itemBinding;

            ViewHolder(ItemSelectDeviceBinding itemBinding) {
                super(itemBinding.getRoot());
                this.itemBinding = itemBinding;
            }
        }
    }

    public interface OnClickListing {
        void onClickAddDevice(ArrayList<DeviceInfo> addList);
    }
}
