/*
 * Shows login records, one row per message, with the message text and its time formatted by the
 * shared date format from GlobalDefines; the list is read as given and never changed here.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.network.MyMessageResponse;
import com.ralnoto.bjaf.utils.GlobalDefines;

import java.util.List;

public class CommonSettingLoginRecordAdapter extends RecyclerView.Adapter<CommonSettingLoginRecordAdapter.LoginRecordViewHolder> {

    private List<MyMessageResponse.Message> mMessageList;

    public CommonSettingLoginRecordAdapter(List<MyMessageResponse.Message> messageList){
        mMessageList = messageList;
    }

    @NonNull
    @Override
    public LoginRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = (LayoutInflater.from(parent.getContext())).inflate(R.layout.item_login_record,parent,false);
        return new LoginRecordViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LoginRecordViewHolder holder, int position) {
        // Only called for positions below getItemCount, which is 0 for a null list, so the list is
        // non-null here.
        MyMessageResponse.Message message = mMessageList.get(position);
        holder.mTvRecordFrom.setText(message.getMessage());
        // The time is in seconds; multiplying by 1000L yields long milliseconds, e.g.
        // 1,700,000,000 becomes 1,700,000,000,000, with no int overflow.
        holder.mTvRecordTime.setText(GlobalDefines.getOSDSimpleDateFormat().format(message.getTime() * 1000L));
    }

    @Override
    public int getItemCount() {
        return mMessageList == null ? 0 : mMessageList.size();
    }

    /**
     * Holds the two text views, looked up once per inflated row.
     */
    static class LoginRecordViewHolder extends RecyclerView.ViewHolder{

        TextView mTvRecordFrom;
        TextView mTvRecordTime;

        public LoginRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvRecordFrom = itemView.findViewById(R.id.tv_login_record_from);
            mTvRecordTime = itemView.findViewById(R.id.tv_login_record_time);
        }
    }
}
