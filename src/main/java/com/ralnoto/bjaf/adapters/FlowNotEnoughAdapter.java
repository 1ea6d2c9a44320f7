/*
 * Lists devices, each with a text about remaining flow and expiry built from Flow4GInfo, and a
 * recharge button. onBindViewHolder chooses one of several string resources by thresholds on
 * remaining flow and expire time, then renders the chosen string as HTML. Recharge taps go to
 * ViewClickListener with the position and the item. The context captured in onCreateViewHolder is
 * used during binding, which works because RecyclerView always creates a holder before binding it.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.Flow4GInfo;

import java.util.List;

public class FlowNotEnoughAdapter extends RecyclerView.Adapter<FlowNotEnoughAdapter.FlowViewHolder> {

    private Context context;
    private List<Flow4GInfo> data;
    private ViewClickListener listener;

    public FlowNotEnoughAdapter(List<Flow4GInfo> data) {
        this.data = data;
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FlowViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Stored for the getString calls in onBindViewHolder.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_4g_flow, viewGroup, false);
        return new FlowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlowViewHolder holder, int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        Flow4GInfo info = data.get(position);
        // A null entry returns early and leaves the row's views untouched.
        if (info == null) {
            return;
        }
        holder.tvDeviceName.setText(TextUtils.isEmpty(info.getDeviceName()) ? "" + info.getDeviceID() : info.getDeviceName());
        String res = "";
        //总流量为999999时只按有效期提示
        if (info.getTotalFlow() == 999999) {
            // In this branch only the expire time is checked. A value of 0 or less gives
            // no_traffic, and a value under 5 gives flow_remaining_info_6. A value of 5 or more
            // leaves res empty, so the flow text is cleared.
            if (info.getExpireTime() <= 0) {
                res = context.getString(R.string.no_traffic);
            } else if (info.getExpireTime() < 5) {
                res = context.getString(R.string.flow_remaining_info_6, info.getExpireTime() < 1 ? "1" : "" + (int) info.getExpireTime());
            }
        } else if (info.getRemainingFlow() <= 0 || info.getExpireTime() <= 0) {
            res = context.getString(R.string.no_traffic);
        } else {
            // The thresholds 500 and 5 choose among four strings: both below gives info_3, only
            // flow below gives info_1, only expire below gives info_2, and neither gives info_4.
            // For example, remaining 320.7 with expire 2.4 gives info_3 with "320" and "2",
            // because the int casts truncate. An expire value between 0 and 1, such as 0.3, is
            // shown as "1".
            if (info.getRemainingFlow() < 500 && info.getExpireTime() < 5) {
                res = context.getString(R.string.flow_remaining_info_3, "" + (int) info.getRemainingFlow(), info.getExpireTime() < 1 ? "1" : "" + (int) info.getExpireTime());
            } else if (info.getRemainingFlow() < 500) {
                res = context.getString(R.string.flow_remaining_info_1, "" + (int) info.getRemainingFlow(), info.getExpireTime() < 1 ? "1" : "" + (int) info.getExpireTime());
            } else if (info.getExpireTime() < 5) {
                res = context.getString(R.string.flow_remaining_info_2, "" + (int) info.getRemainingFlow(), info.getExpireTime() < 1 ? "1" : "" + (int) info.getExpireTime());
            } else {
                res = context.getString(R.string.flow_remaining_info_4, "" + (int) info.getRemainingFlow(), info.getExpireTime() < 1 ? "1" : "" + (int) info.getExpireTime());
            }
        }
        // Html.fromHtml parses the chosen resource text so that any markup in it takes effect. An
        // empty result clears the text so a recycled row shows no stale message.
        if (!TextUtils.isEmpty(res)) {
            holder.tvFlowInfo.setText(Html.fromHtml(res));
        } else {
            holder.tvFlowInfo.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * An inner, non-static class, so the click handler can read the adapter's data and listener
     * fields directly.
     */
    class FlowViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        TextView tvFlowInfo;
        TextView tvRecharge;

        public FlowViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvFlowInfo = itemView.findViewById(R.id.tv_flow);
            tvRecharge = itemView.findViewById(R.id.tv_recharge);
            tvRecharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // The pos >= 0 check rejects NO_POSITION (-1). Indexes beyond the list, a null
                    // list and a missing listener all make the tap do nothing.
                    if (pos >= 0 && data != null && pos < data.size() && listener != null) {
                        listener.onViewClick(ViewClickListener.VIEW_TYPE_RECHARGE, pos, data.get(pos));
                    }
                }
            });
        }
    }

    public interface ViewClickListener {
        int VIEW_TYPE_RECHARGE = 1;

        void onViewClick(int viewType, int position, Flow4GInfo flowInfo);
    }
}
