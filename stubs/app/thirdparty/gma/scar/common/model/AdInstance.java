// Stand-in for the GMA SCAR adapter's loaded ad, which the ad SDK hands in.
package app.thirdparty.gma.scar.common.model;

import android.app.Activity;

public interface AdInstance {
    void show(Activity activity);
}
