/*
 * Shows a dialog that cannot be cancelled and offers to update. "Update" starts an ACTION_VIEW
 * intent with a market details URI for the given package, and "Later" has no listener, so it only
 * closes the dialog.
 */
package com.miverex.trackmee.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Tells that an update is available and opens the store page of the package.
 */
public class UpdateMeeDialog {

    public void showDialogAddRoute(final Context context, final String packageName) {
        new AlertDialog.Builder(context)
                .setTitle("Update available")
                .setMessage("A new version of the app is available.")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This starts from the given context, which needs to be an activity or a
                        // context allowed to start activities without a new-task flag.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
