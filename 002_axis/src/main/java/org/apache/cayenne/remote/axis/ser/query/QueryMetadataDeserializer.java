/*
 * Rebuilds a MutableQueryMetadata entirely from the attributes that QueryMetadataSerializer
 * writes. There are no child elements, so no child targets are registered.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.util.Map;

import org.apache.axis.encoding.Target;
import org.apache.cayenne.remote.axis.client.MutableQueryMetadata;
import org.apache.cayenne.remote.axis.ser.common.ComplexTypeDeserializer;
import org.xml.sax.Attributes;

public class QueryMetadataDeserializer extends
        ComplexTypeDeserializer<MutableQueryMetadata> {

    @Override
    protected Map<String, ? extends Target> assignChildTargets() {
        return null;
    }

    @Override
    protected MutableQueryMetadata createValue(String namespace,
            Attributes attributes) {
        MutableQueryMetadata metadata = new MutableQueryMetadata();
        // cache-key and cache-policy are copied as strings; SAX getValue gives null for an absent
        // attribute, and that null is stored as is.
        metadata.setCacheKey(attributes.getValue(namespace, "cache-key"));
        metadata.setCachePolicy(attributes.getValue(namespace, "cache-policy"));
        // The three integer attributes must be present and numeric, since Integer.valueOf throws
        // NumberFormatException on null or non-numeric text.
        metadata.setFetchLimit(Integer.valueOf(attributes.getValue(namespace,
                "fetch-limit")));
        metadata
                .setFetchStartIndex(Integer.valueOf(attributes.getValue(
                        namespace, "fetch-start-index")));
        metadata.setPageSize(Integer.valueOf(attributes
                .getValue(namespace, "page-size")));
        // Boolean.valueOf yields true only for "true", ignoring case, and false otherwise,
        // including when the attribute is absent.
        metadata.setFetchingDataRows(Boolean.valueOf(attributes.getValue(
                namespace, "fetching-data-rows")));
        metadata.setRefreshingObjects(Boolean.valueOf(attributes.getValue(
                namespace, "refreshing-objects")));
        metadata.setResolvingInherited(Boolean.valueOf(attributes.getValue(
                namespace, "resolving-inherited")));
        return metadata;
    }
}
