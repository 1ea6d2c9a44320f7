/*
 * Shows the user's cloud storage packages as RecyclerView rows with a name, an effective period,
 * record retention days and a bound/unbound indicator. Binding reads each entry's bind status:
 * only STATUS_ALREADY_BIND gets the bound text, blue color and activation icon, and every other
 * value falls through to the unbound styling. The constructor casts the context to
 * WalletMainActivity, whose getString and resources supply all row text and colors.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.WalletMainActivity;
import com.ralnoto.bjaf.fragments.WalletUserPlanFragment;
import com.ralnoto.bjaf.json.CloudStorageUserListJsonParse;
import com.ralnoto.bjaf.ui.textview.RoundTextView;
import com.ralnoto.bjaf.utils.LogUtil;

import java.util.List;

public class WalletUserPlanListAdapter extends RecyclerView.Adapter<WalletUserPlanListAdapter.ViewHolder> {
    private WalletMainActivity mActivity;
    private List<CloudStorageUserListJsonParse.DataBean> mData;
    private LayoutInflater mInflater;

    /**
     * Bind status codes for the entries; binding compares only against STATUS_ALREADY_BIND.
     */
    private final int STATUS_NOT_BIND = 10;
    private final int STATUS_NOT_ACTIVATE = 15;
    private final int STATUS_ALREADY_BIND = 20;
    private WalletUserPlanFragment fragment;

    public WalletUserPlanListAdapter(Context context, WalletUserPlanFragment walletUserPlanFragment, List<CloudStorageUserListJsonParse.DataBean> data) {
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
        // The cast throws ClassCastException unless the context is a WalletMainActivity, so the
        // adapter can only be built from that activity.
        this.mActivity = (WalletMainActivity) context;
        this.fragment = walletUserPlanFragment;
    }

    @NonNull
    @Override
    public WalletUserPlanListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.mInflater.inflate(R.layout.item_cloud_service_user_package_list, parent, false);
        return new WalletUserPlanListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WalletUserPlanListAdapter.ViewHolder holder, int position) {
        if (this.mData != null) {
            LogUtil.i("showList", "mData != null");
            // The introduction is trimmed before display and must be non-null, since trim is
            // called on it.
            holder.txtServiceName.setText(this.mData.get(position).getIntroduction().trim());
            int bind_status = this.mData.get(position).getBind_status();
            String beginTime = this.mData.get(position).getBegin_time();
            String endTime = this.mData.get(position).getEnd_time();
            // The label is concatenated directly with the raw begin and end strings, so times "A"
            // and "B" show as the label followed by "A-B", with no date formatting.
            holder.txtServiceInfo.setText(this.mActivity.getString(R.string.str_effective_time) + beginTime + "-" + endTime);
            // The record save day count is substituted into the str_cloud_package_effect_time
            // format.
            holder.txtEffectTime.setText(this.mActivity.getString(R.string.str_cloud_package_effect_time,this.mData.get(position).getRecord_save_day()));
            // The early return keeps a bound row out of the unbound styling below. Both branches
            // set every status view, so a recycled holder never keeps the previous row's look, and
            // the activate button is hidden either way.
            if (bind_status == STATUS_ALREADY_BIND) {
                holder.txtUseStatus.setText(this.mActivity.getString(R.string.str_bound));
                holder.txtUseStatus.setTextColor(this.mActivity.getResources().getColor(R.color.color_0081e2));
                holder.txtUseStatus.setVisibility(View.VISIBLE);
                holder.btnActivate.setVisibility(View.GONE);
                holder.ivStatusIcon.setImageResource(R.drawable.my_wallet_activation);
                return;
            }
            // Reached for every bind status except 20, including 10 and 15.
            holder.txtUseStatus.setText(this.mActivity.getString(R.string.str_no_bound));
            holder.txtUseStatus.setTextColor(this.mActivity.getResources().getColor(R.color.color_7f000000));
            holder.txtUseStatus.setVisibility(View.VISIBLE);
            holder.btnActivate.setVisibility(View.GONE);
            holder.ivStatusIcon.setImageResource(R.drawable.my_wallet_inactivated);
        }
    }

    @Override
    public int getItemCount() {
        return this.mData != null ? this.mData.size() : 0;
    }

    /**
     * Holds the row's views, found once at inflation; btnActivate is a RoundTextView while the
     * others are plain views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundTextView btnActivate;
        TextView txtUseStatus, txtServiceName, txtServiceInfo,txtEffectTime;
        ImageView ivStatusIcon;

        ViewHolder(View view) {
            super(view);
            this.btnActivate = view.findViewById(R.id.btn_avtivate_package);
            this.txtUseStatus = view.findViewById(R.id.txt_use_status);
            this.txtServiceName = view.findViewById(R.id.txt_service_name);
            this.txtServiceInfo = view.findViewById(R.id.txt_service_info);
            this.ivStatusIcon = view.findViewById(R.id.iv_activation_icon);
            this.txtEffectTime = view.findViewById(R.id.txt_service_effect_time);
        }
    }
}
