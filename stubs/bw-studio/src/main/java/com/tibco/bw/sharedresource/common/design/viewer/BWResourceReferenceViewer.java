/*
 * Stand-in for BW Studio's shared resource reference viewer (com.tibco.bw.sharedresource.common.design): a combo
 * listing the project's shared resources of one type by qualified name; the empty entry means none.
 */
package com.tibco.bw.sharedresource.common.design.viewer;

import javax.xml.namespace.QName;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class BWResourceReferenceViewer extends ComboViewer {

	private final String referenceName;
	private final QName resourceType;

	public BWResourceReferenceViewer(Composite parent, String referenceName, QName resourceType) {
		super(parent, SWT.READ_ONLY | SWT.BORDER);
		this.referenceName = referenceName;
		this.resourceType = resourceType;
		setContentProvider(ArrayContentProvider.getInstance());
	}

	public String getReferenceName() {
		return referenceName;
	}

	public QName getResourceType() {
		return resourceType;
	}
}
