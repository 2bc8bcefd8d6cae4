/*
 * Stand-in for the Eclipse BPEL model's activity (org.eclipse.bpel.model, BW Studio's fork; not on Maven Central):
 * only the members called. The objects are those of com.tibco.bw.studio.standin.ProcessModel.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.ecore.EObject;

public interface Activity extends EObject {

	String getName();
}
