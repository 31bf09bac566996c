package ads.gma.scar;

import app.thirdparty.gma.scar.common.model.AdInstance;
import app.thirdparty.gma.scar.common.settings.AdSettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base for ad loaders; keeps the ads by placement and reports errors to the handler.
 */
public abstract class BaseAdLoader implements ScarAdLoader {

    /**
     * Concurrent map so placements can be added and read from different threads, while loadedAd
     * holds just one ad.
     */
    public Map<String, AdInstance> adsByPlacement = new ConcurrentHashMap<>();
    public ErrorHandler<AdError> errorHandler;
    public AdSettings settings;
    public AdInstance loadedAd;

    public BaseAdLoader(ErrorHandler<AdError> errorHandler) {
        this.errorHandler = errorHandler;
    }
}
