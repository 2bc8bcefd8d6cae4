/*
 * Builds file-system paths to Eclipse projects, most of them ending in a separator so callers can
 * append file names directly. One form asks the BW resource utility for the project that owns a
 * model element. Another reads the project of the file open in the active editor. The last takes
 * an IProject directly.
 */
package com.tibco.bw.palette.sharepoint.design.utils;

import com.tibco.bw.design.util.BWResourceUtil;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class EclipsePlatFormUtils {

	/**
	 * @param modelElement
	 *            EObject variable
	 * @return the full path of current project
	 */
	public static String getCurrentProjectFullPath(EObject modelElement) {
		// A null project or location throws NullPointerException here; there is no fallback.
		IProject project = BWResourceUtil.getProject(modelElement);
		return project.getLocation().toFile().getAbsolutePath()
				+ File.separator;
	}

	/**
	 * Get the full path of current project.
	 * 
	 * @return String current project full path
	 */
	public static String getCurrentProjectFullPath() {
		StringBuilder sbPath = new StringBuilder();
		// The workspace root is appended first, joined with a forward slash on every platform. Any
		// failure, such as having no active workbench window, is caught, and the partial path
		// built so far is returned.
		try {
			IWorkspace ws = ResourcesPlugin.getWorkspace();
			String workSpacePath = ws.getRoot().getLocation().toFile()
					.getAbsolutePath();
			sbPath.append(workSpacePath).append("/");
			IWorkbench iworkbench = PlatformUI.getWorkbench();
			IWorkbenchWindow iworkbenchwindow = iworkbench
					.getActiveWorkbenchWindow();
			IWorkbenchPage iworkbenchpage = iworkbenchwindow.getActivePage();
			IEditorPart ieditorpart = iworkbenchpage.getActiveEditor();
			// With no active editor nothing more is added, so the result is just the workspace
			// path and a slash.
			if (ieditorpart != null) {
				IEditorInput input = ieditorpart.getEditorInput();
				if (input instanceof IFileEditorInput) {
					IFileEditorInput fileInput = (IFileEditorInput) input;
					IFile file = fileInput.getFile();
					// The project name is the text between the first and second slash of the
					// file's string form. For "L/Demo/Processes/a.bwp", the first cut gives
					// "Demo/Processes/a.bwp" and the second gives "Demo".
					String project = file.toString();
					String prjectname = project.substring(project.indexOf("/") + 1);
					int len = prjectname.indexOf("/");
					prjectname = prjectname.substring(0, len);
					sbPath.append(prjectname);
				}

				sbPath.append(System.getProperty("file.separator"));
				System.out.println("The full path is:"+sbPath.toString());
			}

		} catch (Exception e) {
			System.out.println("It can't get the current project full path.......");
		}

		return sbPath.toString();
	}

	public static void main(String[] args) {
	}
	public static String getPathByIProject(IProject iProject){
		String paths=iProject.getLocation().makeAbsolute().toFile().getAbsolutePath();
		
		// A separator is added only when missing, so a path that already ends in one is not
		// doubled.
		if(paths.endsWith(System.getProperty("file.separator"))){
			return paths;
		}else{
			return paths+System.getProperty("file.separator");
		}
	}
}
