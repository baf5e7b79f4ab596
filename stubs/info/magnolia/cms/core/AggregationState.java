package info.magnolia.cms.core;

/**
 * Stand-in for the host CMS's aggregation state: the current request's original URI and query string.
 */
public class AggregationState {

    private final String originalURI;
    private final String queryString;

    public AggregationState(String originalURI, String queryString) {
        this.originalURI = originalURI;
        this.queryString = queryString;
    }

    public String getOriginalURI() {
        return originalURI;
    }

    public String getQueryString() {
        return queryString;
    }
}
