/*
 * Stand-in for a named resource's reference to another shared resource (AMF JNDI model), part of BW Studio: only the members the project calls.
 */
package com.tibco.amf.model.sharedresource.jndi;

import org.eclipse.emf.ecore.EObject;

public interface Reference extends EObject {

	String getName();

	/** The qualified name of the referenced shared resource. */
	String getValue();

	void setValue(String value);
}
