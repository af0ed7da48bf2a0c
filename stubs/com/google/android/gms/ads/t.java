/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server exists, so
 * every load reports failure to its callback and no ad is ever shown.
 */
package com.google.android.gms.ads;

/** Video controller of an ad with video. */
public class t {
    /** Sets the video lifecycle callbacks. */
    public void a(a callbacks) {
    }

    /** Video lifecycle callbacks; a() is called when the video ends. */
    public abstract static class a {
        public void a() {
        }
    }
}
