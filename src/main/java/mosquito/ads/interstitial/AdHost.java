package mosquito.ads.interstitial;

/**
 * Marker for the activity that hosts the interstitial and receives its result.
 */
public interface AdHost {
}
