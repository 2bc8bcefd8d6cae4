package com.tibco.bw.palette.sharepointrest.model.sharepointrest.impl;

import com.tibco.bw.palette.sharepointrest.model.sharepointrest.AddListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.UpdateListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.DeleteListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SelectListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.HTTPNotificationListener;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestFactory;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;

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
public class SharepointRestFactoryImpl extends EFactoryImpl implements SharepointRestFactory {

	public static SharepointRestFactory init() {
		try {
			final SharepointRestFactory theSharepointRestFactory =
					(SharepointRestFactory) EPackage.Registry.INSTANCE.getEFactory(SharepointRestPackage.eNS_URI);
			if (theSharepointRestFactory != null) {
				return theSharepointRestFactory;
			}
		} catch (final Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new SharepointRestFactoryImpl();
	}

	@Override
	public EObject create(final EClass eClass) {
		switch (eClass.getClassifierID()) {
			case SharepointRestPackage.ADD_LIST_ITEM_REST: return createAddListItemRest();
			case SharepointRestPackage.UPDATE_LIST_ITEM_REST: return createUpdateListItemRest();
			case SharepointRestPackage.DELETE_LIST_ITEM_REST: return createDeleteListItemRest();
			case SharepointRestPackage.SELECT_LIST_ITEM_REST: return createSelectListItemRest();
			case SharepointRestPackage.HTTP_NOTIFICATION_LISTENER: return createHTTPNotificationListener();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public AddListItemRest createAddListItemRest() {
		return new AddListItemRestImpl();
	}

	@Override
	public UpdateListItemRest createUpdateListItemRest() {
		return new UpdateListItemRestImpl();
	}

	@Override
	public DeleteListItemRest createDeleteListItemRest() {
		return new DeleteListItemRestImpl();
	}

	@Override
	public SelectListItemRest createSelectListItemRest() {
		return new SelectListItemRestImpl();
	}

	@Override
	public HTTPNotificationListener createHTTPNotificationListener() {
		return new HTTPNotificationListenerImpl();
	}

	@Override
	public SharepointRestPackage getSharepointRestPackage() {
		return (SharepointRestPackage) getEPackage();
	}

} //SharepointRestFactoryImpl
