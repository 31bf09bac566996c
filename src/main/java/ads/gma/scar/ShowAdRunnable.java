/*
 * When run, shows the owner's loadedAd on the given activity.
 */
package ads.gma.scar;

import android.app.Activity;

public class ShowAdRunnable implements Runnable {
    public final BaseAdLoader owner;
    public final Activity activity;

    public ShowAdRunnable(BaseAdLoader owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // loadedAd is read at run time, not at construction, so it must be set before this runs.
        this.owner.loadedAd.show(this.activity);
    }
}
