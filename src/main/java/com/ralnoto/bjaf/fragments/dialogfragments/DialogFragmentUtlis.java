package com.ralnoto.bjaf.fragments.dialogfragments;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows a DialogFragment without the two failures of DialogFragment.show: adding the same instance
 * twice, and committing after the host saved its state (the transaction is then committed
 * allowing state loss). The dialogs' own show(FragmentManager, String) overrides call this, so it
 * must not call DialogFragment.show itself.
 */
public class DialogFragmentUtlis {

    /**
     * A null dialog or manager is ignored without error.
     */
    public static void show(DialogFragment dialogFragment, FragmentManager manager, String tag) {
        // A fragment manager is set on the dialog as soon as it is added to a transaction, so a
        // show whose add is still pending is not queued twice.
        if (dialogFragment == null || manager == null || dialogFragment.isAdded() || dialogFragment.getFragmentManager() != null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialogFragment, tag);
        // After the host's state is saved, a plain commit throws IllegalStateException.
        if (manager.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
