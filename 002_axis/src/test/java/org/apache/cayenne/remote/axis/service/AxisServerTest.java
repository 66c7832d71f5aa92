/*
 * Exercises AxisService over HTTP. One SimpleAxisServer starts on a free loopback port before all
 * tests and stops after them, and each test sends SOAP calls through Axis client Call objects. The
 * tests cover the published WSDL, syncing diffs, running queries and chains, fault reporting, the
 * entity resolver and session headers. Each test instance draws a random name, so the data it
 * writes stays apart in the store that all tests share.
 */
package org.apache.cayenne.remote.axis.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.SchemaFactory;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.message.SOAPHeaderElement;
import org.apache.axis.transport.http.SimpleAxisServer;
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
import org.apache.cayenne.query.QueryChain;
import org.apache.cayenne.query.QueryMetadata;
import org.apache.cayenne.query.RelationshipQuery;
import org.apache.cayenne.query.SelectQuery;
import org.apache.cayenne.query.UpdateQuery;
import org.apache.cayenne.remote.axis.client.MutableQueryMetadata;
import org.apache.cayenne.remote.axis.sessions.ServerSessionHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Runs AxisService in Axis's own SimpleAxisServer, called by an Axis client that uses the shipped
 * client-config.wsdd.
 */
public class AxisServerTest {

    /**
     * Shared by every test in the class; the server and its data live from startServer to
     * stopServer.
     */
    private static SimpleAxisServer server;
    private static String endpoint;

    /**
     * A new random value for each test instance, used as an artist name so that name-based queries
     * find only this test's rows.
     */
    private final String name = UUID.randomUUID().toString();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SimpleAxisServer();
        // Port 0 lets the system pick a free port, bound to loopback with a backlog of 50; the
        // chosen port is read back to build the endpoint.
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        server.setServerSocket(socket);
        server.start(true);
        endpoint = "http://localhost:" + socket.getLocalPort() + "/axis/services/AxisService";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Call call(String method) throws Exception {
        // A fresh Service and Call for every invocation, so a header added for one call or a
        // response read from one call does not carry over to the next.
        Call call = (Call) new Service().createCall();
        call.setTargetEndpointAddress(new URL(endpoint));
        call.setOperationName(new QName("http://cayenne.apache.org", method));
        return call;
    }

    private static Object invoke(String method, Object... args) throws Exception {
        return call(method).invoke(args);
    }

