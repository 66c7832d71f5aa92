/*
 * Deserializes a NodeDeleteOperation: createValue builds it with the diffId parsed from diff-id,
 * and the inherited node-id callback then sets its node id.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import org.apache.cayenne.ObjectId;
import org.apache.cayenne.graph.NodeDeleteOperation;
import org.xml.sax.Attributes;

/**
 * Deserializer for the {@link NodeDeleteOperation} class.
 * 
 * 
 */
public class NodeDeleteOperationDeserializer extends NodeDiffDeserializer<NodeDeleteOperation> {

    @Override
    protected NodeDeleteOperation createValue(String namespace, Attributes attributes) {
        return new NodeDeleteOperation(new ObjectId(""), diffId);
    }

}
