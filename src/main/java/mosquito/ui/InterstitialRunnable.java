/*
 * Called from the activity's interstitial timer task. It shows an IronSource interstitial if one
 * is ready, otherwise the activity's own InterstitialAd if it is set and ready, and then hides the
 * loading view.
 */
package mosquito.ui;

import android.view.View;

import com.ironsource.mediationsdk.IronSource;
import com.pellera.mosquitosound.MosquitoActivity;

import mosquito.ads.interstitial.InterstitialAd;

public final class InterstitialRunnable implements Runnable {
    public final MosquitoActivity.InterstitialTimerTask timerTask;

    public InterstitialRunnable(MosquitoActivity.InterstitialTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        // Prefer the IronSource interstitial, otherwise show the fallback one if it is loaded
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        } else {
            InterstitialAd interstitialAd = timerTask.activity.interstitial;
            if (interstitialAd != null && interstitialAd.isReady()) {
                timerTask.activity.interstitial.show();
            }
        }
        // The loading view is hidden in every case, even when neither ad was ready and nothing was
        // shown.
        timerTask.activity.loadingView.setVisibility(View.GONE);
    }
}
