/*
 * Drives the main screen of a looping tone player. It shows an on/off toggle and a frequency
 * picker, saves the chosen index in the "MosquitoSound" preferences, and starts MosquitoService,
 * whose static instance it reads and writes directly to start or stop playback. On each start it
 * asks for notification permission on Android 13 and later before starting the service. While
 * resumed it registers itself as the service's listener so the service can push play state back
 * through updatePlayState, and it drops that link on pause. It also hosts IronSource banner and
 * interstitial ads, a loading overlay whose timer hands off to the interstitial, and several
 * numbered dialogs.
 */
package com.pellera.mosquitosound;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.BuildCompat;

import mosquito.ads.banner.AdEventListener;
import mosquito.ads.banner.BannerController;
import mosquito.ads.interstitial.AdCooldown;
import mosquito.ads.interstitial.AdHost;
import mosquito.ads.interstitial.AdTrackingTask;
import mosquito.ads.interstitial.InterstitialAd;
import mosquito.ui.AppSettingsListener;
import mosquito.ui.BannerAdListener;
import mosquito.ui.CancelDialogListener;
import mosquito.ui.DeveloperPageListener;
import mosquito.ui.InterstitialRunnable;
import mosquito.ui.MainButtonListener;
import mosquito.ui.RateDialogListener;
import mosquito.ui.RateMarketListener;
import mosquito.ui.ServiceStartRunnable;

import java.util.Timer;
import java.util.TimerTask;

public class MosquitoActivity extends Activity implements MosquitoService.PlaybackListener, AdEventListener, AdHost, LevelPlayInterstitialListener
{
    public Context context;
    public TextView frequencyText;
    public DisplayMetrics displayMetrics;
    public ImageView mosquitoImage;
    public TextView onOffText;
    public SeekBar frequencySeekBar;
    public long lastRatePromptTime = 0;
    /**
     * Labels indexed by seek bar progress; every read below checks the index against the array
     * length first, so a stored index past the end leaves the label unchanged.
     */
    public String[] frequencies;
    public RelativeLayout loadingView;
    /**
     * Replaced by showLoadingAndScheduleAd and cancelled by hideLoadingView, both only while
     * holding lock.
     */
    public Timer timer;
    public BannerController topBanner;
    public InterstitialAd interstitial;
    public IronSourceBannerLayout bannerLayout;
    public FrameLayout bannerContainer;
    /**
     * A 50dp banner height in pixels: at a density of 2.0 this is 100 px.
     */
    public int bannerHeightPx;
    /**
     * Guards the cancel-and-replace of timer so that a new schedule and a cancel cannot
     * interleave.
     */
    public final Object lock = new Object();

    /**
     * Runs on the UI thread from both ad failure callbacks. When the interstitial reports a
     * positive loadState it is handed to show() if isReady() is false. Otherwise the overlay is
     * dismissed and its pending timer cancelled, so the user is not left behind the loading view.
     */
    public static void handleAdFailure(MosquitoActivity activity) {
        if (activity.interstitial != null && activity.interstitial.loadState > 0) {
            if (!activity.interstitial.isReady()) {
                activity.interstitial.show();
            }
        } else {
            activity.hideLoadingView();
        }
    }

