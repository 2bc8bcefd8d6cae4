/*
 * Settings bean for one SharePoint connection, filled from the strings a shared resource stores.
 * The String overloads of setAuthType and setDeploymentType turn those strings into enums.
 * setURL(site, web) and getHostAndPort derive addresses from the URL, and hashKey folds the
 * settings into one string. Every other setter stores its value unchanged.
 */
package com.tibco.palette.bw6.sharepointrest.rs.client;

import com.tibco.palette.bw6.sharepointrest.rs.SPRestAuthTypeEnum;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestDeploymentType;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The settings of one connection to a SharePoint site: address, credentials, sign-in and proxy.
 * userName/password are the runtime credentials, userName2/password2 the design-time ones.
 */
public class SPRestConnection {

	private String url;
	private SPRestAuthTypeEnum authType;
	/**
	 * Defaults to on premises, and the String setter falls back to it for any value other than
	 * "Online".
	 */
	private SPRestDeploymentType deploymentType = SPRestDeploymentType.ONPREMISES;
	private String clientSecret;
	private String userName;
	private String password;
	private String userName2;
	private String password2;
	private String kerberosKrb5ConfigFile;
	private String kerberosLoginConfigfile;
	private String clientID;
	private String tenantID;
	private String httpProxy;
	private String proxyHost;
	private Integer proxyPort;
	private String proxyUserName;
	private String proxyPassword;
	private Integer timeoutInMilliSeconds;

	public String getURL() {
		return url;
	}

	public void setURL(String url) {
		this.url = url;
	}

	/**
	 * Points the connection at a web of the site: webName is the web's path below the site ("/" is the site itself).
	 */
	public void setURL(String siteUrl, String webName) {
		String site = siteUrl.replaceAll("/+$", "");
		String web = webName == null ? "" : webName.trim().replaceAll("^/+|/+$", "");
		this.url = web.length() == 0 ? site : site + "/" + web;
	}

	/**
	 * The scheme, host and port of the URL (e.g. http://sp.example.com:8080), before a server-relative URL.
	 */
	public String getHostAndPort() {
		try {
			URL u = new URL(url.trim());
			return u.getProtocol() + "://" + u.getAuthority();
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("not a URL: " + url, e);
		}
	}

	public SPRestAuthTypeEnum getAuthType() {
		return authType;
	}

	public void setAuthType(SPRestAuthTypeEnum authType) {
		this.authType = authType;
	}

	/**
	 * Takes the authentication method as the shared resource stores it ("BASIC", "NTLM", "KERBEROS",
	 * "OnlineFederation", "OAuth"), in any case.
	 */
	public void setAuthType(String authType) {
		// Reset first, so a value no constant matches (a misspelling or null) leaves null.
		// "OnlineFederation" matches ONLINEFEDERATION and "oauth" matches OAuth.
		this.authType = null;
		for (SPRestAuthTypeEnum type : SPRestAuthTypeEnum.values()) {
			if (type.name().equalsIgnoreCase(authType)) {
				this.authType = type;
			}
		}
	}

	public SPRestDeploymentType getDeploymentType() {
		return deploymentType;
	}

	public void setDeploymentType(SPRestDeploymentType deploymentType) {
		this.deploymentType = deploymentType;
	}

	/**
	 * Takes the deployment type as the shared resource stores it ("Online", "On-Premises").
	 */
	public void setDeploymentType(String deploymentType) {
		// Matched ignoring case: "ONLINE" gives ONLINE, while "On-Premises", null or any other
		// text gives ONPREMISES.
		this.deploymentType = "Online".equalsIgnoreCase(deploymentType) ? SPRestDeploymentType.ONLINE : SPRestDeploymentType.ONPREMISES;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecretKey(String clientSecret) {
		this.clientSecret = clientSecret;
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

	public String getUserName2() {
		return userName2;
	}

	public void setUserName2(String userName2) {
		this.userName2 = userName2;
	}

	public String getPassword2() {
		return password2;
	}

	public void setPassword2(String password2) {
		this.password2 = password2;
	}

	public String getKerberosKrb5ConfigFile() {
		return kerberosKrb5ConfigFile;
	}

	public void setKerberosKrb5ConfigFile(String kerberosKrb5ConfigFile) {
		this.kerberosKrb5ConfigFile = kerberosKrb5ConfigFile;
	}

	public String getKerberosLoginConfigfile() {
		return kerberosLoginConfigfile;
	}

	public void setKerberosLoginConfigfile(String kerberosLoginConfigfile) {
		this.kerberosLoginConfigfile = kerberosLoginConfigfile;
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

	public String getHttpProxy() {
		return httpProxy;
	}

	public void setHttpProxy(String httpProxy) {
		this.httpProxy = httpProxy;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public Integer getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(Integer proxyPort) {
		this.proxyPort = proxyPort;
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

	public Integer getTimeoutInMilliSeconds() {
		return timeoutInMilliSeconds;
	}

	public void setTimeoutInMilliSeconds(Integer timeoutInMilliSeconds) {
		this.timeoutInMilliSeconds = timeoutInMilliSeconds;
	}

	/**
	 * Identifies the connection among the cached services: every setting that changes what is sent.
	 */
	public String hashKey() {
		// The parts are joined with "|" in this fixed order. Enums and numbers go through
		// String.valueOf, and a null string setting also appears as "null". Passwords and the
		// timeout are included, so two connections that differ only in timeout (5000 against null)
		// get different keys.
		return String.join("|", url, String.valueOf(authType), String.valueOf(deploymentType), userName, password, userName2, password2,
				kerberosKrb5ConfigFile, kerberosLoginConfigfile, clientID, clientSecret, tenantID, proxyHost, String.valueOf(proxyPort),
				proxyUserName, proxyPassword, String.valueOf(timeoutInMilliSeconds));
	}
}
