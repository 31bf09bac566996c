package mosquito.ui;

import android.view.View;

import app.mosquito.ads.fallback.FallbackInterstitial;

import com.ironsource.mediationsdk.IronSource;
import com.pellera.mosquitosound.MosquitoActivity;

public final class InterstitialRunnable implements Runnable {
    public final MosquitoActivity.InterstitialTimerTask adControls;

    public InterstitialRunnable(MosquitoActivity.InterstitialTimerTask adControls) {
        this.adControls = adControls;
    }

    @Override
    public final void run() {
        // Prefer the IronSource interstitial, otherwise show the fallback one if it is loaded
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        } else {
            FallbackInterstitial interstitialAd = adControls.activity.interstitialAd;
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                adControls.activity.interstitialAd.show();
            }
        }
        // Hidden whether or not an interstitial was shown, so the loading view does not stay up
        // when neither ad is ready.
        adControls.activity.loadingView.setVisibility(View.GONE);
    }
}
