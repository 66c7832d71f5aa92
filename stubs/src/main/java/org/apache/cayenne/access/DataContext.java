/*
 * Serves queries from, and applies graph changes to, the domain's in-memory store, holding the
 * store's lock for each call, where Cayenne's real data context reaches a database.
 */
package org.apache.cayenne.access;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.cayenne.CayenneRuntimeException;
import org.apache.cayenne.ObjectId;
import org.apache.cayenne.QueryResponse;
import org.apache.cayenne.exp.Expression;
import org.apache.cayenne.graph.ArcCreateOperation;
import org.apache.cayenne.graph.ArcDeleteOperation;
import org.apache.cayenne.graph.CompoundDiff;
import org.apache.cayenne.graph.GraphDiff;
import org.apache.cayenne.graph.NodeCreateOperation;
import org.apache.cayenne.graph.NodeDeleteOperation;
import org.apache.cayenne.graph.NodeIdChangeOperation;
import org.apache.cayenne.graph.NodePropertyChangeOperation;
import org.apache.cayenne.map.DataMap;
import org.apache.cayenne.map.EntityResolver;
import org.apache.cayenne.map.ObjEntity;
import org.apache.cayenne.query.NamedQuery;
import org.apache.cayenne.query.ObjectIdQuery;
import org.apache.cayenne.query.QualifiedQuery;
import org.apache.cayenne.query.Query;
import org.apache.cayenne.query.QueryChain;
import org.apache.cayenne.query.RelationshipQuery;
import org.apache.cayenne.query.SelectQuery;
import org.apache.cayenne.query.UpdateQuery;

/**
 * Stand-in for the persistence runtime's data context: it answers queries from, and applies graph
 * changes to, the in-memory store of its domain. A select answers a list of rows, each a map of
 * the object's properties and arcs with its id under "objectId"; an update answers the number of
 * objects it changed.
 */
public class DataContext {

    private final DataDomain domain;

    DataContext(DataDomain domain) {
        this.domain = domain;
    }

    public EntityResolver getEntityResolver() {
        return domain.getEntityResolver();
    }

    /**
     * Answers the query, one result for each query a chain holds.
     */
    public QueryResponse onQuery(DataContext originatingContext, Query query) {
        List<Object> results = new ArrayList<Object>();
        // Every context of a domain locks the same store, so queries and syncs from different
        // contexts run one at a time.
        synchronized (domain.store) {
            try {
                run(query, results);
            }
            catch (RuntimeException e) {
                throw new CayenneRuntimeException("Query failed: " + query.getName(), e);
            }
        }
        return new QueryResponse(results);
    }

    /**
     * Applies the changes to the store in order and answers the permanent ids given to new
     * objects, each as a NodeIdChangeOperation from the id the new object was sent with.
     */
    public GraphDiff onSync(DataContext originatingContext, GraphDiff changes, int syncType) {
        Map<Object, ObjectId> newIds = new HashMap<Object, ObjectId>();
        CompoundDiff answer = new CompoundDiff(null);
        synchronized (domain.store) {
            apply(changes, newIds, answer);
        }
        return answer;
    }

    private void apply(GraphDiff diff, Map<Object, ObjectId> newIds, CompoundDiff answer) {
        if (diff instanceof CompoundDiff) {
            for (GraphDiff child : ((CompoundDiff) diff).getDiffs()) {
                apply(child, newIds, answer);
            }
        }
        else if (diff instanceof NodeCreateOperation) {
            ObjectId id = (ObjectId) ((NodeCreateOperation) diff).getNodeId();
            entity(id.getEntityName());
            ObjectId permanentId = new ObjectId(id.getEntityName());
            // Permanent keys come from a domain-wide counter, so the first new object gets key 1
            // and keys only grow, even after deletes; Cayenne instead gets primary keys from the
            // database.
            permanentId.setKey(String.valueOf(++domain.lastKey));
            newIds.put(id, permanentId);
            domain.store.put(permanentId, new HashMap<String, Object>());
            answer.add(new NodeIdChangeOperation(id, permanentId));
        }
        else if (diff instanceof NodePropertyChangeOperation) {
            NodePropertyChangeOperation op = (NodePropertyChangeOperation) diff;
            row(resolve(op.getNodeId(), newIds)).put(op.getProperty(), resolve(op.getNewValue(), newIds));
        }
        else if (diff instanceof ArcCreateOperation) {
            ArcCreateOperation op = (ArcCreateOperation) diff;
            row(resolve(op.getNodeId(), newIds)).put(String.valueOf(op.getArcId()),
                    resolve(op.getTargetNodeId(), newIds));
        }
        else if (diff instanceof ArcDeleteOperation) {
            ArcDeleteOperation op = (ArcDeleteOperation) diff;
            row(resolve(op.getNodeId(), newIds)).remove(String.valueOf(op.getArcId()),
                    resolve(op.getTargetNodeId(), newIds));
        }
        else if (diff instanceof NodeDeleteOperation) {
            Object id = resolve(((NodeDeleteOperation) diff).getNodeId(), newIds);
            row(id);
            domain.store.remove(id);
        }
        else if (diff instanceof NodeIdChangeOperation) {
            NodeIdChangeOperation op = (NodeIdChangeOperation) diff;
            Object id = resolve(op.getNodeId(), newIds);
            domain.store.put((ObjectId) op.getNewNodeId(), row(id));
            domain.store.remove(id);
        }
        else {
            throw new CayenneRuntimeException("Unsupported change: " + diff);
        }
    }

