/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server exists, so
 * every load reports failure to its callback and no ad is ever shown.
 */
package com.google.android.gms.ads;

/** Full-screen ad callback; b() is called when the ad is dismissed. */
public abstract class l {
    public void b() {
    }
}
