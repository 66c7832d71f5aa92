package org.apache.cayenne.conf;

import org.apache.cayenne.access.DataDomain;

/**
 * Stand-in for the persistence runtime's configuration: one shared domain, loaded from the
 * mapping file datamap.txt on the classpath.
 */
public class Configuration {

    private static Configuration sharedConfiguration;

    /**
     * Fixed file datamap.txt, not Cayenne's cayenne.xml.
     */
    private final DataDomain domain = new DataDomain("datamap.txt");

    public static synchronized Configuration getSharedConfiguration() {
        if (sharedConfiguration == null) {
            sharedConfiguration = new Configuration();
        }
        return sharedConfiguration;
    }

    public DataDomain getDomain() {
        return domain;
    }
}
