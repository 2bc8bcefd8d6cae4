/*
 * Dialog for picking a SharePoint REST connection file from a project explorer tree. The filter
 * shows only the given project, folders that contain a .sharepointrestconnectionResource file at
 * any depth, and those files. The custom content provider applies the same filters in hasChildren,
 * so expand arrows appear only where a visible child exists. Selecting a file records it and
 * enables OK, which starts disabled. Double-clicking a file records it and closes the dialog, and
 * cancel clears the choice so getConnection returns null. selectFolder reports its result through
 * the shared rightFolder flag, which the filter reads and then resets.
 */
package com.tibco.bw.palette.sharepointrest.design.tools;

import com.tibco.xpd.resources.projectconfig.SpecialFolder;

import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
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
	 * Result slot for selectFolder; the filter resets it to false after each positive check so one
	 * folder's result cannot carry over to the next element.
	 */
	private boolean rightFolder = false;
	private Button OkButton = null;

	protected Button getOKButton() {
		return super.getButton(IDialogConstants.OK_ID);
	}

	public IFile getConnection() {
		return connection;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		OkButton = getOKButton();
		// OK stays disabled until a file is selected in the tree.
		OkButton.setEnabled(false);

	}

	public void setConnection(IFile connection) {
		this.connection = connection;
	}

	protected SelectConnectionDialog(Shell parentShell, IProject project) {
		super(parentShell);
		this.project = project;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Select SharePoint REST Connection");
	}

	protected void cancelPressed() {
		// Clearing before closing makes getConnection return null after cancel, even if a file had
		// been selected.
		setConnection(null);
		super.cancelPressed();
	}

	@Override
	protected Control createDialogArea(Composite parentComposite) {

		final Composite parent = (Composite) super.createDialogArea(parentComposite);

		GridLayout parentLayout = new GridLayout(1, false);
		parent.setLayout(parentLayout);

		GridData treeData = new GridData(300, 200);

		final CommonViewer commonViewer = new CommonViewer("org.eclipse.ui.navigator.ProjectExplorer", parent, 1);
		commonViewer.getTree().setLayoutData(treeData);

		commonViewer.addFilter(new ViewerFilter() {
			@Override
			public boolean select(Viewer viewer, Object parentElement, Object element) {

				// A special folder is judged by the folder it wraps, with the same recursive
				// search as a plain folder.
				if (element instanceof SpecialFolder) {
					SpecialFolder special = (SpecialFolder) element;
					IFolder folder = special.getFolder();
					selectFolder(folder);
					if (rightFolder) {
						rightFolder = false;
						return true;
					}
				}

				if (element instanceof IProject) {
					IProject pro = (IProject) element;
					// Projects are matched by name; every other workspace project is hidden.
					if (pro.getName().equals(project.getName())) {
						return true;
					}
				}

				if (element instanceof IFolder) {
					IFolder folder = (IFolder) element;
					selectFolder(folder);
					if (rightFolder) {
						rightFolder = false;
						return true;
					}
				}

				if (element instanceof IFile) {
					IFile file = (IFile) element;
					// getFileExtension returns the text after the last dot, and the comparison is
					// case-sensitive, so only that exact extension is shown.
					if ("sharepointrestconnectionResource".equals(file.getFileExtension())) {
						return true;
					}
				}
				return false;

			}
		});

		commonViewer.setContentProvider(new CustomContentProvider(commonViewer));
		commonViewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
		commonViewer.addDoubleClickListener(new IDoubleClickListener() {

			public void doubleClick(DoubleClickEvent event) {

				if (event.getSelection() instanceof IStructuredSelection) {
					IStructuredSelection selection = (IStructuredSelection) event.getSelection();
					// Any file reached here passed the filter, so it is a connection file;
					// selected projects or folders are ignored.
					for (Iterator<?> iterator = selection.iterator(); iterator.hasNext();) {
						Object o = iterator.next();
						if (o instanceof IFile) {
							IFile file = (IFile) o;
							setConnection(file);
							close();

						}
					}
				}
			}

		});
		commonViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// An empty selection, or one without a file, leaves the previously recorded
				// connection and the OK button state unchanged.
				if (event.getSelection().isEmpty()) {
					return;
				} else if (event.getSelection() instanceof IStructuredSelection) {
					IStructuredSelection selection = (IStructuredSelection) event.getSelection();
					for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
						Object o = iterator.next();
						if (o instanceof IFile) {
							IFile file = (IFile) o;
							setConnection(file);
							OkButton.setEnabled(true);
						}

					}
				}
			}

		});
		// Expands the whole filtered tree so every matching connection file is visible at once.
		commonViewer.expandAll();
		return parent;
	}

	/**
	 * Delegates to the navigator's own content provider, except that hasChildren runs the viewer
	 * filters so nodes whose children are all filtered out show no expand arrow.
	 */
	private class CustomContentProvider implements ITreeContentProvider {
		private ITreeContentProvider contentProvider;
		private final CommonViewer viewer;

		public CustomContentProvider(CommonViewer viewer) {
			this.viewer = viewer;
			contentProvider = viewer.getNavigatorContentService().createCommonContentProvider();
		}

		@Override
		public Object[] getChildren(Object parentElement) {
			return contentProvider.getChildren(parentElement);
		}

		@Override
		public Object getParent(Object element) {
			return contentProvider.getParent(element);
		}

		@Override
		public boolean hasChildren(Object element) {
			Object[] children = getChildren(element);
			if (children == null || children.length <= 0) {
				return false;
			}
			// Filters are applied one after another to the shrinking child array, stopping as soon
			// as nothing is left.
			for (ViewerFilter filter : viewer.getFilters()) {
				children = filter.filter(viewer, element, children);
				if (children == null || children.length <= 0) {
					break;
				}
			}

			if (children == null || children.length <= 0) {
				return false;
			} else {
				return true;
			}
		}

		@Override
		public Object[] getElements(Object inputElement) {
			return contentProvider.getElements(inputElement);
		}

		@Override
		public void dispose() {
			contentProvider.dispose();
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			contentProvider.inputChanged(viewer, oldInput, newInput);
		}

	}

	/**
	 * Searches all subfolders recursively with no early exit once a match is found; a
	 * CoreException is printed and leaves rightFolder unchanged.
	 */
	private void selectFolder(IFolder folder) {
		try {
			for (IResource resource : folder.members()) {

				if (resource instanceof IFile) {
					IFile file = (IFile) resource;
					if ("sharepointrestconnectionResource".equals(file.getFileExtension())) {
						rightFolder = true;
					}
				}
				if (resource instanceof IFolder) {
					IFolder subFolder = (IFolder) resource;
					selectFolder(subFolder);

				}

			}

		} catch (CoreException e) {
			e.printStackTrace();
		}

	}

}
