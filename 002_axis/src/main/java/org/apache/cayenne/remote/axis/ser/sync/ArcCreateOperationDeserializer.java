/*
 * Builds the ArcCreateOperation for a parsed element with the diffId read from its diff-id
 * attribute; inherited child callbacks then set the node, arc and target node ids.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import org.apache.cayenne.ObjectId;
import org.apache.cayenne.graph.ArcCreateOperation;
import org.xml.sax.Attributes;

/**
 * An Axis deserializer for {@link ArcCreateOperation}.
 * 
 * 
 */
public class ArcCreateOperationDeserializer extends
        ArcOperationDeserializer<ArcCreateOperation> {

    @Override
    protected ArcCreateOperation createValue(String namespace, Attributes attributes) {
        return new ArcCreateOperation(new ObjectId(""), new ObjectId(""), "", diffId);
    }

}
