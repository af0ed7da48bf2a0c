/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server exists, so
 * every load reports failure to its callback and no ad is ever shown.
 */
package com.google.android.gms.ads;

/** The long name of the video controller {@link t}. */
public class VideoController extends t {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        a(callbacks);
    }

    public abstract static class VideoLifecycleCallbacks extends t.a {
    }
}
