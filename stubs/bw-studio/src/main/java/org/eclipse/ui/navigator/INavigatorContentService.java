/*
 * Stand-in for the Common Navigator's content service (org.eclipse.ui.navigator), which needs a running workbench:
 * only the members called.
 */
package org.eclipse.ui.navigator;

import org.eclipse.jface.viewers.ITreeContentProvider;

public interface INavigatorContentService {

	/** The content provider of the viewer's navigator: here the workspace's projects, folders and files. */
	ITreeContentProvider createCommonContentProvider();
}
