/*
 * Shows an album screen with a photo page and a video page in a swipeable pager, with a custom tab
 * strip kept in step with the pager. Edit mode is toggled from the top bar: it swaps the top bar
 * buttons for text labels, shows the share/delete bar, and locks both swiping and tab taps. While
 * in edit mode, select-all, share, delete and activity results go only to the fragment on the
 * current page. The mIsEditMode flag and the two fragment fields are the shared state, and
 * initAlbumView must build the fragments before the pager and the pager before the tabs.
 */
package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityAlbumBinding;
import com.ralnoto.bjaf.fragments.AlbumImageFragment;
import com.ralnoto.bjaf.fragments.AlbumVideoFragment;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity<ActivityAlbumBinding> {

    /**
     * These positions are used as indexes into mFragmentList, the tab strip and the two icon
     * arrays, so all four must stay in the same order.
     */
    private static final int POS_PHOTO = 0;
    private static final int POS_VIDEO = 1;
    /**
     * Read by setEditMode to decide which way to toggle, and by onBackPressed to turn Back into
     * leaving edit mode.
     */
    private boolean mIsEditMode = false;
    private AlbumImageFragment mAlbumImageFragment = null;
    private AlbumVideoFragment mAlbumVideoFragment = null;
    /**
     * Indexed by tab position in onTabSelected, so entry 0 must be the photo icon and entry 1 the
     * video icon, as with the normal-state array below.
     */
    private int[] mTabIconSelectRes = {R.drawable.my_album_btn_pic_sel, R.drawable.my_album_btn_video_sel};
    private int[] mTabIconNormalRes = {R.drawable.my_album_btn_pic_nor, R.drawable.my_album_btn_video_nor};
    private List<Fragment> mFragmentList = null;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        initAlbumView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_right_common_top_bar,
                R.id.tv_text_left_common_top_bar, R.id.tv_text_right_common_top_bar,
                R.id.iv_album_share, R.id.iv_album_delete};
    }

    @Override
    protected void onClicked(View v) {
        // When CanClickUtil.isCanClick(500) reports false, the click is dropped before any action
        // runs.
        if (!CanClickUtil.isCanClick(500)) return;
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.btn_right_common_top_bar:
            // The edit icon (shown outside edit mode) and the cancel text (shown inside it) both
            // call the same toggle.
            case R.id.tv_text_right_common_top_bar:
                setEditMode();
                break;
            case R.id.iv_album_delete:
                galleryDelete();
                break;
            case R.id.iv_album_share:
                galleryShare();
                break;
            case R.id.tv_text_left_common_top_bar:
                // The label's current text serves as the selection state. Showing "select all"
                // means a tap switches the label to "select none" and selects everything;
                // otherwise the tap does the reverse. Entering edit mode resets the label to
                // "select all".
                if (binding.albumTopBar.tvTextLeftCommonTopBar.getText().equals(getResources().getString(R.string.str_album_select_all))) {
                    binding.albumTopBar.tvTextLeftCommonTopBar.setText(getResources().getString(R.string.str_album_select_null));
                    selectAll(true);
                } else {
                    binding.albumTopBar.tvTextLeftCommonTopBar.setText(getResources().getString(R.string.str_album_select_all));
                    selectAll(false);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The order matters: initFragment fills mFragmentList, which initViewPage hands to the
     * adapter. initTabLayout then attaches a listener that drives the pager that initViewPage has
     * just set up.
     */
    private void initAlbumView() {
        initTopbar();
        initFragment();
        initViewPage();
        initTabLayout();
        initDeleteShareView();
    }

    private void initTopbar() {
        binding.albumTopBar.btnRightCommonTopBar.setVisibility(View.VISIBLE);
        binding.albumTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.common_btn_edit_gray);
        binding.albumTopBar.tvTextCommonTopBar.setText(R.string.str_me_album);
        binding.albumTopBar.tvTextRightCommonTopBar.setVisibility(View.INVISIBLE);
        binding.albumTopBar.tvTextRightCommonTopBar.setText(R.string.str_cancel);
    }

    private void initFragment() {
        // After recreation the adapter restores the saved fragments, so reuse those instances.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof AlbumImageFragment) {
                mAlbumImageFragment = (AlbumImageFragment) f;
            } else if (f instanceof AlbumVideoFragment) {
                mAlbumVideoFragment = (AlbumVideoFragment) f;
            }
        }
        // Fragments that were not restored by the fragment manager are created fresh here.
        if (mAlbumImageFragment == null) {
            mAlbumImageFragment = AlbumImageFragment.newInstance();
        }
        if (mAlbumVideoFragment == null) {
            mAlbumVideoFragment = AlbumVideoFragment.newInstance();
        }
        // List order defines the pager pages: photos at index 0 and videos at index 1.
        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(POS_PHOTO, mAlbumImageFragment);
        mFragmentList.add(POS_VIDEO, mAlbumVideoFragment);
    }

    private void initViewPage() {
        AlbumVPAdapter adapter = new AlbumVPAdapter(getSupportFragmentManager(), mFragmentList);
        binding.vpAlbum.setAdapter(adapter);
        binding.vpAlbum.setCanSlide(true);
        // Keeps the tab strip's selection following swipes. The reverse direction, tab to pager,
        // is wired in initTabLayout.
        binding.vpAlbum.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tlGalleryTitle));
        binding.vpAlbum.setCurrentItem(0);
        // With the limit equal to the list size (2), both pages stay alive, so the two fragment
        // fields refer to fragments that are attached while the screen is open.
        binding.vpAlbum.setOffscreenPageLimit(mFragmentList.size());
    }

    private void initTabLayout() {
        // Each tab gets its own inflated view holding an icon and a label. The initial styling
        // here must match which tab is added as selected below.
        View view1 = LayoutInflater.from(this).inflate(R.layout.tab_album_view, null);
        ImageView title_icon1 = (ImageView) view1.findViewById(R.id.iv_tab_icon);
        TextView title_txt1 = (TextView) view1.findViewById(R.id.tv_tab_text);
        title_icon1.setImageResource(R.drawable.my_album_btn_pic_sel);
        title_txt1.setText(R.string.str_album_image);
        title_txt1.setTextColor(getResources().getColor(R.color.color_0081e2));

        View view2 = LayoutInflater.from(this).inflate(R.layout.tab_album_view, null);
        ImageView title_icon2 = (ImageView) view2.findViewById(R.id.iv_tab_icon);
        TextView title_txt2 = (TextView) view2.findViewById(R.id.tv_tab_text);
        title_icon2.setImageResource(R.drawable.my_album_btn_video_nor);
        title_txt2.setText(R.string.str_album_video);
        title_txt2.setTextColor(getResources().getColor(R.color.color_666666));

        // The photo tab is added as the selected one, matching its blue text and selected icon set
        // above.
        binding.tlGalleryTitle.addTab(binding.tlGalleryTitle.newTab().setCustomView(view1), POS_PHOTO, true);
        binding.tlGalleryTitle.addTab(binding.tlGalleryTitle.newTab().setCustomView(view2), POS_VIDEO, false);
        // The super call moves the pager to the tapped tab. The loop then restyles every tab. For
        // example, selecting position 1 gives tab 0 the normal photo icon and gray text, and tab 1
        // the selected video icon and blue text.
        binding.tlGalleryTitle.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.vpAlbum) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                ImageView icon;
                TextView txt;
                for (int i = 0; i < binding.tlGalleryTitle.getTabCount(); i++) {
                    View v = binding.tlGalleryTitle.getTabAt(i).getCustomView();
                    if (v != null) {
                        icon = (ImageView) v.findViewById(R.id.iv_tab_icon);
                        txt = (TextView) v.findViewById(R.id.tv_tab_text);
                        if (i == tab.getPosition()) {
                            icon.setImageResource(mTabIconSelectRes[i]);
                            txt.setTextColor(getResources().getColor(R.color.color_0081e2));
                        } else {
                            icon.setImageResource(mTabIconNormalRes[i]);
                            txt.setTextColor(getResources().getColor(R.color.color_666666));
                        }
                    }
                }
            }
        });
    }

    /**
     * The share/delete bar ends up hidden; it is shown only while in edit mode.
     */
    private void initDeleteShareView() {
        binding.clAlbumShareDelete.setVisibility(View.VISIBLE);
        binding.clAlbumShareDelete.setVisibility(View.GONE);
    }

    /**
     * Turns clicks off or on for the parent of each custom tab view, so that tab taps cannot
     * switch pages during edit mode.
     */
    private void setTabLayoutClickable(boolean isClickable) {
        View parent;
        for (int index = 0; index < binding.tlGalleryTitle.getTabCount(); index++) {
            TabLayout.Tab tab = binding.tlGalleryTitle.getTabAt(index);
            if (tab != null) {
                View v = tab.getCustomView();
                if (v != null) {
                    parent = ((View) v.getParent());
                    parent.setClickable(isClickable);
                }
            }
        }
    }

    /**
     * Only the fragment on the current page is told about the mode change. Because swiping and tab
     * taps are blocked while in edit mode, the page cannot change between entering and leaving, so
     * the same fragment receives both calls.
     */
    private void setEditMode() {
        if (mIsEditMode) {
            mIsEditMode = false;
            if (binding.vpAlbum.getCurrentItem() == POS_PHOTO) {
                mAlbumImageFragment.setEditMode(false);
            } else if (binding.vpAlbum.getCurrentItem() == POS_VIDEO) {
                mAlbumVideoFragment.setEditMode(false);
            }
            binding.albumTopBar.btnLeftCommonTopBar.setVisibility(View.VISIBLE);
            binding.albumTopBar.tvTextLeftCommonTopBar.setVisibility(View.INVISIBLE);
            binding.albumTopBar.btnRightCommonTopBar.setVisibility(View.VISIBLE);
            binding.albumTopBar.tvTextRightCommonTopBar.setVisibility(View.INVISIBLE);
            binding.clAlbumShareDelete.setVisibility(View.GONE);
            binding.vpAlbum.setCanSlide(true);
            setTabLayoutClickable(true);
            // Clears any selection on the current page after its fragment has left edit mode.
            selectAll(false);
        } else {
            mIsEditMode = true;
            binding.albumTopBar.btnLeftCommonTopBar.setVisibility(View.INVISIBLE);
            binding.albumTopBar.tvTextLeftCommonTopBar.setVisibility(View.VISIBLE);
            binding.albumTopBar.tvTextLeftCommonTopBar.setText(getString(R.string.str_album_select_all));
            binding.albumTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
            binding.albumTopBar.tvTextRightCommonTopBar.setVisibility(View.VISIBLE);
            binding.albumTopBar.tvTextRightCommonTopBar.setText(getString(R.string.str_cancel));
            binding.clAlbumShareDelete.setVisibility(View.VISIBLE);
            binding.vpAlbum.setCanSlide(false);
            setTabLayoutClickable(false);
            if (binding.vpAlbum.getCurrentItem() == POS_PHOTO) {
                mAlbumImageFragment.setEditMode(true);
            } else if (binding.vpAlbum.getCurrentItem() == POS_VIDEO) {
                mAlbumVideoFragment.setEditMode(true);
            }
        }
    }

    /**
     * Forwards to the current page's fragment. A page index other than the two known positions
     * does nothing.
     */
    private void galleryShare() {
        if (binding.vpAlbum.getCurrentItem() == POS_PHOTO) {
            mAlbumImageFragment.sharePhoto();
        } else if (binding.vpAlbum.getCurrentItem() == POS_VIDEO) {
            mAlbumVideoFragment.shareVideo();
        }
    }

    /**
     * Deletes through the current page's fragment, using the same position check as share.
     */
    private void galleryDelete() {
        if (binding.vpAlbum.getCurrentItem() == POS_PHOTO) {
            mAlbumImageFragment.deletePhotos();
        } else if (binding.vpAlbum.getCurrentItem() == POS_VIDEO) {
            mAlbumVideoFragment.deleteVideo();
        }
    }

    /**
     * Applies select-all or select-none only to the fragment on the current page.
     */
    private void selectAll(boolean isSelected) {
        if (binding.vpAlbum.getCurrentItem() == POS_PHOTO) {
            mAlbumImageFragment.selectAll(isSelected);
        } else if (binding.vpAlbum.getCurrentItem() == POS_VIDEO) {
            mAlbumVideoFragment.selectAll(isSelected);
        }
    }

    @Override
    public void onBackPressed() {
        // While editing, Back leaves edit mode instead of closing the screen.
        if (mIsEditMode) {
            setEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Gives other code access to the top bar's left text label, the same view used as the
     * select-all state in onClicked.
     */
    public TextView getTvTextLeftCommonTopBar() {
        return binding.albumTopBar.tvTextLeftCommonTopBar;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // The result is passed only to the fragment on the current page, in addition to the super
        // call above.
        if (binding.vpAlbum.getCurrentItem() == POS_PHOTO) {
            mAlbumImageFragment.onActivityResult(requestCode, resultCode, data);
        } else if (binding.vpAlbum.getCurrentItem() == POS_VIDEO) {
            mAlbumVideoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Serves pages straight from the list built in initFragment, so each pager page is the same
     * object held in the activity's fragment fields.
     */
    private class AlbumVPAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragmentList = null;

        public AlbumVPAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the existing instance rather than creating one. The position must be 0 or 1,
            // within the list's size.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
