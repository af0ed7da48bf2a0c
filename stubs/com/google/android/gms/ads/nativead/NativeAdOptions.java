/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server exists, so
 * every load reports failure to its callback and no ad is ever shown.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/** Native ad options. */
public class NativeAdOptions {
    public static class Builder {
        public Builder setVideoOptions(VideoOptions options) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
