/*
 * Stand-in for the Identity Provider shared resource's configuration root, part of BW Studio: only the members the project calls.
 */
package com.tibco.bw.sharedresource.trinity.securityprovider;

import org.eclipse.emf.ecore.EObject;

public interface IdentitySecurityProvider extends EObject {

	/** The subject configuration (SubjectConfiguration). */
	EObject getConfiguration();
}
