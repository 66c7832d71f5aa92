/*
 * Tests AxisService as a plain Java object with no SOAP in between, so results come back as Java
 * lists and maps. Syncing diffs creates an artist and a painting under a random per-instance name.
 * Queries, chains, a named query, failures, the entity resolver and the reflective invokeMethod
 * are then checked against what the store answers. Separate AxisService instances see the same
 * stored data.
 */
package org.apache.cayenne.remote.axis.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.cayenne.CayenneRuntimeException;
import org.apache.cayenne.ObjectId;
import org.apache.cayenne.QueryResponse;
import org.apache.cayenne.exp.Expression;
import org.apache.cayenne.graph.ArcCreateOperation;
import org.apache.cayenne.graph.CompoundDiff;
import org.apache.cayenne.graph.GraphDiff;
import org.apache.cayenne.graph.NodeCreateOperation;
import org.apache.cayenne.graph.NodeIdChangeOperation;
import org.apache.cayenne.graph.NodePropertyChangeOperation;
import org.apache.cayenne.map.DataMap;
import org.apache.cayenne.map.ObjEntity;
import org.apache.cayenne.query.NamedQuery;
import org.apache.cayenne.query.ObjectIdQuery;
import org.apache.cayenne.query.Query;
import org.apache.cayenne.query.QueryChain;
import org.apache.cayenne.query.RelationshipQuery;
import org.apache.cayenne.query.SelectQuery;
import org.apache.cayenne.query.UpdateQuery;
import org.apache.cayenne.remote.axis.CayenneROP;
import org.junit.Test;

public class AxisServiceTest {

    /**
     * Random per test instance, so the rows created here can be picked out by name even though the
     * store keeps data from other tests.
     */
    private final String name = UUID.randomUUID().toString();

    /** Creates an Artist named after the test and a Painting linked to it; answers their ids. */
    private List<ObjectId> createArtistAndPainting(AxisService service) throws RemoteException {
        ObjectId artist = new ObjectId("Artist");
        ObjectId painting = new ObjectId("Painting");
        CompoundDiff diff = new CompoundDiff(null);
        diff.add(new NodeCreateOperation(artist, 1));
        diff.add(new NodeCreateOperation(painting, 2));
        diff.add(new NodePropertyChangeOperation(artist, "name", null, name, 3));
        diff.add(new NodePropertyChangeOperation(painting, "title", null, "Guernica", 4));
        diff.add(new ArcCreateOperation(painting, artist, "artist", 5));

        List<ObjectId> ids = new ArrayList<ObjectId>();
        for (GraphDiff change : ((CompoundDiff) service.processSync(1, diff)).getDiffs()) {
            NodeIdChangeOperation idChange = (NodeIdChangeOperation) change;
            // The first id change must refer to the temporary artist id and every later one to the
            // painting, so a reply with a third change would fail here.
            assertEquals(ids.isEmpty() ? artist : painting, idChange.getNodeId());
            ids.add((ObjectId) idChange.getNewNodeId());
        }
        return ids;
    }

    private SelectQuery byName(String root, String value) {
        SelectQuery query = new SelectQuery();
        query.setRoot(root);
        query.setQualifier(new Expression("name", value));
        return query;
    }

    /**
     * In process, a select result is already a List of row maps, unlike the Object array received
     * over SOAP; the cast is unchecked.
     */
    private static List<Map<String, Object>> rows(Object result) {
        return (List<Map<String, Object>>) result;
    }

    @Test
    public void syncAnswersPermanentIdsAndAnotherServiceSelectsFromTheSharedStore() throws Exception {
        // One service instance creates the data and a second one selects it, which works only
        // because both reach the same store.
        List<ObjectId> ids = createArtistAndPainting(new AxisService());
        assertEquals(2, ids.size());
        assertEquals("Artist", ids.get(0).getEntityName());

        List<Object> results = new AxisService().processQuery(byName("Artist", name)).getResults();

        assertEquals(1, results.size());
        assertEquals(1, rows(results.get(0)).size());
        // The row's objectId is the permanent id answered by the sync, not the temporary one.
        assertEquals(ids.get(0), rows(results.get(0)).get(0).get("objectId"));
        assertEquals(name, rows(results.get(0)).get(0).get("name"));
    }

    @Test
    public void queriesAreAnsweredFromTheStore() throws Exception {
        AxisService service = new AxisService();
        List<ObjectId> ids = createArtistAndPainting(service);
        ObjectId artist = ids.get(0), painting = ids.get(1);

        List<Object> byId = service.processQuery(new ObjectIdQuery(painting, false, 0)).getResults();
        assertEquals("Guernica", rows(byId.get(0)).get(0).get("title"));
        // The painting row carries its artist relationship as the artist's ObjectId under the key
        // artist.
        assertEquals(artist, rows(byId.get(0)).get(0).get("artist"));

        // Following the painting's artist relationship answers the linked artist's row.
        List<Object> related = service.processQuery(new RelationshipQuery(painting, "artist", true))
                .getResults();
        assertEquals(artist, rows(related.get(0)).get(0).get("objectId"));

        // An update's result list holds its affected row count, here 1 because the name is unique
        // to this test.
        assertEquals(List.of(1), service.processQuery(rename(name, name + "-renamed")).getResults());
        // The artist is now found under its new name and keeps the same id.
        assertEquals(artist, rows(service.processQuery(byName("Artist", name + "-renamed"))
                .getResults().get(0)).get(0).get("objectId"));

        // An unnamed chain whose results come back one per member query, in the order they were
        // added.
        QueryChain chain = new QueryChain();
        chain.addQuery(byName("Artist", name + "-renamed"));
        chain.addQuery(new ObjectIdQuery(painting, false, 0));
        List<Object> chained = service.processQuery(chain).getResults();
        assertEquals(2, chained.size());
        assertEquals(artist, rows(chained.get(0)).get(0).get("objectId"));
        assertEquals(painting, rows(chained.get(1)).get(0).get("objectId"));
    }

