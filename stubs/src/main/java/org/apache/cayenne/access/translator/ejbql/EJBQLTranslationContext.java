package org.apache.cayenne.access.translator.ejbql;

/**
 * Stand-in for the state of one EJBQL translation.
 */
public class EJBQLTranslationContext {
}
