/*
 * Holds an ad error's category, description and argument array and returns them unchanged through
 * the ErrorInfo getters; the domain is null unless a subclass such as GmaAdError overrides it.
 */
package ads.gma.scar;

/**
 * An object containing the relevant data when an ad error occurs.
 */
public class AdError implements ErrorInfo {
    public String _description;
    public Object[] _errorArguments;
    private Enum _errorCategory;

    public AdError(Enum<?> errorCategory, String description, Object... errorArguments) {
        _errorCategory = errorCategory;
        _description = description;
        _errorArguments = errorArguments;
    }

    @Override
    public String getDescription() {
        return _description;
    }

    @Override
    public Object[] getErrorArguments() {
        return _errorArguments;
    }

    @Override
    public Enum<?> getErrorCategory() {
        return _errorCategory;
    }

    @Override
    public int getCode() {
        // Every AdError reports -1 as its code, and GmaAdError keeps that value.
        return -1;
    }

    @Override
    public String getDomain() {
        return null;
    }

}
