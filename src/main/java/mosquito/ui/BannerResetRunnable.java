/*
 * After a failed banner load, empties the activity's banner container and then asks its top banner
 * to reload.
 */
package mosquito.ui;

public final class BannerResetRunnable implements Runnable {
    public final BannerAdListener bannerListener;

    public BannerResetRunnable(BannerAdListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public final void run() {
        bannerListener.activity.bannerContainer.removeAllViews();
        bannerListener.activity.topBanner.reload();
    }
}
