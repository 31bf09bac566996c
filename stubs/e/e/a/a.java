// Stand-in for androidx core's ActivityCompat, under its shrunk names; it calls the platform API.
package e.e.a;

import android.app.Activity;

public class a {
    public static int b;

    /** Requests the permissions; the answer comes to onRequestPermissionsResult. */
    public static void c(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static class c {
        /** Whether a rationale should be shown before asking for the permission again. */
        public static boolean c(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }
}
