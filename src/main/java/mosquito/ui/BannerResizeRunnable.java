/*
 * Shows the banner container and sets its height by orientation. Landscape uses the activity's
 * fixed bannerHeightPx. Portrait scales the ad's height-to-width ratio to the screen width. Any
 * other orientation value leaves the height as it is.
 */
package mosquito.ui;

import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;

import com.pellera.mosquitosound.MosquitoActivity;

public final class BannerResizeRunnable implements Runnable {
    public final MosquitoActivity activity;
    public final int adWidth;
    public final int adHeight;

    public BannerResizeRunnable(MosquitoActivity activity, int adWidth, int adHeight) {
        this.activity = activity;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    @Override
    public final void run() {
        activity.bannerContainer.setVisibility(View.VISIBLE);
        // The cast requires the container's parent to be a LinearLayout; any other kind of layout
        // params throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.bannerContainer.getLayoutParams();
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // setLayoutParams starts a new layout pass, so it is called only when the height
            // actually changes.
            if (params.height != activity.bannerHeightPx) {
                params.height = activity.bannerHeightPx;
                activity.bannerContainer.setLayoutParams(params);
            }
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Example: adWidth 320, adHeight 50, width 1080 gives 50 / 320 × 1080 = 168 px. An
            // adWidth of 0 gives Integer.MAX_VALUE.
            int height = (int) (((float) adHeight) / adWidth * activity.displayMetrics.widthPixels);
            if (params.height != height) {
                params.height = height;
                activity.bannerContainer.setLayoutParams(params);
            }
        }
    }
}
