package com.tibco.bw.palette.sharepoint.model.sharepoint;

import com.tibco.bw.palette.sharepoint.model.sharepoint.impl.SharepointFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model of the SharePoint palette's activities.
 * <!-- end-user-doc -->
 * @generated
 */
public interface SharepointFactory extends EFactory {

	SharepointFactory eINSTANCE = SharepointFactoryImpl.init();

	AddListItem createAddListItem();

	UpdateListItem createUpdateListItem();

	DeleteListItem createDeleteListItem();

	SelectListItem createSelectListItem();

	NotificationListener createNotificationListener();

	SharePointQuery createSharePointQuery();

	SharepointPackage getSharepointPackage();

} // SharepointFactory
