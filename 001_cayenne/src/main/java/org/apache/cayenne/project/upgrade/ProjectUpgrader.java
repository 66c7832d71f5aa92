package org.apache.cayenne.project.upgrade;

import org.apache.cayenne.resource.Resource;

/**
 * Check a resource with checkUpgradeNeeded before calling upgrade. After upgrade, load the project
 * from the returned state's resource rather than the input, since the upgraded project may live at
 * a different location.
 */
public interface ProjectUpgrader {

    /**
     * Checks if a given Resource needs upgrading. An upgrade can be required if
     * it is an older version of Cayenne container that needs to be upgraded to
     * the current container version before it can be loaded.
     * 
     * @return An object describing the upgrade if it is required, null
     *         otherwise.
     * @see PreUpgradeState
     */
    PreUpgradeState checkUpgradeNeeded(Resource resource);

    /**
     * Creates a new upgraded as needed project at the provided resource
     * location. In some cases it may mean that no action is taken and an
     * existing Resource is returned.
     * 
     * @param resource
     *            the resource of the project to be upgraded
     * @return an object describing the results of post update state.
     */
    PostUpgradeState upgrade(Resource resource);

}
