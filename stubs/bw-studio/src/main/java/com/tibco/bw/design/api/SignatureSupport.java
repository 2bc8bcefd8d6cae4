/*
 * Part of the BW Studio stand-in: what activity and event source signatures share (the output and fault schemas the
 * host asks for, the configuration's model object, the schema namespace of an activity, schema compilation).
 */
package com.tibco.bw.design.api;

import java.util.Collections;
import java.util.List;

import org.eclipse.bpel.model.Activity;
import org.eclipse.bpel.model.Process;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDSchema;

import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.model.activityconfig.EMFProperty;
import com.tibco.bw.studio.standin.ProcessModel;

abstract class SignatureSupport {

	public abstract XSDElementDeclaration getOutputType(Configuration config);

	public List<XSDElementDeclaration> getFaultTypes(Configuration config) {
		return Collections.emptyList();
	}

	public boolean hasOutput() {
		return true;
	}

	/** The palette's model object of the configuration: its first property's value. */
	protected EObject getDefaultEMFConfigObject(Configuration config) {
		if (config == null || config.getProperties().isEmpty()) {
			return null;
		}
		EMFProperty property = config.getProperties().get(0);
		return property.getValue() != null ? property.getValue() : property.getValueRef();
	}

	/** Completes the schema: builds its DOM, so that it can be serialized; the same schema is returned. */
	protected XSDSchema compileSchema(XSDSchema schema) {
		schema.updateElement();
		return schema;
	}

	/**
	 * The namespace of an activity's or event source's schema from {prefix, configuration, suffix}: the prefix, the
	 * process and activity holding the configuration, then the suffix, joined by "/".
	 */
	protected String createNamespace(Object... parts) {
		StringBuilder namespace = new StringBuilder();
		for (Object part : parts) {
			if (part instanceof Configuration) {
				Process process = ProcessModel.processOf((Configuration) part);
				EObject activity = ((Configuration) part).eContainer();
				if (process != null) {
					namespace.append('/').append(process.getName());
				}
				if (activity instanceof Activity) {
					namespace.append('/').append(((Activity) activity).getName());
				}
			} else if (part != null) {
				namespace.append(namespace.length() == 0 ? "" : "/").append(part);
			}
		}
		return namespace.toString();
	}
}
