/*
 * Gathers queries in the order they are added, each answered on its own; the chain's name is
 * separate from its members and starts null.
 */
package org.apache.cayenne.query;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Queries run together, each with an answer of its own.
 */
public class QueryChain implements Query {

    protected Collection<Query> chain = new ArrayList<Query>();

    protected String name;

    public void addQuery(Query query) {
        chain.add(query);
    }

    /**
     * Returns the live list, so changes made through it alter the chain.
     */
    public Collection<Query> getQueries() {
        return chain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
