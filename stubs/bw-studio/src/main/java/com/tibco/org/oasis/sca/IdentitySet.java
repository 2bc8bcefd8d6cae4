/*
 * Stand-in for the SCA policy model's identity set (TIBCO's copy of OASIS SCA), part of BW Studio: only the members the project calls.
 */
package com.tibco.org.oasis.sca;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

public interface IdentitySet extends EObject {

	/** Entries whose values are IntentMaps. */
	FeatureMap getGroup();
}
