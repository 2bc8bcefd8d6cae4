package com.tibco.bw.sharedresource.sharepoint.model.sharepoint.impl;

import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointFactory;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc --> An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class SharepointFactoryImpl extends EFactoryImpl implements SharepointFactory {

	public static SharepointFactory init() {
		try {
			final SharepointFactory theSharepointFactory = (SharepointFactory) EPackage.Registry.INSTANCE.getEFactory("http://ns.tibco.com/bw/sharedresource/sharepoint");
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
			case SharepointPackage.SHARE_POINT_CONNECTION: return createSharePointConnection();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public SharePointConnection createSharePointConnection() {
		return new SharePointConnectionImpl();
	}

	@Override
	public SharepointPackage getSharepointPackage() {
		return (SharepointPackage) getEPackage();
	}

} //SharepointFactoryImpl
