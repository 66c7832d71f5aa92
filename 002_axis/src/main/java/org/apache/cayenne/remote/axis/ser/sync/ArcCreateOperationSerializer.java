package org.apache.cayenne.remote.axis.ser.sync;

/**
 * An Axis serializer for {@link ArcCreateOperation}.
 * 
 * 
 */
public class ArcCreateOperationSerializer extends ArcOperationSerializer {

}
