package org.apache.cayenne.ejbql;

/**
 * Stand-in for the visitor of parsed EJBQL expressions.
 */
public interface EJBQLExpressionVisitor {
}
