package org.apache.cayenne.map;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.cayenne.query.Query;

/**
 * A named set of entities and of named queries.
 */
public class DataMap {

    protected String name;

    /**
     * Linked maps keep insertion order, so getters answer in the order added. An entry whose name
     * is already present replaces the earlier one but keeps its place.
     */
    protected Map<String, ObjEntity> objEntities = new LinkedHashMap<String, ObjEntity>();

    protected Map<String, Query> queries = new LinkedHashMap<String, Query>();

    public DataMap(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addObjEntity(ObjEntity entity) {
        // Keyed by the entity's name, so an entity of the same name replaces the earlier one.
        objEntities.put(entity.getName(), entity);
    }

    public Collection<ObjEntity> getObjEntities() {
        return objEntities.values();
    }

    /**
     * Adds a query under its name, replacing a query of the same name.
     */
    public void addQuery(Query query) {
        queries.put(query.getName(), query);
    }

    public Collection<Query> getQueries() {
        return queries.values();
    }
}
