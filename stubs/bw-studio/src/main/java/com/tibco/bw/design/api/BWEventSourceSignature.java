/*
 * Stand-in for BW Studio's event source signature (com.tibco.bw.design): the host asks it for the output and fault
 * schemas of a process starter, given its configuration.
 */
package com.tibco.bw.design.api;

import com.tibco.bw.model.activityconfig.Configuration;

public abstract class BWEventSourceSignature extends SignatureSupport {

	/** Whether the event source starts a conversation (BW's own spelling). */
	public boolean canInitiateConverations(Configuration config) {
		return false;
	}

	/** The namespace of the event source's schema of the kind named by the suffix (e.g. "Output"). */
	protected String getTargetNameSpace(Configuration config, String suffix) {
		return createNamespace(config, suffix);
	}
}
