/*
 * Stand-in for the Eclipse workbench page (org.eclipse.ui.workbench): only the members called.
 */
package org.eclipse.ui;

public interface IWorkbenchPage {

	boolean closeEditor(IEditorPart editor, boolean save);

	/** Editors of the stand-in are windows of their own, none of them active in a page. */
	default IEditorPart getActiveEditor() {
		return null;
	}
}
