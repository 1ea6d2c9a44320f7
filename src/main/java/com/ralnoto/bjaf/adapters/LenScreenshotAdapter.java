/*
 * Shows one list row per lens screenshot: a label, a full screenshot, a mask rectangle, and a
 * small image that can be zoomed in over it. The caller builds a list of ItemInfo and passes it to
 * the constructor. onBindViewHolder copies each item's bitmaps, scale and offsets into the row's
 * views. Calling changeViewZoomState flips a flag shared by every row and rebinds the whole list.
 * Each rebind then scales the small image and the cross view between the mask rectangle and full
 * size, or back.
 */
package com.ralnoto.bjaf.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.CustomMaskView;

import java.util.List;

public class LenScreenshotAdapter extends RecyclerView.Adapter<LenScreenshotAdapter.ViewHolder> {

    /**
     * The list is shared with the caller, not copied, so changes to it show up at the next rebind.
     */
    private List<ItemInfo> mDataList = null;
    /**
     * Read on every bind: true grows the small image out of the rectangle, false shrinks it back.
     */
    private boolean mIsZoomIn = false;
    private static final String TAG = "LenScreenshotAdapter";

    public LenScreenshotAdapter(List<ItemInfo> dataList) {
        mDataList = dataList;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, and each bind starts or skips its own
     * animation.
     */
    public void changeViewZoomState(boolean isZoomIn) {
        mIsZoomIn = isZoomIn;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_len_screenshot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null list or an index outside it leaves the recycled row as it was.
        if (null == mDataList || position < 0 || position >= mDataList.size()) {
            return;
        }

        // Row 0 shows the short label alone; later rows add their index, so position 2 reads as
        // the second string followed by "2".
        if (position == 0) {
            holder.tvLenName.setText(holder.tvLenName.getContext().getString(R.string.str_short_len));
        } else {
            holder.tvLenName.setText(holder.tvLenName.getContext().getString(R.string.str_short_long_len) + position);
        }
        holder.ivLenScreen.setImageBitmap(mDataList.get(position).getBitmap());
        holder.customMaskView.setRectScale(mDataList.get(position).scale);
        holder.customMaskView.setOffset(mDataList.get(position).offsetX, mDataList.get(position).getOffsetY());
        holder.ivLenScreenSmall.setImageBitmap(mDataList.get(position).getSmallBitmap());

        // Both branches below reduce to the rectangle's near edge divided by (1 - scale), which
        // assumes scale stays below 1. That value is the pivot at which scaling the whole view by
        // scale lands exactly on the rectangle.
        float offsetX, offsetY;

        // Example: offsetX 0.7, scale 0.4 gives toRightOffset 1 - 0.9 = 0.1 and a pivot of 1 -
        // 0.1/0.6 ≈ 0.833. Scaling by 0.4 about 0.833 spans 0.5 to 0.9, the rectangle centred at
        // 0.7.
        if (mDataList.get(position).getOffsetX() > 0.5) {
            float toRightOffset = 1 - (mDataList.get(position).getOffsetX() + mDataList.get(position).getScale() / 2);
            offsetX = 1 - toRightOffset / (1 - mDataList.get(position).getScale());
        } else if (mDataList.get(position).getOffsetX() < 0.5) {
            float toLeftOffset = mDataList.get(position).getOffsetX() - mDataList.get(position).getScale() / 2;
            offsetX = toLeftOffset / (1 - mDataList.get(position).getScale());
        } else {
            offsetX = 0.5f;
        }

        if (mDataList.get(position).getOffsetY() > 0.5) {
            float toBottomOffset = 1 - (mDataList.get(position).getOffsetY() + mDataList.get(position).getScale() / 2);
            offsetY = 1 - toBottomOffset / (1 - mDataList.get(position).getScale());
        } else if (mDataList.get(position).getOffsetY() < 0.5) {
            float toTopOffset = mDataList.get(position).getOffsetY() - mDataList.get(position).getScale() / 2;
            offsetY = toTopOffset / (1 - mDataList.get(position).getScale());
        } else {
            offsetY = 0.5f;
        }

        ScaleAnimation scaleShowAnimation, scaleGoneAnimation;
        // The visibility checks let a rebind of a row already in the target state skip the
        // animation. Without them every notifyDataSetChanged would replay it.
        if (mIsZoomIn) {
            scaleShowAnimation = new ScaleAnimation(mDataList.get(position).getScale(), 1f, mDataList.get(position).getScale(), 1F,
                Animation.RELATIVE_TO_SELF, offsetX, Animation.RELATIVE_TO_SELF, offsetY);
            scaleShowAnimation.setDuration(200);
            if (holder.ivLenScreenSmall.getVisibility() != View.VISIBLE) {
                holder.ivLenScreenSmall.startAnimation(scaleShowAnimation);
                holder.ivLenScreenSmall.setVisibility(View.VISIBLE);
            }

            if (holder.viewCross.getVisibility() != View.VISIBLE) {
                holder.viewCross.startAnimation(scaleShowAnimation);
                holder.viewCross.setVisibility(View.VISIBLE);
            }
        } else {
            // This is the reverse of the zoom-in animation, from full size down to the rectangle
            // about the same pivot, before the views are hidden.
            scaleGoneAnimation = new ScaleAnimation(1F, mDataList.get(position).getScale(), 1F, mDataList.get(position).getScale(),
                Animation.RELATIVE_TO_SELF, offsetX, Animation.RELATIVE_TO_SELF, offsetY);
            scaleGoneAnimation.setDuration(200);
            if (holder.ivLenScreenSmall.getVisibility() == View.VISIBLE) {
                holder.ivLenScreenSmall.startAnimation(scaleGoneAnimation);
                holder.ivLenScreenSmall.setVisibility(View.GONE);
            }
            if (holder.viewCross.getVisibility() == View.VISIBLE) {
                holder.viewCross.startAnimation(scaleGoneAnimation);
                holder.viewCross.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Looks up the row's child views once, so binds do no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLenName = null;
        ImageView ivLenScreen = null;
        CustomMaskView customMaskView = null;
        ImageView ivLenScreenSmall = null;
        View viewCross = null;

        public ViewHolder(View itemView) {
            super(itemView);

            tvLenName = itemView.findViewById(R.id.tv_len_name);
            ivLenScreen = itemView.findViewById(R.id.iv_len_screen);
            customMaskView = itemView.findViewById(R.id.custom_mask_view);
            ivLenScreenSmall = itemView.findViewById(R.id.iv_len_screen_small);
            viewCross = itemView.findViewById(R.id.view_cross);
        }
    }

    /**
     * Per-row data, filled in through the setters before the adapter binds it. The offsets and the
     * scale are read as fractions of the row's size in the pivot maths above.
     */
    public static class ItemInfo {
        private Bitmap bitmap;
        private float offsetX;
        private float offsetY;
        private float scale;
        private Bitmap smallBitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public float getScale() {
            return scale;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public Bitmap getSmallBitmap() {
            return smallBitmap;
        }

        public void setSmallBitmap(Bitmap smallBitmap) {
            this.smallBitmap = smallBitmap;
        }

        public float getOffsetX() {
            return offsetX;
        }

        public void setOffsetX(float offsetX) {
            this.offsetX = offsetX;
        }

        public float getOffsetY() {
            return offsetY;
        }

        public void setOffsetY(float offsetY) {
            this.offsetY = offsetY;
        }
    }
}
