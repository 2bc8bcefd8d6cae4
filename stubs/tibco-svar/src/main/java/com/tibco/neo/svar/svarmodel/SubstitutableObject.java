/*
 * Stand-in for TIBCO's substitution-variable model (com.tibco.neo.svar, part of BW Studio): an object whose
 * attributes can be bound to module properties.
 */
package com.tibco.neo.svar.svarmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface SubstitutableObject extends EObject {

	/** The module-property bindings: each one names an attribute (template) and the property bound to it. */
	EList<SubstitutionBinding> getSubstitutionBindings();
}
