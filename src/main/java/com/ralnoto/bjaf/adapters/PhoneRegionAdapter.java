/*
 * Shows a list of phone region entries, each as a code-and-name line, and marks the entry whose
 * code matches mCurrentCode with a check icon. Tapping a row makes its code current, redraws the
 * list if the code changed, and passes the code to the optional listener. The selection lives only
 * in this adapter and starts from the constructor's code, or from null.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.PhoneRegionJsonParse;

import java.util.List;

public class PhoneRegionAdapter extends RecyclerView.Adapter<PhoneRegionAdapter.RegionViewHolder>{

   /**
    * Code of the checked row. The constructor without a code leaves it null, so no row is checked
    * until a tap, unless some entry's code is also null, since TextUtils.equals treats two nulls
    * as equal.
    */
   private String mCurrentCode;
   private Context mContext;
   private PhoneRegionListener mPhoneRegionListener = null;

   private List<PhoneRegionJsonParse.DataBean> mData = null;


    public PhoneRegionAdapter(Context context,String currentCode, List<PhoneRegionJsonParse.DataBean> data, PhoneRegionListener phoneRegionListener) {

        mContext = context;
        mCurrentCode = currentCode;
        mData = data;
        mPhoneRegionListener = phoneRegionListener;
    }
    public PhoneRegionAdapter(Context context, List<PhoneRegionJsonParse.DataBean> data, PhoneRegionListener phoneRegionListener) {

        mContext = context;
        mData = data;
        mPhoneRegionListener = phoneRegionListener;
    }

    public interface PhoneRegionListener{
        void onPhoneRegionSelected(String code);
    }

    @NonNull
    @Override
    public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region,parent,false);
       return new RegionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
        if(mData.size() > 0){
            // code is final so the click listener below captures this row's value.
            final String code = mData.get(position).getCode();
            holder.tvRegionTitle.setText(mContext.getResources().getString(R.string.str_phone_region_item,code,mData.get(position).getName()));
            holder.clRegionItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws only when the code changes, which moves the check icon. The listener
                    // still fires when the current row is tapped again.
                    if(!TextUtils.equals(mCurrentCode, code)){
                        mCurrentCode = code;
                        notifyDataSetChanged();
                    }

                    if(mPhoneRegionListener != null){
                        mPhoneRegionListener.onPhoneRegionSelected(code);
                    }
                }
            });

            // INVISIBLE hides the last row's divider but keeps its space. Other rows reset it to
            // visible for recycled holders.
            if(position == mData.size() - 1){
                holder.viewButtom.setVisibility(View.INVISIBLE);
            }else{
                holder.viewButtom.setVisibility(View.VISIBLE);
            }

            // Every bound row is compared against mCurrentCode, which is why a code change redraws
            // the whole list.
            if(TextUtils.equals(mCurrentCode, code)){
                holder.ivSelection.setVisibility(View.VISIBLE);
            }else{
                holder.ivSelection.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData != null ? mData.size():0;
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    static class RegionViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout clRegionItem;
        View viewButtom;
        TextView tvRegionTitle;
        ImageView ivSelection;
        RegionViewHolder(@NonNull View itemView) {
            super(itemView);
            clRegionItem = (ConstraintLayout)itemView.findViewById(R.id.cl_region_item);
            viewButtom = itemView.findViewById(R.id.view_buttom);
            tvRegionTitle = (TextView)itemView.findViewById(R.id.tv_region_title);
            ivSelection = (ImageView)itemView.findViewById(R.id.iv_selection);
        }
    }
}
