/*
 * Stand-in for the Eclipse workbench page (org.eclipse.ui.workbench): only the member called.
 */
package org.eclipse.ui;

public interface IWorkbenchPage {

	boolean closeEditor(IEditorPart editor, boolean save);
}
