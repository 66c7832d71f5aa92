/*
 * Deserializes an ArcDeleteOperation: createValue uses the diffId parsed from diff-id, and
 * inherited callbacks then set its node, arc and target node ids.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import org.apache.cayenne.ObjectId;
import org.apache.cayenne.graph.ArcDeleteOperation;
import org.xml.sax.Attributes;

public class ArcDeleteOperationDeserializer extends ArcOperationDeserializer<ArcDeleteOperation> {

    @Override
    protected ArcDeleteOperation createValue(String namespace, Attributes attributes) {
        return new ArcDeleteOperation(new ObjectId(""),
                new ObjectId(""),
                "",
                diffId);
    }

}
