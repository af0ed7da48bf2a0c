/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server exists, so
 * every load reports failure to its callback and no ad is ever shown.
 */
package com.google.android.gms.ads;

/** Ad events: s() when an ad has loaded, N() when it is clicked. */
public abstract class AdListener {
    public void s() {
    }

    public void N() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
