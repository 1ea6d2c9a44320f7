/*
 * Lists four entries. Each entry pushes one page fragment onto the back stack of the hosting
 * DeveloperOptionActivity.
 */
package com.ralnoto.bjaf.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeveloperOptionActivity;

/**
 * 开发者选项首页: the four developer option pages.
 */
public class DeveloperOptionHomePageFragment extends DeveloperOptionFragment {

    public static DeveloperOptionHomePageFragment newInstance() {
        return new DeveloperOptionHomePageFragment();
    }

    @Override
    protected void buildOptions() {
        // Each page fragment is created once, when the rows are built, and every tap on that row
        // reuses the same instance.
        addPage(R.string.developer_config_option, DeveloperConfigOptionFragment.newInstance());
        addPage(R.string.developer_assign_server_option, DeveloperAssignServerOptionFragment.newInstance());
        addPage(R.string.developer_data_simulation_option, DeveloperDataSimulationOptionFragment.newInstance());
        addPage(R.string.developer_info_option, DeveloperGetInfoFragment.newInstance());
    }

    /**
     * The cast requires the host to be a DeveloperOptionActivity; any other host throws
     * ClassCastException on tap.
     */
    private void addPage(int titleResId, final Fragment page) {
        addEntry(getString(titleResId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DeveloperOptionActivity) requireActivity()).addFragmentToBackStack(page);
            }
        });
    }
}
