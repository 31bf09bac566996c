/*
 * Handles banner load callbacks from the LevelPlay SDK by moving view work onto the UI thread. A
 * successful load makes the banner container visible through BannerShowRunnable, and a failed load
 * clears the container and reloads the top banner through BannerResetRunnable. The other callbacks
 * do nothing.
 */
package mosquito.ui;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.pellera.mosquitosound.MosquitoActivity;

public class BannerAdListener implements LevelPlayBannerListener {

    public final MosquitoActivity activity;

    public BannerAdListener(MosquitoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so view changes always happen there.
        activity.runOnUiThread(new BannerShowRunnable(this));
    }

    @Override
    public void onAdLoadFailed(IronSourceError error) {
        activity.runOnUiThread(new BannerResetRunnable(this));
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
    }

    @Override
    public void onAdLeftApplication(AdInfo adInfo) {
    }

    @Override
    public void onAdScreenDismissed(AdInfo adInfo) {
    }

    @Override
    public void onAdScreenPresented(AdInfo adInfo) {
    }
}
