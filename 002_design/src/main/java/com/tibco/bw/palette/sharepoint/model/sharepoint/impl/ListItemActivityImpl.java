package com.tibco.bw.palette.sharepoint.model.sharepoint.impl;

import com.tibco.bw.palette.sharepoint.model.sharepoint.ListItemActivity;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>ListItemActivity</b></em>', its features kept by reflective delegation.
 * <!-- end-user-doc -->
 * @generated
 */
public abstract class ListItemActivityImpl extends AbstractSharedConnectionActivityImpl implements ListItemActivity {

	protected ListItemActivityImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SharepointPackage.Literals.LIST_ITEM_ACTIVITY;
	}

	@Override
	public String getWebName() {
		return (String) eGet(SharepointPackage.Literals.LIST_ITEM_ACTIVITY__WEB_NAME, true);
	}

	@Override
	public String getListName() {
		return (String) eGet(SharepointPackage.Literals.LIST_ITEM_ACTIVITY__LIST_NAME, true);
	}

} //ListItemActivityImpl
