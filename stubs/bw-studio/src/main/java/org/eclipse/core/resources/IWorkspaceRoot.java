/*
 * Stand-in for the Eclipse workspace's root (org.eclipse.core.resources): the workspace folder, whose sub-folders
 * are the projects.
 */
package org.eclipse.core.resources;

public interface IWorkspaceRoot extends IContainer {

	IProject[] getProjects();
}
