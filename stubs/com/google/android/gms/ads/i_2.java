/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server exists, so
 * every load reports failure to its callback and no ad is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Banner ad view: a plain, empty view. */
public class i_2 extends FrameLayout {
    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g_2 adSize) {
    }

    /** Loads an ad; with no ad server the load fails and the view stays empty. */
    public void b(f_2 request) {
    }

    /** Releases the ad view; nothing is held here. */
    public void destroy() {
    }
}
