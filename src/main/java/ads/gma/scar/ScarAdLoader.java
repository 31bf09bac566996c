package ads.gma.scar;

import android.content.Context;

import app.thirdparty.gma.scar.common.model.AdPlacement;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

/**
 * Loads ads for placements.
 */
public interface ScarAdLoader {
    /**
     * Loads a rewarded ad for the placement.
     *
     * @param context
     * @param placement
     * @param rewardedAdHandler
     */
    public void loadRewardedAd(final Context context, final AdPlacement placement, ScarRewardedAdHandler rewardedAdHandler);

    /**
     * Loads an interstitial ad for the placement.
     *
     * @param context
     * @param placement to retrieve the ad for
     * @param interstitialAdHandler
     */
    public void loadInterstitialAd(final Context context, final AdPlacement placement, final ScarInterstitialAdHandler interstitialAdHandler);
}
