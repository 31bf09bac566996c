/*
 * Robolectric tests of the GMA SCAR classes: the two GmaAdError factories, ShowAdRunnable's use of
 * the loader's current ad, and a string constant compared with "NULL".
 */
package ads.gma.scar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import app.thirdparty.gma.scar.common.model.AdPlacement;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GmaScarTest {
    @Test
    public void gmaErrorsCarryTheirCategoryDescriptionAndArguments() {
        // Unit id unit-7 and query id query-3. The descriptions name only the unit, while the
        // arguments carry both ids.
        AdPlacement placement = new AdPlacement("unit-7", "query-3");
        GmaAdError missing = GmaAdError.queryNotFoundError(placement);
        GmaAdError notLoaded = GmaAdError.adNotLoadedError(placement);
        assertEquals("GMA", missing.getDomain());
        assertEquals(-1, missing.getCode());
        assertEquals(ErrorCategory.QUERY_NOT_FOUND_ERROR, missing.getErrorCategory());
        assertEquals("Missing queryInfoMetadata for ad unit-7", missing.getDescription());
        // Arguments come in the order unit id, query id, description, so the description appears
        // twice in what the error carries.
        assertArrayEquals(new Object[]{"unit-7", "query-3", missing.getDescription()}, missing.getErrorArguments());
        assertEquals(ErrorCategory.AD_NOT_LOADED_ERROR, notLoaded.getErrorCategory());
        assertEquals("Cannot show ad that is not loaded for placement unit-7", notLoaded.getDescription());
        assertArrayEquals(new Object[]{"unit-7", "query-3", notLoaded.getDescription()}, notLoaded.getErrorArguments());
    }

    @Test
    public void showAdRunnableShowsTheAdLoadedWhenItRuns() {
        // Both load methods are empty, so nothing is fetched; the test fills loadedAd itself.
        BaseAdLoader loader = new BaseAdLoader(null) {
            @Override
            public void loadRewardedAd(Context context, AdPlacement placement, ScarRewardedAdHandler handler) {
            }

            @Override
            public void loadInterstitialAd(Context context, AdPlacement placement, ScarInterstitialAdHandler handler) {
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Runnable showAd = new ShowAdRunnable(loader, activity);
        List<Activity> shownOn = new ArrayList<>();
        // Set after the runnable is built, so a pass shows that ShowAdRunnable reads loadedAd when
        // it runs. The method reference serves as the one-method AdInstance.
        loader.loadedAd = shownOn::add;
        showAd.run();
        // Exactly one show, on the activity handed to the runnable.
        assertEquals(List.of(activity), shownOn);
    }

    @Test
    public void theNullMarkerIsTheSymbolNamedNull() {
        assertEquals("NULL", g.a.z1.c.a.a.a);
    }
}
