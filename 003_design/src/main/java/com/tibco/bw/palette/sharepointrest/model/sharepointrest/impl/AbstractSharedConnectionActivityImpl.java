package com.tibco.bw.palette.sharepointrest.model.sharepointrest.impl;

import com.tibco.bw.palette.sharepointrest.model.sharepointrest.AbstractSharedConnectionActivity;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>AbstractSharedConnectionActivity</b></em>'.
 * <!-- end-user-doc -->
 * @generated
 */
public abstract class AbstractSharedConnectionActivityImpl extends MinimalEObjectImpl.Container implements AbstractSharedConnectionActivity {

	protected static final String SHARED_CONNECTION_EDEFAULT = null;

	protected String sharedConnection = SHARED_CONNECTION_EDEFAULT;

	protected static final boolean IS_MIGRATOR_PROJECT_EDEFAULT = false;

	protected boolean isMigratorProject = IS_MIGRATOR_PROJECT_EDEFAULT;

	protected static final String MIGRATOR_PROJECT_PATH_EDEFAULT = null;

	protected String migratorProjectPath = MIGRATOR_PROJECT_PATH_EDEFAULT;

	protected AbstractSharedConnectionActivityImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SharepointRestPackage.Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY;
	}

	@Override
	public String getSharedConnection() {
		return sharedConnection;
	}

	public void setSharedConnection(final String newSharedConnection) {
		final String oldSharedConnection = sharedConnection;
		sharedConnection = newSharedConnection;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION, oldSharedConnection, sharedConnection));
		}
	}

	@Override
	public boolean isIsMigratorProject() {
		return isMigratorProject;
	}

	public void setIsMigratorProject(final boolean newIsMigratorProject) {
		final boolean oldIsMigratorProject = isMigratorProject;
		isMigratorProject = newIsMigratorProject;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.ABSTRACT_SHARED_CONNECTION_ACTIVITY__IS_MIGRATOR_PROJECT, oldIsMigratorProject, isMigratorProject));
		}
	}

	@Override
	public String getMigratorProjectPath() {
		return migratorProjectPath;
	}

	public void setMigratorProjectPath(final String newMigratorProjectPath) {
		final String oldMigratorProjectPath = migratorProjectPath;
		migratorProjectPath = newMigratorProjectPath;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.ABSTRACT_SHARED_CONNECTION_ACTIVITY__MIGRATOR_PROJECT_PATH, oldMigratorProjectPath, migratorProjectPath));
		}
	}

	@Override
	public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
		switch (featureID) {
			case SharepointRestPackage.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION:
				return getSharedConnection();
			case SharepointRestPackage.ABSTRACT_SHARED_CONNECTION_ACTIVITY__IS_MIGRATOR_PROJECT:
				return isIsMigratorProject();
			case SharepointRestPackage.ABSTRACT_SHARED_CONNECTION_ACTIVITY__MIGRATOR_PROJECT_PATH:
				return getMigratorProjectPath();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(final int featureID, final Object newValue) {
		switch (featureID) {
			case SharepointRestPackage.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION:
				setSharedConnection((String) newValue);
				return;
			case SharepointRestPackage.ABSTRACT_SHARED_CONNECTION_ACTIVITY__IS_MIGRATOR_PROJECT:
				setIsMigratorProject((Boolean) newValue);
				return;
			case SharepointRestPackage.ABSTRACT_SHARED_CONNECTION_ACTIVITY__MIGRATOR_PROJECT_PATH:
				setMigratorProjectPath((String) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(final int featureID) {
		switch (featureID) {
			case SharepointRestPackage.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION:
				setSharedConnection(SHARED_CONNECTION_EDEFAULT);
				return;
			case SharepointRestPackage.ABSTRACT_SHARED_CONNECTION_ACTIVITY__IS_MIGRATOR_PROJECT:
				setIsMigratorProject(IS_MIGRATOR_PROJECT_EDEFAULT);
				return;
			case SharepointRestPackage.ABSTRACT_SHARED_CONNECTION_ACTIVITY__MIGRATOR_PROJECT_PATH:
				setMigratorProjectPath(MIGRATOR_PROJECT_PATH_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(final int featureID) {
		switch (featureID) {
			case SharepointRestPackage.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION:
				return SHARED_CONNECTION_EDEFAULT == null ? sharedConnection != null : !SHARED_CONNECTION_EDEFAULT.equals(sharedConnection);
			case SharepointRestPackage.ABSTRACT_SHARED_CONNECTION_ACTIVITY__IS_MIGRATOR_PROJECT:
				return isMigratorProject != IS_MIGRATOR_PROJECT_EDEFAULT;
			case SharepointRestPackage.ABSTRACT_SHARED_CONNECTION_ACTIVITY__MIGRATOR_PROJECT_PATH:
				return MIGRATOR_PROJECT_PATH_EDEFAULT == null ? migratorProjectPath != null : !MIGRATOR_PROJECT_PATH_EDEFAULT.equals(migratorProjectPath);
		}
		return super.eIsSet(featureID);
	}

} //AbstractSharedConnectionActivityImpl
