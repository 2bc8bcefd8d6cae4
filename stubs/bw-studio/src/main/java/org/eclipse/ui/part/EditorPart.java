/*
 * Stand-in for the Eclipse workbench's EditorPart (org.eclipse.ui.workbench): site, input and title of an editor.
 */
package org.eclipse.ui.part;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPartSite;

public abstract class EditorPart implements IEditorPart {

	private IWorkbenchPartSite site;
	private IEditorInput input;
	private String partName = "";

	protected void setSite(IWorkbenchPartSite site) {
		this.site = site;
	}

	public IWorkbenchPartSite getSite() {
		return site;
	}

	public IEditorSite getEditorSite() {
		return (IEditorSite) site;
	}

	protected void setInput(IEditorInput input) {
		this.input = input;
	}

	public IEditorInput getEditorInput() {
		return input;
	}

	protected void setPartName(String partName) {
		this.partName = partName;
	}

	public String getPartName() {
		return partName;
	}

	public String getTitle() {
		return partName;
	}

	/**
	 * Empty here; the workbench's EditorPart tells its property listeners, for example of a change
	 * in dirty state.
	 */
	protected void firePropertyChange(int propertyId) {
	}

	public void dispose() {
	}
}
