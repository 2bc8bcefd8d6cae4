/*
 * Stand-in for the Eclipse workbench's action delegate (org.eclipse.ui.workbench): an action contributed to a menu
 * by a plug-in; the workbench tells it the selection and runs it.
 */
package org.eclipse.ui;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public interface IActionDelegate {

	void run(IAction action);

	void selectionChanged(IAction action, ISelection selection);
}
