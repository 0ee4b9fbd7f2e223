/*
 * Wraps the TopOn splash SDK: showSplashAd builds an ATSplashAd for the placement id, logs each
 * SDK callback under the caller's tag and forwards it to the StartListener together with the ad
 * object, then starts loading. The caller reacts to each outcome through the listener; the
 * container argument is not read here.
 */
package com.drarilin.music.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

/**
 * Loads a TopOn splash ad for a placement and reports each outcome to the StartListener.
 */
public class AdToponUtils {

    private Activity activity;
    private Context mContext;
    private String TAG;
    /**
     * Kept as a field so the callbacks can pass on the ad they belong to; each call to
     * showSplashAd replaces it.
     */
    private ATSplashAd splashAd;

    public AdToponUtils(Activity activity, Context mContext, String TAG) {
        this.activity = activity;
        this.mContext = mContext;
        this.TAG = TAG;
    }

    /**
     * code is the placement id. position and setting come with the platform ad config and are not
     * needed to load the splash.
     */
    public void showSplashAd(String code, String position, ViewGroup container, String setting, StartListener listener) {
        splashAd = new ATSplashAd(mContext, code, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // isTimeout is only logged; the listener gets onAdLoaded whether or not the load
                // timed out.
                Log.d(TAG, "splash onAdLoaded " + isTimeout);
                listener.onAdLoaded(splashAd);
            }

            @Override
            public void onAdLoadTimeout() {
                Log.d(TAG, "splash onAdLoadTimeout");
                listener.onAdLoadTimeout(splashAd);
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.d(TAG, "splash onNoAdError " + adError.getFullErrorInfo());
                listener.onNoAdError(splashAd);
            }

            @Override
            public void onAdDismiss() {
                Log.d(TAG, "splash onAdDismiss");
                listener.onAdDismiss(splashAd);
            }
        });
        // The listener was handed to the constructor before this call, so every outcome of this
        // load reaches it.
        splashAd.loadAd();
    }

    public interface StartListener {
        void onAdLoaded(ATSplashAd splashAd);

        void onNoAdError(ATSplashAd splashAd);

        void onAdLoadTimeout(ATSplashAd splashAd);

        void onAdDismiss(ATSplashAd splashAd);
    }
}
