package com.tibco.bw.palette.sharepointrest.model.sharepointrest;

import com.tibco.bw.palette.sharepointrest.model.sharepointrest.impl.SharepointRestFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model of the SharePoint REST palette's activities.
 * <!-- end-user-doc -->
 * @generated
 */
public interface SharepointRestFactory extends EFactory {

	SharepointRestFactory eINSTANCE = SharepointRestFactoryImpl.init();

	AddListItemRest createAddListItemRest();

	UpdateListItemRest createUpdateListItemRest();

	DeleteListItemRest createDeleteListItemRest();

	SelectListItemRest createSelectListItemRest();

	HTTPNotificationListener createHTTPNotificationListener();

	SharepointRestPackage getSharepointRestPackage();

} // SharepointRestFactory