    @Test
    public void namedQueryRunsTheMappedQuery() throws Exception {
        AxisService service = new AxisService();
        createArtistAndPainting(service);
        // Renaming to Picasso makes this artist match the mapped PicassoArtists query.
        service.processQuery(rename(name, "Picasso"));
        // The NamedQuery carries only a name; the service finds the mapped query by that name and
        // runs it.
        List<Object> results = service.processQuery(new NamedQuery("PicassoArtists")).getResults();

        assertEquals(1, results.size());
        assertFalse(rows(results.get(0)).isEmpty());
        // Any number of Picasso rows is accepted, since other tests using the shared store may add
        // their own, but every row must carry that name.
        for (Map<String, Object> row : rows(results.get(0))) {
            assertEquals("Picasso", row.get("name"));
        }
    }

    /**
     * Unlike the helper in AxisServerTest, this update is given no query name.
     */
    private UpdateQuery rename(String oldName, String newName) {
        UpdateQuery update = new UpdateQuery();
        update.setRoot("Artist");
        update.setQualifier(new Expression("name", oldName));
        update.getUpdAttributes().put("name", newName);
        return update;
    }

    @Test
    public void aQueryTheStoreCannotAnswerEndsInRemoteExceptionWithItsCause() {
        // The store's failure is turned into a RemoteException whose message quotes the cause
        // after "Cause:".
        RemoteException e = assertThrows(RemoteException.class,
                () -> new AxisService().processQuery(byName("Sculpture", name)));

        assertTrue(e.getMessage(), e.getMessage().contains("Cause: No entity Sculpture in the mapping"));
    }

    @Test
    public void entityResolverHoldsTheMappingFile() throws Exception {
        // Exactly one data map is expected, loaded from the mapping with the entities Artist and
        // Painting in that order.
        List<DataMap> maps = new ArrayList<DataMap>(new AxisService().getEntityResolver().getDataMaps());

        assertEquals(1, maps.size());
        assertEquals("gallery", maps.get(0).getName());
        List<String> entities = new ArrayList<String>();
        for (ObjEntity entity : maps.get(0).getObjEntities()) {
            entities.add(entity.getName());
        }
        assertEquals(List.of("Artist", "Painting"), entities);
        // Here the mapped query is the SelectQuery itself, rooted at Artist with the qualifier
        // value Picasso, while a client over SOAP receives it as a NamedQuery.
        SelectQuery query = (SelectQuery) maps.get(0).getQueries().iterator().next();
        assertEquals("PicassoArtists", query.getName());
        assertEquals("Artist", query.getRoot());
        assertEquals("Picasso", query.getQualifier().getValue());
    }

    @Test
    public void invokeMethodDispatchesByName() throws Exception {
        AxisService service = new AxisService();
        ObjectId artist = new ObjectId("Artist");
        CompoundDiff create = new CompoundDiff(null);
        create.add(new NodeCreateOperation(artist, 1));

        // invokeMethod takes a null first argument, then the Method, the service and the argument
        // array, and answers the method's result.
        Object synced = service.invokeMethod(null,
                CayenneROP.class.getMethod("processSync", int.class, GraphDiff.class), service,
                new Object[] { 1, create });
        // The single returned diff carries the permanent id of the one artist created.
        ObjectId created = (ObjectId) ((NodeIdChangeOperation) ((CompoundDiff) synced).getDiffs()
                .get(0)).getNewNodeId();
        Object queried = service.invokeMethod(null, CayenneROP.class.getMethod("processQuery",
                Query.class), service, new Object[] { new ObjectIdQuery(created, false, 0) });

        assertEquals(created, rows(((QueryResponse) queried).getResults().get(0))
                .get(0).get("objectId"));
        // getEntityResolver reached through invokeMethod answers an object equal to the one from a
        // direct call.
        assertEquals(service.getEntityResolver(), service.invokeMethod(null,
                CayenneROP.class.getMethod("getEntityResolver"), service, new Object[0]));
        // A method outside CayenneROP, such as toString, is expected to answer null rather than
        // the object's string.
        assertNull(service.invokeMethod(null, Object.class.getMethod("toString"), service,
                new Object[0]));
    }

    @Test
    public void aServiceWithoutContextThrowsCayenneRuntimeException() {
        // An empty initCayenneStack skips the stack setup, so the service has no context to run
        // queries in.
        AxisService service = new AxisService() {

            @Override
            protected void initCayenneStack(Map properties) {
            }
        };

        // The call fails with CayenneRuntimeException, not with the RemoteException wrapping seen
        // for an unknown entity.
        assertThrows(CayenneRuntimeException.class, () -> service.processQuery(new NamedQuery("x")));
    }
}
