/*
 * Stand-in for the named shared resource of the AMF JNDI model, part of BW Studio: only the members the project calls.
 */
package com.tibco.amf.model.sharedresource.jndi;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import com.tibco.org.oasis.sca.IdentitySet;

/** A shared resource file: its qualified name, type, configuration, references to other resources and identities. */
public interface NamedResource extends EObject {

	String getName();

	/** The resource type, a QName in its {namespace}local form. */
	String getType();

	EObject getConfiguration();

	EList<Reference> getReferences();

	Reference getReference(String name);

	EList<IdentitySet> getIdentitySet();
}
