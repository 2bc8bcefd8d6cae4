/*
 * Action delegate that opens the ShowView dialog for the project of the current selection.
 * selectionChanged stores that project's name and setActivePart stores the shell. run depends on
 * both: it matches the stored name against every workspace project, opens the dialog modally, then
 * returns on cancel or when no file was chosen.
 */
package com.tibco.bw.palette.sharepoint.design.tools;

import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class DownLoadAction implements IObjectActionDelegate{
	
	private Shell shell;
	protected String projectname;
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		
		// Kept so run can parent the dialog on the part's shell.
		shell = targetPart.getSite().getShell();
	}

	public void run(IAction action){
		
		IWorkspaceRoot root =ResourcesPlugin.getWorkspace().getRoot();
	 	IProject currentProject=null;
	 	
	 	IProject[] projectList=root.getProjects();
	 	// If no project name matches, ShowView receives a null project.
	 	for(IProject project:projectList){
	 		if(projectname.equals(project.getName()))
	 			currentProject=project;
	 	}
		ShowView showview=new ShowView(shell, currentProject);
		showview.setBlockOnOpen(true);	
		int returnCode=showview.open();
		if(Dialog.CANCEL == returnCode)
			return;
		IFile resourceFile = showview.getFile();
		if ( resourceFile == null )
			return;
	}

	public void selectionChanged(IAction action, ISelection selection) {
		// The selection's string form is only a fallback. The project of the first IResource in a
		// structured selection replaces it, and later elements are ignored.
		projectname=selection.toString();
		if (selection instanceof IStructuredSelection)
		{
			IStructuredSelection stSelection = (IStructuredSelection) selection;
	        Iterator iter = stSelection.iterator();
	          while (iter.hasNext())
	          {
	            Object element = iter.next();
	            if (element instanceof IResource)
	            {
	              IResource resource = (IResource)element;
	              IProject currentProject = resource.getProject();
	              projectname=currentProject.getName();
	              return;
	            }
	          }
		}
   }
}
