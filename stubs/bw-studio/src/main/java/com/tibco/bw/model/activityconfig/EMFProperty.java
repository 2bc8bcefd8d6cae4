/*
 * Stand-in for BW's activity configuration property (com.tibco.bw.model.activityconfig), part of BW Studio: holds
 * a model object (value) or refers to one held elsewhere (valueRef).
 */
package com.tibco.bw.model.activityconfig;

import org.eclipse.emf.ecore.EObject;

public interface EMFProperty extends EObject {

	EObject getValue();

	EObject getValueRef();
}
