/*
 * Turns an Eclipse project's file-system location into an absolute path string ending in a
 * separator. getCurrentProjectFullPath always appends one, while getPathByIProject appends it only
 * when missing, so "/ws/proj" becomes "/ws/proj/".
 */
package com.tibco.bw.palette.sharepointrest.design.utils;

import com.tibco.bw.design.util.BWResourceUtil;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;

public class EclipsePlatFormUtils {
	/**
	 * The model must resolve to a project, because the result is dereferenced without a check.
	 */
	public static String getCurrentProjectFullPath(EObject model) {
		IProject project = BWResourceUtil.getProject(model);
		return new StringBuilder(project.getLocation().toFile().getAbsolutePath()).append(File.separator).toString();
	}

	public static String getPathByIProject(IProject iProject) {
		String paths = iProject.getLocation().makeAbsolute().toFile().getAbsolutePath();
		if (paths.endsWith(System.getProperty("file.separator"))) {
			return paths;
		}
		return new StringBuilder(paths).append(System.getProperty("file.separator")).toString();
	}
}
