package com.tibco.bw.sharedresource.sharepoint.model.sharepoint;

import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.impl.SharepointFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model of the "SharePoint Connection" shared resource.
 * <!-- end-user-doc -->
 * @see com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointPackage
 * @generated
 */
public interface SharepointFactory extends EFactory {

	SharepointFactory eINSTANCE = SharepointFactoryImpl.init();

	SharePointConnection createSharePointConnection();

	SharepointPackage getSharepointPackage();

} // SharepointFactory
