/*
 * Dialog button handler that calls showLoadingAndScheduleAd only when the activity's ad cooldown
 * is over; otherwise the click does nothing.
 */
package mosquito.ui;

import android.content.DialogInterface;

import com.pellera.mosquitosound.MosquitoActivity;

public final class RateDialogListener implements DialogInterface.OnClickListener {
    public final MosquitoActivity activity;

    public RateDialogListener(MosquitoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (activity.isAdCooldownOver()) {
            activity.showLoadingAndScheduleAd();
        }
    }
}
