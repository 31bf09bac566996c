/*
 * Makes the listener's banner container visible; it adds no views and sets no size, which
 * BannerResizeRunnable handles.
 */
package mosquito.ui;

import android.view.View;

public final class BannerShowRunnable implements Runnable {
    public final BannerAdListener bannerListener;

    public BannerShowRunnable(BannerAdListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public final void run() {
        bannerListener.activity.bannerContainer.setVisibility(View.VISIBLE);
    }
}
