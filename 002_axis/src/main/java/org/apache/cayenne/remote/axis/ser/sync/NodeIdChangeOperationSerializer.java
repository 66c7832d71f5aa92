/*
 * Writes a NodeIdChangeOperation as the inherited diff-id attribute and node-id child followed by
 * a new-node-id element read by reflection, and declares a schema type extending NodeDiff with
 * that one element. NodeIdChangeOperationDeserializer maps new-node-id back to the same field.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.ObjectId;
import org.apache.cayenne.graph.NodeDiff;
import org.apache.cayenne.graph.NodeIdChangeOperation;
import org.apache.cayenne.remote.axis.ser.common.FieldAccessor;
import org.w3c.dom.Element;

public class NodeIdChangeOperationSerializer extends NodeDiffSerializer {

    @Override
    protected void serializeChildren(
            QName name,
            Object value,
            SerializationContext context) throws IOException {
        // Calling super first writes node-id before new-node-id, the order the extended schema
        // type gives.
        super.serializeChildren(name, value, context);

        NodeIdChangeOperation op = (NodeIdChangeOperation) value;

        // The field is read on NodeIdChangeOperation and cast to ObjectId, so a value of another
        // type throws ClassCastException and a null one fails at getClass().
        ObjectId newId = (ObjectId) FieldAccessor.getInstance().getFieldValue(
                NodeIdChangeOperation.class,
                "newNodeId",
                op);

        QName typeQName = context.getQNameForClass(newId.getClass());
        context.serialize(new QName(name.getNamespaceURI(), "new-node-id"), null, newId,
                typeQName, newId.getClass());
    }

    /**
     * Returns schema for NodeIdChangeOperation.
     */
    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {
        Element type = types.createElement("complexType");
        Element complexContent = types.createElement("complexContent");
        Element extension = types.createElement("extension");
        extension.setAttribute("base", types.writeType(NodeDiff.class));
        complexContent.appendChild(extension);

        // new-node-id is declared with the Object type, like node-id in the base type.
        String sObject = types.writeType(Object.class);

        Element seq = (Element) extension.appendChild(types.createElement("sequence"));
        seq.appendChild(types.createElement(
                "new-node-id",
                sObject,
                true,
                false,
                extension.getOwnerDocument()));

        type.appendChild(complexContent);
        return type;
    }
}