    /** The rows of a select's answer, as Axis delivers them. */
    private static List<Map<String, Object>> rows(Object result) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        // Each array element is cast to a row map; a result that is not an Object array fails with
        // ClassCastException.
        for (Object row : (Object[]) result) {
            rows.add((Map<String, Object>) row);
        }
        return rows;
    }

    private static List<Map<String, Object>> query(Object query) throws Exception {
        // Sends one query and answers the rows of its first result, so it suits queries that
        // produce exactly one result list.
        return rows(((QueryResponse) invoke("processQuery", query)).getResults().get(0));
    }

    @Test
    public void wsdlDeclaresTheComplexTypesOfWhatTravels() throws Exception {
        String wsdl;
        // Appending ?wsdl to the endpoint asks the Axis server for its generated WSDL, which is
        // read whole as UTF-8.
        try (InputStream in = new URL(endpoint + "?wsdl").openStream()) {
            wsdl = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }

        for (String type : Arrays.asList("SelectQuery", "UpdateQuery", "ObjectIdQuery",
                "RelationshipQuery", "QueryChain", "NamedQuery", "QueryMetadata",
                "NodeCreateOperation", "NodeDeleteOperation", "NodeIdChangeOperation",
                "NodePropertyChangeOperation", "ArcCreateOperation", "ArcDeleteOperation",
                "CompoundDiff", "EntityResolver", "DataMap")) {
            // The check matches the raw text complexType name="...", so it depends on the exact
            // attribute formatting and not only on the type being declared.
            assertTrue(type, wsdl.contains("complexType name=\"" + type + "\""));
        }
        // each schema of the WSDL is well formed; only its references to the other schemas are
        // left unresolved
        List<String> errors = new ArrayList<String>();
        // The default namespace-aware builder is needed for getElementsByTagNameNS to find schema
        // elements by the XML Schema namespace.
        NodeList schemas = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(wsdl)))
                .getElementsByTagNameNS(XMLConstants.W3C_XML_SCHEMA_NS_URI, "schema");
        for (int i = 0; i < schemas.getLength(); i++) {
            // A new factory for each schema, each with its own handler that adds to the shared
            // errors list.
            SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            factory.setErrorHandler(new DefaultHandler() {

                @Override
                public void error(SAXParseException e) {
                    // Only messages with the src-resolve prefix are dropped; any other error, such
                    // as a malformed type definition, is kept for the final assertion.
                    if (!e.getMessage().startsWith("src-resolve")) {
                        errors.add(e.getMessage());
                    }
                }
            });
            // Fatal errors do not reach this handler, because DefaultHandler.fatalError throws
            // them, so they fail the test directly from newSchema.
            factory.newSchema(new DOMSource(schemas.item(i)));
        }
        // Comparing with an empty list prints every collected message when the assertion fails.
        assertEquals(List.of(), errors);
    }

    @Test
    public void syncAppliesEveryKindOfDiffAndAnswersTheNewIds() throws Exception {
        ObjectId artist = new ObjectId("Artist");
        ObjectId painting = new ObjectId("Painting");
        ObjectId sketch = new ObjectId("Painting");
        CompoundDiff create = new CompoundDiff(null);
        // Three nodes are created, then the artist gets a name and the two paintings get arcs to
        // it; the reply is expected to hold only the id changes of the three creations.
        create.add(new NodeCreateOperation(artist, 1));
        create.add(new NodeCreateOperation(painting, 2));
        create.add(new NodeCreateOperation(sketch, 3));
        create.add(new NodePropertyChangeOperation(artist, "name", null, name, 4));
        create.add(new ArcCreateOperation(painting, artist, "artist", 5));
        create.add(new ArcCreateOperation(sketch, artist, "artist", 6));

        List<ObjectId> ids = new ArrayList<ObjectId>();
        // Each returned diff must be a NodeIdChangeOperation in creation order. The current size
        // of ids selects the temporary id it must refer to: artist at 0, painting at 1, sketch at
        // 2.
        for (GraphDiff diff : ((CompoundDiff) invoke("processSync", 1, create)).getDiffs()) {
            NodeIdChangeOperation idChange = (NodeIdChangeOperation) diff;
            assertEquals(Arrays.asList(artist, painting, sketch).get(ids.size()), idChange.getNodeId());
            ids.add((ObjectId) idChange.getNewNodeId());
        }
        assertEquals(3, ids.size());
        // Following the painting's artist relationship under its new id finds this test's name,
        // which shows that both the arc and the property were applied.
        assertEquals(name, query(new RelationshipQuery(ids.get(1), "artist", false)).get(0).get("name"));

        ObjectId renamed = new ObjectId("Artist");
        CompoundDiff change = new CompoundDiff(null);
        // The second sync works on the permanent ids: it removes the sketch's arc, gives the
        // artist another id, and deletes the painting.
        change.add(new ArcDeleteOperation(ids.get(2), ids.get(0), "artist", 1));
        change.add(new NodeIdChangeOperation(ids.get(0), renamed));
        change.add(new NodeDeleteOperation(ids.get(1), 4));
        invoke("processSync", 1, change);

        // After the id change, the artist is found under renamed and still carries this test's
        // name.
        assertEquals(name, query(new ObjectIdQuery(renamed, false, 0)).get(0).get("name"));
        // The deleted painting answers no rows.
        assertEquals(0, query(new ObjectIdQuery(ids.get(1), false, 0)).size());
        // The sketch still exists, but its artist value is null because its arc was deleted.
        assertNull(query(new ObjectIdQuery(ids.get(2), false, 0)).get(0).get("artist"));
    }

    /**
     * Targets the Artists whose name equals oldName and sets their name to newName; the query name
     * rename travels with it.
     */
    private static UpdateQuery rename(String oldName, String newName) {
        UpdateQuery update = new UpdateQuery();
        update.setRoot("Artist");
        update.setName("rename");
        update.setQualifier(new Expression("name", oldName));
        update.getUpdAttributes().put("name", newName);
        return update;
    }

    @Test
    public void queriesReachTheServerAndItsAnswersComeBack() throws Exception {
        CompoundDiff create = new CompoundDiff(null);
        create.add(new NodeCreateOperation(new ObjectId("Artist"), 1));
        // The property change refers to the id of the creation just added, read back from the diff
        // list.
        create.add(new NodePropertyChangeOperation(((NodeCreateOperation) create.getDiffs().get(0))
                .getNodeId(), "name", null, name, 2));
        // The artist must exist before the chain runs, because the chain renames it and then
        // selects it by the new name.
        invoke("processSync", 1, create);

        SelectQuery select = new SelectQuery();
        select.setRoot("Artist");
        select.setName("renamed");
        select.setDistinct(true);
        select.setQualifier(new Expression("name", name + "-renamed"));
        QueryChain chain = new QueryChain();
        chain.setName("chain");
        chain.addQuery(rename(name, name + "-renamed"));
        chain.addQuery(select);
        // The server runs the chain's queries in order, so the select sees the rename made just
        // before it.
        List<Object> results = ((QueryResponse) invoke("processQuery", chain)).getResults();

        assertEquals(2, results.size());
        // The update's result is its affected row count; 1 means that only this test's artist
        // matched.
        assertEquals(1, results.get(0));
        assertEquals(name + "-renamed", rows(results.get(1)).get(0).get("name"));
    }

    @Test
    public void aQueryTheServerCannotAnswerComesBackAsAFaultWithItsCause() throws Exception {
        SelectQuery select = new SelectQuery();
        select.setRoot("Sculpture");

        // A root entity missing from the mapping makes the server fail, and Axis raises that
        // failure as an AxisFault from invoke.
        AxisFault fault = assertThrows(AxisFault.class, () -> invoke("processQuery", select));

        // The fault string carries the server-side failure message and is checked for the cause
        // text.
        assertTrue(fault.getFaultString(), fault.getFaultString().contains("No entity Sculpture"));
    }

    @Test
    public void entityResolverComesBackWithTheLocalEntitiesAndTheNamedQuery() throws Exception {
        EntityResolver resolver = (EntityResolver) invoke("getEntityResolver");

        // Only the first data map is inspected; its entities must come back in the order Artist,
        // Painting.
        DataMap map = resolver.getDataMaps().iterator().next();
        assertEquals("gallery", map.getName());
        List<String> entities = new ArrayList<String>();
        for (ObjEntity entity : map.getObjEntities()) {
            entities.add(entity.getName());
        }
        assertEquals(Arrays.asList("Artist", "Painting"), entities);
        // On this side of the wire the mapped query arrives as a NamedQuery with metadata
        // attached, whereas the service itself holds a SelectQuery.
        NamedQuery query = (NamedQuery) map.getQueries().iterator().next();
        assertEquals("PicassoArtists", query.getName());
        MutableQueryMetadata metadata = (MutableQueryMetadata) query.getMetaData(null);
        // A plain SelectQuery's metadata supplies the default flags that the received metadata
        // must match; the cache key is expected to equal the query name.
        QueryMetadata sent = new SelectQuery().getMetaData(null);
        assertEquals("PicassoArtists", metadata.getCacheKey());
        assertEquals(sent.getCachePolicy(), metadata.getCachePolicy());
        assertEquals(sent.isRefreshingObjects(), metadata.isRefreshingObjects());
        assertEquals(sent.isResolvingInherited(), metadata.isResolvingInherited());
        assertEquals(sent.isFetchingDataRows(), metadata.isFetchingDataRows());
    }

    /**
     * Reads the session id string from the response header identified by SESSION_NS and
     * SESSION_LOCALPART; if a response lacks that header, the call fails with
     * NullPointerException.
     */
    private static String sessionId(Call call) throws Exception {
        SOAPHeaderElement header = call.getResponseMessage().getSOAPEnvelope().getHeaderByName(
                ServerSessionHandler.SESSION_NS, ServerSessionHandler.SESSION_LOCALPART);
        return (String) header.getValueAsType(org.apache.axis.Constants.XSD_STRING);
    }

    private static String callWithSession(String id) throws Exception {
        Call call = call("getEntityResolver");
        // With a null id no session header is sent, so the server is expected to hand out a new
        // session.
        if (id != null) {
            call.addHeader(new SOAPHeaderElement(ServerSessionHandler.SESSION_NS,
                    ServerSessionHandler.SESSION_LOCALPART, id));
        }
        // getEntityResolver serves only as a call that passes through the session handler; its
        // result is ignored.
        call.invoke(new Object[0]);
        return sessionId(call);
    }

    @Test
    public void sessionsAreKeptByTheirIdUntilTheyExpire() throws Exception {
        String id = callWithSession(null);

        // An issued id comes back unchanged, while an unknown id is replaced rather than adopted.
        assertNotNull(id);
        assertEquals(id, callWithSession(id));
        assertNotEquals("unknown", callWithSession("unknown"));

        // The handler is looked up by its deployed name in the running server's engine, so its
        // timeout can be changed in place.
        ServerSessionHandler handler = (ServerSessionHandler) server.getAxisServer().getHandler("SessionHandler");
        long timeout = handler.getSessionTimeout();
        // The timeout is lowered to 100 and the thread sleeps 300 ms so that the stored session is
        // past its limit; finally restores the old timeout so other tests keep their sessions.
        handler.setSessionTimeout(100);
        try {
            Thread.sleep(300);
            assertNotEquals(id, callWithSession(id));
        }
        finally {
            handler.setSessionTimeout(timeout);
        }
    }
}
