/*
 * Stand-in for the identity reference of TIBCO's identity model, part of BW Studio: only the members the project calls.
 */
package com.tibco.identity;

import org.eclipse.emf.ecore.EObject;

public interface IdentityReferenceType extends EObject {

	/** The qualified name of the referenced Identity Provider shared resource. */
	String getURI();
}