    /**
     * Cancelling under the lock stops a scheduled InterstitialTimerTask from firing after the
     * overlay is gone; onStop also calls this.
     */
    public final void hideLoadingView() {
        synchronized(lock) {
            if (timer != null) timer.cancel();
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * On API 33 (TIRAMISU) and above the service start waits for POST_NOTIFICATIONS. If it is
     * already granted, the service starts at once; otherwise request code 2048 is sent and
     * onRequestPermissionsResult picks the flow up. Older versions start directly. Because onStart
     * calls this, the check repeats every time the screen becomes visible.
     */
    public final void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
            if (permissionState == PackageManager.PERMISSION_GRANTED)
                startMosquitoService();
            else {
                // Must equal the code tested in onRequestPermissionsResult, or the answer is
                // ignored.
                int PERMISSION_REQUEST_KEY_NOTIFICATION = 2048;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_KEY_NOTIFICATION);
            }
        }
        else
            startMosquitoService();
    }

    public void clickRateIt(View view){
        // Id 1 is the rating dialog built in onCreateDialog.
        showDialog(1);
    }

    /**
     * A tap on the service notification delivers StopMosquitoSound=true; if the service is
     * playing, showOffState(true) stops the sound and drops the foreground notification. The extra
     * is removed so that handling the same Intent object again does not stop playback a second
     * time.
     */
    public final void handleStopIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.getBoolean("StopMosquitoSound")) {
            if (MosquitoService.instance != null && MosquitoService.instance.playing) {
                showOffState(true);
            }
            intent.removeExtra("StopMosquitoSound");
        }
    }

    /**
     * Fires on the Timer's background thread. It does nothing once the activity is finishing;
     * otherwise it moves the work to the UI thread. The activity field gives the posted runnable
     * the outer instance.
     */
    public class InterstitialTimerTask extends TimerTask {
        public final MosquitoActivity activity = MosquitoActivity.this;

        @Override
        public void run() {
            if (!isFinishing()) {
                MosquitoActivity.this.runOnUiThread(new InterstitialRunnable(this));
            }
        }
    }

    /**
     * Shows the overlay, then replaces any pending timer. The wait is 1500 ms when an interstitial
     * is already loaded and 5000 ms when it is not, so a fresh load has time to finish. A load is
     * then started only if none is ready.
     */
    public final void showLoadingAndScheduleAd()
    {
        loadingView.setVisibility(View.VISIBLE);
        synchronized(lock) {
            if (timer != null) { timer.cancel(); timer = null; }
            timer = new Timer();
            boolean isInterstitialReady = IronSource.isInterstitialReady();
            timer.schedule(new MosquitoActivity.InterstitialTimerTask(), isInterstitialReady ? 1500L : 5000L);
        }
        if(!IronSource.isInterstitialReady())
            IronSource.loadInterstitial();
    }

    /**
     * Re-registers this activity as the listener and repaints to match the service, passing false
     * so playback itself is untouched; it does nothing before the service exists.
     */
    public final void updateToggleState()
    {
        MosquitoService service = MosquitoService.instance;
        if(service != null)
        {
            service.listener = this;
            if(service.playing)
            {
                showOnState(false);
            }
            else
            {
                showOffState(false);
            }
        }
    }

    public final void loadInterstitialIfNeeded()
    {
        if(!IronSource.isInterstitialReady())
            IronSource.loadInterstitial();
    }

    /**
     * Compares now with the stored LastTimeAd in milliseconds. With a last ad at time t, now =
     * t+119999 gives false and t+120001 gives true. A missing key reads as 0, so the first check
     * after install is always true.
     */
    public final boolean isAdCooldownOver() {
        long currentTime = System.currentTimeMillis();
        long lastAdTime = getSharedPreferences("MosquitoSound", Context.MODE_PRIVATE)
                .getLong("MosquitoSound.LastTimeAd", 0);
        return (currentTime - lastAdTime) > 120000;
    }

    /**
     * Below Android 8 (O) the service is started and the toggle synced at once. From O on, the
     * start is deferred 500 ms through a Handler on the calling thread's looper.
     */
    public final void startMosquitoService() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            Intent service = new Intent(this, MosquitoService.class);
            this.startService(service);
            updateToggleState();
        }
        else
        {
            Handler handler = new Handler();
            handler.postDelayed(new ServiceStartRunnable(this), 500);
        }
    }

    /**
     * Called from MosquitoService.startPlaying through listener; it only repaints.
     */
    public void updatePlayState(boolean playing) {
        if(playing)
            showOnState(false);
        else
            showOffState(false);
    }

    /**
     * With stopAll true, clears playing, stops the current stream and leaves foreground, removing
     * the notification, before repainting. An exception from the stop is swallowed so the repaint
     * and stopForeground still run. Without a service it returns before touching the views.
     */
    public final void showOffState(boolean stopAll){

        MosquitoService service = MosquitoService.instance;
        if(service == null) return;
        if(stopAll) {
            service.playing = false;
            try {
                service.soundPool.stop(service.streamId);
                if (service.listener != null) {
                    ((MosquitoActivity) service.listener).showOffState(false);
                }
            } catch (Exception e) {
            }
            service.stopForeground(true);
        }
        onOffText.setText(R.string.off);
        onOffText.setTextColor(Color.RED);
        mosquitoImage.setImageDrawable(getResources().getDrawable(R.drawable.button_off));
    }

    /**
     * With start true the service restarts its loop, reading the saved frequency from preferences;
     * the view then shows the on state. Without a service nothing changes.
     */
    public final void showOnState(boolean start){

        MosquitoService service = MosquitoService.instance;
        if(service == null) return;
        if(start) {
            service.startPlaying();
        }
        onOffText.setText(R.string.on);
        onOffText.setTextColor(Color.GREEN);
        mosquitoImage.setImageDrawable(getResources().getDrawable(R.drawable.button_on));
    }

    /**
     * Handles only request code 48484 with RESULT_OK. For backResult 1 or 2 it counts an
     * impression, calls show() again, sends a tracking event through AdTrackingTask, records the
     * show with AdCooldown and preloads the next interstitial. Any other OK result sets loadState
     * to 4.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(interstitial != null) {
            // Result of the interstitial screen: 1 = impression, 2 = impression and click
            if (requestCode == 48484 && resultCode == RESULT_OK) {
                if (data != null) {
                    int backResult = data.getIntExtra("extra_backResult", -1);
                    if (backResult != -1 && (backResult == 1 || backResult == 2)) {
                        interstitial.setImpressionCount(interstitial.impressionCount + 1);
                        interstitial.show();
                        String adPackageName = data.getStringExtra("extra_adPackageName");
                        // Used when the result carries no ad package name.
                        if (adPackageName == null)
                            adPackageName = "com.ad.client.na";
                        new AdTrackingTask(interstitial.context, interstitial)
                                .execute(new String[]{interstitial.buildTrackingParams(
                                        backResult == 1 ? "ADIMPRESSION" : "ADIMPREANDCLICK",
                                        interstitial.context.getPackageName(), adPackageName,
                                        interstitial.placementName, 2)});
                        AdHost host = interstitial.host;
                        if (host != null) {
                            MosquitoActivity activity = (MosquitoActivity) host;
                            AdCooldown.recordAdShown(activity);
                            activity.loadInterstitialIfNeeded();
                        }
                        // Returning here skips the loadState reset below.
                        return;
                    }
                }
                // Reached for an OK result with no data, or with a backResult other than 1 or 2.
                interstitial.loadState = 4;
            }
        }
    }

    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError) {

        // handleAdFailure changes views, so the work is posted to the UI thread.
        MosquitoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleAdFailure(MosquitoActivity.this);
            }
        });
    }

    @Override
    public void onAdReady(AdInfo adInfo) {
    }

    @Override
    public void onAdOpened(AdInfo adInfo) {
        // Records the show through AdCooldown, which feeds the cooldown checks.
        AdCooldown.recordAdShown(this);
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {

    }

    @Override
    public void onAdShowSucceeded(AdInfo adInfo) {

    }

    @Override
    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

        MosquitoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleAdFailure(MosquitoActivity.this);
            }
        });
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        // Starts loading the next interstitial as soon as one closes.
        loadInterstitialIfNeeded();
    }

    public void onClickInfo (View view){
        showDialog(2);
    }

    public void onClickMoreApps (View view){
        showDialog(3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Order matters here. The layout is set before any findViewById. The IronSource listener
        // is set before init so interstitial events reach this class. The banner is added to its
        // container before loadBanner. The saved frequency is restored last, after the seek bar
        // listener is installed.
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.main);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Color the navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#1E3144"));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        context = this;
        Resources resources = getResources();

        loadingView = findViewById(R.id.loading_view);
        LinearLayout rootLayout = findViewById(R.id.lay_main);

        // Pad the content below the status bar
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimen status_bar_height gives the top padding; when the lookup returns 0 no
        // padding is added.
        rootLayout.setPadding(0, statusBarHeightId > 0 ? getResources().getDimensionPixelSize(statusBarHeightId) : 0, 0, 0);

        bannerHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

        // IronSource setup
        IronSource.setLevelPlayInterstitialListener(this);
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.INTERSTITIAL);

        interstitial = new InterstitialAd(this, "MainInterstitial");
        interstitial.host = this;

        // get screen metrics
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        bannerContainer = findViewById(R.id.bannerContainer);

        // Top banner
        topBanner = new BannerController(this, bannerContainer, "BannerTop");
        topBanner.adEventListener = this;

        bannerLayout = IronSource.createBanner(this, ISBannerSize.SMART);
        bannerLayout.setLevelPlayBannerListener(new BannerAdListener(this));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // Index 0 puts the ad view first in the container.
        bannerContainer.addView(bannerLayout, 0, layoutParams);
        loadInterstitialIfNeeded();
        IronSource.loadBanner(bannerLayout);

        frequencies = resources.getStringArray(R.array.mosquito_sound_freq);

        onOffText = findViewById(R.id.onoff);
        frequencyText = findViewById(R.id.tv_freq);
        frequencyText.setText(frequencies[0]);

        mosquitoImage = findViewById(R.id.iv_mosq);
        mosquitoImage.setOnClickListener(new MainButtonListener(this));

        frequencySeekBar = findViewById(R.id.seekBar1);
        frequencySeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // On release, the index is saved with commit(), which writes
                        // synchronously, before the restart below. startPlaying reads the
                        // frequency back from preferences, so reversing the order would replay the
                        // old one.
                        int index = seekBar.getProgress();

                        SharedPreferences preferences = getSharedPreferences("MosquitoSound", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor	= preferences.edit();
                        editor.putInt("MosquitoSound.SoundFreq", index);
                        editor.commit();

                        if(index < frequencies.length)
                            frequencyText.setText(frequencies[index]);
                        MosquitoService service = MosquitoService.instance;
                        if(service != null) {
                            // Only a playing service is restarted; a stopped one picks up the new
                            // index on its next start.
                            if(service.playing)
                                service.startPlaying();
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // While dragging only the label follows; playback changes only on release.
                        if(fromUser && progress < frequencies.length)
                            frequencyText.setText(frequencies[progress]);
                    }
                }
        );

        int frequency	= getSharedPreferences("MosquitoSound", MODE_PRIVATE).getInt("MosquitoSound.SoundFreq", 0);
        // setProgress reports fromUser as false, so the label is set explicitly on the next lines.
        frequencySeekBar.setProgress(frequency);
        if(frequency < frequencies.length)
            frequencyText.setText(frequencies[frequency]);

        // Hardware volume keys then adjust the music stream that the SoundPool plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Covers a launch that came from tapping the service notification.
        handleStopIntent(getIntent());
    }

    /**
     * Ids: 1 rating, 2 info, 3 more apps, 7 permission rationale, 8 pointer to app settings; any
     * other id yields null. With showDialog, each dialog is built once per id and reused on later
     * calls.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder;
        View dialogMessageView;
        builder = new AlertDialog.Builder(this);

        switch (id) {
            case 2:
                builder.setTitle(R.string.app_name);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage(R.string.msg_info);
                builder.setPositiveButton(R.string.ok, null);
                return builder.create();
            case 3:
                builder.setTitle(R.string.app_name);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage(R.string.more_apps_msg);
                builder.setPositiveButton(R.string.ok, new DeveloperPageListener(this));
                builder.setNegativeButton(R.string.ratelater, null);
                return builder.create();
            case 1:
                dialogMessageView = LayoutInflater.from(this).inflate(R.layout.rate_layout, null);
                builder.setTitle(R.string.rate_title);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setView(dialogMessageView);
                builder.setPositiveButton(R.string.ratenow, new RateMarketListener(this));
                builder.setNegativeButton(R.string.ratelater, new RateDialogListener(this));
                return builder.create();
            case 7:
                //Permission was denied in the run-time user dialog.
                //Explain why we need it.
                builder.setTitle(R.string.notification_permission_title);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage(R.string.permission_title);
                builder.setPositiveButton(R.string.ok, new CancelDialogListener(this));
                return builder.create();
            case 8:
                dialogMessageView = LayoutInflater.from(this).inflate(R.layout.permission_dialog_layout, null);
                builder.setTitle(R.string.notification_permission_title);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setView(dialogMessageView);
                builder.setPositiveButton(R.string.permission_tosettings, new AppSettingsListener(this));
                builder.setNegativeButton(R.string.permission_cancel, null);
                return builder.create();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The banner is destroyed through the SDK first and only then detached from its container.
        if (bannerLayout != null) {
            IronSource.destroyBanner(bannerLayout);
        }
        if (bannerContainer != null) {
            bannerContainer.removeView(bannerLayout);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleStopIntent(intent);
    }

    /**
     * Clears the service listener so the service no longer calls into a paused screen. It also
     * marks both ads as not resumed and cancels the banner's pending refresh before dropping its
     * handler.
     */
    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
        MosquitoService service = MosquitoService.instance;
        if(service != null)
            service.listener = null;
        if(interstitial != null)
            interstitial.resumed = false;
        if (topBanner != null) {
            if (topBanner.handler != null)
                topBanner.handler.removeCallbacks(topBanner.refreshRunnable);
            topBanner.handler = null;
            topBanner.resumed = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the notification request sent with code 2048 is handled here. An empty grantResults
        // array counts as a denial.
        if(requestCode == 2048) {
            boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (permissionGranted) {
                startMosquitoService();
            } else {
                boolean showRationale = false;
                // When the system would show a rationale, dialog 7 explains the permission.
                // Otherwise the user has blocked further prompts, and dialog 8 offers the app
                // settings.
                if ((BuildCompat.isAtLeastT() || !TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.POST_NOTIFICATIONS))
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS);
                if (showRationale)
                    showDialog(7);
                else {
                    //"Don't ask again" is checked, so we need to prompt and tell the user to manually enable it in settings.
                    showDialog(8);
                }
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        IronSource.onResume(this);
        // A request that arrived while paused is replayed now that the activity is in front.
        if(interstitial != null) {
            interstitial.resumed = true;
            if (interstitial.pendingRequest) {
                interstitial.pendingRequest = false;
                interstitial.processPendingRequest();
            }
        }

        if (topBanner != null) {
            // A banner with loadState 4 either loads at once when a load was deferred, or
            // schedules its next reload.
            if (topBanner.loadState == 4) {
                if (topBanner.pendingLoad) {
                    topBanner.pendingLoad = false;
                    topBanner.loadAd();
                } else {
                    topBanner.scheduleReload();
                }
            }
            topBanner.resumed = true;
        }

        // Hides the overlay when returning, for example from an ad screen.
        loadingView.setVisibility(View.GONE);

        // Pairs with onPause: re-registers the listener and repaints to match the service.
        updateToggleState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the service is started or the permission asked for each time the
        // screen becomes visible.
        requestNotificationPermission();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        {
            // A service that is not playing is stopped so it does not linger in the foreground; a
            // playing one keeps running after the screen goes away.
            MosquitoService service = MosquitoService.instance;
            if(service != null && !service.playing)
                service.stopSelf();
        }

        // Stops a pending interstitial timer from firing while the activity is not visible.
        hideLoadingView();
    }

}
