/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server exists, so
 * every load reports failure to its callback and no ad is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** The long name of the banner ad view {@link i_2}, with a listener. */
public class AdView extends i_2 {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad; with no ad server the load fails. */
    public void loadAd(AdRequest request) {
        b(request);
        if (listener != null) {
            listener.onAdFailedToLoad(new LoadAdError());
        }
    }
}
