/*
 * A JFace selection listener that keeps dependent SharePoint combos consistent. When the web
 * selection changes, the list and content-type combos and their cached names are cleared. When the
 * list selection changes, only the content-type combo and its cache are cleared. Each instance
 * remembers the last value seen per combo, and reacts only to events whose source is one of the
 * combos it was given.
 */
package com.tibco.bw.palette.sharepoint.design.action;

import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.palette.sharepoint.design.generalsection.SPAbstractGeneralSection;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Clears the dependent combos and their cached names when the selected web
 * name or list name changes.
 */
public class SelectionChangedAction implements ISelectionChangedListener {
	private SPAbstractGeneralSection section;
	private CustomComboViewer webName;
	private CustomComboViewer listName;
	private CustomComboViewer contentType;

	/**
	 * These hold the previous selection per combo. They start as null, so the first selection from
	 * each combo is only recorded and never clears anything.
	 */
	private String oldContentType;
	private String oldListName;
	private String oldWebName;

	public SelectionChangedAction(SPAbstractGeneralSection section,
			CustomComboViewer webName, CustomComboViewer listName,
			CustomComboViewer contentType) {
		super();
		this.section = section;
		this.webName = webName;
		this.listName = listName;
		this.contentType = contentType;
	}

	public void selectionChanged(SelectionChangedEvent event) {
		// Without both the web and list combos the listener does nothing, even for content-type
		// events.
		if (listName == null || webName == null) {
			return;
		}
		String value = null;
		Object selection = null;
		if (this.contentType != null
				&& this.contentType == event.getSource()) {
			selection = event.getSelection();
			if (selection != null) {
				value = (String) ((IStructuredSelection) selection)
						.getFirstElement();
				if (!"".equals(oldContentType) && oldContentType != null) {
					if (!oldContentType.equals(value)) {

					}
				}
				this.oldContentType = value;
			}

		}

		// Sources are compared by identity, so events from viewers other than the three given ones
		// are ignored.
		if (listName == event.getSource()) {
			selection = event.getSelection();
			if (selection != null) {
				value = (String) ((IStructuredSelection) selection)
						.getFirstElement();
				// Clearing happens only when a non-empty previous value differs from the new one.
				// For example, "Docs" changing to "Tasks" resets the content-type input and its
				// cached names to null.
				if (!"".equals(oldListName) && oldListName != null) {
					if (!oldListName.equals(value)) {
						if (this.contentType != null) {
							this.contentType.setInput(null);
							section.getSectionCache().setContentTypeNames(null);
						}
					}
				}
				this.oldListName = value;

			}
		}
		if (webName == event.getSource()) {
			selection = event.getSelection();
			if (selection != null) {
				value = (String) ((IStructuredSelection) selection)
						.getFirstElement();
				// A web change clears lists and content types together, because both were fetched
				// for the old web.
				if (!"".equals(oldWebName) && oldWebName != null) {
					if (!oldWebName.equals(value)) {
						this.listName.setInput(null);
						section.getSectionCache().setListNames(null);
						if (this.contentType != null) {
							this.contentType.setInput(null);
							section.getSectionCache().setContentTypeNames(null);
						}
					}
				}
				this.oldWebName = value;
			}
		}
	}

}
