/*
 * Dialog button handler that marks the user as having rated and opens this app's store page. It
 * first tries a com.android.vending activity that can handle the market details URI, and otherwise
 * falls back to the web details page. Both launches start in a new, cleared task.
 */
package mosquito.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.pellera.mosquitosound.MosquitoActivity;

import java.util.List;

public final class RateMarketListener implements DialogInterface.OnClickListener {
    public final MosquitoActivity activity;

    public RateMarketListener(MosquitoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The Rate flag is saved before any launch, so MainButtonListener stops showing rating
        // prompts even if no store page opens.
        SharedPreferences.Editor editor = activity.context.getSharedPreferences("MosquitoSound", Context.MODE_PRIVATE).edit();
        editor.putBoolean("MosquitoSound.Rate", true);
        editor.commit();
        Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName()));
        List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(marketIntent, 0);
        // The first activity from com.android.vending is pinned as the component and launched,
        // which skips the chooser; with no match, control falls through to the web intent.
        for (ResolveInfo ri : resolveInfos) {
            if (ri.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ComponentName component = new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.setComponent(component);
                activity.startActivity(marketIntent);
                return;
            }
        }
        Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // If no app can open the web page, ActivityNotFoundException is swallowed, and the click
        // only leaves the Rate flag set.
        try {
            activity.startActivity(webIntent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
