package com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl;

import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestPackage;
import com.tibco.neo.svar.svarmodel.impl.SubstitutableObjectImpl;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Share Point Rest Connection</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl.SharePointRestConnectionImpl#getSharePointRestSiteCollection
 * <em>Share Point Rest Site Collection</em>}</li>
 * <li>{@link com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl.SharePointRestConnectionImpl#getAuthenticationMethod
 * <em>Authentication Method</em>}</li>
 * <li>{@link com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl.SharePointRestConnectionImpl#getKerberosKRB5ConfigurationFile
 * <em>Kerberos KRB5 Configuration File</em>}</li>
 * <li>{@link com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl.SharePointRestConnectionImpl#getKerberosLoginConfigurationFile
 * <em>Kerberos Login Configuration File</em>}</li>
 * <li>{@link com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl.SharePointRestConnectionImpl#getRuntimeUsername
 * <em>Runtime Username</em>}</li>
 * <li>{@link com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl.SharePointRestConnectionImpl#getRuntimePassword
 * <em>Runtime Password</em>}</li>
 * <li>{@link com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl.SharePointRestConnectionImpl#getDesigntimeUsername
 * <em>Designtime Username</em>}</li>
 * <li>{@link com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl.SharePointRestConnectionImpl#getDesigntimePassword
 * <em>Designtime Password</em>}</li>
 * <li>{@link com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl.SharePointRestConnectionImpl#getTestSharePointRestConnection
 * <em>Test Share Point Rest Connection</em>}</li>
 * <li>{@link com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl.SharePointRestConnectionImpl#getDeploymentType
 * <em>Deployment Type</em>}</li>
 * <li>{@link com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl.SharePointRestConnectionImpl#getClientID
 * <em>Client ID</em>}</li>
 * <li>{@link com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl.SharePointRestConnectionImpl#getClientSecret
 * <em>Client Secret</em>}</li>
 * <li>{@link com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl.SharePointRestConnectionImpl#getTenantID
 * <em>Tenant ID</em>}</li>
 * <li>{@link com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl.SharePointRestConnectionImpl#getHttpProxy
 * <em>Http Proxy</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class SharePointRestConnectionImpl extends SubstitutableObjectImpl
		implements SharePointRestConnection {
	/**
	 * The default value of the '{@link #getSharePointRestSiteCollection()
	 * <em>Share Point Rest Site Collection</em>}' attribute. <!--
	 * begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSharePointRestSiteCollection()
	 * @generated
	 * @ordered
	 */
	protected static final String SHARE_POINT_REST_SITE_COLLECTION_EDEFAULT = "http://localhost:8080";

	/**
	 * The cached value of the '{@link #getSharePointRestSiteCollection()
	 * <em>Share Point Rest Site Collection</em>}' attribute. <!--
	 * begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSharePointRestSiteCollection()
	 * @generated
	 * @ordered
	 */
	protected String sharePointRestSiteCollection = SHARE_POINT_REST_SITE_COLLECTION_EDEFAULT;

	/**
	 * The default value of the '{@link #getAuthenticationMethod()
	 * <em>Authentication Method</em>}' attribute. <!-- begin-user-doc
	 * -->
	 * <!-- end-user-doc -->
	 * @see #getAuthenticationMethod()
	 * @generated
	 * @ordered
	 */
	protected static final String AUTHENTICATION_METHOD_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getAuthenticationMethod()
	 * <em>Authentication Method</em>}' attribute. <!-- begin-user-doc
	 * -->
	 * <!-- end-user-doc -->
	 * @see #getAuthenticationMethod()
	 * @generated
	 * @ordered
	 */
	protected String authenticationMethod = AUTHENTICATION_METHOD_EDEFAULT;

	/**
	 * The default value of the '{@link #getKerberosKRB5ConfigurationFile() <em>Kerberos KRB5 Configuration File</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getKerberosKRB5ConfigurationFile()
	 * @generated
	 * @ordered
	 */
	protected static final String KERBEROS_KRB5_CONFIGURATION_FILE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getKerberosKRB5ConfigurationFile() <em>Kerberos KRB5 Configuration File</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getKerberosKRB5ConfigurationFile()
	 * @generated
	 * @ordered
	 */
	protected String kerberosKRB5ConfigurationFile = KERBEROS_KRB5_CONFIGURATION_FILE_EDEFAULT;

	/**
	 * The default value of the '{@link #getKerberosLoginConfigurationFile() <em>Kerberos Login Configuration File</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getKerberosLoginConfigurationFile()
	 * @generated
	 * @ordered
	 */
	protected static final String KERBEROS_LOGIN_CONFIGURATION_FILE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getKerberosLoginConfigurationFile() <em>Kerberos Login Configuration File</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getKerberosLoginConfigurationFile()
	 * @generated
	 * @ordered
	 */
	protected String kerberosLoginConfigurationFile = KERBEROS_LOGIN_CONFIGURATION_FILE_EDEFAULT;

	/**
	 * The default value of the '{@link #getRuntimeUsername()
	 * <em>Runtime Username</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRuntimeUsername()
	 * @generated
	 * @ordered
	 */
	protected static final String RUNTIME_USERNAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getRuntimeUsername()
	 * <em>Runtime Username</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRuntimeUsername()
	 * @generated
	 * @ordered
	 */
	protected String runtimeUsername = RUNTIME_USERNAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getRuntimePassword()
	 * <em>Runtime Password</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRuntimePassword()
	 * @generated
	 * @ordered
	 */
	protected static final String RUNTIME_PASSWORD_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getRuntimePassword()
	 * <em>Runtime Password</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRuntimePassword()
	 * @generated
	 * @ordered
	 */
	protected String runtimePassword = RUNTIME_PASSWORD_EDEFAULT;

	/**
	 * The default value of the '{@link #getDesigntimeUsername()
	 * <em>Designtime Username</em>}' attribute. <!-- begin-user-doc
	 * -->
	 * <!-- end-user-doc -->
	 * @see #getDesigntimeUsername()
	 * @generated
	 * @ordered
	 */
	protected static final String DESIGNTIME_USERNAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDesigntimeUsername()
	 * <em>Designtime Username</em>}' attribute. <!-- begin-user-doc
	 * -->
	 * <!-- end-user-doc -->
	 * @see #getDesigntimeUsername()
	 * @generated
	 * @ordered
	 */
	protected String designtimeUsername = DESIGNTIME_USERNAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getDesigntimePassword()
	 * <em>Designtime Password</em>}' attribute. <!-- begin-user-doc
	 * -->
	 * <!-- end-user-doc -->
	 * @see #getDesigntimePassword()
	 * @generated
	 * @ordered
	 */
	protected static final String DESIGNTIME_PASSWORD_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDesigntimePassword()
	 * <em>Designtime Password</em>}' attribute. <!-- begin-user-doc
	 * -->
	 * <!-- end-user-doc -->
	 * @see #getDesigntimePassword()
	 * @generated
	 * @ordered
	 */
	protected String designtimePassword = DESIGNTIME_PASSWORD_EDEFAULT;

	/**
	 * The default value of the '{@link #getTestSharePointRestConnection()
	 * <em>Test Share Point Rest Connection</em>}' attribute. <!--
	 * begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTestSharePointRestConnection()
	 * @generated
	 * @ordered
	 */
	protected static final String TEST_SHARE_POINT_REST_CONNECTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTestSharePointRestConnection()
	 * <em>Test Share Point Rest Connection</em>}' attribute. <!--
	 * begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTestSharePointRestConnection()
	 * @generated
	 * @ordered
	 */
	protected String testSharePointRestConnection = TEST_SHARE_POINT_REST_CONNECTION_EDEFAULT;

	/**
	 * The default value of the '{@link #getDeploymentType()
	 * <em>Deployment Type</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDeploymentType()
	 * @generated
	 * @ordered
	 */
	protected static final String DEPLOYMENT_TYPE_EDEFAULT = "On-Premises";

	/**
	 * The cached value of the '{@link #getDeploymentType()
	 * <em>Deployment Type</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDeploymentType()
	 * @generated
	 * @ordered
	 */
	protected String deploymentType = DEPLOYMENT_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getClientID() <em>Client ID</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getClientID()
	 * @generated
	 * @ordered
	 */
	protected static final String CLIENT_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getClientID() <em>Client ID</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getClientID()
	 * @generated
	 * @ordered
	 */
	protected String clientID = CLIENT_ID_EDEFAULT;

	/**
	 * The default value of the '{@link #getClientSecret() <em>Client Secret</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getClientSecret()
	 * @generated
	 * @ordered
	 */
	protected static final String CLIENT_SECRET_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getClientSecret() <em>Client Secret</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getClientSecret()
	 * @generated
	 * @ordered
	 */
	protected String clientSecret = CLIENT_SECRET_EDEFAULT;

	/**
	 * The default value of the '{@link #getTenantID() <em>Tenant ID</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getTenantID()
	 * @generated
	 * @ordered
	 */
	protected static final String TENANT_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTenantID() <em>Tenant ID</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getTenantID()
	 * @generated
	 * @ordered
	 */
	protected String tenantID = TENANT_ID_EDEFAULT;

	/**
	 * The default value of the '{@link #getHttpProxy() <em>Http Proxy</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getHttpProxy()
	 * @generated
	 * @ordered
	 */
	protected static final String HTTP_PROXY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getHttpProxy() <em>Http Proxy</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getHttpProxy()
	 * @generated
	 * @ordered
	 */
	protected String httpProxy = HTTP_PROXY_EDEFAULT;

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	protected SharePointRestConnectionImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @return the share point rest site collection
	 * @generated
	 */
	@Override
	public String getSharePointRestSiteCollection() {
		return sharePointRestSiteCollection;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setSharePointRestSiteCollection(
			final String newSharePointRestSiteCollection) {
		final String oldSharePointRestSiteCollection =
				sharePointRestSiteCollection;
		sharePointRestSiteCollection = newSharePointRestSiteCollection;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this,
					Notification.SET,
					SharepointRestPackage.SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION,
					oldSharePointRestSiteCollection,
					sharePointRestSiteCollection));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public String getAuthenticationMethod() {
		return authenticationMethod;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setAuthenticationMethod(final String newAuthenticationMethod) {
		final String oldAuthenticationMethod = authenticationMethod;
		authenticationMethod = newAuthenticationMethod;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this,
					Notification.SET,
					SharepointRestPackage.SHARE_POINT_REST_CONNECTION__AUTHENTICATION_METHOD,
					oldAuthenticationMethod, authenticationMethod));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public String getKerberosKRB5ConfigurationFile() {
		return kerberosKRB5ConfigurationFile;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setKerberosKRB5ConfigurationFile(
			final String newKerberosKRB5ConfigurationFile) {
		final String oldKerberosKRB5ConfigurationFile =
				kerberosKRB5ConfigurationFile;
		kerberosKRB5ConfigurationFile = newKerberosKRB5ConfigurationFile;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this,
					Notification.SET,
					SharepointRestPackage.SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE,
					oldKerberosKRB5ConfigurationFile,
					kerberosKRB5ConfigurationFile));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public String getKerberosLoginConfigurationFile() {
		return kerberosLoginConfigurationFile;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setKerberosLoginConfigurationFile(
			final String newKerberosLoginConfigurationFile) {
		final String oldKerberosLoginConfigurationFile =
				kerberosLoginConfigurationFile;
		kerberosLoginConfigurationFile = newKerberosLoginConfigurationFile;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this,
					Notification.SET,
					SharepointRestPackage.SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE,
					oldKerberosLoginConfigurationFile,
					kerberosLoginConfigurationFile));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public String getRuntimeUsername() {
		return runtimeUsername;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setRuntimeUsername(final String newRuntimeUsername) {
		final String oldRuntimeUsername = runtimeUsername;
		runtimeUsername = newRuntimeUsername;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this,
					Notification.SET,
					SharepointRestPackage.SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME,
					oldRuntimeUsername, runtimeUsername));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public String getRuntimePassword() {
		return runtimePassword;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setRuntimePassword(final String newRuntimePassword) {
		final String oldRuntimePassword = runtimePassword;
		runtimePassword = newRuntimePassword;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this,
					Notification.SET,
					SharepointRestPackage.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD,
					oldRuntimePassword, runtimePassword));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public String getDesigntimeUsername() {
		return designtimeUsername;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setDesigntimeUsername(final String newDesigntimeUsername) {
		final String oldDesigntimeUsername = designtimeUsername;
		designtimeUsername = newDesigntimeUsername;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this,
					Notification.SET,
					SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME,
					oldDesigntimeUsername, designtimeUsername));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public String getDesigntimePassword() {
		return designtimePassword;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setDesigntimePassword(final String newDesigntimePassword) {
		final String oldDesigntimePassword = designtimePassword;
		designtimePassword = newDesigntimePassword;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this,
					Notification.SET,
					SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD,
					oldDesigntimePassword, designtimePassword));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @return the test share point rest connection
	 * @generated
	 */
	@Override
	public String getTestSharePointRestConnection() {
		return testSharePointRestConnection;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setTestSharePointRestConnection(
			final String newTestSharePointRestConnection) {
		final String oldTestSharePointRestConnection =
				testSharePointRestConnection;
		testSharePointRestConnection = newTestSharePointRestConnection;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this,
					Notification.SET,
					SharepointRestPackage.SHARE_POINT_REST_CONNECTION__TEST_SHARE_POINT_REST_CONNECTION,
					oldTestSharePointRestConnection, testSharePointRestConnection));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public String getDeploymentType() {
		return deploymentType;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setDeploymentType(final String newDeploymentType) {
		final String oldDeploymentType = deploymentType;
		deploymentType = newDeploymentType;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this,
					Notification.SET,
					SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DEPLOYMENT_TYPE,
					oldDeploymentType, deploymentType));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public String getClientID() {
		return clientID;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setClientID(final String newClientID) {
		final String oldClientID = clientID;
		clientID = newClientID;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this,
					Notification.SET,
					SharepointRestPackage.SHARE_POINT_REST_CONNECTION__CLIENT_ID,
					oldClientID, clientID));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public String getClientSecret() {
		return clientSecret;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setClientSecret(final String newClientSecret) {
		final String oldClientSecret = clientSecret;
		clientSecret = newClientSecret;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this,
					Notification.SET,
					SharepointRestPackage.SHARE_POINT_REST_CONNECTION__CLIENT_SECRET,
					oldClientSecret, clientSecret));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public String getTenantID() {
		return tenantID;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setTenantID(final String newTenantID) {
		final String oldTenantID = tenantID;
		tenantID = newTenantID;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this,
					Notification.SET,
					SharepointRestPackage.SHARE_POINT_REST_CONNECTION__TENANT_ID,
					oldTenantID, tenantID));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public String getHttpProxy() {
		return httpProxy;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setHttpProxy(final String newHttpProxy) {
		final String oldHttpProxy = httpProxy;
		httpProxy = newHttpProxy;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this,
					Notification.SET,
					SharepointRestPackage.SHARE_POINT_REST_CONNECTION__HTTP_PROXY,
					oldHttpProxy, httpProxy));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public Object eGet(final int featureID, final boolean resolve,
			final boolean coreType) {
		switch (featureID) {
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION:
				return getSharePointRestSiteCollection();
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__AUTHENTICATION_METHOD:
				return getAuthenticationMethod();
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE:
				return getKerberosKRB5ConfigurationFile();
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE:
				return getKerberosLoginConfigurationFile();
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME:
				return getRuntimeUsername();
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD:
				return getRuntimePassword();
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME:
				return getDesigntimeUsername();
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD:
				return getDesigntimePassword();
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__TEST_SHARE_POINT_REST_CONNECTION:
				return getTestSharePointRestConnection();
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DEPLOYMENT_TYPE:
				return getDeploymentType();
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__CLIENT_ID:
				return getClientID();
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__CLIENT_SECRET:
				return getClientSecret();
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__TENANT_ID:
				return getTenantID();
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__HTTP_PROXY:
				return getHttpProxy();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void eSet(final int featureID, final Object newValue) {
		switch (featureID) {
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION:
				setSharePointRestSiteCollection((String) newValue);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__AUTHENTICATION_METHOD:
				setAuthenticationMethod((String) newValue);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE:
				setKerberosKRB5ConfigurationFile((String) newValue);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE:
				setKerberosLoginConfigurationFile((String) newValue);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME:
				setRuntimeUsername((String) newValue);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD:
				setRuntimePassword((String) newValue);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME:
				setDesigntimeUsername((String) newValue);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD:
				setDesigntimePassword((String) newValue);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__TEST_SHARE_POINT_REST_CONNECTION:
				setTestSharePointRestConnection((String) newValue);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DEPLOYMENT_TYPE:
				setDeploymentType((String) newValue);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__CLIENT_ID:
				setClientID((String) newValue);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__CLIENT_SECRET:
				setClientSecret((String) newValue);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__TENANT_ID:
				setTenantID((String) newValue);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__HTTP_PROXY:
				setHttpProxy((String) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void eUnset(final int featureID) {
		switch (featureID) {
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION:
				setSharePointRestSiteCollection(SHARE_POINT_REST_SITE_COLLECTION_EDEFAULT);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__AUTHENTICATION_METHOD:
				setAuthenticationMethod(AUTHENTICATION_METHOD_EDEFAULT);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE:
				setKerberosKRB5ConfigurationFile(KERBEROS_KRB5_CONFIGURATION_FILE_EDEFAULT);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE:
				setKerberosLoginConfigurationFile(KERBEROS_LOGIN_CONFIGURATION_FILE_EDEFAULT);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME:
				setRuntimeUsername(RUNTIME_USERNAME_EDEFAULT);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD:
				setRuntimePassword(RUNTIME_PASSWORD_EDEFAULT);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME:
				setDesigntimeUsername(DESIGNTIME_USERNAME_EDEFAULT);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD:
				setDesigntimePassword(DESIGNTIME_PASSWORD_EDEFAULT);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__TEST_SHARE_POINT_REST_CONNECTION:
				setTestSharePointRestConnection(TEST_SHARE_POINT_REST_CONNECTION_EDEFAULT);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DEPLOYMENT_TYPE:
				setDeploymentType(DEPLOYMENT_TYPE_EDEFAULT);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__CLIENT_ID:
				setClientID(CLIENT_ID_EDEFAULT);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__CLIENT_SECRET:
				setClientSecret(CLIENT_SECRET_EDEFAULT);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__TENANT_ID:
				setTenantID(TENANT_ID_EDEFAULT);
				return;
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__HTTP_PROXY:
				setHttpProxy(HTTP_PROXY_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public boolean eIsSet(final int featureID) {
		switch (featureID) {
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION:
				return SHARE_POINT_REST_SITE_COLLECTION_EDEFAULT == null ? sharePointRestSiteCollection != null
						: !SHARE_POINT_REST_SITE_COLLECTION_EDEFAULT.equals(sharePointRestSiteCollection);
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__AUTHENTICATION_METHOD:
				return AUTHENTICATION_METHOD_EDEFAULT == null ? authenticationMethod != null
						: !AUTHENTICATION_METHOD_EDEFAULT.equals(authenticationMethod);
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE:
				return KERBEROS_KRB5_CONFIGURATION_FILE_EDEFAULT == null ? kerberosKRB5ConfigurationFile != null
						: !KERBEROS_KRB5_CONFIGURATION_FILE_EDEFAULT.equals(kerberosKRB5ConfigurationFile);
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE:
				return KERBEROS_LOGIN_CONFIGURATION_FILE_EDEFAULT == null ? kerberosLoginConfigurationFile != null
						: !KERBEROS_LOGIN_CONFIGURATION_FILE_EDEFAULT.equals(kerberosLoginConfigurationFile);
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME:
				return RUNTIME_USERNAME_EDEFAULT == null ? runtimeUsername != null
						: !RUNTIME_USERNAME_EDEFAULT.equals(runtimeUsername);
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD:
				return RUNTIME_PASSWORD_EDEFAULT == null ? runtimePassword != null
						: !RUNTIME_PASSWORD_EDEFAULT.equals(runtimePassword);
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME:
				return DESIGNTIME_USERNAME_EDEFAULT == null ? designtimeUsername != null
						: !DESIGNTIME_USERNAME_EDEFAULT.equals(designtimeUsername);
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD:
				return DESIGNTIME_PASSWORD_EDEFAULT == null ? designtimePassword != null
						: !DESIGNTIME_PASSWORD_EDEFAULT.equals(designtimePassword);
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__TEST_SHARE_POINT_REST_CONNECTION:
				return TEST_SHARE_POINT_REST_CONNECTION_EDEFAULT == null ? testSharePointRestConnection != null
						: !TEST_SHARE_POINT_REST_CONNECTION_EDEFAULT.equals(testSharePointRestConnection);
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DEPLOYMENT_TYPE:
				return DEPLOYMENT_TYPE_EDEFAULT == null ? deploymentType != null
						: !DEPLOYMENT_TYPE_EDEFAULT.equals(deploymentType);
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__CLIENT_ID:
				return CLIENT_ID_EDEFAULT == null ? clientID != null : !CLIENT_ID_EDEFAULT.equals(clientID);
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__CLIENT_SECRET:
				return CLIENT_SECRET_EDEFAULT == null ? clientSecret != null : !CLIENT_SECRET_EDEFAULT.equals(clientSecret);
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__TENANT_ID:
				return TENANT_ID_EDEFAULT == null ? tenantID != null : !TENANT_ID_EDEFAULT.equals(tenantID);
			case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__HTTP_PROXY:
				return HTTP_PROXY_EDEFAULT == null ? httpProxy != null : !HTTP_PROXY_EDEFAULT.equals(httpProxy);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) {
			return super.toString();
		}
		final StringBuilder result = new StringBuilder(super.toString());
		result.append(" (SharePointRestSiteCollection: ");
		result.append(sharePointRestSiteCollection);
		result.append(", authenticationMethod: ");
		result.append(authenticationMethod);
		result.append(", kerberosKRB5ConfigurationFile: ");
		result.append(kerberosKRB5ConfigurationFile);
		result.append(", kerberosLoginConfigurationFile: ");
		result.append(kerberosLoginConfigurationFile);
		result.append(", runtimeUsername: ");
		result.append(runtimeUsername);
		result.append(", runtimePassword: ");
		result.append(runtimePassword);
		result.append(", designtimeUsername: ");
		result.append(designtimeUsername);
		result.append(", designtimePassword: ");
		result.append(designtimePassword);
		result.append(", testSharePointRestConnection: ");
		result.append(testSharePointRestConnection);
		result.append(", deploymentType: ");
		result.append(deploymentType);
		result.append(", clientID: ");
		result.append(clientID);
		result.append(", clientSecret: ");
		result.append(clientSecret);
		result.append(", tenantID: ");
		result.append(tenantID);
		result.append(", httpProxy: ");
		result.append(httpProxy);
		result.append(')');
		return result.toString();
	}

}
