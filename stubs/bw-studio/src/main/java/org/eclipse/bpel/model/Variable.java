/*
 * Stand-in for the Eclipse BPEL model's variable (org.eclipse.bpel.model, BW Studio's fork; not on Maven Central):
 * BW keeps a process property as a variable whose initial value (a From literal) is the property's default value.
 * Only the members called.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.ecore.EObject;

public interface Variable extends EObject {

	String getName();
}
