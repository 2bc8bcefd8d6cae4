package com.tibco.bw.sharedresource.sharepoint.model.sharepoint;

import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.impl.SharepointPackageImpl;
import com.tibco.neo.svar.svarmodel.SvarmodelPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model of the "SharePoint Connection" shared resource.
 * <!-- end-user-doc -->
 * @see com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointFactory
 * @model kind="package"
 * @generated
 */
public interface SharepointPackage extends EPackage {

	String eNAME = "sharepoint";

	String eNS_URI = "http://ns.tibco.com/bw/sharedresource/sharepoint";

	String eNS_PREFIX = "sharepoint";

	SharepointPackage eINSTANCE = SharepointPackageImpl.init();

	int SHARE_POINT_CONNECTION = 0;

	int SHARE_POINT_CONNECTION__SUBSTITUTION_BINDINGS = SvarmodelPackage.SUBSTITUTABLE_OBJECT__SUBSTITUTION_BINDINGS;

	int SHARE_POINT_CONNECTION__SHARE_POINT_SITE_COLLECTION = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 0;

	int SHARE_POINT_CONNECTION__AUTHENTICATION_METHOD = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 1;

	int SHARE_POINT_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 2;

	int SHARE_POINT_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 3;

	int SHARE_POINT_CONNECTION__RUNTIME_USERNAME = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 4;

	int SHARE_POINT_CONNECTION__RUNTIME_PASSWORD = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 5;

	int SHARE_POINT_CONNECTION__DESIGNTIME_USERNAME = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 6;

	int SHARE_POINT_CONNECTION__DESIGNTIME_PASSWORD = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 7;

	int SHARE_POINT_CONNECTION__JMS_USERNAME = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 8;

	int SHARE_POINT_CONNECTION__JMS_PASSWORD = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 9;

	int SHARE_POINT_CONNECTION__AUTO_GENERATED_JMS_CLIENT_ID = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 10;

	int SHARE_POINT_CONNECTION__CLIENT_ID = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 11;

	int SHARE_POINT_CONNECTION__USE_JNDI = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 12;

	int SHARE_POINT_CONNECTION__JNDI_CONTEXT_FACTORY = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 13;

	int SHARE_POINT_CONNECTION__JNDI_CONTEXT_URL = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 14;

	int SHARE_POINT_CONNECTION__TOPIC_CONNECTION_FACTORY = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 15;

	int SHARE_POINT_CONNECTION__QUEUE_CONNECTION_FACTORY = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 16;

	int SHARE_POINT_CONNECTION__JNDI_USERNAME = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 17;

	int SHARE_POINT_CONNECTION__JNDI_PASSWORD = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 18;

	int SHARE_POINT_CONNECTION__JNDI_SSL_PASSWORD = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 19;

	int SHARE_POINT_CONNECTION__JMS_PROVIDER_URL = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 20;

	int SHARE_POINT_CONNECTION__USE_SSL_FOR_JMS = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 21;

	int SHARE_POINT_CONNECTION__TRUSTED_CERTIFICATES_PATH = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 22;

	int SHARE_POINT_CONNECTION__IDENTITY_FILE = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 23;

	int SHARE_POINT_CONNECTION__IDENTITY_PASSWORD = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 24;

	int SHARE_POINT_CONNECTION__TARGET_HOST_NAME = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 25;

	int SHARE_POINT_CONNECTION__TEST_SHARE_POINT_CONNECTION = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 26;

	int SHARE_POINT_CONNECTION__GET_JMS_CONFIGURATION = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 27;

	int SHARE_POINT_CONNECTION__TEST_JMS_CONNECTION = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 28;

	int SHARE_POINT_CONNECTION__DEPLOYMENT_TYPE = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 29;

	int SHARE_POINT_CONNECTION_FEATURE_COUNT = SvarmodelPackage.SUBSTITUTABLE_OBJECT_FEATURE_COUNT + 30;

	EClass getSharePointConnection();

	EAttribute getSharePointConnection_SharePointSiteCollection();

	EAttribute getSharePointConnection_AuthenticationMethod();

	EAttribute getSharePointConnection_KerberosKRB5ConfigurationFile();

	EAttribute getSharePointConnection_KerberosLoginConfigurationFile();

	EAttribute getSharePointConnection_RuntimeUsername();

	EAttribute getSharePointConnection_RuntimePassword();

	EAttribute getSharePointConnection_DesigntimeUsername();

	EAttribute getSharePointConnection_DesigntimePassword();

	EAttribute getSharePointConnection_JMSUsername();

	EAttribute getSharePointConnection_JMSPassword();

	EAttribute getSharePointConnection_AutoGeneratedJMSClientID();

	EAttribute getSharePointConnection_ClientID();

	EAttribute getSharePointConnection_UseJNDI();

	EAttribute getSharePointConnection_JNDIContextFactory();

	EAttribute getSharePointConnection_JNDIContextURL();

	EAttribute getSharePointConnection_TopicConnectionFactory();

	EAttribute getSharePointConnection_QueueConnectionFactory();

	EAttribute getSharePointConnection_JNDIUsername();

	EAttribute getSharePointConnection_JNDIPassword();

	EAttribute getSharePointConnection_JNDISslPassword();

	EAttribute getSharePointConnection_JMSProviderURL();

	EAttribute getSharePointConnection_UseSSLForJMS();

	EAttribute getSharePointConnection_TrustedCertificatesPath();

