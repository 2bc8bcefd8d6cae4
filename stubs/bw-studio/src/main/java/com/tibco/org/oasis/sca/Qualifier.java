/*
 * Stand-in for the SCA policy model's qualifier (TIBCO's copy of OASIS SCA), part of BW Studio: only the members the project calls.
 */
package com.tibco.org.oasis.sca;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

public interface Qualifier extends EObject {

	/** Entries whose values are IdentityReferenceTypes. */
	FeatureMap getGroup();
}
