/*
 * Stand-in for the Common Navigator's viewer (org.eclipse.ui.navigator), which needs a running workbench and its
 * navigator extensions: a tree of the workspace's projects, folders and files as the Project Explorer shows them,
 * labelled by name.
 */
package org.eclipse.ui.navigator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;

public class CommonViewer extends TreeViewer {

	/** A viewer of the navigator with the given id (the Project Explorer's is the only one offered). */
	public CommonViewer(String viewerId, Composite parent, int style) {
		super(parent, style);
		setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return element instanceof IResource ? ((IResource) element).getName() : String.valueOf(element);
			}
		});
	}

	public INavigatorContentService getNavigatorContentService() {
		return new INavigatorContentService() {
			@Override
			public ITreeContentProvider createCommonContentProvider() {
				return new ITreeContentProvider() {
					@Override
					public Object[] getElements(Object input) {
						return input instanceof IWorkspaceRoot ? ((IWorkspaceRoot) input).getProjects() : getChildren(input);
					}

					@Override
					public Object[] getChildren(Object parent) {
						try {
							return parent instanceof IContainer ? ((IContainer) parent).members() : new Object[0];
						} catch (CoreException e) {
							return new Object[0];
						}
					}

					@Override
					public Object getParent(Object element) {
						return null;
					}

					@Override
					public boolean hasChildren(Object element) {
						return getChildren(element).length > 0;
					}
				};
			}
		};
	}
}
