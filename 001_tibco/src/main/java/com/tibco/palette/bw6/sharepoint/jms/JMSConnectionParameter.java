/*
 * Mutable bean with no logic of its own: each field has a getter and a setter, and
 * JMSConnectionManager reads them when it opens a connection. Which fields matter depends on the
 * flags. useJndi chooses between the JNDI fields and a direct factory, usedJmsSSL gates every SSL
 * field, and isUsedTopic counts only on the JNDI route.
 */
package com.tibco.palette.bw6.sharepoint.jms;

import java.util.Vector;

/**
 * How to reach the EMS server that TIBCO's SharePoint solution publishes to: the JMS user and client id; JNDI (the
 * naming URL in providerUrl, the context factory, the topic and queue connection factory names and the JNDI user) or
 * the server URL (providerUrl); SSL (trusted certificate files, identity file and password, expected host name).
 * isUsedTopic chooses the topic or the queue connection factory of JNDI.
 */
public class JMSConnectionParameter {

	private String jmsUserName;
	private String jmsPassword;
	/**
	 * Applied only when non-empty, after the connection has been created.
	 */
	private String clientId;
	private boolean useJndi;
	/**
	 * Read on both routes: passed as the JNDI provider URL when useJndi is set, and as the
	 * factory's server URL otherwise.
	 */
	private String providerUrl;
	private String jndiFactory;
	private String topicConnectionFactory;
	private String queueConnectionFactory;
	/**
	 * When null, neither principal nor credentials go into the JNDI environment, even if
	 * jndiPassword is set.
	 */
	private String jndiUserName;
	/**
	 * A null value becomes an empty credential as long as jndiUserName is set.
	 */
	private String jndiPassword;
	/**
	 * On the JNDI route this value is preferred over sslIdentityPassword whenever it is non-null;
	 * the direct route never reads it.
	 */
	private String jndiFactorySSLPwd;
	private boolean usedJmsSSL;
	private String sslTrustedCertsPath;
	/**
	 * On the direct route each entry is set as a trusted certificate in turn; on the JNDI route
	 * the whole Vector is one environment value. Null means no trusted files.
	 */
	private Vector<String> ssl_trusted_files;
	/**
	 * Used on either route only when non-empty.
	 */
	private String sslIdentityFile;
	/**
	 * On the direct route this is set only together with a non-empty sslIdentityFile.
	 */
	private String sslIdentityPassword;
	/**
	 * Applied as the expected host name only when non-empty, on either route.
	 */
	private String sslTargetHostName;
	/**
	 * True looks up topicConnectionFactory and false looks up queueConnectionFactory; the flag has
	 * no effect without JNDI.
	 */
	private boolean isUsedTopic;

	public String getJmsUserName() {
		return jmsUserName;
	}

	public void setJmsUserName(String jmsUserName) {
		this.jmsUserName = jmsUserName;
	}

	public String getJmsPassword() {
		return jmsPassword;
	}

	public void setJmsPassword(String jmsPassword) {
		this.jmsPassword = jmsPassword;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public boolean getUseJndi() {
		return useJndi;
	}

	public void setUseJndi(boolean useJndi) {
		this.useJndi = useJndi;
	}

	public String getProviderUrl() {
		return providerUrl;
	}

	public void setProviderUrl(String providerUrl) {
		this.providerUrl = providerUrl;
	}

	public String getJndiFactory() {
		return jndiFactory;
	}

	public void setJndiFactory(String jndiFactory) {
		this.jndiFactory = jndiFactory;
	}

	public String getTopicConnectionFactory() {
		return topicConnectionFactory;
	}

	public void setTopicConnectionFactory(String topicConnectionFactory) {
		this.topicConnectionFactory = topicConnectionFactory;
	}

	public String getQueueConnectionFactory() {
		return queueConnectionFactory;
	}

	public void setQueueConnectionFactory(String queueConnectionFactory) {
		this.queueConnectionFactory = queueConnectionFactory;
	}

	public String getJndiUserName() {
		return jndiUserName;
	}

	public void setJndiUserName(String jndiUserName) {
		this.jndiUserName = jndiUserName;
	}

	public String getJndiPassword() {
		return jndiPassword;
	}

	public void setJndiPassword(String jndiPassword) {
		this.jndiPassword = jndiPassword;
	}

	public String getJndiFactorySSLPwd() {
		return jndiFactorySSLPwd;
	}

	public void setJndiFactorySSLPwd(String jndiFactorySSLPwd) {
		this.jndiFactorySSLPwd = jndiFactorySSLPwd;
	}

	public boolean getUsedJmsSSL() {
		return usedJmsSSL;
	}

	public void setUsedJmsSSL(boolean usedJmsSSL) {
		this.usedJmsSSL = usedJmsSSL;
	}

	public String getSslTrustedCertsPath() {
		return sslTrustedCertsPath;
	}

	public void setSslTrustedCertsPath(String sslTrustedCertsPath) {
		this.sslTrustedCertsPath = sslTrustedCertsPath;
	}

	/**
	 * Returns the stored Vector itself, so changes the caller makes to it are seen here.
	 */
	public Vector<String> getSsl_trusted_files() {
		return ssl_trusted_files;
	}

	/**
	 * Keeps the caller's Vector by reference, not a copy.
	 */
	public void setSsl_trusted_files(Vector<String> ssl_trusted_files) {
		this.ssl_trusted_files = ssl_trusted_files;
	}

	public String getSslIdentityFile() {
		return sslIdentityFile;
	}

	public void setSslIdentityFile(String sslIdentityFile) {
		this.sslIdentityFile = sslIdentityFile;
	}

	public String getSslIdentityPassword() {
		return sslIdentityPassword;
	}

	public void setSslIdentityPassword(String sslIdentityPassword) {
		this.sslIdentityPassword = sslIdentityPassword;
	}

	public String getSslTargetHostName() {
		return sslTargetHostName;
	}

	public void setSslTargetHostName(String sslTargetHostName) {
		this.sslTargetHostName = sslTargetHostName;
	}

	public boolean getIsUsedTopic() {
		return isUsedTopic;
	}

	public void setIsUsedTopic(boolean isUsedTopic) {
		this.isUsedTopic = isUsedTopic;
	}
}
