/*
 * Stand-in for the AMF packager utilities, part of BW Studio: only the members called.
 */
package com.tibco.amf.tools.packager.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

import com.tibco.xpd.resources.WorkingCopy;

public final class PackagerUtils {

	private PackagerUtils() {
	}

	/** The model a workspace file holds (for a shared resource file, its NamedResource), or null. */
	public static EObject getModelFor(IFile file) {
		Resource resource = WorkingCopy.newResourceSet()
				.getResource(URI.createFileURI(file.getLocation().toFile().getAbsolutePath()), true);
		return resource.getContents().isEmpty() ? null : resource.getContents().get(0);
	}
}
