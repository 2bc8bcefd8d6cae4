package com.tibco.bw.palette.sharepoint.model.sharepoint.impl;

import com.tibco.bw.palette.sharepoint.model.sharepoint.AddListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.DeleteListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.NotificationListener;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SelectListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharePointQuery;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointFactory;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;
import com.tibco.bw.palette.sharepoint.model.sharepoint.UpdateListItem;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class SharepointFactoryImpl extends EFactoryImpl implements SharepointFactory {

	public static SharepointFactory init() {
		try {
			final SharepointFactory theSharepointFactory =
					(SharepointFactory) EPackage.Registry.INSTANCE.getEFactory(SharepointPackage.eNS_URI);
			if (theSharepointFactory != null) {
				return theSharepointFactory;
			}
		} catch (final Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new SharepointFactoryImpl();
	}

	@Override
	public EObject create(final EClass eClass) {
		switch (eClass.getClassifierID()) {
			case SharepointPackage.ADD_LIST_ITEM: return createAddListItem();
			case SharepointPackage.UPDATE_LIST_ITEM: return createUpdateListItem();
			case SharepointPackage.DELETE_LIST_ITEM: return createDeleteListItem();
			case SharepointPackage.SELECT_LIST_ITEM: return createSelectListItem();
			case SharepointPackage.NOTIFICATION_LISTENER: return createNotificationListener();
			case SharepointPackage.SHARE_POINT_QUERY: return createSharePointQuery();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public AddListItem createAddListItem() {
		return new AddListItemImpl();
	}

	@Override
	public UpdateListItem createUpdateListItem() {
		return new UpdateListItemImpl();
	}

	@Override
	public DeleteListItem createDeleteListItem() {
		return new DeleteListItemImpl();
	}

	@Override
	public SelectListItem createSelectListItem() {
		return new SelectListItemImpl();
	}

	@Override
	public NotificationListener createNotificationListener() {
		return new NotificationListenerImpl();
	}

	@Override
	public SharePointQuery createSharePointQuery() {
		return new SharePointQueryImpl();
	}

	@Override
	public SharepointPackage getSharepointPackage() {
		return (SharepointPackage) getEPackage();
	}

} //SharepointFactoryImpl
