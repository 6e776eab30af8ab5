/*
 * Lets the user pick an app that accepts plain text, then sends it the stored subject and text, or
 * only the link for one named package. showShareDialog asks PackageManager for the activities that
 * match a text/plain send intent and lists each with its icon and label. It passes the picked
 * entry to share, which targets that exact activity. newSendIntent builds the intent for both the
 * query and the send, so every listed app can take what is sent.
 */
package com.norvaren.geoposition.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaren.geoposition.R;

import java.util.List;

// common functions for sharing text with another app
public class ShareUtil {

    // Facebook's app drops prefilled text, so it gets the link alone
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    private final Context context;
    private final String text;
    private final String subject;
    private final String link;

    public ShareUtil(Context context, String text, String subject, String link) {
        this.context = context;
        this.text = text;
        this.subject = subject;
        this.link = link;
    }

    // list the apps that take plain text, and send it to the one chosen
    public void showShareDialog() {

        // apps that take plain text
        final PackageManager packageManager = context.getPackageManager();
        // Flags 0 applies no filtering. An empty list still shows the dialog, just with no rows.
        final List<ResolveInfo> apps = packageManager.queryIntentActivities(newSendIntent(), 0);

        // one row an app: its icon and label
        ArrayAdapter<ResolveInfo> adapter = new ArrayAdapter<ResolveInfo>(context, R.layout.share_options_row_item, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a view is inflated only when the list has none to reuse, and
                // its icon and label are overwritten every time.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.share_options_row_item, parent, false);
                }
                ResolveInfo app = getItem(position);
                ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(app.loadIcon(packageManager));
                ((TextView) convertView.findViewById(R.id.label)).setText(app.loadLabel(packageManager));
                return convertView;
            }
        };

        new AlertDialog.Builder(context)
                .setTitle(R.string.share_title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The adapter is backed by this same list, so the clicked position indexes
                        // straight into it.
                        share(apps.get(which).activityInfo);
                    }
                })
                .show();
    }

    // send the subject and text to the chosen app
    private void share(ActivityInfo app) {
        Intent intent = newSendIntent();
        // An explicit component sends the intent to the picked activity directly, with no system
        // chooser in between.
        intent.setClassName(app.packageName, app.name);
        if (FACEBOOK_PACKAGE.equals(app.packageName)) {
            intent.putExtra(Intent.EXTRA_TEXT, link);
        } else {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        context.startActivity(intent);
    }

    /**
     * Shared by the query and the send, so the type matched when listing is the type later sent.
     */
    private static Intent newSendIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        return intent;
    }

}
