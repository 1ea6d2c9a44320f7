package com.ralnoto.bjaf.fragments.dialogfragments;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.BaseActivity;
import com.ralnoto.bjaf.databinding.DialogAreaSelectionBinding;

/**
 * 用户所在地区选择: an account without an area picks its region here. The rows are, in order,
 * Africa, Asia, Europe, North America, Oceania and South America; the row index goes to the
 * listener (HomePageActivity.setOnAreaItemClickPositive maps it to the area code and dismisses the
 * dialog once the server has stored it). The back buttons log out and return to the login screen.
 */
public class AreaSelectionDialog extends BaseDialogFragment<DialogAreaSelectionBinding> {
    /**
     * Stays null until set; taps on a row are then ignored.
     */
    private AreaSelectionDialogLisenter mLisenter;

    public interface AreaSelectionDialogLisenter {
        void onItemClick(int dexpos);
    }

    public static AreaSelectionDialog newInstance() {
        return new AreaSelectionDialog();
    }

    public void setAreaSelectionDialogLisenter(AreaSelectionDialogLisenter lisenter) {
        mLisenter = lisenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Full screen with a transparent window, so the layout draws its own background.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected void initView(View rootView) {
        // The order must match the listener's index-to-area mapping, since only the row index is
        // passed on.
        String[] areas = new String[]{
                getString(R.string.Africa),
                getString(R.string.Asian),
                getString(R.string.Europe),
                getString(R.string.NA1),
                getString(R.string.OA1),
                getString(R.string.SA1)};
        binding.lvRegion.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, areas));
        binding.lvRegion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mLisenter != null) {
                    // The dialog does not dismiss itself here. It stays up until the listener
                    // closes it.
                    mLisenter.onItemClick(position);
                }
            }
        });
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.ivBackToLoginActivity, R.id.btn_regionback};
    }

    @Override
    protected void onClicked(View v) {
        // Both back ids log out; there is no way to leave without picking an area.
        dismiss();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).logout();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this, manager, tag);
    }
}
