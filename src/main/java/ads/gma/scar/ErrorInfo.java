/*
 * These are read-only accessors. getErrorCategory is typed Enum<?>, so any enum, such as
 * ErrorCategory, can serve as the category.
 */
package ads.gma.scar;

/**
 * What an ad error tells: its domain and code, its category, a description and the arguments it
 * was raised with.
 */
public interface ErrorInfo {
    public String getDescription();

    public Object[] getErrorArguments();

    public Enum<?> getErrorCategory();

    public int getCode();

    public String getDomain();
}
