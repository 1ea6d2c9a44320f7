/*
 * Supplies GridView cells for an area grid, where each Integer value decides whether its cell is
 * drawn as selected (translucent red) or not (faint black). Each cell's height is the grid's
 * height divided by the row count, so the cells fill the grid vertically. The row count is either
 * given to the constructor or worked out from the item count and the grid's columns.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.ralnoto.bjaf.R;

import java.util.ArrayList;

public class SelectAreaAdapter extends BaseAdapter {

    /**
     * Value 1 marks a selected cell; any other value is drawn unselected.
     */
    ArrayList<Integer> listDate;
    Context context;
    GridView mGv;
    /**
     * Stays 0 with the three-argument constructor, which makes getView derive the row count.
     */
    int areaRows;

    public SelectAreaAdapter(GridView mGv, Context context, ArrayList<Integer> listDate) {
        this.context = context;
        this.mGv = mGv;
        this.listDate = listDate;
    }

    /**
     * Only this constructor sets the row count; with the other one getView derives it from the
     * item count and the grid's column count.
     */
    public SelectAreaAdapter(GridView mGv, Context context, ArrayList<Integer> listDate, int areaRows) {
        this.context = context;
        this.mGv = mGv;
        this.listDate = listDate;
        this.areaRows = areaRows;
    }

    @Override
    public int getCount() {
        return listDate.size();
    }

    @Override
    public Object getItem(int position) {
        return listDate.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.draggable_grid_item, null);
        if (listDate != null) {
            // Only the entry whose index equals position changes the background.
            for (int i = 0; i < listDate.size(); i++) {
                int check = listDate.get(i);
                if (position == i) {
                    if (check == 1) {
                        view.setBackgroundColor(Color.parseColor("#ff0000"));
                        // Alpha 51 of 255 is about 20% opacity for a selected cell; 20 below is
                        // about 8% for the rest.
                        view.getBackground().setAlpha(51);
                    } else {
                        view.setBackgroundColor(Color.parseColor("#000000"));
                        view.getBackground().setAlpha(20);
                    }
                }
            }
        }
        // The column count is held at 1 or more so the division below can never be by zero or a
        // negative number.
        int columns = Math.max(1, mGv.getNumColumns());
        // A ceiling division: 22 items over 5 columns gives (22 + 4) / 5 = 5 rows. An empty list
        // still gives 1 row, so there is no division by zero.
        int rows = areaRows > 0 ? areaRows : Math.max(1, (listDate.size() + columns - 1) / columns);
        // getHeight is 0 before the grid has been laid out, and then every cell gets zero height.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mGv.getHeight() / rows));
        return view;
    }
}
