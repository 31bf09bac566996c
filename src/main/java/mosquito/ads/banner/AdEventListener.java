package mosquito.ads.banner;

/**
 * Marker for the owner of a banner; BannerController reaches the activity through it.
 */
public interface AdEventListener {
}
