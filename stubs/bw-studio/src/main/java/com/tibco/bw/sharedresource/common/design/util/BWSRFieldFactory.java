/*
 * Stand-in for BW Studio's shared resource field factory (com.tibco.bw.sharedresource.common.design).
 */
package com.tibco.bw.sharedresource.common.design.util;

import javax.xml.namespace.QName;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import com.tibco.bw.sharedresource.common.design.viewer.BWResourceReferenceViewer;

public final class BWSRFieldFactory {

	private BWSRFieldFactory() {
	}

	/**
	 * A label and a viewer choosing a shared resource of the given type for the named reference of the edited resource.
	 * The default name prefix is what BW Studio offers when it creates a new resource from the viewer; here none is
	 * created.
	 */
	public static BWResourceReferenceViewer createBWResourceReferenceViewer(FormToolkit toolkit, Composite parent,
			String label, String toolTip, String referenceName, QName resourceType, String defaultNamePrefix) {
		Label l = toolkit.createLabel(parent, label);
		l.setToolTipText(toolTip);
		BWResourceReferenceViewer viewer = new BWResourceReferenceViewer(parent, referenceName, resourceType);
		viewer.getControl().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return viewer;
	}
}
