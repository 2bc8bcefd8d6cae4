/*
 * Editor for the connection shared resource, showing exactly one form page.
 */
package com.tibco.bw.sharedresource.sharepoint.design.wizard.sharepointconnection;

import com.tibco.bw.sharedresource.common.design.forms.AbstractSREditor;
import com.tibco.bw.sharedresource.sharepoint.design.SharePointUIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.IFormPage;

public class SharePointConnectionSharedResourceEditor extends AbstractSREditor {

	protected void addPages() {
		try {
			IFormPage mainPage = new SharePointConnectionPage(this);
			addPage(mainPage);
		} catch (PartInitException e) {
			SharePointUIPlugin.getDefault().getLog().log(new Status(IStatus.ERROR,
					"com.tibco.bw.sharedresource.sharepoint.design", e.getMessage(), e));
			throw new IllegalStateException(e);
		}
	}

}
