// Stand-in for the GMA SCAR adapter's placement: an ad unit id and the query id of its signals.
package app.thirdparty.gma.scar.common.model;

public class AdPlacement {
    public final String _adUnitId;
    public final String _queryId;

    public AdPlacement(String adUnitId, String queryId) {
        _adUnitId = adUnitId;
        _queryId = queryId;
    }
}
