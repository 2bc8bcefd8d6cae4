/*
 * Stand-in for the Eclipse workbench's part (org.eclipse.ui.workbench): only the members called.
 */
package org.eclipse.ui;

public interface IWorkbenchPart {

	IWorkbenchPartSite getSite();
}
