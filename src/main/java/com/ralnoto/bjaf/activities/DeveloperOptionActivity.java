/*
 * Hosts the developer option screens in one fragment container, starting with the home page
 * fragment and swapping in sub-option fragments through the back stack. addFragmentToBackStack
 * sets the top bar title for the incoming fragment and pushes it with slide animations. Both the
 * system back key and the top bar back button go through popFragment. It pops one level and
 * restores the main developer option title, or closes the activity once only the home page
 * fragment remains.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityDeveloperOptionBinding;
import com.ralnoto.bjaf.fragments.DeveloperAssignServerOptionFragment;
import com.ralnoto.bjaf.fragments.DeveloperConfigOptionFragment;
import com.ralnoto.bjaf.fragments.DeveloperDataSimulationOptionFragment;
import com.ralnoto.bjaf.fragments.DeveloperGetInfoFragment;
import com.ralnoto.bjaf.fragments.DeveloperOptionHomePageFragment;

public class DeveloperOptionActivity extends BaseActivity<ActivityDeveloperOptionBinding> {

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // On recreation the fragment manager restores the home fragment itself, so adding it again
        // here would stack a duplicate in the container.
        if (savedInstanceState == null) {
            // Added without addToBackStack, so the home fragment is the base and the back stack
            // count is 0 while it is the only one showing.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(
                            R.id.fl_fragment_container,
                            DeveloperOptionHomePageFragment.newInstance(),
                            DeveloperOptionHomePageFragment.class.getSimpleName())
                    .commit();
        }
        // Runs on every create, including recreation, so the title starts as the main title even
        // if a restored sub-option fragment is visible.
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.developer_option_title));
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar
        };
    }

    @Override
    protected void onClicked(View v) {
        if (v.getId() == R.id.btn_left_common_top_bar) {
            // Routed through the overridden onBackPressed so the button and the system back key
            // behave the same.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        popFragment();
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, DeveloperOptionActivity.class);
        context.startActivity(intent);
    }

    /**
     * The title is picked by fragment type; a type not listed leaves the current title unchanged.
     * The arguments to setCustomAnimations are enter, exit, pop enter and pop exit, so a push
     * slides in from the right and a pop slides back the other way. commitAllowingStateLoss does
     * not throw if called after state is saved, but such a transaction may be lost on restore.
     */
    public void addFragmentToBackStack(Fragment fragment) {
        if (fragment instanceof DeveloperConfigOptionFragment) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.developer_config_option));
        } else if (fragment instanceof DeveloperAssignServerOptionFragment) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.developer_assign_server_option));
        } else if (fragment instanceof DeveloperDataSimulationOptionFragment) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.developer_data_simulation_option));
        } else if (fragment instanceof DeveloperGetInfoFragment) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.developer_info_option));
        }
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.fl_fragment_container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void popFragment() {
        // A count of 0 means only the home fragment is showing, so the default back behaviour
        // closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            // popBackStack is asynchronous; the title is reset straight away instead of waiting
            // for the pop to finish.
            getSupportFragmentManager().popBackStack();
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.developer_option_title));
        }
    }
}
