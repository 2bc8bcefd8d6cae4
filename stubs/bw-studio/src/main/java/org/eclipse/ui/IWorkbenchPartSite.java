/*
 * Stand-in for the Eclipse workbench's part site (org.eclipse.ui.workbench): only the members called.
 */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

public interface IWorkbenchPartSite {

	Shell getShell();

	IWorkbenchPage getPage();
}
