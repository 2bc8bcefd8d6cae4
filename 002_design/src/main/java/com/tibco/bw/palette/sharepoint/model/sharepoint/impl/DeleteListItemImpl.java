package com.tibco.bw.palette.sharepoint.model.sharepoint.impl;

import com.tibco.bw.palette.sharepoint.model.sharepoint.DeleteListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>DeleteListItem</b></em>', its features kept by reflective delegation.
 * <!-- end-user-doc -->
 * @generated
 */
public class DeleteListItemImpl extends ListItemActivityImpl implements DeleteListItem {

	protected DeleteListItemImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SharepointPackage.Literals.DELETE_LIST_ITEM;
	}

} //DeleteListItemImpl
