package org.apache.cayenne.project.upgrade;

/**
 * An object returned by an {@link ProjectUpgrader} with a configured project to
 * describe the required project upgrade.
 */
public record PreUpgradeState(
        /**
         * A type of the upgrade required (e.g. the milestone version to
         * which the project needs to be upgraded to).
         */
        UpgradeType requiredUpgrade,
        /**
         * Returns the version of the project container that needs upgrading.
         */
        String projectVersion,
        /**
         * Returns the version supported by the upgrader service.
         */
        String supportedVersion,
        /**
         * Returns the version of the intermediate upgrade that is expected to
         * happen before actual upgrade. This is only relevant if the upgrader
         * requires multiple upgrades. E.g.
         * {@link PreUpgradeState#requiredUpgrade()}==3.0, but the project is version
         * 1.2 and has to be upgraded to 2.0 first.
         */
        String intermediateUpgradeVersion) {}
