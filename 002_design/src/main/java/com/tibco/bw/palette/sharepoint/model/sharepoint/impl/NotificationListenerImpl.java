package com.tibco.bw.palette.sharepoint.model.sharepoint.impl;

import com.tibco.bw.palette.sharepoint.model.sharepoint.NotificationListener;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>NotificationListener</b></em>', its features kept by reflective delegation.
 * <!-- end-user-doc -->
 * @generated
 */
public class NotificationListenerImpl extends ListItemActivityImpl implements NotificationListener {

	protected NotificationListenerImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SharepointPackage.Literals.NOTIFICATION_LISTENER;
	}

	@Override
	public String getNotificationType() {
		return (String) eGet(SharepointPackage.Literals.NOTIFICATION_LISTENER__NOTIFICATION_TYPE, true);
	}

	@Override
	public String getSharePointEvent() {
		return (String) eGet(SharepointPackage.Literals.NOTIFICATION_LISTENER__SHARE_POINT_EVENT, true);
	}

	@Override
	public String getConnectionFactoryType() {
		return (String) eGet(SharepointPackage.Literals.NOTIFICATION_LISTENER__CONNECTION_FACTORY_TYPE, true);
	}

	@Override
	public void setConnectionFactoryType(final String newValue) {
		eSet(SharepointPackage.Literals.NOTIFICATION_LISTENER__CONNECTION_FACTORY_TYPE, newValue);
	}

	@Override
	public void setDestinationName(final String newValue) {
		eSet(SharepointPackage.Literals.NOTIFICATION_LISTENER__DESTINATION_NAME, newValue);
	}

} //NotificationListenerImpl
