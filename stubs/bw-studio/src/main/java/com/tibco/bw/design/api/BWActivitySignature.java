/*
 * Stand-in for BW Studio's activity signature (com.tibco.bw.design): the host asks it for an activity's input,
 * output and fault schemas, given the activity's configuration.
 */
package com.tibco.bw.design.api;

import org.eclipse.xsd.XSDElementDeclaration;

import com.tibco.bw.model.activityconfig.Configuration;

public abstract class BWActivitySignature extends SignatureSupport {

	public abstract XSDElementDeclaration getInputType(Configuration config);

	public boolean hasInput() {
		return true;
	}
}
