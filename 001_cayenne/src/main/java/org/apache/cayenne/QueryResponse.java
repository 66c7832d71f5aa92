package org.apache.cayenne;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a query: one result for each query run, in order. A select answers a list of
 * rows, an update the number of objects it changed.
 */
public class QueryResponse {

    private List<Object> results = new ArrayList<Object>();

    public QueryResponse() {
    }

    /**
     * The list is used as given, not copied, so later changes to it show in this response.
     */
    public QueryResponse(List<Object> results) {
        this.results = results;
    }

    public List<Object> getResults() {
        return results;
    }

    public void setResults(List<Object> results) {
        this.results = results;
    }
}
