/*
 * Stand-in for the Eclipse workspace's project (org.eclipse.core.resources), which needs a running workspace:
 * a project is a folder on disk; only the members called.
 */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IProject extends IContainer {

	String getName();

	IPath getLocation();

	/** The file at the path below the project. */
	IFile getFile(String path);

	/** The folder at the path below the project. */
	IFolder getFolder(String path);
}
