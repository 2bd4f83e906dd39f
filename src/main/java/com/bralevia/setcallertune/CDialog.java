/*
 * Keeps at most one app-wide progress dialog in a static field; the dialog cannot be cancelled by
 * the user, and showLoading replaces any dialog already open.
 */
package com.bralevia.setcallertune;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog shown while a tone task works.
 */
public class CDialog {
    private static ProgressDialog dialog;

    public static void showLoading(Context context) {
        hideLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage("Please Wait ...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a repeated hideLoading
        // call does nothing.
        dialog = null;
    }
}
