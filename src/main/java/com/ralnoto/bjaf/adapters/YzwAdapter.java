/*
 * Builds popup rows, one per index up to a count given at construction, each with an invoke button
 * and a set button, laid out vertically or horizontally according to a constructor flag. The
 * invoke button shows the stored PTZXPoint's face image when one exists for that index, and
 * otherwise shows text. Taps on either button call back into NormalPlayerActivity with the row
 * position as the index.
 */
package com.ralnoto.bjaf.adapters;

import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.NormalPlayerActivity;
import com.ralnoto.sdk.objects.PTZXPoint;

public class YzwAdapter extends RecyclerView.Adapter<YzwAdapter.YzwViewHolder> {
    private int mYzwCounts;
    private NormalPlayerActivity mNormalPlayerActivity;
    private boolean mIsVertical;
    private SparseArray<PTZXPoint> mYzwSparseArray;

    public YzwAdapter(int yzwCounts, NormalPlayerActivity activity, boolean isVertical, SparseArray<PTZXPoint> yzwSparseArray) {
        this.mYzwCounts = yzwCounts;
        this.mNormalPlayerActivity = activity;
        this.mYzwSparseArray = yzwSparseArray;
        mIsVertical = isVertical;
    }

    @Override
    public YzwViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // viewType is ignored; the orientation fixed at construction alone picks the item layout.
        if (mIsVertical) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_yzw_vertical_item, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_yzw_horizontal_item, parent, false);
        }
        return new YzwViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(YzwViewHolder holder, final int position) {
        // SparseArray.get returns null when no point is stored under this position.
        PTZXPoint point = mYzwSparseArray.get(position);
        // Clearing the background matters because a recycled holder may still carry an earlier
        // row's image. When an image exists, the text is emptied so the label does not overlay it.
        if (null == point || null == point.getFaceImage()) {
            holder.mBtnInvoke.setBackgroundDrawable(null);
            holder.mBtnInvoke.setText(mNormalPlayerActivity.getString(R.string.str_invoke));
        } else {
            holder.mBtnInvoke.setBackgroundDrawable(new BitmapDrawable(point.getFaceImage()));
            holder.mBtnInvoke.setText("");
        }
        // Both listeners capture this bind's position and replace any listeners from the holder's
        // previous binding.
        holder.mBtnInvoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNormalPlayerActivity.invokeYzwLocation(position);
            }
        });
        holder.mBtnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNormalPlayerActivity.setYzwLocation(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the constructor, not the sparse array size, so indexes with no
        // stored point still get rows.
        return mYzwCounts;
    }

    static class YzwViewHolder extends RecyclerView.ViewHolder {
        Button mBtnInvoke, mBtnSet;

        YzwViewHolder(View view) {
            super(view);
            mBtnInvoke = view.findViewById(R.id.btn_popup_yzw_invoke);
            mBtnSet = view.findViewById(R.id.btn_popup_yzw_set);
        }
    }
}
