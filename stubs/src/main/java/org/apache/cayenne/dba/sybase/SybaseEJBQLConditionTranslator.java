package org.apache.cayenne.dba.sybase;

import org.apache.cayenne.access.translator.ejbql.EJBQLTranslationContext;
import org.apache.cayenne.ejbql.EJBQLExpressionVisitor;

/**
 * Stand-in for the Sybase condition translator: a visitor bound to the context it was built with.
 */
class SybaseEJBQLConditionTranslator implements EJBQLExpressionVisitor {

    final EJBQLTranslationContext context;

    SybaseEJBQLConditionTranslator(EJBQLTranslationContext context) {
        this.context = context;
    }
}
