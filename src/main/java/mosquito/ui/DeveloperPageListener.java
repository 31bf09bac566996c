/*
 * Dialog button handler that opens the publisher search in the store. It looks for an activity in
 * the com.android.vending package that can handle the market search URI. If one exists, it starts
 * the intent pinned to that activity; otherwise it opens the same search as a web page. Both
 * launches start in a new, cleared task.
 */
package mosquito.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.pellera.mosquitosound.MosquitoActivity;

import java.util.Iterator;
import java.util.List;

public final class DeveloperPageListener implements DialogInterface.OnClickListener {
    public final MosquitoActivity activity;

    public DeveloperPageListener(MosquitoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent marketIntent = new Intent("android.intent.action.VIEW", 
            Uri.parse("market://search?q=pub:Example Studio"));
        // queryIntentActivities with flags 0 lists every activity that resolves the market URI; an
        // empty list reaches the web fallback on the first pass of the loop.
        List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(marketIntent, 0);
        Iterator<ResolveInfo> iterator = resolveInfos.iterator();
        while (true) {
            ResolveInfo resolveInfo;
            // This is reached once every candidate has been checked without a match; if no app can
            // open the web page, ActivityNotFoundException is swallowed and the click does
            // nothing.
            if (!iterator.hasNext()) {
                Intent webIntent;
                try {
                    webIntent = new Intent("android.intent.action.VIEW", 
                        Uri.parse("https://play.google.com/store/apps/developer?id=" + "Example Studio"));
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    activity.startActivity(webIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                }
                return;
            }
            resolveInfo = iterator.next();
            // Setting the component sends the intent to that store activity instead of a chooser;
            // the first match wins, and this launch is not inside the try.
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending"))
            {
                ComponentName component = new ComponentName(
                    resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.setComponent(component);
                activity.startActivity(marketIntent);
                return;
            }
        }
    }
}
