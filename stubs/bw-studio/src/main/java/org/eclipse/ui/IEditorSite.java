/*
 * Stand-in for the Eclipse workbench's editor site (org.eclipse.ui.workbench): only the members called.
 */
package org.eclipse.ui;

import org.eclipse.jface.viewers.ISelectionProvider;

public interface IEditorSite extends IWorkbenchPartSite {

	void setSelectionProvider(ISelectionProvider provider);

	IEditorActionBarContributor getActionBarContributor();
}
