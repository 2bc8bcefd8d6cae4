/*
 * Stand-in for the Eclipse workspace's resource (org.eclipse.core.resources), which needs a running workspace:
 * a file or folder on disk; only the members called.
 */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IResource {

	/** Refresh depth: the resource and all its members, at any depth. */
	int DEPTH_INFINITE = 2;

	String getName();

	IPath getLocation();

	IProject getProject();

	/** The part of the name after its last dot, or null. */
	String getFileExtension();

	/** The stand-in reads the disk on every call: there is nothing to refresh. */
	void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException;
}
