/*
 * Stand-in for the Eclipse resources plug-in (org.eclipse.core.resources), which needs a running workspace: the
 * workspace is the folder named by the system property com.tibco.bw.studio.workspace (default: the working
 * directory); each of its sub-folders is a project.
 */
package org.eclipse.core.resources;

import java.io.File;

import com.tibco.bw.studio.standin.WorkspaceResource;

public final class ResourcesPlugin {

	public static final String WORKSPACE_PROPERTY = "com.tibco.bw.studio.workspace";

	private ResourcesPlugin() {
	}

	public static IWorkspace getWorkspace() {
		final File folder = new File(System.getProperty(WORKSPACE_PROPERTY, ".")).getAbsoluteFile();
		return new IWorkspace() {
			@Override
			public IWorkspaceRoot getRoot() {
				return new WorkspaceResource.Root(folder);
			}
		};
	}
}
