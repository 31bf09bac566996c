package e.e.a;

import android.app.Activity;
import android.content.Context;

public final class c {
    /** Records that an ad was shown now; MosquitoActivity.isAdCooldownOver reads it. */
    public static void Z3(Activity activity) {
        activity.getSharedPreferences("MosquitoSound", Context.MODE_PRIVATE).edit()
                .putLong("MosquitoSound.LastTimeAd", System.currentTimeMillis())
                .commit();
    }
}
