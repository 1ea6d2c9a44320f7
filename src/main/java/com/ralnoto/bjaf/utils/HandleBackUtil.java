package com.ralnoto.bjaf.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.bjaf.interfaces.HandleBackInterface;

import java.util.List;

/**
 * 返回键分发: passes a back press down to the child fragments of a fragment.
 */
public class HandleBackUtil {

    /**
     * Offers the back press to the fragment's visible children, topmost first (those that implement
     * HandleBackInterface), then pops the child back stack. Returns true if the press was consumed.
     */
    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Walks getFragments() from the end, so the most recently added child is offered the press
        // first; null entries are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            if (child != null && child.isVisible() && child instanceof HandleBackInterface
                    && ((HandleBackInterface) child).onBackPressed()) {
                return true;
            }
        }
        // Reached only when no visible child consumed the press. popBackStack is asynchronous, but
        // the press counts as handled at once.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        // false leaves the press to the caller.
        return false;
    }
}
