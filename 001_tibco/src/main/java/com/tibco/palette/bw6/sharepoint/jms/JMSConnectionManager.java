/*
 * Builds one JMS connection per getConnection call from a JMSConnectionParameter. It first picks
 * the route: a JNDI lookup, or a TibjmsConnectionFactory built on the server URL. It then applies
 * that route's own SSL settings and signs in with the JMS user. The client id is set last, so a
 * rejected id closes the new connection before the error reaches the caller. putIfSet keeps null
 * or empty-string values out of the JNDI environment.
 */
package com.tibco.palette.bw6.sharepoint.jms;

import com.tibco.tibjms.TibjmsConnectionFactory;

import java.util.Hashtable;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Opens connections to the EMS server: through JNDI when the parameters say so (the topic or the queue connection
 * factory bound there), else through an EMS connection factory for the server URL; signed in with the JMS user and
 * given the client id.
 */
public class JMSConnectionManager {

	/**
	 * Prefix of the EMS-specific JNDI environment keys; each SSL key below is this prefix plus a
	 * suffix, such as NAMING + "ssl_identity".
	 */
	private static final String NAMING = "com.tibco.tibjms.naming.";

	private final JMSConnectionParameter par;

	public JMSConnectionManager(JMSConnectionParameter par) {
		this.par = par;
	}

	public Connection getConnection() throws JMSException, NamingException {
		Connection connection;
		if (par.getUseJndi()) {
			Hashtable<String, Object> environment = new Hashtable<String, Object>();
			environment.put(Context.INITIAL_CONTEXT_FACTORY, par.getJndiFactory());
			environment.put(Context.PROVIDER_URL, par.getProviderUrl());
			if (par.getJndiUserName() != null) {
				environment.put(Context.SECURITY_PRINCIPAL, par.getJndiUserName());
				// When a JNDI user is set, a null password is sent as an empty credential rather
				// than left out.
				environment.put(Context.SECURITY_CREDENTIALS, par.getJndiPassword() == null ? "" : par.getJndiPassword());
			}
			if (par.getUsedJmsSSL()) {
				environment.put(NAMING + "security_protocol", "ssl");
				// The whole Vector of trusted files goes in as one value; since a Vector never
				// equals "", putIfSet drops it only when it is null.
				putIfSet(environment, NAMING + "ssl_trusted_certs", par.getSsl_trusted_files());
				putIfSet(environment, NAMING + "ssl_identity", par.getSslIdentityFile());
				// A non-null JNDI factory SSL password is used; only when it is null does the
				// identity password take its place.
				putIfSet(environment, NAMING + "ssl_password", par.getJndiFactorySSLPwd() != null ? par.getJndiFactorySSLPwd() : par.getSslIdentityPassword());
				putIfSet(environment, NAMING + "ssl_expected_hostname", par.getSslTargetHostName());
			}
			Context context = new InitialContext(environment);
			// The context is needed only for the lookup, so finally closes it whether the lookup
			// or the create throws; the created connection stays open.
			try {
				if (par.getIsUsedTopic()) {
					// The bound object is cast to the factory type, so a binding of another type
					// throws ClassCastException.
					connection = ((TopicConnectionFactory) context.lookup(par.getTopicConnectionFactory())).createTopicConnection(par.getJmsUserName(),
							par.getJmsPassword());
				} else {
					connection = ((QueueConnectionFactory) context.lookup(par.getQueueConnectionFactory())).createQueueConnection(par.getJmsUserName(),
							par.getJmsPassword());
				}
			} finally {
				context.close();
			}
		} else {
			// On this route providerUrl is the EMS server URL itself, and the JNDI fields are not
			// read.
			TibjmsConnectionFactory factory = new TibjmsConnectionFactory(par.getProviderUrl());
			if (par.getUsedJmsSSL()) {
				if (par.getSsl_trusted_files() != null) {
					for (String file : par.getSsl_trusted_files()) {
						factory.setSSLTrustedCertificate(file);
					}
				}
				// The identity file and its password are set together, and only for a non-empty
				// file name; the expected host name likewise needs a non-empty value.
				if (par.getSslIdentityFile() != null && par.getSslIdentityFile().length() > 0) {
					factory.setSSLIdentity(par.getSslIdentityFile());
					factory.setSSLPassword(par.getSslIdentityPassword());
				}
				if (par.getSslTargetHostName() != null && par.getSslTargetHostName().length() > 0) {
					factory.setSSLExpectedHostName(par.getSslTargetHostName());
				}
			}
			connection = factory.createConnection(par.getJmsUserName(), par.getJmsPassword());
		}
		// The client id is skipped when null or empty; if the server rejects it, the connection is
		// closed so it is not leaked, and the same JMSException is rethrown.
		if (par.getClientId() != null && par.getClientId().length() > 0) {
			try {
				connection.setClientID(par.getClientId());
			} catch (JMSException e) {
				connection.close();
				throw e;
			}
		}
		return connection;
	}

	/**
	 * Adds the value only when it is non-null and not the empty string; for example, an expected
	 * host name of "" leaves that key absent.
	 */
	private static void putIfSet(Hashtable<String, Object> environment, String key, Object value) {
		if (value != null && !"".equals(value)) {
			environment.put(key, value);
		}
	}
}
