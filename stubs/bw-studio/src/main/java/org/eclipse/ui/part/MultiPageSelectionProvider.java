/*
 * Stand-in for the Eclipse workbench's MultiPageSelectionProvider (org.eclipse.ui.workbench).
 */
package org.eclipse.ui.part;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

public class MultiPageSelectionProvider implements ISelectionProvider {

	private final ListenerList<ISelectionChangedListener> listeners = new ListenerList<>();
	private final MultiPageEditorPart multiPageEditor;
	private ISelection selection = StructuredSelection.EMPTY;

	public MultiPageSelectionProvider(MultiPageEditorPart multiPageEditor) {
		this.multiPageEditor = multiPageEditor;
	}

	public MultiPageEditorPart getMultiPageEditor() {
		return multiPageEditor;
	}

	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.remove(listener);
	}

	@Override
	public ISelection getSelection() {
		return selection;
	}

	/**
	 * Stores the selection and tells every listener, while the workbench's version passes it on to
	 * the active nested editor's selection provider.
	 */
	@Override
	public void setSelection(ISelection selection) {
		this.selection = selection;
		SelectionChangedEvent event = new SelectionChangedEvent(this, selection);
		for (ISelectionChangedListener l : listeners) {
			l.selectionChanged(event);
		}
	}
}
