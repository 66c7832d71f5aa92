/*
 * Supplies Sybase-specific translation of EJBQL conditions while inheriting every other part of
 * JDBC EJBQL translation from its parent.
 */
package org.apache.cayenne.dba.sybase;

import org.apache.cayenne.access.translator.ejbql.EJBQLTranslationContext;
import org.apache.cayenne.access.translator.ejbql.JdbcEJBQLTranslator;
import org.apache.cayenne.ejbql.EJBQLExpressionVisitor;

class SybaseEJBQLTranslator extends JdbcEJBQLTranslator {

	@Override
	public EJBQLExpressionVisitor getConditionTranslator(EJBQLTranslationContext context) {
		// A new condition translator is built on each call, bound to the given translation
		// context.
		return new SybaseEJBQLConditionTranslator(context);
	}
}
