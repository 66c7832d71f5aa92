/*
 * Builds the mapping from a classpath file of map, entity and query lines and holds the one store
 * its contexts share. Cayenne's DataDomain takes the domain's name in this constructor, not a
 * mapping file.
 */
package org.apache.cayenne.access;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.cayenne.CayenneRuntimeException;
import org.apache.cayenne.ObjectId;
import org.apache.cayenne.exp.Expression;
import org.apache.cayenne.map.DataMap;
import org.apache.cayenne.map.EntityResolver;
import org.apache.cayenne.map.ObjEntity;
import org.apache.cayenne.query.SelectQuery;

/**
 * Stand-in for the persistence runtime's domain: the mapping read from a plain mapping file, and
 * one in-memory store of objects that every context of the domain shares.
 */
public class DataDomain {

    private final EntityResolver entityResolver = new EntityResolver();

    /** Each stored object's properties and arcs, by its permanent id. */
    final Map<ObjectId, Map<String, Object>> store = new LinkedHashMap<ObjectId, Map<String, Object>>();

    /** The last permanent key given to a new object. */
    long lastKey;

    public DataDomain(String mappingResource) {
        InputStream in = DataDomain.class.getClassLoader().getResourceAsStream(mappingResource);
        if (in == null) {
            throw new CayenneRuntimeException("No mapping file " + mappingResource);
        }
        DataMap map = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] words = line.trim().split("\\s+");
                if (words[0].isEmpty() || words[0].startsWith("#")) {
                    continue;
                }
                if (words[0].equals("map")) {
                    map = new DataMap(words[1]);
                }
                else if (words[0].equals("entity")) {
                    map.addObjEntity(new ObjEntity(words[1]));
                }
                else if (words[0].equals("query")) {
                    SelectQuery query = new SelectQuery();
                    query.setName(words[1]);
                    query.setRoot(words[2]);
                    if (words.length > 4) {
                        query.setQualifier(new Expression(words[3], words[4]));
                    }
                    map.addQuery(query);
                }
                else {
                    throw new CayenneRuntimeException("Unknown mapping line: " + line);
                }
            }
        }
        catch (IOException e) {
            throw new CayenneRuntimeException("Can't read mapping file " + mappingResource, e);
        }
        entityResolver.setDataMaps(Collections.singletonList(map));
    }

    public DataContext createDataContext() {
        return new DataContext(this);
    }

    public EntityResolver getEntityResolver() {
        return entityResolver;
    }
}
