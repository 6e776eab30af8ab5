/*
 * Drives MapsActivity under Robolectric through its drawer rows, GPS fixes, address lookups,
 * sharing, rating and the GPS-off path. It checks the text views and the intents and dialogs the
 * activity starts. Fixes are fed through Robolectric's LocationManager with fix(). Address lookups
 * run only when Launch.runAddressService() is called, and DeviceGeocoder decides what they return.
 */
package com.norvaren.geoposition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvaren.geoposition.util.SharedPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class MapsActivityTest {

    private Application application;
    private LocationManager locationManager;
    private MapsActivity activity;

    /**
     * Runs before each test, so the permission is granted and GPS is on unless a test turns it off
     * before open().
     */
    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private MapsActivity open() {
        activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        return activity;
    }

    private void fix(double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(10.5);
        location.setBearing(90f);
        location.setAccuracy(accuracy);
        shadowOf(locationManager).simulateLocation(location);
        // Idling the main looper runs anything the fix queued, so the views are updated before the
        // caller reads them.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ListView drawer() {
        return activity.findViewById(R.id.menu_list_view);
    }

    private void pickDrawerRow(int position) {
        // Clicks with no view, using the position as the id. Rows are 0 refresh, 1 share, 2 terms
        // and 3 rate, as opensWithDrawerRowsAndIcons checks.
        drawer().performItemClick(null, position, position);
    }

    /**
     * Builds an app entry that Robolectric's PackageManager returns for a registered intent.
     * ActivityInfo.name gives ShareUtil a class to target, and nonLocalizedLabel is what loadLabel
     * returns for the row.
     */
    private static ResolveInfo sendApp(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Send";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        return info;
    }

    @Test
    public void opensWithDrawerRowsAndIcons() {
        open();
        int[] icons = {R.drawable.ic_refresh, R.drawable.ic_share, R.drawable.ic_tos, R.drawable.ic_rate};
        String[] labels = {"Refresh", "Share", "Terms of use", "Rate"};
        assertEquals(4, drawer().getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            View row = drawer().getAdapter().getView(i, null, drawer());
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.label)).getText().toString());
            ImageView icon = row.findViewById(R.id.icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // The share button is expected to stay hidden until a fix arrives.
        assertEquals(View.GONE, activity.findViewById(R.id.share_button_img).getVisibility());
    }

    @Test
    public void termsRowOpensTermsPage() {
        open();
        pickDrawerRow(2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToSActivity.class.getName(), started.getComponent().getClassName());
        ToSActivity tos = Robolectric.buildActivity(ToSActivity.class, started).setup().get();
        WebView webView = tos.findViewById(R.id.webview);
        assertEquals("file:///android_asset/tos.htm", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void fixFillsValuesShowsShareAndStopsUpdates() {
        open();
        fix(40.7128, -74.006, 12f);
        assertEquals("40.7128", text(R.id.mLatitudeTextVal));
        // The expected values break into degrees, minutes and seconds: 0.7128 × 60 = 42.768 gives
        // 42′, and 0.768 × 60 = 46.08 gives 46.1″. For the negative longitude, 0.006 × 60 = 0.36
        // gives 0′, then 0.36 × 60 = 21.6″, with W for the sign.
        assertEquals("40°42′46.1″N", text(R.id.mLatDegreeTextVal));
        assertEquals("-74.006", text(R.id.mLongitudeTextVal));
        assertEquals("74°0′21.6″W", text(R.id.mLongDegreeTextVal));
        assertEquals("10.5", text(R.id.mAltitudeTextVal));
        assertEquals("90.0", text(R.id.mBearingTextVal));
        assertEquals("12.0 m", text(R.id.mAccuracyTextVal));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_button_img).getVisibility());
        // A second fix after an accurate one is expected to change nothing, because updates
        // stopped after the first.
        fix(1, 2, 12f);
        assertEquals("40.7128", text(R.id.mLatitudeTextVal));
    }

    @Test
    public void formattedDegreeHemispheresAndSeconds() {
        open();
        // For -33.8688: 0.8688 × 60 = 52.128 gives 52′, and 0.128 × 60 = 7.68 rounds to 7.7″. A
        // negative latitude gives S.
        assertEquals("33°52′7.7″S", activity.getFormattedDegree(-33.8688, true));
        assertEquals("151°12′33.5″E", activity.getFormattedDegree(151.2093, false));
        // 0.9999 × 60 = 59.994 gives 59′, and 0.994 × 60 = 59.64 gives 59.6″, so the degree stays
        // 40 rather than rounding to 41.
        assertEquals("40°59′59.6″N", activity.getFormattedDegree(40.9999, true));
    }

    @Test
    public void addressResultsReachTheScreen() {
        open();
        DeviceGeocoder.answer("1 Main St, New York");
        fix(40.7128, -74.006, 12f);
        // The lookup runs only when this is called. The first answer's address line is expected on
        // screen.
        Launch.runAddressService();
        assertEquals("1 Main St, New York", text(R.id.mAddressText));

        DeviceGeocoder.addresses.clear();
        // Refresh is clicked first because updates stop after an accurate fix; without it the next
        // fix would be ignored.
        activity.findViewById(R.id.refresh_button_img).performClick();
        fix(40.7128, -74.006, 12f);
        // With no addresses set, the geocoder returns an empty list, and the no-address message is
        // expected.
        Launch.runAddressService();
        assertEquals(activity.getString(R.string.no_address_found), text(R.id.mAddressText));

        activity.findViewById(R.id.refresh_button_img).performClick();
        // Latitude 91 makes DeviceGeocoder throw IllegalArgumentException, which is expected to
        // show the invalid-coordinates message.
        fix(91, -74.006, 12f);
        Launch.runAddressService();
        assertEquals(activity.getString(R.string.invalid_lat_long_used), text(R.id.mAddressText));
    }

    @Test
    public void lowAccuracyFixRetriesOnceAndRefreshRowAsksAgain() {
        open();
        // A 50 m fix is shown, but the test then expects updates to stop. They come back once
        // after a delay within 1500 ms, then stay off until the refresh row asks again.
        fix(1, 1, 50f);
        Launch.runAddressService();
        fix(2, 2, 50f);
        assertEquals("1.0", text(R.id.mLatitudeTextVal));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        fix(3, 3, 50f);
        assertEquals("3.0", text(R.id.mLatitudeTextVal));
        Launch.runAddressService();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // There is no second retry, so this fix is ignored and 3.0 stays.
        fix(4, 4, 50f);
        assertEquals("3.0", text(R.id.mLatitudeTextVal));
        pickDrawerRow(0);
        fix(5, 5, 50f);
        assertEquals("5.0", text(R.id.mLatitudeTextVal));
    }

    @Test
    public void gpsOffAsksForLocationSettings() {
        // Turned off before open(), so the startup settings check finds GPS off. The settings stub
        // then reports RESOLUTION_REQUIRED, whose resolution starts the location settings screen
        // for a result.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.getAction());
        assertEquals(activity.REQUEST_CHECK_SETTINGS, started.requestCode);
    }

    @Test
    public void shareSendsSubjectAndTextOrLinkToFacebook() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Both entries answer the same text/plain send intent that ShareUtil queries. The dialog
        // lists them in this order, with mail at row 0.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(send, sendApp("com.example.mail", "Mail"));
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(send, sendApp("com.facebook.katana", "Facebook"));
        open();
        pickDrawerRow(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Before any fix there is nothing to share, so the share row is expected to open no
        // dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        DeviceGeocoder.answer("1 Main St, New York");
        fix(40.7128, -74.006, 12f);
        Launch.runAddressService();

        activity.findViewById(R.id.share_button_img).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, shadowOf(dialog).getAdapter().getCount());
        shadowOf(dialog).clickOnItem(0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.mail", sent.getComponent().getPackageName());
        // The subject is expected to be the iamhere string filled with the two formatted degrees.
        assertEquals(activity.getString(R.string.iamhere, "40°42′46.1″N", "74°0′21.6″W"), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Latitude" + AppConstants.LINE_BREAK + "\tDecimal: 40.7128"));
        assertTrue(text, text.contains("\t1 Main St, New York" + AppConstants.LINE_BREAK));
        assertTrue(text, text.contains("http://maps.google.com/?q=40.7128,-74.006"));

        pickDrawerRow(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Row 1 is the second registered app, whose package matches ShareUtil's special case, so
        // only the map link is sent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", sent.getComponent().getPackageName());
        assertEquals("http://maps.google.com/?q=40.7128,-74.006", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateRowOpensStoreOrItsWebPage() {
        open();
        pickDrawerRow(3);
        // By default Robolectric starts an activity without checking that any app handles it, so
        // the store app's URI goes through.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.norvaren.geoposition"), market.getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.norvaren.geoposition"));
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(web, sendApp("com.example.browser", "Browser"));
        // Now only the web page has a handler and unresolved intents fail. The store URI throws
        // ActivityNotFoundException, and RateUtil falls back to the web page.
        shadowOf(application).checkActivities(true);
        pickDrawerRow(3);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void rateDialogOnSeventhResumeOnly() {
        // With the saved count at 5, the resume in setup() shows no dialog and the next resume
        // does. One more resume must not show a second dialog.
        SharedPrefUtil.saveLaunchCount(application, 5);
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class).setup();
        activity = controller.get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.pause().resume();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rate_title), shadowOf(dialog).getTitle().toString());
        // The positive button calls RateUtil.rateMyApp, which starts the store URI.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Uri.parse("market://details?id=com.norvaren.geoposition"), shadowOf(activity).getNextStartedActivity().getData());
        controller.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
