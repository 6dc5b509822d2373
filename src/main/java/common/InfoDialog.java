/*
 * Shows an about dialog titled with the app name; its message holds the version string read by
 * PackageInfoReader. The neutral button opens HTMLViewerActivity with the FILENAME extra
 * "privacy_policy.txt". The caller's dismiss listener runs however the dialog closes.
 */
package common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import obvevan.kalendar.calendar.HTMLViewerActivity;
import obvevan.kalendar.calendar.R;

import pkginfo.PackageInfoReader;

/**
 * About the app: its name and version, and its privacy policy.
 */
public class InfoDialog {
    private final Context context;
    private final DialogInterface.OnDismissListener dismissListener;

    public InfoDialog(Context context, DialogInterface.OnDismissListener dismissListener) {
        this.context = context;
        this.dismissListener = dismissListener;
    }

    public void open() {
        // If the package lookup throws NameNotFoundException, version stays empty and the dialog
        // still opens.
        String version = "";
        try {
            version = new PackageInfoReader().readPackageValue(context);
        } catch (PackageManager.NameNotFoundException e) {
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(context.getString(R.string.version, version))
                .setPositiveButton(R.string.close, null)
                .setNeutralButton(R.string.privacy_policy, (d, w) -> {
                    // Starting the viewer from a button also dismisses the dialog, which in turn
                    // runs the dismiss listener.
                    Intent i = new Intent(context, HTMLViewerActivity.class);
                    i.putExtra("FILENAME", "privacy_policy.txt");
                    context.startActivity(i);
                })
                .setOnDismissListener(dismissListener)
                .show();
    }
}
