package org.apache.cayenne.configuration;

/**
 * A node of the project configuration that can be visited.
 */
public interface ConfigurationNode {

    <T> T acceptVisitor(ConfigurationNodeVisitor<T> visitor);
}
