/* Stand-in for Google Play services, which run only on a phone: plain, with the members this app calls. */
// No ad service is reached: a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
