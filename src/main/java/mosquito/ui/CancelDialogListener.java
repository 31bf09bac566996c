/*
 * Dialog button handler that calls requestNotificationPermission again, so pressing this button
 * leads back to the permission request instead of ending it.
 */
package mosquito.ui;

import android.content.DialogInterface;

import com.pellera.mosquitosound.MosquitoActivity;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final MosquitoActivity activity;

    public CancelDialogListener(MosquitoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.requestNotificationPermission();
    }
}
