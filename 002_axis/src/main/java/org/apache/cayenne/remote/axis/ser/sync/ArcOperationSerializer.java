/*
 * Writes an arc operation as the diff-id attribute and node-id child inherited from
 * NodeDiffSerializer, followed by arc-id and target-node-id elements read by reflection, and
 * declares a schema type extending NodeDiff with those two elements. The element names match the
 * keys ArcOperationDeserializer registers, so the two classes must change together.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.graph.NodeDiff;
import org.apache.cayenne.remote.axis.ser.common.FieldAccessor;
import org.w3c.dom.Element;

/**
 * An Axis serializer superclass for arc operations.
 * 
 * 
 */
public class ArcOperationSerializer extends NodeDiffSerializer {

    @Override
    protected void serializeChildren(
            QName name,
            Object value,
            SerializationContext context) throws IOException {
        // Writing the inherited node-id first keeps the base type's children ahead of the
        // extension's, the order an XML Schema extension requires.
        super.serializeChildren(name, value, context);

        // Both arc operations declare these fields, so they are read on the value's runtime class,
        // as ArcOperationDeserializer writes them.
        Object arcId = FieldAccessor.getInstance().getFieldValue(value.getClass(), "arcId", value);
        Object targetNodeId = FieldAccessor.getInstance().getFieldValue(
                value.getClass(),
                "targetNodeId",
                value);

        // Each id is typed by the QName of its runtime class, so arcId and targetNodeId must be
        // non-null or getClass() throws.
        QName typeQName = context.getQNameForClass(arcId.getClass());
        context.serialize(new QName(name.getNamespaceURI(), "arc-id"), null, arcId, typeQName,
                arcId.getClass());
        typeQName = context.getQNameForClass(targetNodeId.getClass());
        context.serialize(
                new QName(name.getNamespaceURI(), "target-node-id"),
                null,
                targetNodeId,
                typeQName,
                targetNodeId.getClass());
    }

    /**
     * Returns schema for arc operations.
     */
    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {
        // Builds complexType, complexContent and an extension of the NodeDiff type, whose sequence
        // holds arc-id and target-node-id both typed as Object.
        Element type = types.createElement("complexType");
        Element complexContent = types.createElement("complexContent");
        Element extension = types.createElement("extension");
        extension.setAttribute("base", types.writeType(NodeDiff.class));
        complexContent.appendChild(extension);

        // writeType declares the Object type and returns the name used by both element
        // declarations below.
        String sObject = types.writeType(Object.class);

        Element seq = (Element) extension.appendChild(types.createElement("sequence"));
        seq.appendChild(types.createElement(
                "arc-id",
                sObject,
                true,
                false,
                extension.getOwnerDocument()));
        seq.appendChild(types.createElement(
                "target-node-id",
                sObject,
                true,
                false,
                extension.getOwnerDocument()));

        type.appendChild(complexContent);
        return type;
    }
}
