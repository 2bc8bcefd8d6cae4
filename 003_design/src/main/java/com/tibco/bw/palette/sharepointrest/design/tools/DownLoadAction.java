/*
 * Context-menu action that opens a download dialog for the project the user right-clicked.
 * selectionChanged stores the project name from the first selected resource, setActivePart stores
 * the shell, and run uses both. The shell and the name must therefore be set before run is called.
 * run finds the workspace project with that name and opens a blocking ShowView dialog for it,
 * returning when the dialog is cancelled or yields no file.
 */
package com.tibco.bw.palette.sharepointrest.design.tools;

import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class DownLoadAction implements IObjectActionDelegate {
	
	private Shell shell;

	public DownLoadAction() {
		super();
	}
	
	/**
	 * Holds the selection's toString() unless a resource was selected, in which case it holds that
	 * resource's project name.
	 */
	protected String projectname;

	/**
	 * @see IObjectActionDelegate#setActivePart(IAction, IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		shell = targetPart.getSite().getShell();
	}

	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {

		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject currentProject = null;
		for (IProject project : root.getProjects()) {
			// With no match, currentProject stays null and is passed to ShowView as is.
			if (projectname.equals(project.getName())) {
				currentProject = project;
			}
		}
		ShowView showview = new ShowView(shell,currentProject);
		// Blocking makes open() return only after the dialog closes, so the return code and chosen
		// file are final when read below.
		showview.setBlockOnOpen(true);
		int returnCode = showview.open();
		if (Window.CANCEL == returnCode) {
			return;
		}
		IFile resourceFile = showview.getFile();
		if(resourceFile == null){
			return;
		}
		}

	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		projectname = selection.toString();
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection iss = (IStructuredSelection) selection ;
			for (Iterator iterator = iss.iterator();iterator.hasNext();) {
				Object element = iterator.next();
				// Only the first element that is a resource counts; the loop breaks after it.
				if (element instanceof IResource) 
				{
					IProject project = ((IResource)element).getProject();
					projectname = project.getName();
					break;
				}
			}
		}

	}
		
}
