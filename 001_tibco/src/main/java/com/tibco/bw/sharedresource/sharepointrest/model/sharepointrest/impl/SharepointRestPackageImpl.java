package com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.impl;

import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestFactory;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestPackage;
import com.tibco.neo.svar.svarmodel.SvarmodelPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class SharepointRestPackageImpl extends EPackageImpl implements SharepointRestPackage
{
	private EClass sharePointRestConnectionEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 * @generated
	 */
	private SharepointRestPackageImpl()
	{
		super("http://ns.tibco.com/bw/sharedresource/sharepointrest", SharepointRestFactory.eINSTANCE);
	}

	/**
	 * <!-- begin-user-doc -->
	 * This member is set to true after initializing this package.
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, and for any others upon which it depends.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated
	 */
	public static SharepointRestPackage init()
	{
		if (isInited) return (SharepointRestPackage)EPackage.Registry.INSTANCE.getEPackage("http://ns.tibco.com/bw/sharedresource/sharepointrest");

		// Obtain or create and register package
		SharepointRestPackageImpl theSharepointRestPackage = (SharepointRestPackageImpl)(EPackage.Registry.INSTANCE.get("http://ns.tibco.com/bw/sharedresource/sharepointrest") instanceof SharepointRestPackageImpl ? EPackage.Registry.INSTANCE.get("http://ns.tibco.com/bw/sharedresource/sharepointrest") : new SharepointRestPackageImpl());

		isInited = true;

		// Initialize simple dependencies
		SvarmodelPackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theSharepointRestPackage.createPackageContents();

		// Initialize created meta-data
		theSharepointRestPackage.initializePackageContents();

		theSharepointRestPackage.freeze();

  
		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("http://ns.tibco.com/bw/sharedresource/sharepointrest", theSharepointRestPackage);
		return theSharepointRestPackage;
	}


	public EClass getSharePointRestConnection()
	{
		return sharePointRestConnectionEClass;
	}

	public EAttribute getSharePointRestConnection_SharePointRestSiteCollection()
	{
		return (EAttribute)sharePointRestConnectionEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSharePointRestConnection_AuthenticationMethod()
	{
		return (EAttribute)sharePointRestConnectionEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSharePointRestConnection_KerberosKRB5ConfigurationFile()
	{
		return (EAttribute)sharePointRestConnectionEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getSharePointRestConnection_KerberosLoginConfigurationFile()
	{
		return (EAttribute)sharePointRestConnectionEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getSharePointRestConnection_RuntimeUsername()
	{
		return (EAttribute)sharePointRestConnectionEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getSharePointRestConnection_RuntimePassword()
	{
		return (EAttribute)sharePointRestConnectionEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getSharePointRestConnection_DesigntimeUsername()
	{
		return (EAttribute)sharePointRestConnectionEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getSharePointRestConnection_DesigntimePassword()
	{
		return (EAttribute)sharePointRestConnectionEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getSharePointRestConnection_TestSharePointRestConnection()
	{
		return (EAttribute)sharePointRestConnectionEClass.getEStructuralFeatures().get(8);
	}

	public EAttribute getSharePointRestConnection_DeploymentType()
	{
		return (EAttribute)sharePointRestConnectionEClass.getEStructuralFeatures().get(9);
	}

	public EAttribute getSharePointRestConnection_ClientID()
	{
		return (EAttribute)sharePointRestConnectionEClass.getEStructuralFeatures().get(10);
	}

	public EAttribute getSharePointRestConnection_ClientSecret()
	{
		return (EAttribute)sharePointRestConnectionEClass.getEStructuralFeatures().get(11);
	}

	public EAttribute getSharePointRestConnection_TenantID()
	{
		return (EAttribute)sharePointRestConnectionEClass.getEStructuralFeatures().get(12);
	}

	public EAttribute getSharePointRestConnection_HttpProxy()
	{
		return (EAttribute)sharePointRestConnectionEClass.getEStructuralFeatures().get(13);
	}

	public SharepointRestFactory getSharepointRestFactory()
	{
		return (SharepointRestFactory)getEFactoryInstance();
	}

	/**
	 * <!-- begin-user-doc -->
	 * This member is set to true after creating the package contents.
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void createPackageContents()
	{
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		sharePointRestConnectionEClass = createEClass(SHARE_POINT_REST_CONNECTION);
		createEAttribute(sharePointRestConnectionEClass, SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION);
		createEAttribute(sharePointRestConnectionEClass, SHARE_POINT_REST_CONNECTION__AUTHENTICATION_METHOD);
		createEAttribute(sharePointRestConnectionEClass, SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE);
		createEAttribute(sharePointRestConnectionEClass, SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE);
		createEAttribute(sharePointRestConnectionEClass, SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME);
		createEAttribute(sharePointRestConnectionEClass, SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD);
		createEAttribute(sharePointRestConnectionEClass, SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME);
		createEAttribute(sharePointRestConnectionEClass, SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD);
		createEAttribute(sharePointRestConnectionEClass, SHARE_POINT_REST_CONNECTION__TEST_SHARE_POINT_REST_CONNECTION);
		createEAttribute(sharePointRestConnectionEClass, SHARE_POINT_REST_CONNECTION__DEPLOYMENT_TYPE);
		createEAttribute(sharePointRestConnectionEClass, SHARE_POINT_REST_CONNECTION__CLIENT_ID);
		createEAttribute(sharePointRestConnectionEClass, SHARE_POINT_REST_CONNECTION__CLIENT_SECRET);
		createEAttribute(sharePointRestConnectionEClass, SHARE_POINT_REST_CONNECTION__TENANT_ID);
		createEAttribute(sharePointRestConnectionEClass, SHARE_POINT_REST_CONNECTION__HTTP_PROXY);
	}

	/**
	 * <!-- begin-user-doc -->
	 * This member is set to true after initializing the package contents.
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void initializePackageContents()
	{
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("sharepointrest");
		setNsPrefix("sharepointrest");
		setNsURI("http://ns.tibco.com/bw/sharedresource/sharepointrest");

		// Obtain other dependent packages
		SvarmodelPackage theSvarmodelPackage = (SvarmodelPackage)EPackage.Registry.INSTANCE.getEPackage("http://xsd.tns.tibco.com/neo/svar/svarmodel");

		// Add supertypes to classes
		sharePointRestConnectionEClass.getESuperTypes().add(theSvarmodelPackage.getSubstitutableObject());

		// Initialize classes and features; add operations and parameters
		initEClass(sharePointRestConnectionEClass, SharePointRestConnection.class, "SharePointRestConnection", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSharePointRestConnection_SharePointRestSiteCollection(), ecorePackage.getEString(), "SharePointRestSiteCollection", "http://localhost:8080", 0, 1, SharePointRestConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointRestConnection_AuthenticationMethod(), ecorePackage.getEString(), "authenticationMethod", null, 0, 1, SharePointRestConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointRestConnection_KerberosKRB5ConfigurationFile(), ecorePackage.getEString(), "kerberosKRB5ConfigurationFile", null, 0, 1, SharePointRestConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointRestConnection_KerberosLoginConfigurationFile(), ecorePackage.getEString(), "kerberosLoginConfigurationFile", null, 0, 1, SharePointRestConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointRestConnection_RuntimeUsername(), ecorePackage.getEString(), "runtimeUsername", null, 0, 1, SharePointRestConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointRestConnection_RuntimePassword(), ecorePackage.getEString(), "runtimePassword", null, 0, 1, SharePointRestConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointRestConnection_DesigntimeUsername(), ecorePackage.getEString(), "designtimeUsername", null, 0, 1, SharePointRestConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointRestConnection_DesigntimePassword(), ecorePackage.getEString(), "designtimePassword", null, 0, 1, SharePointRestConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointRestConnection_TestSharePointRestConnection(), ecorePackage.getEString(), "testSharePointRestConnection", null, 0, 1, SharePointRestConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointRestConnection_DeploymentType(), ecorePackage.getEString(), "deploymentType", "On-Premises", 0, 1, SharePointRestConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointRestConnection_ClientID(), ecorePackage.getEString(), "clientID", null, 0, 1, SharePointRestConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointRestConnection_ClientSecret(), ecorePackage.getEString(), "clientSecret", null, 0, 1, SharePointRestConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointRestConnection_TenantID(), ecorePackage.getEString(), "tenantID", null, 0, 1, SharePointRestConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointRestConnection_HttpProxy(), ecorePackage.getEString(), "httpProxy", null, 0, 1, SharePointRestConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Create resource
		createResource("http://ns.tibco.com/bw/sharedresource/sharepointrest");

		// Create annotations
		// configuration
		createConfigurationAnnotations();
		// cbsharedresourceconfig
		createCbsharedresourceconfigAnnotations();
		// cbgeneralcontrol
		createCbgeneralcontrolAnnotations();
		// password semantic type
		createPasswordAnnotations();
		// cbfieldmigrateconfig
		createCbfieldmigrateconfigAnnotations();
	}

	/**
	 * Initializes the configuration annotations.
	 */
	protected void createConfigurationAnnotations()
	{
		String source = "http://tns.tibco.com/bw/annotations/configuration";									
		addAnnotation
		  (sharePointRestConnectionEClass, 
		   source, 
		   new String[] {	});									
	}

	/**
	 * Initializes the annotations for <b>cbsharedresourceconfig</b>.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected void createCbsharedresourceconfigAnnotations()
	{
		String source = "cbsharedresourceconfig";									
		addAnnotation
		  (sharePointRestConnectionEClass, 
		   source, 
		   new String[] 
		   {
			 "isgenerate","yes",
			 "fileExtension", "sharedsharepoint"
		   });									
	}

	/**
	 * Initializes the annotations for <b>cbgeneralcontrol</b>.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected void createCbgeneralcontrolAnnotations()
	{
		String source = "cbgeneralcontrol";									
		addAnnotation
		  (getSharePointRestConnection_SharePointRestSiteCollection(), 
		   source, 
		   new String[] 
		   {
			 "label","SharePoint SiteCollection",
			 "type", "SRAttributeBindingField",
			 "control", "TextBox"
		   });									
		addAnnotation
		  (getSharePointRestConnection_AuthenticationMethod(), 
		   source, 
		   new String[] 
		   {
			 "label","Authentication Method",
			 "type", "ComboViewer",
			 "value", "\"NTLM\",\"BASIC\",\"KERBEROS\""
		   });									
		addAnnotation
		  (getSharePointRestConnection_KerberosKRB5ConfigurationFile(), 
		   source, 
		   new String[] 
		   {
			 "label","Kerberos KRB5 Configuration File",
			 "type", "FilePickerField"
		   });									
		addAnnotation
		  (getSharePointRestConnection_KerberosLoginConfigurationFile(), 
		   source, 
		   new String[] 
		   {
			 "label","Kerberos Login Configuration File",
			 "type", "FilePickerField"
		   });									
		addAnnotation
		  (getSharePointRestConnection_RuntimeUsername(), 
		   source, 
		   new String[] 
		   {
			 "label","Runtime Username",
			 "type", "SRAttributeBindingField",
			 "control", "TextBox"
		   });									
		addAnnotation
		  (getSharePointRestConnection_RuntimePassword(), 
		   source, 
		   new String[] 
		   {
			 "label","Runtime Password",
			 "type", "SRAttributeBindingField",
			 "control", "PasswordField"
		   });									
		addAnnotation
		  (getSharePointRestConnection_DesigntimeUsername(), 
		   source, 
		   new String[] 
		   {
			 "label","Design-time Username",
			 "type", "SRAttributeBindingField",
			 "control", "TextBox"
		   });									
		addAnnotation
		  (getSharePointRestConnection_DesigntimePassword(), 
		   source, 
		   new String[] 
		   {
			 "label","Design-time Password",
			 "type", "SRAttributeBindingField",
			 "control", "PasswordField"
		   });									
		addAnnotation
		  (getSharePointRestConnection_TestSharePointRestConnection(), 
		   source, 
		   new String[] 
		   {
			 "label","Test SharePoint Connection",
			 "type", "Button"
		   });									
		addAnnotation
		  (getSharePointRestConnection_DeploymentType(), 
		   source, 
		   new String[] 
		   {
			 "label","Deployment Type",
			 "type", "ComboViewer",
			 "value", "\"Online\",\"On-Premises\""
		   });									
		addAnnotation
		  (getSharePointRestConnection_ClientID(), 
		   source, 
		   new String[] 
		   {
			 "label","Client ID",
			 "type", "SRAttributeBindingField",
			 "control", "TextBox"
		   });									
		addAnnotation
		  (getSharePointRestConnection_ClientSecret(), 
		   source, 
		   new String[] 
		   {
			 "label","Client SecretKey",
			 "type", "SRAttributeBindingField",
			 "control", "TextBox"
		   });									
		addAnnotation
		  (getSharePointRestConnection_TenantID(), 
		   source, 
		   new String[] 
		   {
			 "label","TenantID",
			 "type", "SRAttributeBindingField",
			 "control", "TextBox"
		   });									
		addAnnotation
		  (getSharePointRestConnection_HttpProxy(), 
		   source, 
		   new String[] 
		   {
			 "label","HTTP Proxy",
			 "type", "SRAttributeBindingField",
			 "control", "ActivityReferenceField"
		   });									
	}

	/**
	 * Initializes the password semantic-type annotations.
	 */
	protected void createPasswordAnnotations()
	{
		String source = "http://tns.tibco.com/bw/annotations/semantictype/password";									
		addAnnotation
		  (getSharePointRestConnection_HttpProxy(), 
		   source, 
		   new String[] {	});									
	}

	/**
	 * Initializes the annotations for <b>cbfieldmigrateconfig</b>.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected void createCbfieldmigrateconfigAnnotations()
	{
		String source = "cbfieldmigrateconfig";									
		addAnnotation
		  (getSharePointRestConnection_HttpProxy(), 
		   source, 
		   new String[] 
		   {
			 "id"," "
		   });									
	}

} //SharepointRestPackageImpl
