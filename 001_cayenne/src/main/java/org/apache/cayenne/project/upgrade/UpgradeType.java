package org.apache.cayenne.project.upgrade;

/**
 * The kind of upgrade a project needs before it can be loaded.
 */
public enum UpgradeType {

    /**
     * The project can be upgraded straight to the version the upgrader supports.
     */
    UPGRADE_NEEDED,

    /**
     * The project must first be upgraded to an intermediate version.
     */
    INTERMEDIATE_UPGRADE_NEEDED
}
