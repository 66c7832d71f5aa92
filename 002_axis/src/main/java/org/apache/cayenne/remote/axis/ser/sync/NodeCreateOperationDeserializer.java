/*
 * Deserializes a NodeCreateOperation: createValue builds it with the diffId parsed from diff-id,
 * and the inherited node-id callback then sets its node id.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import org.apache.cayenne.ObjectId;
import org.apache.cayenne.graph.NodeCreateOperation;
import org.xml.sax.Attributes;

/**
 * Deserializer for the {@link NodeCreateOperation} class.
 * 
 * 
 */
public class NodeCreateOperationDeserializer extends
        NodeDiffDeserializer<NodeCreateOperation> {

    @Override
    protected NodeCreateOperation createValue(String namespace, Attributes attributes) {
        return new NodeCreateOperation(new ObjectId(""), diffId);
    }
}
