package com.tibco.bw.palette.sharepointrest.model.sharepointrest.impl;

import com.tibco.bw.palette.sharepointrest.model.sharepointrest.UpdateListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>UpdateListItemRest</b></em>'.
 * <!-- end-user-doc -->
 * @generated
 */
public class UpdateListItemRestImpl extends ListItemRestActivityImpl implements UpdateListItemRest {

	protected static final String CONTENT_TYPE_EDEFAULT = null;

	protected String contentType = CONTENT_TYPE_EDEFAULT;

	protected static final boolean UPLOAD_DOCUMENT_EDEFAULT = false;

	protected boolean uploadDocument = UPLOAD_DOCUMENT_EDEFAULT;

	protected static final int TIMEOUT_EDEFAULT = 0;

	protected int timeout = TIMEOUT_EDEFAULT;

	protected UpdateListItemRestImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SharepointRestPackage.Literals.UPDATE_LIST_ITEM_REST;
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
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.UPDATE_LIST_ITEM_REST__CONTENT_TYPE, oldContentType, contentType));
		}
	}

	@Override
	public boolean isUploadDocument() {
		return uploadDocument;
	}

	public void setUploadDocument(final boolean newUploadDocument) {
		final boolean oldUploadDocument = uploadDocument;
		uploadDocument = newUploadDocument;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.UPDATE_LIST_ITEM_REST__UPLOAD_DOCUMENT, oldUploadDocument, uploadDocument));
		}
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(final int newTimeout) {
		final int oldTimeout = timeout;
		timeout = newTimeout;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.UPDATE_LIST_ITEM_REST__TIMEOUT, oldTimeout, timeout));
		}
	}

	@Override
	public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
		switch (featureID) {
			case SharepointRestPackage.UPDATE_LIST_ITEM_REST__CONTENT_TYPE:
				return getContentType();
			case SharepointRestPackage.UPDATE_LIST_ITEM_REST__UPLOAD_DOCUMENT:
				return isUploadDocument();
			case SharepointRestPackage.UPDATE_LIST_ITEM_REST__TIMEOUT:
				return getTimeout();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(final int featureID, final Object newValue) {
		switch (featureID) {
			case SharepointRestPackage.UPDATE_LIST_ITEM_REST__CONTENT_TYPE:
				setContentType((String) newValue);
				return;
			case SharepointRestPackage.UPDATE_LIST_ITEM_REST__UPLOAD_DOCUMENT:
				setUploadDocument((Boolean) newValue);
				return;
			case SharepointRestPackage.UPDATE_LIST_ITEM_REST__TIMEOUT:
				setTimeout((Integer) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(final int featureID) {
		switch (featureID) {
			case SharepointRestPackage.UPDATE_LIST_ITEM_REST__CONTENT_TYPE:
				setContentType(CONTENT_TYPE_EDEFAULT);
				return;
			case SharepointRestPackage.UPDATE_LIST_ITEM_REST__UPLOAD_DOCUMENT:
				setUploadDocument(UPLOAD_DOCUMENT_EDEFAULT);
				return;
			case SharepointRestPackage.UPDATE_LIST_ITEM_REST__TIMEOUT:
				setTimeout(TIMEOUT_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(final int featureID) {
		switch (featureID) {
			case SharepointRestPackage.UPDATE_LIST_ITEM_REST__CONTENT_TYPE:
				return CONTENT_TYPE_EDEFAULT == null ? contentType != null : !CONTENT_TYPE_EDEFAULT.equals(contentType);
			case SharepointRestPackage.UPDATE_LIST_ITEM_REST__UPLOAD_DOCUMENT:
				return uploadDocument != UPLOAD_DOCUMENT_EDEFAULT;
			case SharepointRestPackage.UPDATE_LIST_ITEM_REST__TIMEOUT:
				return timeout != TIMEOUT_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

} //UpdateListItemRestImpl
