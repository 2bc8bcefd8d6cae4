package com.tibco.bw.palette.sharepoint.model.sharepoint.impl;

import com.tibco.bw.palette.sharepoint.model.sharepoint.AbstractSharedConnectionActivity;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>AbstractSharedConnectionActivity</b></em>', its features kept by reflective delegation.
 * <!-- end-user-doc -->
 * @generated
 */
public abstract class AbstractSharedConnectionActivityImpl extends MinimalEObjectImpl.Container implements AbstractSharedConnectionActivity {

	protected AbstractSharedConnectionActivityImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SharepointPackage.Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@Override
	public String getSharedConnection() {
		return (String) eGet(SharepointPackage.Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION, true);
	}

	@Override
	public boolean isIsMigratorProject() {
		return (Boolean) eGet(SharepointPackage.Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__IS_MIGRATOR_PROJECT, true);
	}

	@Override
	public String getMigratorProjectPath() {
		return (String) eGet(SharepointPackage.Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__MIGRATOR_PROJECT_PATH, true);
	}

} //AbstractSharedConnectionActivityImpl
