/*
 * Reports ad events to the server's track endpoint on AsyncTask's background thread, with one GET
 * per query string passed to execute, in order.
 */
package mosquito.ads.interstitial;

import android.content.Context;
import android.os.AsyncTask;

import com.pellera.mosquitosound.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends each tracking query string to the ad server off the main thread. A failed request is
 * dropped: tracking never disturbs the app.
 */
public class AdTrackingTask extends AsyncTask<String, Void, Void> {
    public final Context context;

    public AdTrackingTask(Context context, InterstitialAd interstitial) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        for (String param : params) {
            try {
                // A malformed address throws MalformedURLException, which is an IOException, so it
                // is dropped just like a network failure.
                URL url = new URL(context.getString(R.string.ad_server_url) + "track?" + param);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // getResponseCode sends the request and blocks until the status arrives; the body
                // is never read.
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
            }
        }
        return null;
    }
}
