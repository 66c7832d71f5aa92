/*
 * Serializes a NodeDeleteOperation with the diff-id attribute and node-id child inherited from
 * NodeDiffSerializer; only the schema method is its own.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.graph.NodeDiff;
import org.w3c.dom.Element;

/**
 * Serializer for the {@link NodeDeleteOperation} class.
 * 
 * 
 */
public class NodeDeleteOperationSerializer extends NodeDiffSerializer {

    /**
     * Returns schema for NodeDeleteOperation.
     */
    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {
        // Declares a complexType that extends the NodeDiff type without adding elements, as this
        // serializer writes nothing beyond node-id and diff-id.
        Element type = types.createElement("complexType");
        Element complexContent = types.createElement("complexContent");
        Element extension = types.createElement("extension");
        extension.setAttribute("base", types.writeType(NodeDiff.class));
        complexContent.appendChild(extension);
        type.appendChild(complexContent);
        return type;
    }
}
