package com.tibco.bw.palette.sharepoint.model.sharepoint.impl;

import com.tibco.bw.palette.sharepoint.model.sharepoint.SharePointQuery;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>SharePointQuery</b></em>', its features kept by reflective delegation.
 * <!-- end-user-doc -->
 * @generated
 */
public class SharePointQueryImpl extends AbstractSharedConnectionActivityImpl implements SharePointQuery {

	protected SharePointQueryImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SharepointPackage.Literals.SHARE_POINT_QUERY;
	}

	@Override
	public String getWebName() {
		return (String) eGet(SharepointPackage.Literals.SHARE_POINT_QUERY__WEB_NAME, true);
	}

	@Override
	public String getListTemplate() {
		return (String) eGet(SharepointPackage.Literals.SHARE_POINT_QUERY__LIST_TEMPLATE, true);
	}

	@Override
	public String getCAMLSource() {
		return (String) eGet(SharepointPackage.Literals.SHARE_POINT_QUERY__CAML_SOURCE, true);
	}

	@Override
	public String getQueryScope() {
		return (String) eGet(SharepointPackage.Literals.SHARE_POINT_QUERY__QUERY_SCOPE, true);
	}

} //SharePointQueryImpl
