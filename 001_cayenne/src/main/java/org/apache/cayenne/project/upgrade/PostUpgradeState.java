package org.apache.cayenne.project.upgrade;

import java.util.List;

import org.apache.cayenne.resource.Resource;

/**
 * Results of the actual project upgrade.
 */
public record PostUpgradeState(
        /**
         * The resource that can be used to access the resulting upgraded
         * project.
         */
        Resource resource,
        /**
         * Log messages indicating the details of the upgrade.
         */
        List<String> messages) {
    public PostUpgradeState {
        // Keeps an unmodifiable copy, so later changes to the caller's list don't show here; a
        // null list or null message throws NullPointerException.
        messages = List.copyOf(messages);
    }
}
