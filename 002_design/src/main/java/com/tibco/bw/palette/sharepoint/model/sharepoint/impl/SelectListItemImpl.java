package com.tibco.bw.palette.sharepoint.model.sharepoint.impl;

import com.tibco.bw.palette.sharepoint.model.sharepoint.SelectListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>SelectListItem</b></em>', its features kept by reflective delegation.
 * <!-- end-user-doc -->
 * @generated
 */
public class SelectListItemImpl extends ListItemActivityImpl implements SelectListItem {

	protected SelectListItemImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SharepointPackage.Literals.SELECT_LIST_ITEM;
	}

	@Override
	public String getCAMLSource() {
		return (String) eGet(SharepointPackage.Literals.SELECT_LIST_ITEM__CAML_SOURCE, true);
	}

} //SelectListItemImpl
