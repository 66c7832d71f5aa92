/*
 * Checks that the Sybase translator hands out a new condition translator on every call, each bound
 * to the context it was given.
 */
package org.apache.cayenne.dba.sybase;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.apache.cayenne.access.translator.ejbql.EJBQLTranslationContext;
import org.junit.Test;

public class SybaseEJBQLTranslatorTest {

    @Test
    public void eachCallAnswersANewConditionTranslatorBoundToTheContext() {
        SybaseEJBQLTranslator translator = new SybaseEJBQLTranslator();
        EJBQLTranslationContext context = new EJBQLTranslationContext();

        // The cast also checks the translator's type: any other kind would throw
        // ClassCastException here.
        SybaseEJBQLConditionTranslator first = (SybaseEJBQLConditionTranslator) translator
                .getConditionTranslator(context);
        SybaseEJBQLConditionTranslator second = (SybaseEJBQLConditionTranslator) translator
                .getConditionTranslator(context);

        assertSame(context, first.context);
        assertSame(context, second.context);
        // Two calls with one context still give distinct objects, so no translator is kept between
        // calls.
        assertNotSame(first, second);
    }
}
