/*
 * Shows demo videos as rows with a thumbnail and a name, and passes the index of a tapped row back
 * to the hosting activity so it can play that item. The host activity does two jobs: it is the
 * Glide lifecycle owner for the image loads, and it is the click target. Whether playDemo or
 * playCourse is called depends on whether the host is a DemoPointPlayerActivity or a
 * DemoCoursePlayerActivity.
 */
package com.ralnoto.bjaf.adapters;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DemoCoursePlayerActivity;
import com.ralnoto.bjaf.activities.DemoPointPlayerActivity;
import com.ralnoto.bjaf.entities.DemoVideoInfo;
import com.ralnoto.bjaf.ui.textview.AutoTextView;
import com.ralnoto.bjaf.widgets.AlbumRoundRectImageView;

import java.util.List;

public class DemoPointAdapter extends RecyclerView.Adapter<DemoPointAdapter.DemoPointViewHolder> {
    private List<DemoVideoInfo> mDemoVideoInfoList;
    private Activity mActivity;

    /**
     * The list is held by reference, so the caller's later changes to it appear only after the
     * caller notifies the adapter.
     */
    public DemoPointAdapter(List<DemoVideoInfo> demoVideoInfoList, Activity activity) {
        mDemoVideoInfoList = demoVideoInfoList;
        mActivity = activity;
    }

    @NonNull
    @Override
    public DemoPointViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_demo_point, parent, false);
        return new DemoPointViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DemoPointViewHolder holder, int pos) {
        DemoVideoInfo demoVideoInfo = mDemoVideoInfoList.get(pos);
        // Glide image加载
        RequestOptions requestOptions = new RequestOptions();
        // RGB_565 uses two bytes per pixel instead of four, which halves thumbnail memory.
        // Hardware bitmaps are also turned off for these loads.
        requestOptions.format(DecodeFormat.PREFER_RGB_565);
        requestOptions.disallowHardwareConfig();
        // Tying Glide to the activity links each load to that activity's lifecycle. The image
        // string is parsed into a Uri before loading.
        Glide.with(mActivity)
                .load(Uri.parse(demoVideoInfo.getImage()))
                .apply(requestOptions)
                .into(holder.mIvThumb);
        holder.mTvName.setText(demoVideoInfo.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index passed on is the position at bind time. A host that is neither player
                // activity ignores the tap.
                if (mActivity instanceof DemoPointPlayerActivity) {
                    ((DemoPointPlayerActivity) mActivity).playDemo(pos);
                } else if (mActivity instanceof DemoCoursePlayerActivity) {
                    ((DemoCoursePlayerActivity) mActivity).playCourse(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return mDemoVideoInfoList == null ? 0 : mDemoVideoInfoList.size();
    }

    /**
     * Looks up the thumbnail and name views from item_demo_point once, so they can be reused when
     * the row is recycled.
     */
    static class DemoPointViewHolder extends RecyclerView.ViewHolder {
        AlbumRoundRectImageView mIvThumb;
        AutoTextView mTvName;

        public DemoPointViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvThumb = itemView.findViewById(R.id.iv_demo_point_item);
            mTvName = itemView.findViewById(R.id.tv_demo_point_item);
        }
    }
}
