/*
 * Returns values fixed at construction rather than reading a live request.
 */
package info.magnolia.context;

import info.magnolia.cms.core.AggregationState;

/**
 * Stand-in for the host CMS's web context of the current request.
 */
public class WebContext {

    private final String contextPath;
    private final AggregationState aggregationState;

    public WebContext(String contextPath, AggregationState aggregationState) {
        this.contextPath = contextPath;
        this.aggregationState = aggregationState;
    }

    public String getContextPath() {
        return contextPath;
    }

    public AggregationState getAggregationState() {
        return aggregationState;
    }
}
