/*
 * Stand-in for BW Studio's BWResourceUtil (com.tibco.bw.design): the project an object's resource file lies in.
 */
package com.tibco.bw.design.util;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;

import com.tibco.bw.studio.standin.FolderProject;

public final class BWResourceUtil {

	private BWResourceUtil() {
	}

	/** The project holding the object's file, or null when the object is not in a project's file. */
	public static IProject getProject(EObject eObject) {
		File folder = FolderProject.projectFolderOf(eObject);
		return folder == null ? null : new FolderProject(folder);
	}
}
