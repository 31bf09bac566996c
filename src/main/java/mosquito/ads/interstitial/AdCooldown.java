/*
 * Stores the time an ad was shown in the app's shared preferences. commit writes it to disk before
 * returning.
 */
package mosquito.ads.interstitial;

import android.app.Activity;
import android.content.Context;

public final class AdCooldown {
    /** Records that an ad was shown now; MosquitoActivity.isAdCooldownOver reads it. */
    public static void recordAdShown(Activity activity) {
        activity.getSharedPreferences("MosquitoSound", Context.MODE_PRIVATE).edit()
                .putLong("MosquitoSound.LastTimeAd", System.currentTimeMillis())
                .commit();
    }
}
