/*
 * Stand-in for the Eclipse workspace (org.eclipse.core.resources): only the members called.
 */
package org.eclipse.core.resources;

public interface IWorkspace {

	IWorkspaceRoot getRoot();
}
