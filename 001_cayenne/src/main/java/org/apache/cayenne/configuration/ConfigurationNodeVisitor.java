package org.apache.cayenne.configuration;

/**
 * A visitor of configuration nodes, answering a value of type T for each node it visits.
 */
public interface ConfigurationNodeVisitor<T> {
}
