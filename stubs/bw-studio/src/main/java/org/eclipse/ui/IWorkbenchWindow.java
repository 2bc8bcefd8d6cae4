/*
 * Stand-in for the Eclipse workbench window (org.eclipse.ui.workbench): only the member called.
 */
package org.eclipse.ui;

public interface IWorkbenchWindow {

	IWorkbenchPage getActivePage();
}
