/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server exists, so
 * every load reports failure to its callback and no ad is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Banner ad view: a plain, empty view. */
public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad; with no ad server the load fails and the view stays empty. */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(new LoadAdError());
        }
    }

    /** Releases the ad view; nothing is held here. */
    public void destroy() {
    }
}
