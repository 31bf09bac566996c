/*
 * Robolectric tests that drive MosquitoActivity and MosquitoService as Android would: a launcher
 * intent, an answer to the notification permission request, main-looper idling, and a service
 * created by hand from the intent the activity started. Assertions read the views, the
 * "MosquitoSound" preferences, notification 53324 and the activities the screen starts. The ad
 * tests add a local HTTP server on the ad_server_url port and a fake ad client, and use real
 * sleeps where work runs on background threads. The helpers share the controller, activity and
 * service fields, so each test calls open or start first.
 */
package com.pellera.mosquitosound;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mosquito.ads.banner.BannerController;
import mosquito.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MosquitoActivityTest {
    ActivityController<MosquitoActivity> controller;
    MosquitoActivity activity;
    MosquitoService service;

    @Before
    public void noServiceYet() {
        // A static field outlives each test's activity, so it is cleared before every test.
        MosquitoService.instance = null;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MosquitoSound", Context.MODE_PRIVATE);
    }

    /** Opens the main screen as the launcher does, without answering the permission request. */
    void open() {
        // setup runs create, start, postCreate, resume and visible, so the activity is fully
        // shown. Its permission request stays unanswered.
        controller = Robolectric.buildActivity(MosquitoActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        activity = controller.get();
    }

    /** Opens the main screen, allows notifications as a user does and creates the service that the activity starts. */
    void start() {
        open();
        // The permission request is recorded as an activity started for result with code 2048.
        // Taking it here also keeps it out of later getNextStartedActivityForResult checks, which
        // expect 48484 or nothing.
        assertEquals(2048, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(POST_NOTIFICATIONS);
        // Robolectric does not answer a permission request, so the grant is set and the result is
        // delivered by hand.
        activity.onRequestPermissionsResult(2048, new String[]{POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs main-looper tasks that fall due within 500 ms of looper time before the started
        // service is read.
        shadowOf(getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(MosquitoService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is built, created and given
        // startCommand with flags 0 and startId 1.
        service = Robolectric.buildService(MosquitoService.class, started).create().startCommand(0, 1).get();
    }

    TextView text(int id) {
        return activity.findViewById(id);
    }

    void tapMosquito() {
        activity.findViewById(R.id.iv_mosq).performClick();
        shadowOf(getMainLooper()).idle();
    }

    void tapButton(String word) {
        ArrayList<View> found = new ArrayList<>();
        // Finds views whose text contains the word, ignoring case. The first one in tree order
        // gets the click, and an empty result throws.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void clickPositive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    NotificationManager notifications() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void startShowsSavedToneAsksForNotificationsAndStartsTheService() {
        prefs().edit().putInt("MosquitoSound.SoundFreq", 3).commit();
        start();
        // Saved progress 3 shows as 12 kHz and sets the bar to 3. The playing notification checked
        // below is already posted before any tap.
        assertEquals("12 kHz", text(R.id.tv_freq).getText().toString());
        assertEquals(3, ((SeekBar) activity.findViewById(R.id.seekBar1)).getProgress());
        assertNotNull(activity.findViewById(R.id.bannerContainer));
        assertEquals(POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(activity.getString(R.string.service_notification_info_playing),
                shadowOf(shadowOf(notifications()).getNotification(53324)).getContentText());
    }

    @Test
    public void tapTogglesTheLoopAndCountsTheStop() {
        start();
        tapMosquito();
        assertTrue(service.playing);
        assertEquals(activity.getString(R.string.on), text(R.id.onoff).getText().toString());
        assertEquals(Color.GREEN, text(R.id.onoff).getCurrentTextColor());
        // With nothing saved, the first tap plays mosquito9 in a loop.
        assertTrue(shadowOf(service.soundPool).wasResourcePlayed(R.raw.mosquito9));

        tapMosquito();
        assertFalse(service.playing);
        assertEquals(activity.getString(R.string.off), text(R.id.onoff).getText().toString());
        assertEquals(Color.RED, text(R.id.onoff).getCurrentTextColor());
        // The counter rises on a stop: after one start and one stop it is 1, and the playing
        // notification is gone.
        assertEquals(1, prefs().getInt("MosquitoSound.Counter", 0));
        assertNull(shadowOf(notifications()).getNotification(53324));
    }

    @Test
    public void draggingTheSeekBarShowsSavesAndSwitchesTheTone() {
        start();
        tapMosquito();
        SeekBar seekBar = activity.findViewById(R.id.seekBar1);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(9);
        // setProgress alone reports fromUser false, so the listener is called by hand with true,
        // as during a drag. Progress 9 shows 17.5 kHz.
        listener.onProgressChanged(seekBar, 9, true);
        assertEquals("17.5 kHz", text(R.id.tv_freq).getText().toString());
        listener.onStopTrackingTouch(seekBar);
        // The tone is found saved and switched once the touch has ended, here to mosquito175.
        assertEquals(9, prefs().getInt("MosquitoSound.SoundFreq", 0));
        assertTrue(shadowOf(service.soundPool).wasResourcePlayed(R.raw.mosquito175));
    }

    @Test
    public void notificationTapStopsThePlayingLoop() {
        start();
        tapMosquito();
        // Takes the intent inside the notification's PendingIntent and delivers it as a new
        // intent, as a tap on the notification would.
        Intent tap = shadowOf(shadowOf(notifications()).getNotification(53324).contentIntent).getSavedIntent();
        controller.newIntent(tap);
        assertFalse(service.playing);
        assertEquals(activity.getString(R.string.off), text(R.id.onoff).getText().toString());
    }

    @Test
    public void secondStopAsksForRatingAndRateNowOpensTheStorePage() {
        // Counter 1 makes the next stop the second one, which shows the rating dialog. Its
        // positive button sets Rate and opens the store page.
        prefs().edit().putInt("MosquitoSound.Counter", 1).commit();
        start();
        tapMosquito();
        tapMosquito();
        clickPositive();
        assertTrue(prefs().getBoolean("MosquitoSound.Rate", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.pellera.mosquitosound"), store.getData());
    }

    @Test
    public void infoAndMoreAppsShowTheirDialogsAndOkOpensTheDeveloperPage() {
        start();
        tapButton(activity.getString(R.string.info));
        assertEquals(activity.getString(R.string.msg_info), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tapButton(activity.getString(R.string.more_apps));
        assertEquals(activity.getString(R.string.more_apps_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickPositive();
        assertEquals("https://play.google.com/store/apps/developer?id=Example Studio",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void deniedPermissionExplainsOrSendsToTheAppSettings() {
        open();
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // With a rationale to show, a denial brings up the explaining dialog. Its positive button
        // asks again, which records a new request object.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, true);
        activity.onRequestPermissionsResult(2048, new String[]{POST_NOTIFICATIONS}, denied);
        assertEquals(activity.getString(R.string.permission_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        clickPositive();
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());

        // Without a rationale, the positive button instead opens this app's details page in the
        // system settings.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, false);
        activity.onRequestPermissionsResult(2048, new String[]{POST_NOTIFICATIONS}, denied);
        clickPositive();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.parse("package:com.pellera.mosquitosound"), settings.getData());
    }

    @Test
    public void stopEndsAnIdleServiceAndPauseUnregistersTheScreen() {
        start();
        tapMosquito();
        tapMosquito();
        // With the loop stopped, pausing and stopping the screen clears the service's listener,
        // and the service stops itself.
        controller.pause().stop();
        assertNull(service.listener);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** A local ad server at the ad_server_url setting: it serves the stand-in's banner and records each request. */
    HttpServer adServer(BlockingQueue<String> requests) throws IOException {
        // The server listens on loopback at the port of ad_server_url, so the app's requests reach
        // it.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.ad_server_url)).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // Only /banner gets a body, the bytes of stubs/adserver/banner read relative to the
            // working directory. Track and other paths get an empty body.
            byte[] body = exchange.getRequestURI().getPath().equals("/banner")
                    ? Files.readAllBytes(Paths.get("stubs/adserver/banner")) : new byte[0];
            // For HttpServer, -1 means no body, while 0 would mean chunked output of unknown
            // length, so the empty reply uses -1.
            exchange.sendResponseHeaders(200, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s in all. A timeout returns quietly and leaves the
        // failure to the caller's assertion. Sleeping lets background threads finish, and idle
        // runs what they posted to the main looper.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The 2nd stop of a user who has rated shows the loading overlay, which goes when the ad step runs 5 s later. */
    void secondStopAfterRatingRunsTheAdStep() throws InterruptedException {
        // Counter 1 with Rate already true sends the second stop past the rating dialog to the ad
        // step.
        prefs().edit().putInt("MosquitoSound.Counter", 1).putBoolean("MosquitoSound.Rate", true).commit();
        start();
        tapMosquito();
        tapMosquito();
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        // A real sleep rather than idleFor, 200 ms past the 5 s. idle then runs what became due on
        // the main looper.
        Thread.sleep(5200);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.loadingView.getVisibility());
    }

    @Test
    public void houseInterstitialOpensInTheAdClientAndItsResultIsCountedAndTracked() throws Exception {
        ComponentName client = new ComponentName("com.example.adclient", "com.example.adclient.AdActivity");
        // Registers an activity that answers ACTION_SHOW_AD before start, since the interstitial
        // checks for a client when it is built and so reaches state 2.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(client);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(client, new IntentFilter(InterstitialAd.ACTION_SHOW_AD));
        secondStopAfterRatingRunsTheAdStep();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(48484, opened.requestCode);
        assertEquals(InterstitialAd.ACTION_SHOW_AD, opened.intent.getAction());

        BlockingQueue<String> requests = new LinkedBlockingQueue<>();
        // Started only now, so the recorded requests follow the ad result. Other requests can
        // still arrive, which is why the loop below skips everything but /track.
        HttpServer server = adServer(requests);
        try {
            // backResult 1 is an impression: the count becomes 1, the ad cooldown starts and an
            // ADIMPRESSION tracking request is sent.
            shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK,
                    new Intent().putExtra("extra_backResult", 1).putExtra("extra_adPackageName", "com.example.ad"));
            assertEquals(1, activity.interstitial.impressionCount);
            assertFalse(activity.isAdCooldownOver());
            String request;
            do request = requests.poll(5, TimeUnit.SECONDS); while (request != null && !request.startsWith("/track?"));
            assertTrue(request, request.contains("type=ADIMPRESSION"));
        } finally {
            server.stop(0);
        }
        activity.onActivityResult(48484, Activity.RESULT_OK, new Intent());
        assertEquals(4, activity.interstitial.loadState);
    }

    @Test
    public void withoutAnAdClientTheOverlayGoesAndNothingOpens() throws Exception {
        secondStopAfterRatingRunsTheAdStep();
        // Without an ad client nothing is started for result. This relies on start having already
        // taken the 2048 permission request.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void houseBannerFollowsAFailedIronSourceBannerAndCollapsesWithoutAServer() throws Exception {
        HttpServer server = adServer(new LinkedBlockingQueue<>());
        try {
            start();
            // The IronSource stub banner always fails to fill, so the house banner is fetched from
            // the local server. The wait ends once an ImageView is the container's first child.
            waitFor(() -> activity.bannerContainer.getChildAt(0) instanceof ImageView);
        } finally {
            server.stop(0);
        }
        assertEquals(View.VISIBLE, activity.bannerContainer.getVisibility());
        // The height is 50/320 of the screen width, truncated: a width of 1080 px gives 168.75, so
        // 168.
        assertEquals((int) (50f / 320 * activity.displayMetrics.widthPixels), activity.bannerContainer.getLayoutParams().height);

        // Advances looper time by one refresh period, so refreshRunnable runs loadAd with the
        // server gone. The fetch fails and the banner is hidden.
        shadowOf(getMainLooper()).idleFor(BannerController.REFRESH_DELAY_MS, TimeUnit.MILLISECONDS);
        waitFor(() -> activity.bannerContainer.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.bannerContainer.getVisibility());
    }
}
