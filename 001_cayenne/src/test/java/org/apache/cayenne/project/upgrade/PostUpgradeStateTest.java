/*
 * Checks that PostUpgradeState keeps its own copy of the messages, exposes it read-only and
 * rejects a null list.
 */
package org.apache.cayenne.project.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PostUpgradeStateTest {

    @Test
    public void keepsItsOwnUnmodifiableCopyOfTheMessages() {
        List<String> messages = new ArrayList<>(List.of("upgraded to 3.0"));
        PostUpgradeState state = new PostUpgradeState(null, messages);
        // Adding to the caller's list after construction must not show in the state's messages,
        // which proves a copy was taken.
        messages.add("later");

        assertEquals(List.of("upgraded to 3.0"), state.messages());
        assertThrows(UnsupportedOperationException.class, () -> state.messages().add("x"));
        assertThrows(NullPointerException.class, () -> new PostUpgradeState(null, null));
    }
}
