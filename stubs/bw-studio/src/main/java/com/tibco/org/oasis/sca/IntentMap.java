/*
 * Stand-in for the SCA policy model's intent map (TIBCO's copy of OASIS SCA), part of BW Studio: only the members the project calls.
 */
package com.tibco.org.oasis.sca;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface IntentMap extends EObject {

	EList<Qualifier> getQualifier();
}
