/*
 * Checks that queries, graph diffs and a data map survive a SOAP write-and-read cycle. roundTrip
 * wraps a value as the only parameter of an RPC body, renders the message to text and parses that
 * text again. assertFields then compares fields read by reflection up the class chain, so fields
 * without getters can also be compared.
 */
package org.apache.cayenne.remote.axis.ser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.client.Service;
import org.apache.axis.message.RPCElement;
import org.apache.axis.message.RPCParam;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.cayenne.ObjectId;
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
import org.apache.cayenne.query.ObjectIdQuery;
import org.apache.cayenne.query.Query;
import org.apache.cayenne.query.QueryChain;
import org.apache.cayenne.query.RelationshipQuery;
import org.apache.cayenne.query.SelectQuery;
import org.apache.cayenne.query.UpdateQuery;
import org.apache.cayenne.remote.axis.ser.common.FieldAccessor;
import org.junit.Test;

/**
 * Writes values through Axis's serialization context with the client-config.wsdd mappings and
 * reads them back through its deserialization context.
 */
public class RoundTripTest {

    private static Object roundTrip(Object value) throws Exception {
        // Both messages share one MessageContext on a fresh client engine, so the same type
        // mappings serve writing and reading.
        MessageContext context = new MessageContext(new Service().getEngine());
        SOAPEnvelope envelope = new SOAPEnvelope();
        envelope.addBodyElement(new RPCElement("urn:test", "echo", new Object[] { value }));
        Message out = new Message(envelope);
        out.setMessageContext(context);

        // Parsing the rendered string forces real XML deserialization instead of returning the
        // objects still held by the outgoing envelope.
        Message in = new Message(out.getSOAPPartAsString());
        in.setMessageContext(context);
        RPCElement body = (RPCElement) in.getSOAPEnvelope().getFirstBody();
        // The value is read back as the first and only parameter of the first body element.
        return ((RPCParam) body.getParams().get(0)).getObjectValue();
    }

    /**
     * Searches the runtime class, then each superclass in turn, for a declared field of this name,
     * and reads it through FieldAccessor from the class that declares it. A name declared nowhere
     * ends in a NullPointerException once getSuperclass passes Object and answers null.
     */
    private static Object field(Object target, String name) {
        Class type = target.getClass();
        while (true) {
            try {
                type.getDeclaredField(name);
                return FieldAccessor.getInstance().getFieldValue(type, name, target);
            }
            catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }

    /**
     * Requires the exact same runtime class, then equal values for each named field; the field
     * name is the assertion message, so a failure says which field differed.
     */
    private static void assertFields(Object expected, Object actual, String... names) {
        assertEquals(expected.getClass(), actual.getClass());
        for (String name : names) {
            assertEquals(name, field(expected, name), field(actual, name));
        }
    }

    @Test
    public void queriesKeepTheirFields() throws Exception {
        ObjectId id = new ObjectId("Painting");
        SelectQuery select = new SelectQuery();
        select.setRoot("Artist");
        select.setName("select");
        select.setDistinct(true);
        // The property and value given here come back as the Expression fields property and value
        // compared below.
        select.setQualifier(new Expression("age", 42));
        UpdateQuery update = new UpdateQuery();
        update.setRoot("Artist");
        update.setName("update");
        update.setQualifier(new Expression("name", "Picasso"));
        update.getUpdAttributes().put("name", "Pablo");
        ObjectIdQuery byId = new ObjectIdQuery(id, true, 3);
        byId.setName("byId");
        RelationshipQuery related = new RelationshipQuery(id, "artist", true);
        QueryChain chain = new QueryChain();
        chain.setName("chain");
        chain.addQuery(select);
        // The chain holds the select and then the by-id query; the positional checks after the
        // round trip rely on that order surviving.
        chain.addQuery(byId);

        SelectQuery selectBack = (SelectQuery) roundTrip(select);
        assertFields(select, selectBack, "root", "name", "distinct");
        assertFields(select.getQualifier(), selectBack.getQualifier(), "property", "value");
        UpdateQuery updateBack = (UpdateQuery) roundTrip(update);
        assertFields(update, updateBack, "root", "name", "updAttributes");
        assertFields(update.getQualifier(), updateBack.getQualifier(), "property", "value");
        assertFields(byId, roundTrip(byId), "name", "objectId", "fetchingDataRows", "cachePolicy");
        assertFields(related, roundTrip(related), "objectId", "relationshipName", "refreshing");
        QueryChain chainBack = (QueryChain) roundTrip(chain);
        assertEquals("chain", chainBack.getName());
        // getQueries is copied into a list so its members can be taken by position.
        List<Query> queries = new ArrayList<Query>(chainBack.getQueries());
        assertFields(select, queries.get(0), "root", "name", "distinct");
        assertFields(byId, queries.get(1), "name", "objectId", "cachePolicy");
    }

    @Test
    public void graphDiffsKeepTheirFields() throws Exception {
        ObjectId id = new ObjectId("Painting");
        ObjectId target = new ObjectId("Artist");
        CompoundDiff diff = new CompoundDiff(null);
        // Each operation gets a different trailing number, so diffIds that are swapped or lost
        // between elements show up in the comparisons.
        diff.add(new NodeCreateOperation(id, 5));
        diff.add(new NodePropertyChangeOperation(id, "title", "Old", "New", 7));
        diff.add(new ArcCreateOperation(id, target, "artist", 8));
        diff.add(new ArcDeleteOperation(id, target, "artist", 9));
        // The new id is another ObjectId of the same entity and is compared as the newNodeId
        // field.
        diff.add(new NodeIdChangeOperation(id, new ObjectId("Painting"), 10));
        diff.add(new NodeDeleteOperation(id, 6));

        // The diffs are compared by position, so the encoding must keep the list order of the
        // compound diff.
        List<GraphDiff> back = ((CompoundDiff) roundTrip(diff)).getDiffs();

        assertEquals(6, back.size());
        assertFields(diff.getDiffs().get(0), back.get(0), "nodeId", "diffId");
        assertFields(diff.getDiffs().get(1), back.get(1), "nodeId", "diffId", "property", "oldValue", "newValue");
        assertFields(diff.getDiffs().get(2), back.get(2), "nodeId", "diffId", "targetNodeId", "arcId");
        assertFields(diff.getDiffs().get(3), back.get(3), "nodeId", "diffId", "targetNodeId", "arcId");
        assertFields(diff.getDiffs().get(4), back.get(4), "nodeId", "diffId", "newNodeId");
        assertFields(diff.getDiffs().get(5), back.get(5), "nodeId", "diffId");
        assertTrue(back.get(0) instanceof NodeCreateOperation);
    }

    @Test
    public void aDataMapUnknownToThePeerComesBackAsNullWithItsQueries() throws Exception {
        // The map carries a named query, so the null result below covers a map with content, not
        // just an empty one.
        DataMap map = new DataMap("unknown");
        SelectQuery query = new SelectQuery();
        query.setName("all");
        map.addQuery(query);

        assertNull(roundTrip(map));
    }
}
