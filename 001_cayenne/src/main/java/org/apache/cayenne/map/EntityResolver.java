/*
 * Holds the DataMaps a runtime knows, starting with an empty list.
 */
package org.apache.cayenne.map;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The object mapping: the DataMaps a runtime knows.
 */
public class EntityResolver {

    protected Collection<DataMap> dataMaps = new ArrayList<DataMap>();

    public Collection<DataMap> getDataMaps() {
        return dataMaps;
    }

    /**
     * The collection is copied, so later changes to the caller's collection don't reach the
     * resolver; a null argument throws NullPointerException.
     */
    public void setDataMaps(Collection<DataMap> dataMaps) {
        this.dataMaps = new ArrayList<DataMap>(dataMaps);
    }
}
