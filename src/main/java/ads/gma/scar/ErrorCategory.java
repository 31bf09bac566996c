/*
 * The two kinds of ad error that a GmaAdError reports as its category.
 */
package ads.gma.scar;

public enum ErrorCategory {
    QUERY_NOT_FOUND_ERROR,
    AD_NOT_LOADED_ERROR
}
