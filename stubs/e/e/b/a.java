// Stand-in for androidx core's ContextCompat, under its shrunk names; it calls the platform API.
package e.e.b;

import android.content.Context;

public class a {
    /** PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