	EAttribute getSharePointConnection_IdentityFile();

	EAttribute getSharePointConnection_IdentityPassword();

	EAttribute getSharePointConnection_TargetHostName();

	EAttribute getSharePointConnection_TestSharePointConnection();

	EAttribute getSharePointConnection_GetJMSConfiguration();

	EAttribute getSharePointConnection_TestJMSConnection();

	EAttribute getSharePointConnection_DeploymentType();

	SharepointFactory getSharepointFactory();

	interface Literals {

		EClass SHARE_POINT_CONNECTION = eINSTANCE.getSharePointConnection();

		EAttribute SHARE_POINT_CONNECTION__SHARE_POINT_SITE_COLLECTION = eINSTANCE.getSharePointConnection_SharePointSiteCollection();

		EAttribute SHARE_POINT_CONNECTION__AUTHENTICATION_METHOD = eINSTANCE.getSharePointConnection_AuthenticationMethod();

		EAttribute SHARE_POINT_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE = eINSTANCE.getSharePointConnection_KerberosKRB5ConfigurationFile();

		EAttribute SHARE_POINT_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE = eINSTANCE.getSharePointConnection_KerberosLoginConfigurationFile();

		EAttribute SHARE_POINT_CONNECTION__RUNTIME_USERNAME = eINSTANCE.getSharePointConnection_RuntimeUsername();

		EAttribute SHARE_POINT_CONNECTION__RUNTIME_PASSWORD = eINSTANCE.getSharePointConnection_RuntimePassword();

		EAttribute SHARE_POINT_CONNECTION__DESIGNTIME_USERNAME = eINSTANCE.getSharePointConnection_DesigntimeUsername();

		EAttribute SHARE_POINT_CONNECTION__DESIGNTIME_PASSWORD = eINSTANCE.getSharePointConnection_DesigntimePassword();

		EAttribute SHARE_POINT_CONNECTION__JMS_USERNAME = eINSTANCE.getSharePointConnection_JMSUsername();

		EAttribute SHARE_POINT_CONNECTION__JMS_PASSWORD = eINSTANCE.getSharePointConnection_JMSPassword();

		EAttribute SHARE_POINT_CONNECTION__AUTO_GENERATED_JMS_CLIENT_ID = eINSTANCE.getSharePointConnection_AutoGeneratedJMSClientID();

		EAttribute SHARE_POINT_CONNECTION__CLIENT_ID = eINSTANCE.getSharePointConnection_ClientID();

		EAttribute SHARE_POINT_CONNECTION__USE_JNDI = eINSTANCE.getSharePointConnection_UseJNDI();

		EAttribute SHARE_POINT_CONNECTION__JNDI_CONTEXT_FACTORY = eINSTANCE.getSharePointConnection_JNDIContextFactory();

		EAttribute SHARE_POINT_CONNECTION__JNDI_CONTEXT_URL = eINSTANCE.getSharePointConnection_JNDIContextURL();

		EAttribute SHARE_POINT_CONNECTION__TOPIC_CONNECTION_FACTORY = eINSTANCE.getSharePointConnection_TopicConnectionFactory();

		EAttribute SHARE_POINT_CONNECTION__QUEUE_CONNECTION_FACTORY = eINSTANCE.getSharePointConnection_QueueConnectionFactory();

		EAttribute SHARE_POINT_CONNECTION__JNDI_USERNAME = eINSTANCE.getSharePointConnection_JNDIUsername();

		EAttribute SHARE_POINT_CONNECTION__JNDI_PASSWORD = eINSTANCE.getSharePointConnection_JNDIPassword();

		EAttribute SHARE_POINT_CONNECTION__JNDI_SSL_PASSWORD = eINSTANCE.getSharePointConnection_JNDISslPassword();

		EAttribute SHARE_POINT_CONNECTION__JMS_PROVIDER_URL = eINSTANCE.getSharePointConnection_JMSProviderURL();

		EAttribute SHARE_POINT_CONNECTION__USE_SSL_FOR_JMS = eINSTANCE.getSharePointConnection_UseSSLForJMS();

		EAttribute SHARE_POINT_CONNECTION__TRUSTED_CERTIFICATES_PATH = eINSTANCE.getSharePointConnection_TrustedCertificatesPath();

		EAttribute SHARE_POINT_CONNECTION__IDENTITY_FILE = eINSTANCE.getSharePointConnection_IdentityFile();

		EAttribute SHARE_POINT_CONNECTION__IDENTITY_PASSWORD = eINSTANCE.getSharePointConnection_IdentityPassword();

		EAttribute SHARE_POINT_CONNECTION__TARGET_HOST_NAME = eINSTANCE.getSharePointConnection_TargetHostName();

		EAttribute SHARE_POINT_CONNECTION__TEST_SHARE_POINT_CONNECTION = eINSTANCE.getSharePointConnection_TestSharePointConnection();

		EAttribute SHARE_POINT_CONNECTION__GET_JMS_CONFIGURATION = eINSTANCE.getSharePointConnection_GetJMSConfiguration();

		EAttribute SHARE_POINT_CONNECTION__TEST_JMS_CONNECTION = eINSTANCE.getSharePointConnection_TestJMSConnection();

		EAttribute SHARE_POINT_CONNECTION__DEPLOYMENT_TYPE = eINSTANCE.getSharePointConnection_DeploymentType();
	}

} // SharepointPackage
