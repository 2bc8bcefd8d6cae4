/*
 * Stand-in for TIBCO's substitution-variable model (com.tibco.neo.svar, part of BW Studio): binds one attribute
 * (template = the attribute's name) of a SubstitutableObject to a module property (propName).
 */
package com.tibco.neo.svar.svarmodel;

import org.eclipse.emf.ecore.EObject;

public interface SubstitutionBinding extends EObject {

	String getTemplate();

	void setTemplate(String value);

	String getPropName();

	void setPropName(String value);
}
