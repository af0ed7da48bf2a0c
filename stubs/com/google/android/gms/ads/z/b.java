/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server exists, so
 * every load reports failure to its callback and no ad is ever shown.
 */
package com.google.android.gms.ads.z;

import com.google.android.gms.ads.m;

/** Result of an interstitial load: b(ad) when loaded, a(error) when it failed. */
public abstract class b {
    public void b(a ad) {
    }

    public void a(m error) {
    }
}
