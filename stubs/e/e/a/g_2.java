// Stand-in for androidx core's notification builder, under its shrunk name; it builds with the platform's Notification.Builder.
package e.e.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class g_2 {
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /** The notification being built: its icon and flags are taken over by a(). */
    public Notification o = new Notification();
    /** Priority. */
    public int h;
    /** Title. */
    public CharSequence e_5;
    /** Text. */
    public CharSequence f;
    /** Content intent. */
    public PendingIntent g;

    public g_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Caps the length of a text at MAX_CHARSEQUENCE_LENGTH. */
    public static CharSequence b(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH)
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        return text;
    }

    /** Sets or clears the flag mask in o.flags. */
    public void c(int mask, boolean on) {
        if (on)
            o.flags |= mask;
        else
            o.flags &= ~mask;
    }

    public Notification a() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        builder.setSmallIcon(o.icon)
                .setContentTitle(e_5)
                .setContentText(f)
                .setContentIntent(g)
                .setPriority(h);
        Notification notification = builder.build();
        notification.flags |= o.flags;
        return notification;
    }
}
