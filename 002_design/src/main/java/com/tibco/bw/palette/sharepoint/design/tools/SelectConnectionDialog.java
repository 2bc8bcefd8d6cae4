/*
 * Modal dialog for picking a SharePoint connection file from one project. A Project Explorer
 * CommonViewer shows the workspace, and a filter keeps only that project, folders with a
 * sharepointconnectionResource file somewhere below them, and such files. OK starts disabled and
 * is enabled once a file is selected. Selecting or double-clicking a file stores it in connection,
 * which the caller reads through getConnection after the dialog closes; cancel clears it.
 */
package com.tibco.bw.palette.sharepoint.design.tools;

import com.tibco.xpd.resources.projectconfig.SpecialFolder;

import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.navigator.CommonViewer;

public class SelectConnectionDialog extends Dialog {
	private IProject project;
	private IFile connection;
	/**
	 * Scratch flag: selectFolder only ever sets it, and the filter reads it and resets it to false
	 * before the next element.
	 */
	private boolean rightFolder = false;
	private Button OkButton = null;
	
	protected Button getOKButton() {
		return super.getButton(OK);
	}

	public IFile getConnection() {
		return connection;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent){
		super.createButtonsForButtonBar(parent);
		// Created disabled so OK cannot be pressed before a connection file has been selected.
		OkButton = getOKButton();
	    OkButton.setEnabled(false);
	}

	public void setConnection(IFile connection) {
		this.connection = connection;
	}

	protected SelectConnectionDialog(Shell parentShell, IProject project) {
		super(parentShell);
		this.project=project;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Select SharePoint Connection");
	}
	
	@Override
	protected void cancelPressed() {
		// Cleared so a cancelled dialog reports no connection even after a file was selected.
		setConnection(null);
		super.cancelPressed();
	}

	@Override
	protected Control createDialogArea(Composite parentComposite) {

		Composite parent = (Composite) super.createDialogArea(parentComposite);
		GridLayout parentLayout = new GridLayout(1, false);
		parentLayout.numColumns =1;
		parent.setLayout(parentLayout);
		GridData treeData = new GridData(300, 200);
		// Navigator viewer using the Project Explorer content; its tree gets a 300 by 200 size
		// hint.
		final CommonViewer commonViewer = new CommonViewer(
                "org.eclipse.ui.navigator.ProjectExplorer", parent, 1);

		
		commonViewer.getTree().setLayoutData(treeData);
		
		// show only the project, folders holding connection resources and the connection files
		commonViewer.addFilter(new ViewerFilter() {

			public boolean select(Viewer viewer, Object parentElement, Object element) {
				
				
				// Special folders are judged by their underlying folder, the same way as plain
				// folders below.
				if(element instanceof SpecialFolder){
					SpecialFolder special=(SpecialFolder) element;
					IFolder folder=special.getFolder();
					selectFolder(folder);
					if(rightFolder==true){
						rightFolder=false;
						return true;
					}
				}
				
				// Of all projects, only the one passed to the constructor is shown, so connection
				// files elsewhere never appear.
				if(element instanceof IProject){
					IProject pro=(IProject) element;
					if(pro.getName().equals(project.getName())){
						return true;
					}
				}
				if(element instanceof IFolder){
					IFolder folder=(IFolder) element;
					selectFolder(folder);
					if(rightFolder==true){
						rightFolder=false;
						return true;
					}
				}
				
				// Files are kept by extension alone; every other element type is hidden.
				if(element instanceof IFile){
					IFile file=(IFile) element;
					if("sharepointconnectionResource".equals(file.getFileExtension()))
						return true;
				}
				return false;
			}

		});
		
		// Wraps the navigator provider so expand arrows appear only where some child passes the
		// filter.
		commonViewer.setContentProvider(new CustomContentProvider(commonViewer));
		// Input is the workspace root; the filter narrows it to the one project.
		commonViewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
		commonViewer.addDoubleClickListener(new IDoubleClickListener() {
			
			// Stores the selected file and closes the dialog at once, without the OK button.
			public void doubleClick(DoubleClickEvent event) {
				if(event.getSelection() instanceof IStructuredSelection){
					IStructuredSelection selection=(IStructuredSelection) event.getSelection();	
					Iterator<?> iterator=selection.iterator();
					while(iterator.hasNext()){
						Object o=iterator.next();
						if(o instanceof IFile){
							IFile file=(IFile) o;
							setConnection(file);
							close();
						}
					}
				}else {
					return;
				}
			}
		});
		commonViewer.addSelectionChangedListener(new ISelectionChangedListener() {	
			// Only files set the connection and enable OK. Selecting a folder or project
			// afterwards leaves the previous file and OK state unchanged.
			public void selectionChanged(SelectionChangedEvent event) {
				if(event.getSelection().isEmpty()){
					return;
				}
				if(event.getSelection() instanceof IStructuredSelection){
					IStructuredSelection selection=(IStructuredSelection) event.getSelection();	
					Iterator iterator=selection.iterator();
					while(iterator.hasNext()){
						Object o=iterator.next();
						if(o instanceof IFile){
							IFile file=(IFile) o;
							setConnection(file);
							OkButton.setEnabled(true);
						}
					}
				}else {
					return;
				}
			}



		});
		// Expanded fully so every matching connection file is visible without clicking.
		commonViewer.expandAll();
		return parent;
	}

	private class CustomContentProvider implements ITreeContentProvider {
        private ITreeContentProvider contentProvider;
        private final CommonViewer viewer;

        public CustomContentProvider(CommonViewer viewer) {
            this.viewer = viewer;
            contentProvider = viewer.getNavigatorContentService().createCommonContentProvider();
        }

        public Object[] getChildren(Object parentElement) {
            return contentProvider.getChildren(parentElement);
        }

        public Object getParent(Object element) {
            return contentProvider.getParent(element);
        }

        // an element has children only if some of them pass all viewer filters
        public boolean hasChildren(Object element) {
            Object[] children = getChildren(element);
            if (children != null && children.length > 0) {
                // Filters run in turn on the shrinking child array, stopping as soon as one leaves
                // nothing.
                for (ViewerFilter filter : viewer.getFilters()) {
                    children = filter.filter(viewer, element, children);
                    if (children == null || children.length == 0) {
                        break;
                    }
                }
                if (children != null && children.length > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }


        public Object[] getElements(Object inputElement) {
            return contentProvider.getElements(inputElement);
        }

        public void dispose() {
            contentProvider.dispose();
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
            contentProvider.inputChanged(viewer, oldInput, newInput);
        }
	}
	// sets rightFolder when the folder or any subfolder contains a connection resource
	private void selectFolder(IFolder folder){
		
		try {
			// folder.members() can throw CoreException, for example for a folder that does not
			// exist. The trace is then printed, remaining members are skipped and rightFolder is
			// left as it was.
			IResource []resources= folder.members();
			for(IResource resource:resources){
				if(resource instanceof IFile){
					IFile file=(IFile) resource;
					if("sharepointconnectionResource".equals(file.getFileExtension()))
						rightFolder=true;
				}
				if(resource instanceof IFolder){
					IFolder subFolder=(IFolder) resource;
					// Recursion continues after a match, so the whole subtree is visited even once
					// rightFolder is true.
					selectFolder(subFolder);
				}
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
}
