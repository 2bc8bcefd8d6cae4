/*
 * Supplies the one form page of the SharePoint REST connection editor, registered with the hosting
 * form editor under a fixed id and title, and fills its body with a single connection section.
 */
package com.tibco.bw.sharedresource.sharepointrest.design.wizard.sharepointrestconnection;

import com.tibco.bw.sharedresource.common.design.sr.AbstractBWSharedResourceFormPage;
import com.tibco.bw.sharedresource.sharepointrest.design.sections.SharePointRestConnectionSection;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ScrolledForm;

public class SharePointRestConnectionPage extends AbstractBWSharedResourceFormPage {

	public SharePointRestConnectionPage(FormEditor editor) {
		super(editor, "sharepointRestConnection.main", "SharedConnection");
	}

	@Override
	protected void addSections(Composite body) {

		// The section is built on the page's scrolled form taken from the managed form, then
		// handed to the base class together with the body composite that will hold it.
		ScrolledForm scrolledForm = getManagedForm().getForm();
		SharePointRestConnectionSection sharepointrestconnectionSection = new SharePointRestConnectionSection(scrolledForm);
		addSectionControl(body, sharepointrestconnectionSection);

	}

	@Override
	protected String getSharedResourcePageHeader() {
		return "SharePoint REST Connection Editor";
	}

}
