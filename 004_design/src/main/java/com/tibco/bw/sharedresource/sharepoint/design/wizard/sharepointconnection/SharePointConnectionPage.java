/*
 * Builds the single form page of the connection editor. It creates one connection section on the
 * page's scrolled form and hands it to the base class to place in the page body. The base class
 * also receives the page id and title.
 */
package com.tibco.bw.sharedresource.sharepoint.design.wizard.sharepointconnection;

import com.tibco.bw.sharedresource.common.design.sr.AbstractBWSharedResourceFormPage;
import com.tibco.bw.sharedresource.sharepoint.design.sections.SharePointConnectionSection;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ScrolledForm;

public class SharePointConnectionPage extends AbstractBWSharedResourceFormPage {

	public SharePointConnectionPage(FormEditor editor) {

		super(editor, "sharepointconnection.main", "SharedConnection");

	}

	protected void addSections(Composite body) {

		// The section is parented on the managed form's scrolled form, and addSectionControl then
		// places its controls in body.
		ScrolledForm scrolledForm = getManagedForm().getForm();

		SharePointConnectionSection sharepointconnectionSection = new SharePointConnectionSection(scrolledForm);

		addSectionControl(body, sharepointconnectionSection);

	}

	protected String getSharedResourcePageHeader() {
		return "sharepointconnection Editor";
	}

}
