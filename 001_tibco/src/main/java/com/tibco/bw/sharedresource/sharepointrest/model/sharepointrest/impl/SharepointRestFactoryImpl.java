package com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl;

import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestFactory;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestPackage;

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
public class SharepointRestFactoryImpl extends EFactoryImpl implements SharepointRestFactory {
	/**
	 * Creates the default factory implementation.
	 *
	 * @generated
	 */
	public static SharepointRestFactory init() {
		try {
			final SharepointRestFactory theSharepointRestFactory =
					(SharepointRestFactory) EPackage.Registry.INSTANCE.getEFactory("http://ns.tibco.com/bw/sharedresource/sharepointrest");
			if (theSharepointRestFactory != null) {
				return theSharepointRestFactory;
			}
		} catch (final Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new SharepointRestFactoryImpl();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public EObject create(final EClass eClass) {
		switch (eClass.getClassifierID()) {
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION: return createSharePointRestConnection();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public SharePointRestConnection createSharePointRestConnection() {
		final SharePointRestConnectionImpl sharePointRestConnection =
				new SharePointRestConnectionImpl();
		return sharePointRestConnection;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public SharepointRestPackage getSharepointRestPackage() {
		return (SharepointRestPackage) getEPackage();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @deprecated
	 * @generated
	 */
	@Deprecated
	public static SharepointRestPackage getPackage() {
		return SharepointRestPackage.eINSTANCE;
	}

} //SharepointRestFactoryImpl
