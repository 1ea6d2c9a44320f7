/*
 * Lists playback entries in a RecyclerView whose row count is the size of the wrapper's getData()
 * list. Binding gives each row's clickable container a click handler that starts the player
 * activity from the stored Context. Rows show only their inflated layout, because binding never
 * reads the entry at that position.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.UCloudRecNormalPlayerActivity;
import com.ralnoto.bjaf.entities.UcloudPlaybackVedioList;

public class PlaybackFileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private UcloudPlaybackVedioList mUcloudPlaybackVedioLists;

    public PlaybackFileListAdapter(Context context, UcloudPlaybackVedioList ucloudPlaybackVedioLists) {
        this.mContext = context;
        this.mUcloudPlaybackVedioLists= ucloudPlaybackVedioLists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches item views itself.
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_playback_file_list, parent, false);
        return new ItemViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so every row opens the player the same way
                // whatever its position.
                Intent intent = new Intent(mContext, UCloudRecNormalPlayerActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when either the wrapper or its data list is null, so an adapter built before
        // data arrives shows an empty list rather than failing.
        return mUcloudPlaybackVedioLists != null && mUcloudPlaybackVedioLists.getData() != null ? mUcloudPlaybackVedioLists.getData().size() : 0;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llAll;

        public ItemViewHolder(View itemView) {
            super(itemView);
            llAll = itemView.findViewById(R.id.ll_all);
        }
    }


}
