package org.apache.cayenne.query;

import org.apache.cayenne.map.EntityResolver;

/**
 * Runs the mapping's query of the same name.
 */
public class NamedQuery extends IndirectQuery {

    protected QueryMetadata metadata;

    public NamedQuery(String name) {
        this.name = name;
    }

    /**
     * Takes the metadata of the mapped query, so that a peer without it can still read it.
     */
    public void initMetadata(QueryMetadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public QueryMetadata getMetaData(EntityResolver resolver) {
        // Until initMetadata is called, the defaults of Query apply, cached under this query's
        // name.
        return metadata != null ? metadata : super.getMetaData(resolver);
    }
}
