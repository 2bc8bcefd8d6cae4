/*
 * Stand-in for the Eclipse workbench (org.eclipse.ui.workbench), which needs a running IDE:
 * only the members that org.eclipse.ui.forms' editor classes and the project call.
 */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Composite;

public interface IEditorPart {

	void init(IEditorSite site, IEditorInput input) throws PartInitException;

	void createPartControl(Composite parent);

	IEditorInput getEditorInput();

	IEditorSite getEditorSite();

	String getTitle();

	boolean isDirty();

	void setFocus();

	void dispose();
}
