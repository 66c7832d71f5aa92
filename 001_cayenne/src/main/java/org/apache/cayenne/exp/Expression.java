package org.apache.cayenne.exp;

/**
 * A query qualifier: an object matches when its property holds the given value.
 */
public class Expression {

    private String property;

    private Object value;

    public Expression() {
    }

    /**
     * Both values are stored as given, null included. A null value is kept as a value to match.
     */
    public Expression(String property, Object value) {
        this.property = property;
        this.value = value;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
