/*
 * Stand-in for the Eclipse workbench (org.eclipse.ui.workbench): only the member called.
 */
package org.eclipse.ui;

public interface IWorkbench {

	IWorkbenchWindow getActiveWorkbenchWindow();
}
