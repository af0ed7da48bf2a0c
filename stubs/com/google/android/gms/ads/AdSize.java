/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server exists, so
 * every load reports failure to its callback and no ad is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Banner ad size. */
public class AdSize {
    /** The adaptive banner size for the given width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
