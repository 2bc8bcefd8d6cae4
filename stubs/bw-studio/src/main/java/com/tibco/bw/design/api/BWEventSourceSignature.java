/*
 * Stand-in for BW Studio's event source signature (com.tibco.bw.design): the host asks it for the output and fault
 * schemas of a process starter, given its configuration.
 */
package com.tibco.bw.design.api;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDSchema;

import com.tibco.bw.model.activityconfig.Configuration;

public abstract class BWEventSourceSignature {

	public abstract XSDElementDeclaration getOutputType(Configuration config);

	public List<XSDElementDeclaration> getFaultTypes(Configuration config) {
		return Collections.emptyList();
	}

	public boolean hasOutput() {
		return true;
	}

	/** Whether the event source starts a conversation (BW's own spelling). */
	public boolean canInitiateConverations(Configuration config) {
		return false;
	}

	/** The palette's model object of the configuration. */
	protected EObject getDefaultEMFConfigObject(Configuration config) {
		return SignatureSupport.getDefaultEMFConfigObject(config);
	}

	protected XSDSchema compileSchema(XSDSchema schema) {
		return SignatureSupport.compileSchema(schema);
	}

	/** The namespace of the event source's schema of the kind named by the suffix (e.g. "Output"). */
	protected String getTargetNameSpace(Configuration config, String suffix) {
		return createNamespace(config, suffix);
	}

	/** The namespace of the event source's schema from {prefix, configuration, suffix}. */
	protected String createNamespace(Object... parts) {
		return SignatureSupport.createNamespace(parts);
	}
}