    private static Object resolve(Object id, Map<Object, ObjectId> newIds) {
        return newIds.containsKey(id) ? newIds.get(id) : id;
    }

    private void run(Query query, List<Object> results) {
        if (query instanceof QueryChain) {
            for (Query child : ((QueryChain) query).getQueries()) {
                run(child, results);
            }
        }
        else if (query instanceof NamedQuery) {
            run(mappedQuery(query.getName()), results);
        }
        else if (query instanceof SelectQuery) {
            List<Object> rows = new ArrayList<Object>();
            for (ObjectId id : select((SelectQuery) query)) {
                // Each row is a copy of the stored map plus its id under objectId, where Cayenne
                // by default returns persistent objects.
                rows.add(snapshot(id));
            }
            results.add(rows);
        }
        else if (query instanceof UpdateQuery) {
            UpdateQuery update = (UpdateQuery) query;
            List<ObjectId> ids = select(update);
            for (ObjectId id : ids) {
                domain.store.get(id).putAll(update.getUpdAttributes());
            }
            results.add(ids.size());
        }
        else if (query instanceof ObjectIdQuery) {
            results.add(rowsOf(((ObjectIdQuery) query).getObjectId()));
        }
        else if (query instanceof RelationshipQuery) {
            RelationshipQuery relationship = (RelationshipQuery) query;
            results.add(rowsOf(row(relationship.getObjectId()).get(relationship.getRelationshipName())));
        }
        else {
            throw new CayenneRuntimeException("Unsupported query: " + query);
        }
    }

    /**
     * Returns the ids of the stored objects of the query's root that match its qualifier.
     */
    private List<ObjectId> select(QualifiedQuery query) {
        entity(query.getRoot());
        Expression qualifier = query.getQualifier();
        List<ObjectId> ids = new ArrayList<ObjectId>();
        for (Map.Entry<ObjectId, Map<String, Object>> entry : domain.store.entrySet()) {
            // A qualifier here only tests one property for equality with one value, unlike
            // Cayenne's expressions, which can combine many conditions.
            if (entry.getKey().getEntityName().equals(query.getRoot())
                    && (qualifier == null || Objects.equals(qualifier.getValue(),
                            entry.getValue().get(qualifier.getProperty())))) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }

    /**
     * The object of the id as a list of one row, or an empty list when there is no such object.
     */
    private List<Object> rowsOf(Object id) {
        List<Object> rows = new ArrayList<Object>();
        if (domain.store.containsKey(id)) {
            rows.add(snapshot((ObjectId) id));
        }
        return rows;
    }

    private Map<String, Object> snapshot(ObjectId id) {
        Map<String, Object> row = new HashMap<String, Object>(domain.store.get(id));
        row.put("objectId", id);
        return row;
    }

    private Map<String, Object> row(Object id) {
        Map<String, Object> row = domain.store.get(id);
        if (row == null) {
            throw new CayenneRuntimeException("No object " + id);
        }
        return row;
    }

    private ObjEntity entity(String name) {
        for (DataMap map : getEntityResolver().getDataMaps()) {
            for (ObjEntity entity : map.getObjEntities()) {
                if (entity.getName().equals(name)) {
                    return entity;
                }
            }
        }
        throw new CayenneRuntimeException("No entity " + name + " in the mapping");
    }

    private Query mappedQuery(String name) {
        for (DataMap map : getEntityResolver().getDataMaps()) {
            for (Query query : map.getQueries()) {
                if (query.getName().equals(name)) {
                    return query;
                }
            }
        }
        throw new CayenneRuntimeException("No query " + name + " in the mapping");
    }
}
