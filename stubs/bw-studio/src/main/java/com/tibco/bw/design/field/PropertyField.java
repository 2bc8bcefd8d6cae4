/*
 * Stand-in for BW Studio's property field (com.tibco.bw.design.field): a control choosing a process property (e.g.
 * the one naming a shared resource), bound to a String attribute holding the property's name.
 */
package com.tibco.bw.design.field;

import org.eclipse.swt.widgets.Composite;

public interface PropertyField {

	void setLayoutData(Object layoutData);

	/** The name prefix BW Studio gives a new property created from the field. */
	void setDefaultPropertyPrefix(String prefix);

	Composite getParent();
}
