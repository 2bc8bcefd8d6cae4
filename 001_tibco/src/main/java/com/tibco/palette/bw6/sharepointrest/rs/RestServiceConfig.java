package com.tibco.palette.bw6.sharepointrest.rs;

/**
 * What a REST service needs to reach SharePoint: deployment, sign-in, timeout and proxy.
 */
public interface RestServiceConfig {

	SPRestDeploymentType getDeploymentType();

	SPRestAuthTypeEnum getAuthType();

	String getKerberosKrb5ConfigFile();

	String getKerberosLoginConfigFile();

	Integer getTimeoutInMilliSeconds();

	String getUserName();

	String getPassword();

	String getClientID();

	String getTenantID();

	String getClientSecretKey();

	Integer getProxyPort();

	String getProxyHost();

	String getProxyUserName();

	String getProxyPassword();
}
