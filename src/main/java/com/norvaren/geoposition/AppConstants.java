/*
 * Holds shared constants: separators and degree, minute and second symbols for the location text
 * that MapsActivity builds, map and store link prefixes, and the result codes and extra keys that
 * GetAddressIntentService uses.
 */
package com.norvaren.geoposition;

/**
 * An utility class for configuration settings
 */
final public class AppConstants {

    public static final String LINE_BREAK = System.getProperty("line.separator");
    public static final String TAB_SPACE = "\t";

    public static final String PLAY_STORE_URL1 = "market://details?id=";
    public static final String PLAY_STORE_URL2 = "http://play.google.com/store/apps/details?id=";

    public static final String GMAPS_LINK = "http://maps.google.com/?q=";
    public static final char degree = '\u00B0';
    public static final char minute = '\u2032';
    public static final char seconds = '\u2033';

    public static final String  EMPTY = "";

    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
    public static final String PACKAGE_NAME = "com.google.android.gms.location.com.test.testlocate";
    /**
     * RECEIVER, RESULT_DATA_KEY and LOCATION_DATA_EXTRA share the PACKAGE_NAME prefix, so the code
     * that puts an extra and the code that reads it must use the same constant.
     */
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
}
