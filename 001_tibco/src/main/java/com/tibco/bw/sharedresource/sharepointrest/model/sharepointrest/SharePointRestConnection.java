package com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest;

import com.tibco.neo.svar.svarmodel.SubstitutableObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Share Point Rest Connection</b></em>':
 * the "SharePoint REST Connection" shared resource.
 * <!-- end-user-doc -->
 *
 * @see com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestPackage#getSharePointRestConnection()
 * @model
 * @generated
 */
public interface SharePointRestConnection extends SubstitutableObject {

	String getSharePointRestSiteCollection();

	void setSharePointRestSiteCollection(String value);

	String getAuthenticationMethod();

	void setAuthenticationMethod(String value);

	String getKerberosKRB5ConfigurationFile();

	void setKerberosKRB5ConfigurationFile(String value);

	String getKerberosLoginConfigurationFile();

	void setKerberosLoginConfigurationFile(String value);

	String getRuntimeUsername();

	void setRuntimeUsername(String value);

	String getRuntimePassword();

	void setRuntimePassword(String value);

	String getDesigntimeUsername();

	void setDesigntimeUsername(String value);

	String getDesigntimePassword();

	void setDesigntimePassword(String value);

	String getTestSharePointRestConnection();

	void setTestSharePointRestConnection(String value);

	String getDeploymentType();

	void setDeploymentType(String value);

	String getClientID();

	void setClientID(String value);

	String getClientSecret();

	void setClientSecret(String value);

	String getTenantID();

	void setTenantID(String value);

	String getHttpProxy();

	void setHttpProxy(String value);

} // SharePointRestConnection
