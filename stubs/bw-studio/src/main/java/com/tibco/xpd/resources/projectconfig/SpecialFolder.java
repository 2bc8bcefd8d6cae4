/*
 * Stand-in for BW Studio's special folder (com.tibco.xpd.resources): a project folder with a role (Resources,
 * Processes, ...) as BW Studio's Project Explorer shows it; only the members called. The stand-in Project Explorer
 * (CommonViewer) shows plain folders.
 */
package com.tibco.xpd.resources.projectconfig;

import org.eclipse.core.resources.IFolder;

public class SpecialFolder {

	private final IFolder folder;

	public SpecialFolder(IFolder folder) {
		this.folder = folder;
	}

	public IFolder getFolder() {
		return folder;
	}
}
