/*
 * Adds the domain "GMA" to AdError and two factories that build errors from an AdPlacement; each
 * factory puts the ad unit id, the query id and the formatted description, in that order, into the
 * argument array, so handlers can read them by index 0, 1 and 2.
 */
package ads.gma.scar;

import app.thirdparty.gma.scar.common.model.AdPlacement;

/**
 * An ad error in the GMA domain.
 */
public class GmaAdError extends AdError {
    public GmaAdError(ErrorCategory errorCategory, String description, Object... errorArguments) {
        super(errorCategory, description, errorArguments);
    }

    /**
     * This constructor leaves the description null, so getDescription returns null.
     */
    public GmaAdError(ErrorCategory errorCategory, Object... errorArguments) {
        super(errorCategory, null, errorArguments);
    }

    @Override
    public String getDomain() {
        return "GMA";
    }



    /**
     * A null placement throws NullPointerException when its _adUnitId is read.
     */
    public static GmaAdError queryNotFoundError(final AdPlacement placement) {
        String description = String.format("Missing queryInfoMetadata for ad %s", placement._adUnitId);
        return new GmaAdError(ErrorCategory.QUERY_NOT_FOUND_ERROR, description, new Object[]{ placement._adUnitId, placement._queryId, description });
    }

    public static GmaAdError adNotLoadedError(final AdPlacement placement) {
        String description = String.format("Cannot show ad that is not loaded for placement %s", placement._adUnitId);
        return new GmaAdError(ErrorCategory.AD_NOT_LOADED_ERROR, description, new Object[]{ placement._adUnitId, placement._queryId, description });
    }

}
