package e.e.a;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public final class c {
    /** True from Android 13 on, where notifications need a runtime permission. */
    public static boolean g2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** Records that an ad was shown now; MosquitoActivity.isAdCooldownOver reads it. */
    public static void Z3(Activity activity) {
        activity.getSharedPreferences("MosquitoSound", Context.MODE_PRIVATE).edit()
                .putLong("MosquitoSound.LastTimeAd", System.currentTimeMillis())
                .commit();
    }
}
