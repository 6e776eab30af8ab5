/*
 * Shows the device's current position on a map with its coordinates, an address and a shareable
 * text summary. onStart connects the location client, and onConnected requests high-accuracy
 * updates. Each fix reaches onLocationChanged and then setMapLocation, which, once the map is
 * ready, stops updates, fills the map and text views, builds the share text and starts
 * GetAddressIntentService. The service answers through AddressResultReceiver, and
 * displayAddressOutput then shows the address, appends it to the share text and may schedule one
 * more fix. isRequestingData, isClientConnected, mRetryCount and mStringBuffer are the state these
 * callbacks share, and the refresh and share actions come from buttons and the drawer menu.
 */
package com.norvaren.geoposition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norvaren.geoposition.util.RateUtil;
import com.norvaren.geoposition.util.ShareUtil;
import com.norvaren.geoposition.util.SharedPrefUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The activity itself is the listener passed to requestLocationUpdates and removeLocationUpdates,
 * so stopLocationUpdates removes the registration by this same instance.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private GoogleMap mMap; // null until the map is ready.
    private ImageButton mRefreshImgButton;
    private ImageButton mShareImgButton;
    /**
     * Latest fix from onLocationChanged; the address service intent, the share link and the
     * accuracy retry check all read it.
     */
    private Location mLastKnownLocation;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Set only in onMapReady; setMapLocation checks it together with mMap before touching the map.
     */
    private boolean isMapReady;
    private TextView mLatitudeTextVal;
    private TextView mAltitudeTextVal;
    private TextView mLongitudeTextVal;
    private TextView mLatDegreeTextVal;
    private TextView mLongDegreeTextVal;
    private TextView mAccuracyTextVal;
    private TextView mBearingTextVal;
    /**
     * True from refreshData's request until the next fix reaches setMapLocation with a ready map;
     * onConnected requests updates without setting it, so the first fix arrives with it false.
     */
    private boolean isRequestingData = false;
    /**
     * Set in onConnected and cleared in onStop; refreshData does nothing while it is false.
     */
    private boolean isClientConnected = false;
    private Context mContext;
    DrawerLayout drawerLayout;
    RelativeLayout leftRL;
    private TextView mAddressText;
    Handler handler;
    /**
     * A value of 0 allows one automatic re-request in displayAddressOutput; onCreate, onResume and
     * both refresh actions reset it to 0.
     */
    private int mRetryCount = 0;
    private AddressResultReceiver mResultReceiver;
    private String mAddressOutput;
    private String mMsgSubject;
    /**
     * Share body, recreated with coordinate lines on each drawn fix and extended with the address
     * and map link when the address result arrives; it stays null until the first fix is drawn.
     */
    private StringBuffer mStringBuffer;
    /**
     * Fixed to Locale.US so formatted seconds use '.' as the decimal separator whatever the device
     * locale; its pattern is applied at the end of onCreate.
     */
    final DecimalFormat decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
    private int mLaunchCount = 0;
    /**
     * Request code passed to startResolutionForResult and matched again in onActivityResult.
     */
    final int REQUEST_CHECK_SETTINGS = 15091;
    ListView mDrawerListView;
    List<String> mMenuArrayList;
    AppMenuAdapter appMenuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_maps);
        mContext = this;

        // getMapAsync calls onMapReady later; until then isMapReady is false and fixes are not
        // drawn.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        leftRL = findViewById(R.id.whatYouWantInLeftDrawer);

        drawerLayout = findViewById(R.id.drawer_layout);
        mDrawerListView = findViewById(R.id.menu_list_view);

        // Menu rows come from R.array.drawer_menu, and their positions must match the case numbers
        // in onItemClickListener and AppMenuAdapter.bindView.
        final String[] menuTitleArray = mContext.getResources().getStringArray(R.array.drawer_menu);
        mMenuArrayList = Arrays.asList(menuTitleArray);
        appMenuAdapter = new AppMenuAdapter(mContext, mMenuArrayList);
        mDrawerListView.setAdapter(appMenuAdapter);

        mDrawerListView.setOnItemClickListener(onItemClickListener);

        // The client is only built here; onStart connects it and onStop disconnects it.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        // Asks whether device settings allow high-accuracy location; only RESOLUTION_REQUIRED is
        // acted on, by showing the system dialog whose outcome returns to onActivityResult, and
        // other status codes are left alone.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY));
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(MapsActivity.this,
                                    REQUEST_CHECK_SETTINGS);
                        } catch (Exception e) {
                            // Ignore the error.
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

        // The one request object used by both onConnected and refreshData: high accuracy with a
        // 1000 ms interval.
        mLocationRequest = new LocationRequest();
        // Set the desired interval for active location updates, in milliseconds.
        mLocationRequest.setInterval(1000L);
        mLocationRequest.setFastestInterval(1500L);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Look up the AdView as a resource and load a request.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad view is optional in the layout, and loading is skipped when it is absent.
        if(mAdView!=null) {
            mAdView.loadAd(adRequest);
        }

        mLatitudeTextVal = findViewById(R.id.mLatitudeTextVal);
        mLongitudeTextVal = findViewById(R.id.mLongitudeTextVal);
        mLatDegreeTextVal = findViewById(R.id.mLatDegreeTextVal);
        mAltitudeTextVal = findViewById(R.id.mAltitudeTextVal);
        mLongDegreeTextVal = findViewById(R.id.mLongDegreeTextVal);
        mBearingTextVal = findViewById(R.id.mBearingTextVal);
        mAccuracyTextVal = findViewById(R.id.mAccuracyTextVal);

        mShareImgButton = findViewById(R.id.share_button_img);
        mShareImgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });

        mRefreshImgButton = findViewById(R.id.refresh_button_img);
        mRefreshImgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing mRetryCount re-enables the single automatic retry for the fix this
                // refresh produces.
                mRetryCount = 0;
                refreshData();
            }
        });

        mAddressText = findViewById(R.id.mAddressText);
        // The Handler binds to the looper of the thread running onCreate, so address results and
        // delayed retries run there and may update views.
        handler = new Handler();
        mResultReceiver = new AddressResultReceiver(handler);
        mRetryCount = 0;

        FacebookSdk.sdkInitialize(getApplicationContext());
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));

        // One decimal place for seconds; '#' sets no minimum integer digits, so 0.04 formats as
        // ".0".
        decimalFormat.applyPattern("#.0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRetryCount = 0;
        // Counts every resume, so returning from ToSActivity also increments it. The check is for
        // equality, so only the resume that brings the stored count to exactly 7 shows the rate
        // dialog here.
        mLaunchCount = SharedPrefUtil.getLaunchCount(this);
        mLaunchCount = mLaunchCount + 1;
        SharedPrefUtil.saveLaunchCount(this, mLaunchCount);
        if (mLaunchCount == 7) {
            // show app rate dialog on the 7th launch
            showRateDialog();
        }
    }

    @Override
    protected void onStart() {
        // The outcome of connect arrives later in onConnected or onConnectionFailed.
        mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        // Cleared so that refreshData stays a no-op until the next onConnected.
        isClientConnected = false;
        super.onStop();
    }

    /**
     * Removes this activity as listener so no more fixes arrive until refreshData or onConnected
     * requests them again; it is skipped when the client is not connected.
     */
    protected void stopLocationUpdates() {
        if(mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Here the old markers are cleared and the my-location layer is enabled.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // clear drops any markers, and setMyLocationEnabled turns on the device-position layer;
        // isMapReady then lets later fixes be drawn.
        mMap = googleMap;
        mMap.clear();
        mMap.setMyLocationEnabled(true);
        isMapReady = true;
    }

    private void refreshData() {
        // The two flags make repeated taps during a pending request a no-op and block requests
        // before onConnected or after onStop.
        if(!isRequestingData && isClientConnected) {
            isRequestingData = true;
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    private void setMapLocation() {
        // If the map isn't ready, nothing happens and updates keep running, so a later fix is
        // drawn once onMapReady has run.
        if(mMap!=null && isMapReady) {
            mMap.clear(); //clear old markers

            // Stopping updates and clearing isRequestingData make each refresh end after one drawn
            // fix, and the address lookup is started for that same fix.
            stopLocationUpdates();
            startIntentService();
            isRequestingData = false;
            LatLng currentPlace = new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude());
            // The camera jumps to zoom 15, then animates one level in and to 16 over 1000 ms.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentPlace, 15));
            // Zoom in the camera by one level
            mMap.animateCamera(CameraUpdateFactory.zoomIn());
            // Zoom to level 16, animating with a duration of 1 second.
            mMap.animateCamera(CameraUpdateFactory.zoomTo(16), 1000, null);

            // Decimal fields show Java's default double text, and DMS fields come from
            // getFormattedDegree, which returns an empty string if formatting throws.
            mLatitudeTextVal.setText(String.valueOf(mLastKnownLocation.getLatitude()));
            String latDegreesStr = getFormattedDegree(mLastKnownLocation.getLatitude(),true);
            mLatDegreeTextVal.setText(latDegreesStr);

            mLongitudeTextVal.setText(String.valueOf(mLastKnownLocation.getLongitude()));
            String longDegreesStr = getFormattedDegree(mLastKnownLocation.getLongitude(),false);
            mLongDegreeTextVal.setText(longDegreesStr);

            // Altitude and bearing print raw values; accuracy gets the dist_unit string as suffix.
            mAltitudeTextVal.setText(mLastKnownLocation.getAltitude() + "");
            mBearingTextVal.setText(mLastKnownLocation.getBearing() + "");
            mAccuracyTextVal.setText(mLastKnownLocation.getAccuracy() + " "+mContext.getString(R.string.dist_unit));

            mMap.addMarker(new MarkerOptions().position(currentPlace)
                    .title(mLastKnownLocation.getLatitude() + ", " + mLastKnownLocation.getLongitude()));

            // The share button becomes visible after the first drawn fix.
            mShareImgButton.setVisibility(View.VISIBLE);
            try {
                // The subject fills the iamhere format with the two DMS strings; any exception
                // while building subject or body is swallowed, and whatever text was appended by
                // then stays in the buffer.
                mMsgSubject = String.format(getString(R.string.iamhere), latDegreesStr, longDegreesStr);

                // A fresh buffer per fix; the address and link are appended later by
                // displayAddressOutput, so sharing before the address arrives sends coordinates
                // only.
                mStringBuffer = new StringBuffer();
                mStringBuffer.append(mContext.getString(R.string.latitude)); mStringBuffer.append(AppConstants.LINE_BREAK);
                mStringBuffer.append(AppConstants.TAB_SPACE + mContext.getString(R.string.decimal) + ": " + mLastKnownLocation.getLatitude()); mStringBuffer.append(AppConstants.LINE_BREAK);
                mStringBuffer.append(AppConstants.TAB_SPACE + mContext.getString(R.string.dms) + ": " + latDegreesStr); mStringBuffer.append(AppConstants.LINE_BREAK);
                mStringBuffer.append(mContext.getString(R.string.longitude)); mStringBuffer.append(AppConstants.LINE_BREAK);
                mStringBuffer.append(AppConstants.TAB_SPACE + mContext.getString(R.string.decimal) + ": " + mLastKnownLocation.getLongitude()); mStringBuffer.append(AppConstants.LINE_BREAK);
                mStringBuffer.append(AppConstants.TAB_SPACE + mContext.getString(R.string.dms) + ": " + longDegreesStr); mStringBuffer.append(AppConstants.LINE_BREAK);
                mStringBuffer.append(mContext.getString(R.string.altitude) + ": " + mLastKnownLocation.getAltitude()); mStringBuffer.append(AppConstants.LINE_BREAK);
                mStringBuffer.append(mContext.getString(R.string.bearing) + ": "+ mLastKnownLocation.getBearing()); mStringBuffer.append(AppConstants.LINE_BREAK);
                mStringBuffer.append(mContext.getString(R.string.accuracy) + ": " + mLastKnownLocation.getAccuracy() + " "+mContext.getString(R.string.dist_unit)); mStringBuffer.append(AppConstants.LINE_BREAK);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Updates are requested here directly, bypassing refreshData and without setting
        // isRequestingData; any exception from the request is swallowed.
        isClientConnected = true;
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } catch(Exception se) {
        }
    }

    /**
     * Nothing is reset on suspension, so isClientConnected stays true.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * The failure is ignored; isClientConnected stays false, so refreshData does nothing.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null fix is stored but not drawn.
        mLastKnownLocation = location;
        if(mLastKnownLocation!=null) {
            setMapLocation();
        }
    }

    private void displayAddressOutput() {
        // String.valueOf shows "null" when the result bundle carried no message.
        mAddressText.setText(String.valueOf(mAddressOutput));
        try {
            // Runs once per address result and appends to the buffer created for the matching fix:
            // a header, the address with each extra line indented by a tab, then a maps link built
            // from mLastKnownLocation.
            mStringBuffer.append(mContext.getString(R.string.location_address)); mStringBuffer.append(AppConstants.LINE_BREAK);
            mStringBuffer.append(AppConstants.TAB_SPACE + mAddressOutput.replace(AppConstants.LINE_BREAK, AppConstants.LINE_BREAK + AppConstants.TAB_SPACE)); mStringBuffer.append(AppConstants.LINE_BREAK);
            mStringBuffer.append(AppConstants.LINE_BREAK);
            mStringBuffer.append(mContext.getString(R.string.google_maps_link) + AppConstants.LINE_BREAK + AppConstants.GMAPS_LINK + mLastKnownLocation.getLatitude() + "," + mLastKnownLocation.getLongitude()); mStringBuffer.append(AppConstants.LINE_BREAK);mStringBuffer.append(AppConstants.LINE_BREAK);
            mStringBuffer.append(AppConstants.LINE_BREAK);
        } catch (Exception e) {
        }

        // Accuracy is in metres. Above 25, and only if no retry has happened since the last reset,
        // one more fix is requested after 1500 ms. Setting mRetryCount to 1 limits this to a
        // single automatic retry.
        if( mLastKnownLocation.getAccuracy() > 25 && mRetryCount == 0) {
            mRetryCount = mRetryCount + 1;
            // The delayed refreshData still checks its flags, so the retry is dropped if a request
            // is pending or the client has disconnected in the meantime.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }
            }, 1500);
        }
    }

    protected void startIntentService() {
        // Hands the service this activity's receiver and the current fix as extras under the
        // AppConstants keys the service reads.
        Intent intent = new Intent(this, GetAddressIntentService.class);
        intent.putExtra(AppConstants.RECEIVER, mResultReceiver);
        intent.putExtra(AppConstants.LOCATION_DATA_EXTRA, mLastKnownLocation);
        startService(intent);
    }

    /**
     * Receives the service's answer; resultCode is ignored, so a failure message from the service
     * is displayed and appended the same way as an address.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            mAddressOutput = resultData.getString(AppConstants.RESULT_DATA_KEY);
            displayAddressOutput();
        }
    }

    private void showShareDialog() {
        if (mLastKnownLocation == null || mStringBuffer == null) {
            return; // the drawer's share item does nothing until a fix is shown
        }
        // The link is the maps query prefix followed by latitude, a comma and longitude of the
        // last fix.
        String link = AppConstants.GMAPS_LINK + mLastKnownLocation.getLatitude() + "," + mLastKnownLocation.getLongitude();
        ShareUtil shareUtil = new ShareUtil(mContext, mStringBuffer.toString(), mMsgSubject, link);
        shareUtil.showShareDialog();
    }

    /**
     * return Geo point Degree/minute/seconds in String
     * @param coordinate
     * @param isLatitude
     * @return
     */
    public String getFormattedDegree(double coordinate, boolean isLatitude) {
        // Worked example: 40.7128 × 3600 = 146566.08, truncated to 146566, gives 40° and 42′. The
        // seconds 46.08 format as "46.1", so the result is 40°42′46.1″N.
        String s = AppConstants.EMPTY;
        try {
            // Casts truncate toward zero: for -33.8688, sec is -121927, deg is -33 and
            // Math.abs(sec % 3600) is 3127, so min is 52; the seconds path gives 7.68, shown as
            // 7.7, and the result is 33°52′7.7″S.
            int sec = (int)(coordinate * 3600);
            int deg = sec / 3600;
            sec = Math.abs(sec % 3600);
            int min = sec / 60;
            // Seconds come from the same value untruncated so they keep a fraction; degrees and
            // minutes come from the truncated total, so 59.6 seconds never add a minute.
            double secs = Math.abs(coordinate * 3600);
            secs = (secs % 3600) % 60;
            String secStr = decimalFormat.format(secs);

            String hemisphere;
            if (isLatitude) {
                // The letter comes from coordinate, not deg, because for -0.5 deg truncates to 0
                // and carries no sign; exactly 0 counts as N or E.
                hemisphere = (coordinate >= 0) ? "N" : "S";
            } else {
                hemisphere = (coordinate >= 0) ? "E" : "W";
            }
            s =  Math.abs(deg) + "" + AppConstants.degree + min + AppConstants.minute + secStr
                    + AppConstants.seconds + hemisphere;
        } catch (Exception se) {
        }
        // Returns the empty string if formatting threw.
        return s;
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Positions follow the order of R.array.drawer_menu, and each case closes the drawer
            // first.
            switch (position) {
            case 0: // refresh
                drawerLayout.closeDrawer(leftRL);
                mRetryCount = 0;
                refreshData();
                break;
            case 1: // share
                drawerLayout.closeDrawer(leftRL);
                // Share waits 100 ms after closing the drawer before opening the dialog, and
                // showShareDialog returns early if no fix has been drawn yet.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showShareDialog();
                    }
                }, 100);
                break;
            case 2: // TOS
                drawerLayout.closeDrawer(leftRL);
                showToSActivity();
                break;
            case 3: // rate
                drawerLayout.closeDrawer(leftRL);
                RateUtil.rateMyApp(mContext);
                break;

            default:
                drawerLayout.closeDrawer(leftRL);
                break;
            }
        }
    };

    /**
     * Renders each menu title with an icon chosen by its position, reusing convertView when one is
     * supplied.
     */
    class AppMenuAdapter extends ArrayAdapter<String> {

        private Context context;

        AppMenuAdapter(Context context, List<String> menuList) {
            super(mContext, R.layout.share_options_row_item, menuList);
            this.context = context;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = newView(parent);
            }

            bindView(position, convertView);

            return (convertView);
        }

        private View newView(ViewGroup parent) {
            return (LayoutInflater.from(mContext).inflate(R.layout.menu_options_row_item, parent, false));
        }

        private void bindView(int position, View row) {
            TextView label = row.findViewById(R.id.label);
            label.setText(getItem(position));

            ImageView icon = row.findViewById(R.id.icon);

            // Positions 0 to 3 get the refresh, share, ToS and rate icons, matching
            // onItemClickListener; any other position keeps whatever icon the inflated or reused
            // row already had.
            switch (position) {
            case 0:
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_refresh));
                break;
            case 1:
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_share));
                break;
            case 2:
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tos));
                break;
            case 3:
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_rate));
                break;
            }
        }
    }

    public void showRateDialog() {
        // RateUtil builds and shows the dialog; onResume calls this when the launch count reaches
        // 7.
        RateUtil rateUtil = new RateUtil(this);
        rateUtil.showRateDialog();
    }

    public void showToSActivity() {
        Intent intent = new Intent(this, ToSActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CHECK_SETTINGS is handled, and neither RESULT_OK nor RESULT_CANCELED
        // changes any state here.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // All required changes were successfully made
                        break;
                    case Activity.RESULT_CANCELED:
                        // The user was asked to change settings, but chose not to
                        break;
                }
                break;
        }
    }
}
