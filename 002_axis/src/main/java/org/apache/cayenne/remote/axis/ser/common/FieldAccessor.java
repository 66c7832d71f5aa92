/*
 * Gives reflective access to one named field declared on a given class, turning reflection
 * failures into CayenneRuntimeException; one shared instance serves all callers.
 */
package org.apache.cayenne.remote.axis.ser.common;

import java.lang.reflect.Field;

import org.apache.cayenne.CayenneRuntimeException;

/**
 * Reads and writes a field declared on a given class, whatever its visibility.
 */
public class FieldAccessor {

    private static final FieldAccessor instance = new FieldAccessor();

    public static FieldAccessor getInstance() {
        return instance;
    }

    public Object getFieldValue(Class type, String fieldName, Object target) {
        try {
            return field(type, fieldName).get(target);
        }
        catch (IllegalAccessException e) {
            throw new CayenneRuntimeException("Can't read field " + fieldName, e);
        }
    }

    public void setFieldValue(Class type, String fieldName, Object target, Object value) {
        try {
            // Field.set throws IllegalArgumentException, which is not caught here, when the target
            // or value has the wrong type.
            field(type, fieldName).set(target, value);
        }
        catch (IllegalAccessException e) {
            throw new CayenneRuntimeException("Can't write field " + fieldName, e);
        }
    }

    /**
     * getDeclaredField sees only the class's own fields, not inherited ones, so the type passed
     * must be the declaring class; lookup and setAccessible run again on every call.
     */
    private Field field(Class type, String fieldName) {
        try {
            Field field = type.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        }
        catch (NoSuchFieldException e) {
            throw new CayenneRuntimeException("No field " + fieldName + " in " + type.getName(), e);
        }
    }
}
