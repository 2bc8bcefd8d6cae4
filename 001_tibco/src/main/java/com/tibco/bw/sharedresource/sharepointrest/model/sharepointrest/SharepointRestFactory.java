package com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest;

import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl.SharepointRestFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model of the "SharePoint REST Connection" shared resource.
 * <!-- end-user-doc -->
 * @see com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestPackage
 * @generated
 */
public interface SharepointRestFactory extends EFactory {

	SharepointRestFactory eINSTANCE = SharepointRestFactoryImpl.init();

	SharePointRestConnection createSharePointRestConnection();

	SharepointRestPackage getSharepointRestPackage();

} // SharepointRestFactory
