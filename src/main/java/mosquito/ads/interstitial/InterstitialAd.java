/*
 * Opens the house interstitial in whichever installed app answers ACTION_SHOW_AD, started for
 * result from the host activity. Ready means only that the package manager resolves that intent.
 * This is checked when the object is built and again by show when it is not ready.
 */
package mosquito.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The house interstitial. The ad itself is shown by an ad client, another app that answers
 * ACTION_SHOW_AD; it returns RESULT_OK for request 48484 with extra_backResult (1 impression, 2
 * impression and click) and extra_adPackageName. loadState: 2 ready, 3 shown, 4 no ad client.
 */
public class InterstitialAd {
    public static final String ACTION_SHOW_AD = "mosquito.ads.action.SHOW_INTERSTITIAL";

    public final Context context;
    public final String placementName;
    public AdHost host;
    public int loadState = 0;
    public int impressionCount = 0;
    public boolean resumed = false;
    /** A show requested while the host was paused, run again from onResume. */
    public boolean pendingRequest = false;

    public InterstitialAd(Context context, String placementName) {
        this.context = context;
        this.placementName = placementName;
        load();
    }

    private Intent adIntent() {
        return new Intent(ACTION_SHOW_AD).putExtra("extra_placementName", placementName);
    }

    /** Ready when an ad client is installed to show the ad. */
    private void load() {
        // resolveActivity gives null when no activity matches. Without an ad client the state is
        // therefore 4, and show never opens anything.
        loadState = context.getPackageManager().resolveActivity(adIntent(), 0) != null ? 2 : 4;
    }

    public boolean isReady() {
        return loadState == 2;
    }

    /** Shows the ad when ready, else loads it; while the host is paused the request waits. */
    public void show() {
        if (!resumed) {
            pendingRequest = true;
        } else if (isReady()) {
            ((Activity) host).startActivityForResult(adIntent(), 48484);
            // Leaving 2 means that a second show before the result calls load instead of opening
            // the ad twice.
            loadState = 3;
        } else {
            // This can turn 4 into 2 once a client is installed, but the ad opens only on a later
            // show.
            load();
        }
    }

    public void setImpressionCount(int impressionCount) {
        this.impressionCount = impressionCount;
    }

    /**
     * Returns the encoded query without a leading '?', for AdTrackingTask. For type ADIMPRESSION
     * and version 3 it starts with type=ADIMPRESSION and ends with &version=3. The placementName
     * argument hides the field of the same name.
     */
    public String buildTrackingParams(String type, String appPackage, String adPackage, String placementName, int version) {
        return new Uri.Builder()
                .appendQueryParameter("type", type)
                .appendQueryParameter("app", appPackage)
                .appendQueryParameter("ad", adPackage)
                .appendQueryParameter("placement", placementName)
                .appendQueryParameter("version", String.valueOf(version))
                .build().getEncodedQuery();
    }

    public void processPendingRequest() {
        show();
    }
}
