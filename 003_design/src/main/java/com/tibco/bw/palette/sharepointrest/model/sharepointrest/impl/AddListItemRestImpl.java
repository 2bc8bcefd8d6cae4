package com.tibco.bw.palette.sharepointrest.model.sharepointrest.impl;

import com.tibco.bw.palette.sharepointrest.model.sharepointrest.AddListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>AddListItemRest</b></em>'.
 * <!-- end-user-doc -->
 * @generated
 */
public class AddListItemRestImpl extends ListItemRestActivityImpl implements AddListItemRest {

	protected static final String CONTENT_TYPE_EDEFAULT = null;

	protected String contentType = CONTENT_TYPE_EDEFAULT;

	protected static final int TIMEOUT_EDEFAULT = 0;

	protected int timeout = TIMEOUT_EDEFAULT;

	protected AddListItemRestImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SharepointRestPackage.Literals.ADD_LIST_ITEM_REST;
	}

	@Override
	public String getContentType() {
		return contentType;
	}

	@Override
	public void setContentType(final String newContentType) {
		final String oldContentType = contentType;
		contentType = newContentType;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.ADD_LIST_ITEM_REST__CONTENT_TYPE, oldContentType, contentType));
		}
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(final int newTimeout) {
		final int oldTimeout = timeout;
		timeout = newTimeout;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.ADD_LIST_ITEM_REST__TIMEOUT, oldTimeout, timeout));
		}
	}

	@Override
	public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
		switch (featureID) {
			case SharepointRestPackage.ADD_LIST_ITEM_REST__CONTENT_TYPE:
				return getContentType();
			case SharepointRestPackage.ADD_LIST_ITEM_REST__TIMEOUT:
				return getTimeout();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(final int featureID, final Object newValue) {
		switch (featureID) {
			case SharepointRestPackage.ADD_LIST_ITEM_REST__CONTENT_TYPE:
				setContentType((String) newValue);
				return;
			case SharepointRestPackage.ADD_LIST_ITEM_REST__TIMEOUT:
				setTimeout((Integer) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(final int featureID) {
		switch (featureID) {
			case SharepointRestPackage.ADD_LIST_ITEM_REST__CONTENT_TYPE:
				setContentType(CONTENT_TYPE_EDEFAULT);
				return;
			case SharepointRestPackage.ADD_LIST_ITEM_REST__TIMEOUT:
				setTimeout(TIMEOUT_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(final int featureID) {
		switch (featureID) {
			case SharepointRestPackage.ADD_LIST_ITEM_REST__CONTENT_TYPE:
				return CONTENT_TYPE_EDEFAULT == null ? contentType != null : !CONTENT_TYPE_EDEFAULT.equals(contentType);
			case SharepointRestPackage.ADD_LIST_ITEM_REST__TIMEOUT:
				return timeout != TIMEOUT_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

} //AddListItemRestImpl
