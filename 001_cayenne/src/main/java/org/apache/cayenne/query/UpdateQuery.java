package org.apache.cayenne.query;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the given attribute values on every object that matches the qualifier.
 */
public class UpdateQuery extends QualifiedQuery {

    /**
     * Maps an attribute name to its new value. The getter answers this live map, which callers
     * fill.
     */
    protected Map<String, Object> updAttributes = new HashMap<String, Object>();

    public Map<String, Object> getUpdAttributes() {
        return updAttributes;
    }
}
