/*
 * Stand-in for the section-header grid's adapter interface (com.trustyapp.gridheaders, not served
 * by any registry): items that give the same header id one after another form a section, shown
 * under the header view of its first item.
 */
package com.trustyapp.gridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface TrustyGridSimpleAdapter extends ListAdapter {
    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
