/*
 * Walks the same start-up path as MosquitoActivityTest's start but asserts nothing. A missing
 * service start is skipped rather than failing, and the results go to standard output as an
 * indented view tree and one notification line.
 */
package com.pellera.mosquitosound;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app with Robolectric as its host: `mvn -q test -Dtest=StartApp`. It does Android's
 * part only: the launcher intent, a user allowing notifications, the main loop running, and the
 * creation of the service that the activity starts. Then it prints the screen and the service's
 * notification, and saves a picture of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        MosquitoActivity activity = Robolectric.buildActivity(MosquitoActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(2048, new String[]{POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(activity).getNextStartedService();
        // Skipped when the activity started no service, so the screen still prints.
        if (started != null)
            Robolectric.buildService(MosquitoService.class, started).create().startCommand(0, 1);
        // About 1 s of real time in 50 ms steps, each followed by idle, so background work such as
        // the banner fetch can post its result and have it run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }

        View screen = activity.getWindow().getDecorView();
        print(screen, "");
        // 53324 is the service's notification id, as in the tests. When it is absent, "none" is
        // printed.
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(53324);
        System.out.println(notification == null ? "notification: none"
                : "notification: " + shadowOf(notification).getContentTitle() + " / " + shadowOf(notification).getContentText()
                + (shadowOf(notification).isOngoing() ? " (ongoing)" : ""));

        // The picture has the decor view's size for the 360 by 640 dp configuration. NATIVE
        // graphics mode makes draw produce real pixels, where Robolectric's legacy mode would
        // leave the picture blank.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory, which is the project root under Maven.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    static void print(View view, String indent) {
        // Only positive ids are looked up as resource entry names; NO_ID is -1 and prints nothing.
        String id = view.getId() > 0 ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Visible views get no mark, GONE views get (gone) and any other state gets (invisible).
        String visibility = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + visibility);
        // Depth first, with two more spaces per level.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
