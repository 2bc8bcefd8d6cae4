/*
 * Hosts the SharePoint REST connection editor; its addPages adds exactly one page, the connection
 * form page, built with this editor as its owner.
 */
package com.tibco.bw.sharedresource.sharepointrest.design.wizard.sharepointrestconnection;

import com.tibco.bw.sharedresource.common.design.forms.AbstractSREditor;
import com.tibco.bw.sharedresource.sharepointrest.design.SharePointRestUIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.IFormPage;

public class SharePointRestConnectionSharedResourceEditor extends AbstractSREditor {

	protected void addPages() {
		try {
			IFormPage mainPage = new SharePointRestConnectionPage(this);
			addPage(mainPage);
		} catch (PartInitException e) {
			// A failure to add the page is written to the design plugin's log with its cause and
			// then rethrown unchecked, because addPages cannot declare PartInitException.
			SharePointRestUIPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, "com.tibco.bw.sharedresource.sharepointrest.design", e.getMessage(), e));
			throw new IllegalStateException(e);
		}
	}
}
