/*
 * Binds a list of cloud storage plan records to rows that show the plan's introduction, its
 * validity span, its record-saving days and a bind state. The bind state decides whether a status
 * label or an activate button is visible. Pressing that button hands the row index to the listener
 * passed at construction, which owns any follow-up action. The adapter keeps a reference to the
 * caller's list, so changes to it show only after the caller notifies the adapter.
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
import com.ralnoto.bjaf.json.CloudStorageUserListJsonParse;
import com.ralnoto.bjaf.ui.textview.RoundTextView;

import java.util.List;

public class CloudStorageUserPlanListAdapter
    extends RecyclerView.Adapter<CloudStorageUserPlanListAdapter.ViewHolder> {
  private List<CloudStorageUserListJsonParse.DataBean> mData;
  private Context mContext;
  /**
   * Bind state codes compared against getBind_status(); only 10 and 20 get their own branch, and
   * every other value, 15 included, takes the final branch.
   */
  private final int STATUS_NOT_BIND = 10;
  private final int STATUS_NOT_ACTIVATE = 15;
  private final int STATUS_ALREADY_BIND = 20;

  /**
   * May be null, in which case the activate button does nothing when pressed.
   */
  private OnPlanItemClickListener mListener = null;
  public CloudStorageUserPlanListAdapter(
      Context context,
      List<CloudStorageUserListJsonParse.DataBean> data,
      OnPlanItemClickListener listener) {
    mData = data;
    mContext = context;
    mListener = listener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v =
        LayoutInflater.from(mContext).inflate(R.layout.item_cloud_service_user_package_list, parent, false);
    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
    if (mData != null) {
      holder.txtServiceName.setText(mData.get(position).getIntroduction().trim());
      final int bind_status = mData.get(position).getBind_status();
      final String begin_time = mData.get(position).getBegin_time();
      final String end_time = mData.get(position).getEnd_time();
      // The label text is followed by begin and end joined with a dash, e.g. begin "A" and end "B"
      // give label + "A-B"; both values are shown as the strings arrive, without parsing.
      holder.txtServiceInfo.setText(
          mContext.getResources().getString(R.string.str_effective_time)
              + begin_time
              + "-"
              + end_time);
      // The format string receives the plan's record-saving day count as its argument.
      holder.txtEffectTime.setText(
          mContext.getResources().getString(R.string.str_cloud_package_effect_time,mData.get(position).getRecord_save_day()));
      // Every branch sets the label's text, color and visibility, the button's visibility and the
      // icon, so a recycled row never keeps the previous plan's state.
      if(bind_status == STATUS_ALREADY_BIND) {

          holder.txtUseStatus.setText(
              mContext.getResources().getString(R.string.str_bound));
          holder.txtUseStatus.setTextColor(
              mContext.getResources().getColor(R.color.color_0081e2));
          holder.txtUseStatus.setVisibility(View.VISIBLE);
          holder.btnActivate.setVisibility(View.GONE);
          holder.ivStatusIcon.setImageResource(R.drawable.my_wallet_activation);
      } else if(bind_status == STATUS_NOT_BIND ) {
          holder.txtUseStatus.setText(
              mContext.getResources().getString(R.string.str_not_bind));
          holder.txtUseStatus.setTextColor(
              mContext.getResources().getColor(R.color.color_7f000000));
          holder.txtUseStatus.setVisibility(View.GONE);
          holder.btnActivate.setVisibility(View.VISIBLE);
          holder.ivStatusIcon.setImageResource(R.drawable.my_wallet_inactivated);
      } else {
          holder.txtUseStatus.setText(
              mContext.getResources().getString(R.string.str_bound));
          holder.txtUseStatus.setTextColor(
              mContext.getResources().getColor(R.color.color_0081e2));
          holder.txtUseStatus.setVisibility(View.GONE);
          holder.btnActivate.setVisibility(View.VISIBLE);
          holder.ivStatusIcon.setImageResource(R.drawable.my_wallet_inactivated);
      }

      // The listener captures the position passed to this bind and reports that index.
      holder.btnActivate.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (mListener != null) {
                mListener.clickToActivate(position);
              }
            }
          });

    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so no rows are bound.
    return mData != null ? mData.size() : 0;
  }

  /**
   * Caches the row's child views, looked up once per inflated row.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    RoundTextView btnActivate;
    TextView txtUseStatus;
    TextView txtServiceName;
    TextView txtServiceInfo;
    TextView txtEffectTime;
    ImageView ivStatusIcon;
    ViewHolder(View view) {
      super(view);
      btnActivate = view.findViewById(R.id.btn_avtivate_package);
      txtUseStatus = view.findViewById(R.id.txt_use_status);
      txtServiceName = view.findViewById(R.id.txt_service_name);
      txtServiceInfo = view.findViewById(R.id.txt_service_info);
      ivStatusIcon = view.findViewById(R.id.iv_activation_icon);
      txtEffectTime = view.findViewById(R.id.txt_service_effect_time);
    }
  }

  public interface OnPlanItemClickListener {
    void clickToActivate(int index);
  }
}
