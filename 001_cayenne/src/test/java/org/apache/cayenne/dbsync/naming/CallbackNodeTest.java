/*
 * Checks that a CallbackNode's acceptVisitor answers null and never calls the visitor.
 */
package org.apache.cayenne.dbsync.naming;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;

import org.apache.cayenne.configuration.ConfigurationNodeVisitor;
import org.junit.Test;

public class CallbackNodeTest {

    @Test
    public void acceptVisitorAnswersNullWithoutCallingTheVisitor() {
        // A dynamic proxy implements the visitor and fails the test on any method call, so
        // touching the visitor in any way is caught.
        ConfigurationNodeVisitor<String> visitor = (ConfigurationNodeVisitor<String>) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] { ConfigurationNodeVisitor.class },
                (proxy, method, args) -> {
                    fail("visitor called: " + method.getName());
                    return null;
                });

        assertNull(new CallbackNode().acceptVisitor(visitor));
    }
}
