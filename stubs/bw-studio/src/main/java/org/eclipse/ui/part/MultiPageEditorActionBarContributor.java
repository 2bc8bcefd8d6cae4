/*
 * Stand-in for the Eclipse workbench's MultiPageEditorActionBarContributor (org.eclipse.ui.workbench).
 */
package org.eclipse.ui.part;

import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorPart;

public abstract class MultiPageEditorActionBarContributor implements IEditorActionBarContributor {

	/**
	 * Nothing in this stub calls setActivePage, whereas the workbench's class calls it from
	 * setActiveEditor with the multi-page editor's active nested editor.
	 */
	public abstract void setActivePage(IEditorPart activeEditor);
}
