// Stand-in for the IronSource ad SDK: an ad network with no network here, so nothing ever fills.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class IronSource {
    public enum AD_UNIT { BANNER, INTERSTITIAL }

    public static final int ERROR_NO_FILL = 509;

    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static LevelPlayInterstitialListener interstitialListener;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final LevelPlayInterstitialListener listener = interstitialListener;
        if (listener == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Every load fails with no fill here, whereas the real SDK requests an ad over the
                // network.
                listener.onAdLoadFailed(new IronSourceError(ERROR_NO_FILL, "No fill"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        // Always false in this stub, whereas the real SDK reports true once an interstitial has
        // loaded.
        return false;
    }

    public static void showInterstitial() {
        if (interstitialListener != null)
            interstitialListener.onAdShowFailed(new IronSourceError(ERROR_NO_FILL, "No ad loaded"), null);
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (banner.listener != null)
                    banner.listener.onAdLoadFailed(new IronSourceError(ERROR_NO_FILL, "No fill"));
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.listener = null;
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
