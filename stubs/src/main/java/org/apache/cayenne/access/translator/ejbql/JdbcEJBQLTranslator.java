package org.apache.cayenne.access.translator.ejbql;

import org.apache.cayenne.ejbql.EJBQLExpressionVisitor;

/**
 * Stand-in for the JDBC EJBQL translator: only the member its dialect subclasses override.
 */
public abstract class JdbcEJBQLTranslator {

    public abstract EJBQLExpressionVisitor getConditionTranslator(EJBQLTranslationContext context);
}
