/*
 * Shows snackbars and single-button alert dialogs for one activity. Each is posted through
 * runOnUiThread, so callers may be on any thread. The dialog path builds with
 * setupAlertDialogBuilder, shows the dialog, then widens its window with enhanceDialogView. The
 * optional dismiss listener runs however the dialog closes, not only through OK.
 */
package com.selvitia.utils.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.selvitia.utils.R;

public class AlertManager {

    private Activity mActivity;

    public AlertManager(@NonNull Activity activity) {
        this.mActivity = activity;
    }

    public void showMessage(final View view, final String message) {
        mActivity.runOnUiThread(() -> Snackbar.make(view, message, Snackbar.LENGTH_LONG).show());
    }

    public void showAlertDialog(final String title, final String message) {
        showAlertDialog(title, message, null);
    }

    /**
     * listener may be null, in which case dismissal just closes the dialog.
     */
    public void showAlertDialog(final String title, final String message, final OnAlertViewDismissListener listener) {
        mActivity.runOnUiThread(() -> {
            AlertDialog.Builder alertDialogBuilder = setupAlertDialogBuilder(title, message);

            alertDialogBuilder.setPositiveButton(mActivity.getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());
            alertDialogBuilder.setOnDismissListener(dialogInterface -> {
                if (listener != null)
                    listener.onAlertViewDismissed();
            });

            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

            // Runs after show, so the width is set on the window of the dialog already displayed.
            enhanceDialogView(alertDialog);
        });
    }

    @NonNull
    private AlertDialog.Builder setupAlertDialogBuilder(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity, R.style.DialogStyle);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        return alertDialogBuilder;
    }

    // Widens the dialog to six sevenths of the screen width
    private void enhanceDialogView(AlertDialog alertDialog) {
        DisplayMetrics displaymetrics = mActivity.getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().setLayout(6 * width / 7, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public interface OnAlertViewDismissListener {
        void onAlertViewDismissed();
    }
}
