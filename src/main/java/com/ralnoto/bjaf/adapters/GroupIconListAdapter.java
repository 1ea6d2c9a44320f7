/*
 * Offers a fixed row of five group icon choices and tracks which one is picked. iconList holds
 * icon codes and isSelect holds a flag at the same index. Binding maps each code to a drawable and
 * sets the view's selected state from the flag. A tap makes that index the only selected one and
 * rebinds all rows, and getIcon later reads back the code of the first selected entry.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ItemGroupIconBinding;
import com.ralnoto.bjaf.utils.LogUtil;

import java.util.ArrayList;

public class GroupIconListAdapter extends BaseAdapter<ItemGroupIconBinding> {

    /**
     * Icon codes in display order, so the row reads code 1, 3, 2, 4, then 5.
     */
    ArrayList<Integer> iconList = new ArrayList<>();
    /**
     * Parallel to iconList by index; onSuperBindViewHolder reads isSelect at the same position as
     * the icon.
     */
    ArrayList<Boolean> isSelect = new ArrayList<>();

    /**
     * Starts with the first icon, code 1, selected.
     */
    public GroupIconListAdapter() {
        iconList.add(Integer.valueOf(1));
        iconList.add(Integer.valueOf(3));
        iconList.add(Integer.valueOf(2));
        iconList.add(Integer.valueOf(4));
        iconList.add(Integer.valueOf(5));

        isSelect.add(true);
        isSelect.add(false);
        isSelect.add(false);
        isSelect.add(false);
        isSelect.add(false);
        isSelect.add(false);
    }

    /**
     * Selects the icon whose code equals i, so i = 2 gives flags [F, F, T, F, F]; a code outside 0
     * to 5 leaves nothing selected.
     */
    public GroupIconListAdapter(int i) {
        LogUtil.i("xdt_test_20210916","GroupIconListAdapter.groupIcon = " +  i);
        iconList.add(Integer.valueOf(1));
        iconList.add(Integer.valueOf(3));
        iconList.add(Integer.valueOf(2));
        iconList.add(Integer.valueOf(4));
        iconList.add(Integer.valueOf(5));
        for(int j = 0; j < iconList.size(); j++)
        {
            LogUtil.i("xdt_test_20210916", "iconList.get(i)" + i);
            // icon type 0 is shown as the custom icon (5)
            if(iconList.get(j).intValue() == i || (iconList.get(j) == 5 && i == 0) )
                isSelect.add(true);
            else
                isSelect.add(false);
        }
    }

    @Override
    protected ArrayList getDataList() {
        return iconList;
    }

    @Override
    protected ItemGroupIconBinding getViewBinding(ViewGroup viewGroup) {
        return ItemGroupIconBinding.inflate(LayoutInflater.from(viewGroup.getContext()),viewGroup,false);
    }

    @Override
    protected void onSuperBindViewHolder(RecyclerView.ViewHolder holder, ItemGroupIconBinding binding, final int position) {
        // Codes 1 to 4 have their own drawables, and code 5 or any other value falls to the custom
        // icon.
        switch (iconList.get(position)){
            case 1:
                binding.ivGroupIcon.setImageResource(R.drawable.selector_group_icon_home);
                break;
            case 2:
                binding.ivGroupIcon.setImageResource(R.drawable.selector_group_icon_older);
                break;
            case 3:
                binding.ivGroupIcon.setImageResource(R.drawable.selector_group_icon_baby);
                break;
            case 4:
                binding.ivGroupIcon.setImageResource(R.drawable.selector_group_icon_shop);
                break;
            default:
                binding.ivGroupIcon.setImageResource(R.drawable.selector_group_icon_custom);
                break;
        }
        binding.ivGroupIcon.setSelected(isSelect.get(position));
        binding.ivGroupIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every flag before setting the tapped one, so at most one icon is selected
                // afterward.
                for(int i = 0 ;i < isSelect.size() ; i++){
                    isSelect.set(i,false);
                }
                isSelect.set(position,true);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the code of the first selected entry, or 0 if none is selected; for example, tapping
     * the second icon returns 3.
     */
    public int getIcon(){
        int i = 0;
        for(int k=0 ; k<isSelect.size() ; k++){
            if (isSelect.get(k)){
                i = iconList.get(k);
                break;
            }
        }
        return i;
    }
}
