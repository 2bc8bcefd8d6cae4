package com.tibco.bw.palette.sharepoint.model.sharepoint.impl;

import com.tibco.bw.palette.sharepoint.model.sharepoint.AddListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>AddListItem</b></em>', its features kept by reflective delegation.
 * <!-- end-user-doc -->
 * @generated
 */
public class AddListItemImpl extends ListItemActivityImpl implements AddListItem {

	protected AddListItemImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SharepointPackage.Literals.ADD_LIST_ITEM;
	}

	@Override
	public String getContentType() {
		return (String) eGet(SharepointPackage.Literals.ADD_LIST_ITEM__CONTENT_TYPE, true);
	}

	@Override
	public void setContentType(final String newValue) {
		eSet(SharepointPackage.Literals.ADD_LIST_ITEM__CONTENT_TYPE, newValue);
	}

} //AddListItemImpl
