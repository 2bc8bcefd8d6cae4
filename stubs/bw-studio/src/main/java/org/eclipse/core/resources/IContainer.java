/*
 * Stand-in for the Eclipse workspace's container (org.eclipse.core.resources): a folder on disk.
 */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;

public interface IContainer extends IResource {

	IResource[] members() throws CoreException;
}
