/*
 * Lists the user's cloud storage packages, one per row, with the package description, its validity
 * period and its record save days. The bottom divider is hidden on the last row and restored on
 * the others, because holders are reused across positions.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.CloudStorageUserListJsonParse;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.util.List;

public class CloudServiceUserPackageListAdapter extends RecyclerView.Adapter<CloudServiceUserPackageListAdapter.ViewHolder> {

    private List<CloudStorageUserListJsonParse.DataBean> mData;
    private Context mContext;
    private final int STATUS_NOT_BIND = 10, STATUS_NOT_ACTIVATE = 15, STATUS_ALREADY_BIND = 20;

    public CloudServiceUserPackageListAdapter(Context context, List<CloudStorageUserListJsonParse.DataBean> data) {
        mData = data;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's context.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cloud_service_user_package_list_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mData != null) {
            // The introduction is trimmed, so leading and trailing whitespace from the server does
            // not show in the title.
            holder.txtServiceName.setText(mData.get(position).getIntroduction().trim());
            String startTime = DatetimeUtils.changeServerDate(mData.get(position).getBegin_time()), endTime = DatetimeUtils.changeServerDate(mData.get(position).getEnd_time());
            // Joins the label and the two converted dates with a dash, for example label +
            // "2023.01.01" + "-" + "2024.01.01".
            holder.txtServiceInfo.setText(mContext.getResources().getString(R.string.str_effective_time) + startTime + "-" + endTime);
            // The package's record save days are filled into the format placeholder of the
            // effect-time string.
            holder.txtEffectTime.setText(mContext.getResources().getString(R.string.str_cloud_package_effect_time, mData.get(position).getRecord_save_day()));

            // On the last row the divider is made INVISIBLE, so it keeps its space but draws
            // nothing. Other rows turn it back on in case the holder last served as the final row.
            if (position == mData.size() - 1) {
                holder.viewLineButtom.setVisibility(View.INVISIBLE);
            } else {
                if (holder.viewLineButtom.getVisibility() != View.VISIBLE) {
                    holder.viewLineButtom.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtServiceName, txtServiceInfo, txtEffectTime;
        View viewLineButtom;

        ViewHolder(View view) {
            super(view);
            txtServiceName = view.findViewById(R.id.txt_service_name);
            txtServiceInfo = view.findViewById(R.id.txt_service_info);
            txtEffectTime = view.findViewById(R.id.txt_service_effect_time);
            viewLineButtom = view.findViewById(R.id.view_line_buttom);
        }
    }

    public interface OnPlanItemClickListener {
        void clickToActivate(int position);
    }
}
