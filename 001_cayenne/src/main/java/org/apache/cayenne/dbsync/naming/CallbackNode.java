/*
 * Configuration node whose visitor hook returns null without calling the visitor, so visiting it
 * yields no result.
 */
package org.apache.cayenne.dbsync.naming;

import org.apache.cayenne.configuration.ConfigurationNode;
import org.apache.cayenne.configuration.ConfigurationNodeVisitor;

public class CallbackNode implements ConfigurationNode {

    @Override
    public <T> T acceptVisitor(ConfigurationNodeVisitor<T> visitor) {
        return null;
    }
}
