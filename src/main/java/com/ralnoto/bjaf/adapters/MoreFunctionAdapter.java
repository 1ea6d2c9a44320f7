/*
 * Supplies the cells of an extra-functions menu: each MoreFunctionAdapterInfo in the given list
 * becomes one TextView whose top icon and label are chosen from its view type and, for four types,
 * also from its view status. getView inflates item_more_function only for new cells and stores a
 * MoreFunctionViewHolder as the view's tag, so recycled cells skip the inflate and the
 * findViewById lookup. The holder's public initButton switches on the VIEW_TYPE codes declared
 * here. It passes fixed types straight to the icon-and-label helper and status-dependent types to
 * a per-type method that picks the drawable. The list is kept by reference rather than copied.
 */
package com.ralnoto.bjaf.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.MoreFunctionAdapterInfo;

import java.util.List;

public class MoreFunctionAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports zero cells.
     */
    private List<MoreFunctionAdapterInfo> mViewTypeList;
    /**
     * Type codes matched against MoreFunctionAdapterInfo.getViewType() in
     * MoreFunctionViewHolder.initButton; a code outside 1 to 12 matches no case there, so
     * initButton changes nothing on the cell.
     */
    public static final int VIEW_TYPE_invert = 1;
    public static final int VIEW_TYPE_light_control = 2;
    public static final int VIEW_TYPE_preset = 3;
    public static final int VIEW_TYPE_zoom = 4;
    public static final int VIEW_TYPE_Mobile_tracking = 5;
    public static final int VIEW_TYPE_image_set = 6;
    public static final int VIEW_TYPE_install_mode = 7;
    public static final int VIEW_TYPE_display_mode = 8;  // 显示模式
    public static final int VIEW_TYPE_ptz_calibrate = 9;
    public static final int VIEW_TYPE_face_control = 10;
    public static final int VIEW_TYPE_time_album = 11;
    public static final int VIEW_TYPE_private_mode = 12;

    public MoreFunctionAdapter(List<MoreFunctionAdapterInfo> mMoreFunctionAdapterInfo) {
        this.mViewTypeList = mMoreFunctionAdapterInfo;
    }

    @Override
    public int getCount() {
        return mViewTypeList != null ? mViewTypeList.size(): 0;
    }

    @Override
    public Object getItem(int position) {
        return mViewTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id moves with its slot when entries are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreFunctionViewHolder moreFunctionViewHolder = null;
        View mItemView = null;
        // A null convertView means a new cell: inflate it without a parent, find the TextView
        // once, and keep the holder in the view's tag for later reuse.
        if(convertView == null){
            moreFunctionViewHolder = new MoreFunctionViewHolder();
            mItemView = View.inflate(parent.getContext(), R.layout.item_more_function, null);
            moreFunctionViewHolder.btnFunction = (TextView) mItemView.findViewById(R.id.tv_more_function);
            mItemView.setTag(moreFunctionViewHolder);
        }else{
            // A recycled cell was built by the branch above, so its tag is always a
            // MoreFunctionViewHolder.
            moreFunctionViewHolder = (MoreFunctionViewHolder) convertView.getTag();
            mItemView =convertView;
        }
        // Binding runs only when the list has entries; otherwise the cell is returned as inflated
        // or recycled.
        if(mViewTypeList != null && mViewTypeList.size() > 0) {
            moreFunctionViewHolder.initButton(mViewTypeList.get(position));
        }
        return mItemView;
    }

    /**
     * Caches the cell's TextView so rebinding only swaps its top drawable and text.
     */
    class MoreFunctionViewHolder {
        TextView btnFunction;
        public MoreFunctionViewHolder(){

        }
        /**
         * Dispatches on the view type: invert, preset, zoom, tracking, PTZ calibrate, face
         * control, time album and private mode use one fixed icon each. Light control, image set,
         * install mode and display mode also read getViewStatus() to choose the icon.
         */
        public void initButton(MoreFunctionAdapterInfo mAdapterInfo) {
            switch (mAdapterInfo.getViewType()) {
                case VIEW_TYPE_invert:
                    initButton(R.drawable.preview_btn_invert_gray_multi, R.string.str_invert);
                    break;

                case VIEW_TYPE_light_control:
                    initButtonLightControl(mAdapterInfo);
                    break;

                case VIEW_TYPE_preset:
                    initButton(R.drawable.preview_btn_preset_gray_multi, R.string.str_yzw);
                    break;

                case VIEW_TYPE_zoom:
                    initButton(R.drawable.preview_btn_distance_gray_multi, R.string.str_distance);
                    break;

                case VIEW_TYPE_Mobile_tracking:
                    initButton(R.drawable.preview_btn_track_gray_multi, R.string.str_ydgz);
                    break;
                case VIEW_TYPE_image_set:
                    initButtonImageSet(mAdapterInfo);
                    break;
                case VIEW_TYPE_install_mode:
                    initButtonInstallMode(mAdapterInfo);
                    break;
                case VIEW_TYPE_display_mode:
                    initButtonDisplayMode(mAdapterInfo);
                    break;

                case VIEW_TYPE_ptz_calibrate:
                    initButton(R.drawable.preview_btn_adjust_gray, R.string.ptz_calibrate);
                    break;

                case VIEW_TYPE_face_control:
                    initButton(R.drawable.preview_btn_face_gray, R.string.face_control);
                    break;

                case VIEW_TYPE_time_album:
                    initButton(R.drawable.preview_btn_timephoto_gray_multi, R.string.time_album);
                    break;

                case VIEW_TYPE_private_mode:
                    initButton(R.drawable.preview_btn_privatemode_close_gray_multi, R.string.str_private_mode);
                    break;

            }

        }
        /**
         * Puts the drawable in the top slot of the relative compound drawables (start, top, end,
         * bottom) at its intrinsic size, so the icon sits above the label.
         */
        private void initButton(int nResDrawableID, @StringRes int nResStringID) {
            btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, nResDrawableID, 0, 0);
            btnFunction.setText(nResStringID);
        }

        /**
         * Status 1001 selects the lightcontrol icon, 1002 the lightcontro_close icon, and every
         * other status, such as 0, falls to the auto icon; the label is the same in all three.
         */
        private void initButtonLightControl(MoreFunctionAdapterInfo mAdapterInfo) {
            if (mAdapterInfo.getViewStatus() == 1001) {
                initButton(R.drawable.preview_btn_lightcontrol_gray_multi, R.string.str_light_control);
            } else if (mAdapterInfo.getViewStatus() == 1002) {
                initButton(R.drawable.preview_btn_lightcontro_close_gray_multi, R.string.str_light_control);
            } else {
                initButton(R.drawable.preview_btn_lightcontrol_auto_gray_multi, R.string.str_light_control);
            }
        }

        /**
         * Same three-way choice as light control: 1001 gives the multicolor icon, 1002 the
         * blackandwhite icon, and any other status the auto icon.
         */
        private void initButtonImageSet(MoreFunctionAdapterInfo mAdapterInfo) {
            if (mAdapterInfo.getViewStatus() == 1001) {
                initButton(R.drawable.preview_btn_imgset_multicolor_gray_multi, R.string.str_image_set);
            } else if (mAdapterInfo.getViewStatus() == 1002) {
                initButton(R.drawable.preview_btn_imgset_blackandwhite_gray_multi, R.string.str_image_set);
            } else {
                initButton(R.drawable.preview_btn_imgset_auto_gray_multi, R.string.str_image_set);
            }
        }

        /**
         * Only status 1 gives the installmode1 icon; every other value, including 0 and 2, gives
         * installmode2.
         */
        private void initButtonInstallMode(MoreFunctionAdapterInfo mAdapterInfo) {
            btnFunction.setText(R.string.str_mode);
            if (mAdapterInfo.getViewStatus() == 1) {
                btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_installmode1_gray_multi, 0, 0);
            } else {
                btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_installmode2_gray_multi, 0, 0);
            }
        }

        /**
         * Display status values map to icons out of numeric order: 0 to displaymode1, 3 to
         * displaymode2, 7 to displaymode3, 11 to displaymode4, 6 to displaymode5 and 4 to
         * displaymode6. The label is set before the switch, so it is applied whatever the status.
         */
        private void initButtonDisplayMode(MoreFunctionAdapterInfo mAdapterInfo) {
            btnFunction.setText(R.string.str_more_menu_display_mode);
            switch (mAdapterInfo.getViewStatus()) {
                case 0:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode1_gray_multi, 0, 0);
                    break;
                case 3:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode2_gray_multi, 0, 0);
                    break;
                case 7:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode3_gray_multi, 0, 0);
                    break;
                case 6:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode5_gray_multi, 0, 0);
                    break;
                case 4:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode6_gray_multi, 0, 0);
                    break;
                case 11:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode4_gray_multi, 0, 0);
                    break;

            }
        }
    }
}
