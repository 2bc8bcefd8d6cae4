package com.tibco.bw.sharedresource.sharepointrest.design.utils;

/**
 * The HTTP proxy a connection test goes through: host, port and the proxy's own credentials (may be null).
 */
public class SharePointHttpProxyConnection {

	private String proxyHost;
	private Integer proxyPort;
	private String userName;
	private String password;

	public SharePointHttpProxyConnection(String proxyHost, Integer proxyPort, String userName, String password) {
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		this.userName = userName;
		this.password = password;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public Integer getProxyPort() {
		return proxyPort;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
