/*
 * Shows preset slots, each drawing its stored PTZ point's face image or an add placeholder,
 * labelled with a localized prefix and a 1-based number. In normal mode a tap on the image reports
 * a transfer (the slot has a point) or an add (it has none) to the listener. In edit mode
 * checkboxes appear and taps toggle selection on filled slots only. setEditMode and setScreenMode
 * change shared flags and then rebind every row. The label prefix and colours are loaded in
 * onCreateViewHolder, so they hold real values only after the first holder is created.
 */
package com.ralnoto.bjaf.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.PresetAdapterInfo;
import com.ralnoto.sdk.objects.PTZXPoint;

import java.util.List;

public class PresetAdapter extends RecyclerView.Adapter<PresetAdapter.PresetViewHolder> {

    private final String TAG = "PresetAdapter";
    private List<PresetAdapterInfo> mData;
    private boolean mIsEditMode = false;
    private OnViewClickListener mOnViewClickListener;
    private boolean mIsFullScreen = false;
    /**
     * Label prefix and the two text colours are filled in onCreateViewHolder, because the adapter
     * is built without a Context; until then they are "" and 0.
     */
    private String mStrPreset = "";
    private int mColorWhite;
    private int mColor666666;

    public PresetAdapter(List<PresetAdapterInfo> data) {
        this.mData = data;
    }

    @NonNull
    @Override
    public PresetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder reloads the same resources; the values do not depend on the row.
        mStrPreset = parent.getContext().getString(R.string.str_yzw);
        mColorWhite = parent.getContext().getResources().getColor(R.color.color_ffffff);
        mColor666666 = parent.getContext().getResources().getColor(R.color.color_666666);
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preset, parent, false);
        return new PresetViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull PresetViewHolder holder, int position) {
        // The list-level check means a row whose list is null or empty keeps whatever the recycled
        // holder showed before.
        if (mData != null && !mData.isEmpty()) {
            holder.cbSelect.setChecked(mData.get(position).isSelect());
            holder.cbSelect.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
            // A slot with no point, or a point without a face image, falls back to the
            // add-position placeholder.
            if (mData.get(position).getPtzxPoint() != null && mData.get(position).getPtzxPoint().getFaceImage() != null) {
                holder.ivPreset.setImageBitmap(mData.get(position).getPtzxPoint().getFaceImage());
            } else {
                holder.ivPreset.setImageResource(R.drawable.preview_preset_btn_addpostion_multi);
            }
            // The number is the position plus one, so position 0 reads prefix + "1" and position 4
            // reads prefix + "5".
            holder.tvPreset.setText(mStrPreset + (position + 1));
            // White text in full-screen mode, grey otherwise; setScreenMode rebinds so every row
            // switches together.
            holder.tvPreset.setTextColor(mIsFullScreen ? mColorWhite : mColor666666);
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Entering or leaving edit mode clears every selection so no old checks carry over; mData must
     * be non-null here, because the loop does not check it.
     */
    public void setEditMode(boolean isEditMode) {
        this.mIsEditMode = isEditMode;
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelect(false);
        }
        notifyDataSetChanged();
    }

    public void setScreenMode(boolean isFullScreen) {
        this.mIsFullScreen = isFullScreen;
        notifyDataSetChanged();
    }

    public void setListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    class PresetViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPreset;
        private CheckBox cbSelect;
        private TextView tvPreset;

        public PresetViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPreset = itemView.findViewById(R.id.iv_preset);
            cbSelect = itemView.findViewById(R.id.cb_select);
            tvPreset = itemView.findViewById(R.id.tv_preset);
            ivPreset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives -1 when the holder is not bound to a current
                    // position, so the range check below drops such taps.
                    int position = getAdapterPosition();
                    Log.d(TAG, "onClick: " + position);
                    if (position >= 0 && position < mData.size()) {
                        if (mIsEditMode) {
                            boolean isSelect = !mData.get(position).isSelect();
                            // Empty slots cannot be selected. The checkbox is updated directly
                            // instead of through a notify call, so only this row changes.
                            if (mData.get(position).getPtzxPoint() != null) {
                                cbSelect.setChecked(isSelect);
                                mData.get(position).setSelect(isSelect);
                            }
                        } else {
                            // Outside edit mode, a filled slot is reported as a transfer with its
                            // point, and an empty slot as an add with a null point.
                            if (mData.get(position).getPtzxPoint() != null) {
                                if (mOnViewClickListener != null) {
                                    mOnViewClickListener.onClick(OnViewClickListener.VIEW_TYPE_TRANSFER_PTZ, position, mData.get(position).getPtzxPoint());
                                }
                            } else {
                                if (mOnViewClickListener != null) {
                                    mOnViewClickListener.onClick(OnViewClickListener.VIEW_TYPE_ADD_PTZ, position, null);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Callback for taps on preset images; viewType is one of the two constants below, and
     * ptzxPoint is null for an add.
     */
    public interface OnViewClickListener {
        int VIEW_TYPE_ADD_PTZ = 1;
        int VIEW_TYPE_TRANSFER_PTZ = 2;

        void onClick(int viewType, int position, PTZXPoint ptzxPoint);
    }
}
