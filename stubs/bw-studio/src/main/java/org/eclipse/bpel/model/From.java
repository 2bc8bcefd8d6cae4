/*
 * Stand-in for the Eclipse BPEL model's From (org.eclipse.bpel.model, BW Studio's fork; not on Maven Central):
 * a variable's initial value. Only the members called.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.ecore.EObject;

public interface From extends EObject {

	String getLiteral();
}
