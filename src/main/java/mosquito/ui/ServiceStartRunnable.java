/*
 * Starts MosquitoService as a foreground service, then refreshes the activity's toggle state.
 */
package mosquito.ui;

import android.content.Intent;

import com.pellera.mosquitosound.MosquitoActivity;
import com.pellera.mosquitosound.MosquitoService;

public final class ServiceStartRunnable implements Runnable {
    public final MosquitoActivity activity;

    public ServiceStartRunnable(MosquitoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.startForegroundService(new Intent(activity, MosquitoService.class));
            // This runs only if the start call did not throw, so a rejected start leaves the
            // toggle state unchanged.
            activity.updateToggleState();
        } catch (IllegalStateException e) {
            // The service may not be allowed to start right now; ignore.
        }
    }
}
