/*
 * Fetches a banner bitmap on a new thread, then on the UI thread either fills the container with
 * it or hides the banner. While resumed, it posts the next fetch a minute later. The loop runs
 * loadAd, showResult, scheduleReload, refreshRunnable and back to loadAd. resumed is set outside
 * this class, and the chain stops when it is false.
 */
package mosquito.ads.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pellera.mosquitosound.MosquitoActivity;
import com.pellera.mosquitosound.R;

import mosquito.ui.BannerHideRunnable;
import mosquito.ui.BannerResizeRunnable;

import java.io.InputStream;
import java.net.URL;

/**
 * The house banner: an image fetched from the ad server for its placement. loadState: 1 loading,
 * 4 ended (onResume then runs a deferred load or schedules the next one).
 */
public class BannerController {
    public static final long REFRESH_DELAY_MS = 60000L;

    public final Context context;
    public final FrameLayout container;
    public final String placementName;
    /**
     * Must be the MosquitoActivity before a fetch ends, because showResult casts it and posts
     * through it.
     */
    public AdEventListener adEventListener;
    public Handler handler;
    public boolean resumed = false;
    public boolean pendingLoad = false;
    public int loadState = 0;
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    public BannerController(Context context, FrameLayout container, String placementName) {
        this.context = context;
        this.container = container;
        this.placementName = placementName;
    }

    public void loadAd() {
        loadState = 1;
        // The placement name is appended as it is, without URL encoding.
        final String address = context.getString(R.string.ad_server_url) + "banner?placement=" + placementName;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap image = null;
                // Any failure in the URL, the connection or the decode leaves image null, which
                // showResult treats as no banner. decodeStream also gives null for data that is
                // not an image.
                try {
                    InputStream in = new URL(address).openStream();
                    try {
                        image = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                }
                showResult(image);
            }
        }).start();
    }

    private void showResult(final Bitmap image) {
        final MosquitoActivity activity = (MosquitoActivity) adEventListener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    ImageView view = new ImageView(context);
                    view.setImageBitmap(image);
                    // Removing the old views first keeps exactly one ImageView after each refresh,
                    // at index 0.
                    container.removeAllViews();
                    container.addView(view, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    new BannerResizeRunnable(activity, image.getWidth(), image.getHeight()).run();
                } else {
                    new BannerHideRunnable(activity).run();
                }
                // 4 is set only after the view work. The next fetch is chained only while resumed,
                // so nothing is posted when paused.
                loadState = 4;
                if (resumed)
                    scheduleReload();
            }
        });
    }

    public void scheduleReload() {
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(refreshRunnable, REFRESH_DELAY_MS);
    }

    /** Loads now when resumed; otherwise onResume runs the load. */
    public void reload() {
        if (resumed) {
            loadAd();
        } else {
            pendingLoad = true;
            loadState = 4;
        }
    }
}
