package com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest;

import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl.SharepointRestPackageImpl;
import com.tibco.neo.svar.svarmodel.SvarmodelPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model of the "SharePoint REST Connection" shared resource.
 * <!-- end-user-doc -->
 * @see com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestFactory
 * @model kind="package"
 * @generated
 */
public interface SharepointRestPackage extends EPackage {

	String eNAME = "sharepointrest";

	String eNS_URI = "http://ns.tibco.com/bw/sharedresource/sharepointrest";

	String eNS_PREFIX = "sharepointrest";

	SharepointRestPackage eINSTANCE = SharepointRestPackageImpl.init();

	int SHARE_POINT_REST_CONNECTION = 0;

	int SHARE_POINT_REST_CONNECTION__SUBSTITUTION_BINDINGS = SvarmodelPackage.SUBSTITUTABLE_OBJECT__SUBSTITUTION_BINDINGS;

	int SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 0;

	int SHARE_POINT_REST_CONNECTION__AUTHENTICATION_METHOD = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 1;

	int SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 2;

	int SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 3;

	int SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 4;

	int SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 5;

	int SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 6;

	int SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 7;

	int SHARE_POINT_REST_CONNECTION__TEST_SHARE_POINT_REST_CONNECTION = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 8;

	int SHARE_POINT_REST_CONNECTION__DEPLOYMENT_TYPE = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 9;

	int SHARE_POINT_REST_CONNECTION__CLIENT_ID = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 10;

	int SHARE_POINT_REST_CONNECTION__CLIENT_SECRET = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 11;

	int SHARE_POINT_REST_CONNECTION__TENANT_ID = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 12;

	int SHARE_POINT_REST_CONNECTION__HTTP_PROXY = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 13;

	int SHARE_POINT_REST_CONNECTION_FEATURE_COUNT = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 14;

	EClass getSharePointRestConnection();

	EAttribute getSharePointRestConnection_SharePointRestSiteCollection();

	EAttribute getSharePointRestConnection_AuthenticationMethod();

	EAttribute getSharePointRestConnection_KerberosKRB5ConfigurationFile();

	EAttribute getSharePointRestConnection_KerberosLoginConfigurationFile();

	EAttribute getSharePointRestConnection_RuntimeUsername();

	EAttribute getSharePointRestConnection_RuntimePassword();

	EAttribute getSharePointRestConnection_DesigntimeUsername();

	EAttribute getSharePointRestConnection_DesigntimePassword();

	EAttribute getSharePointRestConnection_TestSharePointRestConnection();

	EAttribute getSharePointRestConnection_DeploymentType();

	EAttribute getSharePointRestConnection_ClientID();

	EAttribute getSharePointRestConnection_ClientSecret();

	EAttribute getSharePointRestConnection_TenantID();

	EAttribute getSharePointRestConnection_HttpProxy();

	SharepointRestFactory getSharepointRestFactory();

	interface Literals {

		EClass SHARE_POINT_REST_CONNECTION = eINSTANCE.getSharePointRestConnection();

		EAttribute SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION = eINSTANCE.getSharePointRestConnection_SharePointRestSiteCollection();

		EAttribute SHARE_POINT_REST_CONNECTION__AUTHENTICATION_METHOD = eINSTANCE.getSharePointRestConnection_AuthenticationMethod();

		EAttribute SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE = eINSTANCE.getSharePointRestConnection_KerberosKRB5ConfigurationFile();

		EAttribute SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE = eINSTANCE.getSharePointRestConnection_KerberosLoginConfigurationFile();

		EAttribute SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME = eINSTANCE.getSharePointRestConnection_RuntimeUsername();

		EAttribute SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD = eINSTANCE.getSharePointRestConnection_RuntimePassword();

		EAttribute SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME = eINSTANCE.getSharePointRestConnection_DesigntimeUsername();

		EAttribute SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD = eINSTANCE.getSharePointRestConnection_DesigntimePassword();

		EAttribute SHARE_POINT_REST_CONNECTION__TEST_SHARE_POINT_REST_CONNECTION = eINSTANCE.getSharePointRestConnection_TestSharePointRestConnection();

		EAttribute SHARE_POINT_REST_CONNECTION__DEPLOYMENT_TYPE = eINSTANCE.getSharePointRestConnection_DeploymentType();

		EAttribute SHARE_POINT_REST_CONNECTION__CLIENT_ID = eINSTANCE.getSharePointRestConnection_ClientID();

		EAttribute SHARE_POINT_REST_CONNECTION__CLIENT_SECRET = eINSTANCE.getSharePointRestConnection_ClientSecret();

		EAttribute SHARE_POINT_REST_CONNECTION__TENANT_ID = eINSTANCE.getSharePointRestConnection_TenantID();

		EAttribute SHARE_POINT_REST_CONNECTION__HTTP_PROXY = eINSTANCE.getSharePointRestConnection_HttpProxy();
	}

} // SharepointRestPackage
