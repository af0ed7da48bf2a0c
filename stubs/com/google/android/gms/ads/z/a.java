/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server exists, so
 * every load reports failure to its callback and no ad is ever shown.
 */
package com.google.android.gms.ads.z;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;

/** Interstitial ad. */
public abstract class a {
    /** Loads an interstitial; with no ad server the load fails. */
    public static void a(Context context, String adUnitId, f_2 request, b callback) {
        callback.a(new m());
    }

    /** Shows the ad. */
    public abstract void d(Activity activity);

    /** Sets the full-screen callback. */
    public abstract void b(l callback);
}
