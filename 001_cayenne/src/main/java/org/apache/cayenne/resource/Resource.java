package org.apache.cayenne.resource;

/**
 * A location of a project, as checked and upgraded by a ProjectUpgrader.
 */
public interface Resource {
}
