/*
 * Offers the app's store listing. The positive button of showRateDialog calls rateMyApp, which can
 * also be called on its own. rateMyApp opens the store app's address and falls back to the web
 * page when no activity handles the first.
 */
package com.norvaren.geoposition.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.norvaren.geoposition.AppConstants;
import com.norvaren.geoposition.R;

// common functions for rating the app
public class RateUtil {

    /**
     * Used both to build the dialog and to start the store activity, so it must be able to show a
     * dialog, as an Activity can.
     */
    private final Context context;

    public RateUtil(Context context) {
        this.context = context;
    }

    // ask the user to rate the app
    public void showRateDialog() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rateMyApp(context);
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }

    // open the app's store page
    public static void rateMyApp(Context context) {

        // store app first
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.PLAY_STORE_URL1 + context.getPackageName())));
        }
        // no store app: the store's web page
        catch (ActivityNotFoundException e) {
            // If this second start also finds no activity, the exception leaves rateMyApp.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.PLAY_STORE_URL2 + context.getPackageName())));
        }

    }

}
