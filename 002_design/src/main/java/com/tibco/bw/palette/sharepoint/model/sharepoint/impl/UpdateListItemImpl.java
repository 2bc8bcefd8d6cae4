package com.tibco.bw.palette.sharepoint.model.sharepoint.impl;

import com.tibco.bw.palette.sharepoint.model.sharepoint.UpdateListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>UpdateListItem</b></em>', its features kept by reflective delegation.
 * <!-- end-user-doc -->
 * @generated
 */
public class UpdateListItemImpl extends ListItemActivityImpl implements UpdateListItem {

	protected UpdateListItemImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SharepointPackage.Literals.UPDATE_LIST_ITEM;
	}

	@Override
	public String getContentType() {
		return (String) eGet(SharepointPackage.Literals.UPDATE_LIST_ITEM__CONTENT_TYPE, true);
	}

	@Override
	public void setContentType(final String newValue) {
		eSet(SharepointPackage.Literals.UPDATE_LIST_ITEM__CONTENT_TYPE, newValue);
	}

	@Override
	public boolean isUploadDocument() {
		return (Boolean) eGet(SharepointPackage.Literals.UPDATE_LIST_ITEM__UPLOAD_DOCUMENT, true);
	}

} //UpdateListItemImpl
