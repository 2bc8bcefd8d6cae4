package com.tibco.bw.palette.sharepointrest.model.sharepointrest.impl;

import com.tibco.bw.palette.sharepointrest.model.sharepointrest.ListItemRestActivity;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>ListItemRestActivity</b></em>'.
 * <!-- end-user-doc -->
 * @generated
 */
public abstract class ListItemRestActivityImpl extends AbstractSharedConnectionActivityImpl implements ListItemRestActivity {

	protected static final String WEB_NAME_EDEFAULT = null;

	protected String webName = WEB_NAME_EDEFAULT;

	protected static final String LIST_NAME_EDEFAULT = null;

	protected String listName = LIST_NAME_EDEFAULT;

	protected ListItemRestActivityImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SharepointRestPackage.Literals.LIST_ITEM_REST_ACTIVITY;
	}

	@Override
	public String getWebName() {
		return webName;
	}

	public void setWebName(final String newWebName) {
		final String oldWebName = webName;
		webName = newWebName;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.LIST_ITEM_REST_ACTIVITY__WEB_NAME, oldWebName, webName));
		}
	}

	@Override
	public String getListName() {
		return listName;
	}

	public void setListName(final String newListName) {
		final String oldListName = listName;
		listName = newListName;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.LIST_ITEM_REST_ACTIVITY__LIST_NAME, oldListName, listName));
		}
	}

	@Override
	public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
		switch (featureID) {
			case SharepointRestPackage.LIST_ITEM_REST_ACTIVITY__WEB_NAME:
				return getWebName();
			case SharepointRestPackage.LIST_ITEM_REST_ACTIVITY__LIST_NAME:
				return getListName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(final int featureID, final Object newValue) {
		switch (featureID) {
			case SharepointRestPackage.LIST_ITEM_REST_ACTIVITY__WEB_NAME:
				setWebName((String) newValue);
				return;
			case SharepointRestPackage.LIST_ITEM_REST_ACTIVITY__LIST_NAME:
				setListName((String) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(final int featureID) {
		switch (featureID) {
			case SharepointRestPackage.LIST_ITEM_REST_ACTIVITY__WEB_NAME:
				setWebName(WEB_NAME_EDEFAULT);
				return;
			case SharepointRestPackage.LIST_ITEM_REST_ACTIVITY__LIST_NAME:
				setListName(LIST_NAME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(final int featureID) {
		switch (featureID) {
			case SharepointRestPackage.LIST_ITEM_REST_ACTIVITY__WEB_NAME:
				return WEB_NAME_EDEFAULT == null ? webName != null : !WEB_NAME_EDEFAULT.equals(webName);
			case SharepointRestPackage.LIST_ITEM_REST_ACTIVITY__LIST_NAME:
				return LIST_NAME_EDEFAULT == null ? listName != null : !LIST_NAME_EDEFAULT.equals(listName);
		}
		return super.eIsSet(featureID);
	}

} //ListItemRestActivityImpl
