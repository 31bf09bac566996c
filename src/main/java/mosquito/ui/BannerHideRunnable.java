/*
 * Hides the banner by removing the container's child views and setting it GONE, so it takes up no
 * layout space.
 */
package mosquito.ui;

import android.view.View;

import com.pellera.mosquitosound.MosquitoActivity;

public final class BannerHideRunnable implements Runnable {
    public final MosquitoActivity activity;

    public BannerHideRunnable(MosquitoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.bannerContainer.removeAllViews();
        activity.bannerContainer.setVisibility(View.GONE);
    }
}
