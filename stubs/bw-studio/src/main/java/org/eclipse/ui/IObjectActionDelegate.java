/*
 * Stand-in for the Eclipse workbench's object action delegate (org.eclipse.ui.workbench): a pop-up menu action on
 * the objects of a part, e.g. the Project Explorer.
 */
package org.eclipse.ui;

import org.eclipse.jface.action.IAction;

public interface IObjectActionDelegate extends IActionDelegate {

	void setActivePart(IAction action, IWorkbenchPart targetPart);
}
