package com.tibco.bw.palette.sharepointrest.model.sharepointrest.impl;

import com.tibco.bw.palette.sharepointrest.model.sharepointrest.HTTPNotificationListener;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>HTTPNotificationListener</b></em>'.
 * <!-- end-user-doc -->
 * @generated
 */
public class HTTPNotificationListenerImpl extends ListItemRestActivityImpl implements HTTPNotificationListener {

	protected static final String NOTIFICATION_TYPE_EDEFAULT = null;

	protected String notificationType = NOTIFICATION_TYPE_EDEFAULT;

	protected static final String SHARE_POINT_EVENT_EDEFAULT = null;

	protected String sharePointEvent = SHARE_POINT_EVENT_EDEFAULT;

	protected static final String HTTP_CONNECTION_EDEFAULT = null;

	protected String httpConnection = HTTP_CONNECTION_EDEFAULT;

	protected static final String HTTP_RELATIVE_PATH_EDEFAULT = null;

	protected String httpRelativePath = HTTP_RELATIVE_PATH_EDEFAULT;

	protected static final String HTTP_BASIC_USER_NAME_EDEFAULT = null;

	protected String httpBasicUserName = HTTP_BASIC_USER_NAME_EDEFAULT;

	protected static final String HTTP_BASIC_PASSWORD_EDEFAULT = null;

	protected String httpBasicPassword = HTTP_BASIC_PASSWORD_EDEFAULT;

	protected HTTPNotificationListenerImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SharepointRestPackage.Literals.HTTP_NOTIFICATION_LISTENER;
	}

	@Override
	public String getNotificationType() {
		return notificationType;
	}

	public void setNotificationType(final String newNotificationType) {
		final String oldNotificationType = notificationType;
		notificationType = newNotificationType;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__NOTIFICATION_TYPE, oldNotificationType, notificationType));
		}
	}

	@Override
	public String getSharePointEvent() {
		return sharePointEvent;
	}

	public void setSharePointEvent(final String newSharePointEvent) {
		final String oldSharePointEvent = sharePointEvent;
		sharePointEvent = newSharePointEvent;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__SHARE_POINT_EVENT, oldSharePointEvent, sharePointEvent));
		}
	}

	public String getHttpConnection() {
		return httpConnection;
	}

	public void setHttpConnection(final String newHttpConnection) {
		final String oldHttpConnection = httpConnection;
		httpConnection = newHttpConnection;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_CONNECTION, oldHttpConnection, httpConnection));
		}
	}

	public String getHttpRelativePath() {
		return httpRelativePath;
	}

	public void setHttpRelativePath(final String newHttpRelativePath) {
		final String oldHttpRelativePath = httpRelativePath;
		httpRelativePath = newHttpRelativePath;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_RELATIVE_PATH, oldHttpRelativePath, httpRelativePath));
		}
	}

	public String getHttpBasicUserName() {
		return httpBasicUserName;
	}

	public void setHttpBasicUserName(final String newHttpBasicUserName) {
		final String oldHttpBasicUserName = httpBasicUserName;
		httpBasicUserName = newHttpBasicUserName;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_USER_NAME, oldHttpBasicUserName, httpBasicUserName));
		}
	}

	public String getHttpBasicPassword() {
		return httpBasicPassword;
	}

	public void setHttpBasicPassword(final String newHttpBasicPassword) {
		final String oldHttpBasicPassword = httpBasicPassword;
		httpBasicPassword = newHttpBasicPassword;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_PASSWORD, oldHttpBasicPassword, httpBasicPassword));
		}
	}

	@Override
	public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
		switch (featureID) {
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__NOTIFICATION_TYPE:
				return getNotificationType();
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__SHARE_POINT_EVENT:
				return getSharePointEvent();
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_CONNECTION:
				return getHttpConnection();
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_RELATIVE_PATH:
				return getHttpRelativePath();
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_USER_NAME:
				return getHttpBasicUserName();
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_PASSWORD:
				return getHttpBasicPassword();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(final int featureID, final Object newValue) {
		switch (featureID) {
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__NOTIFICATION_TYPE:
				setNotificationType((String) newValue);
				return;
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__SHARE_POINT_EVENT:
				setSharePointEvent((String) newValue);
				return;
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_CONNECTION:
				setHttpConnection((String) newValue);
				return;
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_RELATIVE_PATH:
				setHttpRelativePath((String) newValue);
				return;
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_USER_NAME:
				setHttpBasicUserName((String) newValue);
				return;
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_PASSWORD:
				setHttpBasicPassword((String) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(final int featureID) {
		switch (featureID) {
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__NOTIFICATION_TYPE:
				setNotificationType(NOTIFICATION_TYPE_EDEFAULT);
				return;
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__SHARE_POINT_EVENT:
				setSharePointEvent(SHARE_POINT_EVENT_EDEFAULT);
				return;
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_CONNECTION:
				setHttpConnection(HTTP_CONNECTION_EDEFAULT);
				return;
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_RELATIVE_PATH:
				setHttpRelativePath(HTTP_RELATIVE_PATH_EDEFAULT);
				return;
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_USER_NAME:
				setHttpBasicUserName(HTTP_BASIC_USER_NAME_EDEFAULT);
				return;
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_PASSWORD:
				setHttpBasicPassword(HTTP_BASIC_PASSWORD_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(final int featureID) {
		switch (featureID) {
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__NOTIFICATION_TYPE:
				return NOTIFICATION_TYPE_EDEFAULT == null ? notificationType != null : !NOTIFICATION_TYPE_EDEFAULT.equals(notificationType);
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__SHARE_POINT_EVENT:
				return SHARE_POINT_EVENT_EDEFAULT == null ? sharePointEvent != null : !SHARE_POINT_EVENT_EDEFAULT.equals(sharePointEvent);
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_CONNECTION:
				return HTTP_CONNECTION_EDEFAULT == null ? httpConnection != null : !HTTP_CONNECTION_EDEFAULT.equals(httpConnection);
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_RELATIVE_PATH:
				return HTTP_RELATIVE_PATH_EDEFAULT == null ? httpRelativePath != null : !HTTP_RELATIVE_PATH_EDEFAULT.equals(httpRelativePath);
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_USER_NAME:
				return HTTP_BASIC_USER_NAME_EDEFAULT == null ? httpBasicUserName != null : !HTTP_BASIC_USER_NAME_EDEFAULT.equals(httpBasicUserName);
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_PASSWORD:
				return HTTP_BASIC_PASSWORD_EDEFAULT == null ? httpBasicPassword != null : !HTTP_BASIC_PASSWORD_EDEFAULT.equals(httpBasicPassword);
		}
		return super.eIsSet(featureID);
	}

} //HTTPNotificationListenerImpl
