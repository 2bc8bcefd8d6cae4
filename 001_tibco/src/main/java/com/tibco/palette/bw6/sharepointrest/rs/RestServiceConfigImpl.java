/*
 * Mutable holder behind RestServiceConfig: each setter stores its value as given and the matching
 * getter returns it, with no checks or defaults, so every field is null until set.
 * SPRestServiceBase reads it in its constructor to build the HTTP client, and again whenever it
 * signs in or asks for the proxy. A change made after construction therefore reaches later
 * sign-ins but not the client already built.
 */
package com.tibco.palette.bw6.sharepointrest.rs;

public class RestServiceConfigImpl implements RestServiceConfig {

	private SPRestDeploymentType deploymentType;
	private SPRestAuthTypeEnum authType;
	/**
	 * Both Kerberos paths become JVM-wide system properties at Kerberos sign-in, so they affect
	 * every Kerberos login in the same process.
	 */
	private String kerberosKrb5ConfigFile;
	private String kerberosLoginConfigFile;
	/**
	 * A null or non-positive timeout leaves HttpClient's default timeouts in place; a positive one
	 * bounds connecting, waiting for a pooled connection and each socket read.
	 */
	private Integer timeoutInMilliSeconds;
	private String userName;
	private String password;
	private String clientID;
	private String tenantID;
	private String clientSecretKey;
	/**
	 * The proxy is used only when both proxyHost and proxyPort are set, and proxy credentials are
	 * added only when proxyUserName is also non-null.
	 */
	private Integer proxyPort;
	private String proxyHost;
	private String proxyUserName;
	private String proxyPassword;

	public SPRestDeploymentType getDeploymentType() {
		return deploymentType;
	}

	public void setDeploymentType(SPRestDeploymentType deploymentType) {
		this.deploymentType = deploymentType;
	}

	public SPRestAuthTypeEnum getAuthType() {
		return authType;
	}

	public void setAuthType(SPRestAuthTypeEnum authType) {
		this.authType = authType;
	}

	public String getKerberosKrb5ConfigFile() {
		return kerberosKrb5ConfigFile;
	}

	public void setKerberosKrb5ConfigFile(String kerberosKrb5ConfigFile) {
		this.kerberosKrb5ConfigFile = kerberosKrb5ConfigFile;
	}

	public String getKerberosLoginConfigFile() {
		return kerberosLoginConfigFile;
	}

	public void setKerberosLoginConfigFile(String kerberosLoginConfigFile) {
		this.kerberosLoginConfigFile = kerberosLoginConfigFile;
	}

	public Integer getTimeoutInMilliSeconds() {
		return timeoutInMilliSeconds;
	}

	public void setTimeoutInMilliSeconds(Integer timeoutInMilliSeconds) {
		this.timeoutInMilliSeconds = timeoutInMilliSeconds;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public String getTenantID() {
		return tenantID;
	}

	public void setTenantID(String tenantID) {
		this.tenantID = tenantID;
	}

	public String getClientSecretKey() {
		return clientSecretKey;
	}

	public void setClientSecretKey(String clientSecretKey) {
		this.clientSecretKey = clientSecretKey;
	}

	public Integer getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(Integer proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public String getProxyUserName() {
		return proxyUserName;
	}

	public void setProxyUserName(String proxyUserName) {
		this.proxyUserName = proxyUserName;
	}

	public String getProxyPassword() {
		return proxyPassword;
	}

	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}
}
