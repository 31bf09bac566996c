/*
 * Handles the main button. With no MosquitoService instance it requests the notification
 * permission. Otherwise it calls updateToggleState and then shows the off state if the service
 * reports playing, or the on state if it does not. Each off-state click raises a stored counter,
 * and from the second click on it either asks for a rating or schedules an ad.
 */
package mosquito.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.pellera.mosquitosound.MosquitoActivity;
import com.pellera.mosquitosound.MosquitoService;

public final class MainButtonListener implements View.OnClickListener {
    public final MosquitoActivity activity;

    public MainButtonListener(MosquitoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (MosquitoService.instance != null) {
            activity.updateToggleState();

            if(MosquitoService.instance.playing) {
                activity.showOffState(true);
                // The counter is kept in the private "MosquitoSound" preferences; commit writes
                // synchronously, so the re-read two lines below sees the new value.
                int counter = activity.context.getSharedPreferences("MosquitoSound", Context.MODE_PRIVATE).getInt("MosquitoSound.Counter", 0);
                SharedPreferences.Editor editor = activity.context.getSharedPreferences("MosquitoSound", Context.MODE_PRIVATE).edit();
                editor.putInt("MosquitoSound.Counter", (counter + 1));
                editor.commit();
                counter = activity.context.getSharedPreferences("MosquitoSound", Context.MODE_PRIVATE).getInt("MosquitoSound.Counter", 0);
                // Example: the first off-state click stores 1 and stops here, and the second
                // stores 2 and goes on to the prompt check. A missing key reads as 0.
                if (counter >= 2) {
                    // Ask for a rating at most every ten minutes until the user has rated
                    if (!activity.context.getSharedPreferences("MosquitoSound", Context.MODE_PRIVATE).getBoolean("MosquitoSound.Rate", false)
                            && System.currentTimeMillis() - activity.lastRatePromptTime > 600000L) {
                        activity.lastRatePromptTime = System.currentTimeMillis();
                        activity.clickRateIt(null);
                    } else if (activity.isAdCooldownOver()) {
                        activity.showLoadingAndScheduleAd();
                    }
                }
            } else {
                activity.showOnState(true);
            }
        } else {
            activity.requestNotificationPermission();
        }
    }
}
