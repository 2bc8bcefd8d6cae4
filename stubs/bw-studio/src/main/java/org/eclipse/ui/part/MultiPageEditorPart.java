/*
 * Stand-in for the Eclipse workbench's MultiPageEditorPart (org.eclipse.ui.workbench): pages in a tab folder.
 * Pages that are editors of their own (nested editor sites) are not supported.
 */
package org.eclipse.ui.part;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;

public abstract class MultiPageEditorPart extends EditorPart {

	private CTabFolder container;

	protected abstract void createPages();

	public void createPartControl(Composite parent) {
		Composite pageContainer = createPageContainer(parent);
		container = new CTabFolder(pageContainer, SWT.BOTTOM | SWT.FLAT);
		container.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				pageChange(container.getSelectionIndex());
			}
		});
		createPages();
		if (getPageCount() > 0 && getActivePage() == -1) {
			setActivePage(0);
		}
	}

	protected Composite createPageContainer(Composite parent) {
		parent.setLayout(new FillLayout());
		return parent;
	}

	protected Composite getContainer() {
		return container;
	}

	public int addPage(Control control) {
		int index = getPageCount();
		addPage(index, control);
		return index;
	}

	public void addPage(int index, Control control) {
		CTabItem item = new CTabItem(container, SWT.NONE, index);
		item.setControl(control);
	}

	public int addPage(IEditorPart editor, IEditorInput input) throws PartInitException {
		throw new PartInitException("nested editors are not supported by the workbench stand-in");
	}

	public void addPage(int index, IEditorPart editor, IEditorInput input) throws PartInitException {
		throw new PartInitException("nested editors are not supported by the workbench stand-in");
	}

	public void removePage(int pageIndex) {
		container.getItem(pageIndex).dispose();
	}

	public int getPageCount() {
		return container == null ? 0 : container.getItemCount();
	}

	protected int getActivePage() {
		return container == null ? -1 : container.getSelectionIndex();
	}

	protected void setActivePage(int pageIndex) {
		container.setSelection(pageIndex);
		pageChange(pageIndex);
	}

	/**
	 * Empty here, while the workbench's version gives the new page's control the focus.
	 */
	protected void pageChange(int newPageIndex) {
	}

	protected void setControl(int pageIndex, Control control) {
		container.getItem(pageIndex).setControl(control);
	}

	protected void setPageText(int pageIndex, String text) {
		container.getItem(pageIndex).setText(text);
	}

	protected IEditorPart getEditor(int pageIndex) {
		return null;
	}

	public IEditorPart getActiveEditor() {
		return null;
	}

	/**
	 * Always false here; the workbench's version is true when any nested editor page is dirty.
	 */
	public boolean isDirty() {
		return false;
	}

	public void setFocus() {
		if (container != null) {
			container.setFocus();
		}
	}

	@Override
	public void dispose() {
		if (container != null && !container.isDisposed()) {
			container.dispose();
		}
	}
}
