/*
 * Stand-in for BW Studio's process property (com.tibco.bw.design): a property of a process, kept as a BPEL
 * variable (see ProcessModel); only the members called.
 */
package com.tibco.bw.design.util;

import org.eclipse.bpel.model.From;
import org.eclipse.bpel.model.Variable;

public class ProcessProperty {

	private final Variable variable;

	public ProcessProperty(Variable variable) {
		this.variable = variable;
	}

	/** The property's default value: for a shared resource property, the resource's name. */
	public String getDefaultValue() {
		From from = (From) variable.eGet(variable.eClass().getEStructuralFeature("from"));
		return from == null ? null : from.getLiteral();
	}
}
