/*
 * Shows an indeterminate ProgressDialog that back press and touches outside cannot close, so only
 * dismissing the fragment removes it. hide finds the fragment by TAG, so it works only when the
 * dialog was shown under TAG.
 */
package com.selvitia.utils.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * An indeterminate progress dialog; shown under the tag of its class name.
 */
public class ProgressDialogFragment extends DialogFragment {

    public static final String TAG = ProgressDialogFragment.class.getSimpleName();

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        // Set on the fragment, not the dialog, so the fragment keeps the flag on its dialog.
        setCancelable(false);
        return dialog;
    }

    public static void hide(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        // instanceof is false for null, so hide does nothing when no dialog is showing.
        if (fragment instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
