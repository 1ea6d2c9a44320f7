package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.databinding.FragmentNearbyDeviceHelpBinding;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NearbyDeviceHelpFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class NearbyDeviceHelpFragment extends BaseFragment<FragmentNearbyDeviceHelpBinding> {
    private static final String TAG = "NearbyDeviceHelpFragment";
    private AddDeviceActivity mActivity;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment NearbyDeviceHelpFragment.
     */
    public static NearbyDeviceHelpFragment newInstance() {
        return new NearbyDeviceHelpFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this help page to AddDeviceActivity; any other host throws
        // ClassCastException.
        mActivity = (AddDeviceActivity) context;
    }

    /**
     * The only bound click target is the top bar back button, so every click pops this page.
     */
    @Override
    protected void onClicked(View view) {
        mActivity.popFragment();
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_add_nearby_device);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }
}
