// Stand-in for TopOn's ATSplashAd (com.anythink, not served): no ad ever fills, and loadAd says so.
package com.anythink.splashad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

public class ATSplashAd {

    private final String placementId;
    private ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    /** Nothing is ever downloaded here, so the listener is not kept. */
    public void setAdDownloadListener(Object listener) {
    }

    /** There are no ad sources here, so the listener is not kept. */
    public void setAdSourceStatusListener(Object listener) {
    }

    /** Reports no fill on the main thread, to the listener set at that time. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNoAdError(new AdError("no fill for placement " + placementId));
            }
        });
    }
}
