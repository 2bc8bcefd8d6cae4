/*
 * Stand-in for BW's activity configuration model (com.tibco.bw.model.activityconfig), part of BW Studio: the
 * configuration of an extension activity; its first property holds the palette's model object.
 */
package com.tibco.bw.model.activityconfig;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Configuration extends EObject {

	EList<EMFProperty> getProperties();
}
