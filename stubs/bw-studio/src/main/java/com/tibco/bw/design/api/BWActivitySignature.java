/*
 * Stand-in for BW Studio's activity signature (com.tibco.bw.design): the host asks it for an activity's input,
 * output and fault schemas, given the activity's configuration.
 */
package com.tibco.bw.design.api;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDSchema;

import com.tibco.bw.model.activityconfig.Configuration;

public abstract class BWActivitySignature {

	public abstract XSDElementDeclaration getInputType(Configuration config);

	public abstract XSDElementDeclaration getOutputType(Configuration config);

	public List<XSDElementDeclaration> getFaultTypes(Configuration config) {
		return Collections.emptyList();
	}

	public boolean hasInput() {
		return true;
	}

	public boolean hasOutput() {
		return true;
	}

	/** The palette's model object of the configuration. */
	protected EObject getDefaultEMFConfigObject(Configuration config) {
		return SignatureSupport.getDefaultEMFConfigObject(config);
	}

	protected XSDSchema compileSchema(XSDSchema schema) {
		return SignatureSupport.compileSchema(schema);
	}

	/** The namespace of the activity's schema from {prefix, configuration, suffix}. */
	protected String createNamespace(Object... parts) {
		return SignatureSupport.createNamespace(parts);
	}
}
