/*
 * Stand-in for TIBCO EMS's JNDI context factory (com.tibco.tibjms.naming.TibjmsInitialContextFactory, part of the EMS
 * client, not served by Maven Central): the EMS server's naming service at tibjmsnaming://host:port binds the server's
 * connection factories (ConnectionFactory, QueueConnectionFactory, TopicConnectionFactory) and destinations. Here it is
 * ActiveMQ's JNDI context whose factories reach the stand-in broker at tcp://host:port, or ssl://host:port when
 * com.tibco.tibjms.naming.security_protocol is "ssl" (with the ssl_trusted_certs, ssl_identity, ssl_password and
 * ssl_expected_hostname settings of the naming environment). The JNDI user name is not checked.
 */
package com.tibco.tibjms.naming;

import java.util.Collection;
import java.util.Hashtable;

import javax.naming.Context;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.jndi.ActiveMQInitialContextFactory;

import com.tibco.tibjms.TibjmsConnectionFactory;

public class TibjmsInitialContextFactory extends ActiveMQInitialContextFactory {

	private static final String PREFIX = "com.tibco.tibjms.naming.";

	@Override
	@SuppressWarnings("rawtypes")
	protected ActiveMQConnectionFactory createConnectionFactory(Hashtable environment) {
		boolean ssl = "ssl".equalsIgnoreCase((String) environment.get(PREFIX + "security_protocol"));
		String url = String.valueOf(environment.get(Context.PROVIDER_URL)).replaceFirst("^tibjmsnaming://", ssl ? "ssl://" : "tcp://");
		TibjmsConnectionFactory factory = new TibjmsConnectionFactory(url);
		if (ssl) {
			Object certificates = environment.get(PREFIX + "ssl_trusted_certs");
			if (certificates instanceof Collection) {
				for (Object file : (Collection) certificates) {
					factory.setSSLTrustedCertificate(String.valueOf(file));
				}
			}
			factory.setSSLIdentity((String) environment.get(PREFIX + "ssl_identity"));
			factory.setSSLPassword((String) environment.get(PREFIX + "ssl_password"));
			factory.setSSLExpectedHostName((String) environment.get(PREFIX + "ssl_expected_hostname"));
		}
		return factory;
	}
}
