/*
 * Dialog button handler that opens the system app-details settings screen for this app. The intent
 * starts in a new task and is kept out of history and recents, so the settings screen is not left
 * behind once the user leaves it.
 */
package mosquito.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pellera.mosquitosound.MosquitoActivity;

public final class AppSettingsListener implements DialogInterface.OnClickListener {
    public final MosquitoActivity activity;

    public AppSettingsListener(MosquitoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The "package:" URI picks this app's own details page.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }
}
