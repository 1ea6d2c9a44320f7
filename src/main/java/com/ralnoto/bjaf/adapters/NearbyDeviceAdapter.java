/*
 * Shows a selectable list of NearbyDeviceInfo items, overriding getDataList and getViewBinding
 * from BaseAdapter. Selection state lives on the items themselves. A row click either makes that
 * item the only selected one (radio mode, the default) or toggles it. It then tells an optional
 * listener whether anything is selected and redraws every row. The query methods scan the same
 * list to report the first selected index, or the device ids of selected or unselected items as a
 * list or as JSON array text.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ItemSearchNearbyDeviceBinding;
import com.ralnoto.bjaf.ui.nearbydevice.NearbyDeviceInfo;

import java.util.ArrayList;

import org.json.JSONArray;

public class NearbyDeviceAdapter extends BaseAdapter<ItemSearchNearbyDeviceBinding> {
    private ArrayList<NearbyDeviceInfo> mNearbyDeviceList;
    /**
     * true means single selection; false lets each row toggle on its own.
     */
    private boolean isRadio = true;
    private OnSelectListener listener = null;

    public NearbyDeviceAdapter(ArrayList<NearbyDeviceInfo> mNearbyDeviceList) {
        this.mNearbyDeviceList = mNearbyDeviceList;
    }
    public NearbyDeviceAdapter(ArrayList<NearbyDeviceInfo> mNearbyDeviceList,boolean isRadio) {
        this.mNearbyDeviceList = mNearbyDeviceList;
        this.isRadio=isRadio;
    }
    public void setListener(OnSelectListener listener){
        this.listener=listener;
    }

    public void setRadio(boolean radio) {
        isRadio = radio;
    }

    /**
     * Replaces the list reference and redraws all rows; selection flags come with the new items.
     */
    public void setmNearbyDeviceList(ArrayList<NearbyDeviceInfo> mNearbyDeviceList){

        this.mNearbyDeviceList=mNearbyDeviceList;
        notifyDataSetChanged();
    }

    @Override
    protected ArrayList getDataList() {
        return mNearbyDeviceList;
    }

    @Override
    protected ItemSearchNearbyDeviceBinding getViewBinding(ViewGroup parent) {
        return ItemSearchNearbyDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected void onSuperBindViewHolder(@NonNull RecyclerView.ViewHolder holder, ItemSearchNearbyDeviceBinding viewBinding, int position) {
        viewBinding.tvNearbyDeviceId.setText(mNearbyDeviceList.get(position).getName());
        // The icon reflects the item's own select flag, so any flag change needs a redraw before
        // it shows.
        viewBinding.ivSelect.setImageResource(mNearbyDeviceList.get(position).isSelect() ? R.drawable.common_btn_select_nor : R.drawable.common_btn_unselect_nor);
        viewBinding.clAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Radio mode clears every flag before setting this one, e.g. clicking row 2 after
                // row 0 leaves only row 2 selected. Tapping an already selected row keeps it
                // selected.
                if (isRadio) {
                    for (int i = 0; i < mNearbyDeviceList.size(); i++) {
                        mNearbyDeviceList.get(i).setSelect(false);
                    }
                    mNearbyDeviceList.get(position).setSelect(true);
                }else {
                    // Multi-select mode flips only this row's flag.
                    mNearbyDeviceList.get(position).setSelect(!mNearbyDeviceList.get(position).isSelect());
                }
                if (listener != null){
                    // True if at least one item is selected after the change; this is the value
                    // the listener receives.
                    boolean isSelect=false;
                    for (int i = 0; i < mNearbyDeviceList.size(); i++) {
                        if (mNearbyDeviceList.get(i).isSelect()){
                            isSelect=true;
                        }
                    }
                    listener.onSelect(isSelect);
                }
                // A full redraw is needed because radio mode can clear flags on rows other than
                // the clicked one.
                notifyDataSetChanged();
            }
        });
    }
    /**
     * Returns the index of the first selected item, or -1 when none is. In multi-select mode any
     * later selections are not reported.
     */
    public int getSelectPosition(){
        for (int i = 0; i < mNearbyDeviceList.size(); i++) {
            if (mNearbyDeviceList.get(i).isSelect()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collects ids whose select flag equals the argument, so false yields the unselected devices.
     * The list is empty when nothing matches.
     */
    public ArrayList<Integer> getDeviceIdList(boolean select){
        ArrayList<Integer> deviceIds = new ArrayList<>();
        for (int i = 0; i < mNearbyDeviceList.size(); i++) {
            if (mNearbyDeviceList.get(i).isSelect() == select) {
                deviceIds.add(mNearbyDeviceList.get(i).getDeviceId());
            }
        }
        return deviceIds;
    }

    /**
     * Same filter as getDeviceIdList but returned as JSON array text, e.g. ids 3 and 7 give
     * "[3,7]" and no match gives "[]".
     */
    public String getDeviceIdListString(boolean select){
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mNearbyDeviceList.size(); i++) {
            if (mNearbyDeviceList.get(i).isSelect() == select) {
                jsonArray.put(mNearbyDeviceList.get(i).getDeviceId());
            }
        }
        return jsonArray.toString();
    }
    /**
     * Also requires a groupId match, and returns an empty string rather than "[]" when nothing
     * matches.
     */
    public String getDeviceIdListString(boolean select,int groupId){
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mNearbyDeviceList.size(); i++) {
            if (mNearbyDeviceList.get(i).isSelect() == select&&mNearbyDeviceList.get(i).getGroupId()==groupId) {
                jsonArray.put(mNearbyDeviceList.get(i).getDeviceId());
            }
        }
        if (jsonArray.length()==0){
            return "";
        }else {
            return jsonArray.toString();
        }

    }

   /**
    * Called after each row click with true when at least one item is selected.
    */
   public interface OnSelectListener{
        void onSelect(boolean hasSelect);
    }



}
