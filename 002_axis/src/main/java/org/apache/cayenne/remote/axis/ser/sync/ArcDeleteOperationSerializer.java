/*
 * Serializes ArcDeleteOperation entirely through the inherited arc operation serializer.
 */
package org.apache.cayenne.remote.axis.ser.sync;

public class ArcDeleteOperationSerializer extends ArcOperationSerializer {

}
