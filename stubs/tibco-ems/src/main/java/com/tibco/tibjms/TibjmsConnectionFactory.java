/*
 * Stand-in for TIBCO EMS's connection factory (com.tibco.tibjms.TibjmsConnectionFactory, part of the EMS client, not
 * served by Maven Central): the factory of an EMS server URL (tcp://host:port, ssl://host:port), on ActiveMQ's client
 * against the ActiveMQ broker that stands in for the EMS server. SSL takes the trusted certificates (PEM or DER files),
 * the client identity (a PKCS#12 file and its password) and the host name expected in the server's certificate.
 */
package com.tibco.tibjms;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.activemq.ActiveMQSslConnectionFactory;
import org.apache.activemq.transport.Transport;
import org.apache.activemq.util.JMSExceptionSupport;

public class TibjmsConnectionFactory extends ActiveMQSslConnectionFactory {

	private final List<String> trustedCertificates = new ArrayList<String>();
	private String identity;
	private String password;
	private String expectedHostName;

	public TibjmsConnectionFactory(String serverUrl) {
		super(serverUrl);
	}

	public void setSSLTrustedCertificate(String file) {
		trustedCertificates.add(file);
	}

	public void setSSLIdentity(String file) {
		identity = file;
	}

	public void setSSLPassword(String password) {
		this.password = password;
	}

	/** The name the server's certificate must carry instead of the URL's host. */
	public void setSSLExpectedHostName(String hostName) {
		expectedHostName = hostName;
		if (hostName != null && !getBrokerURL().contains("verifyHostName")) {
			setBrokerURL(getBrokerURL() + (getBrokerURL().contains("?") ? "&" : "?") + "socket.verifyHostName=false");
		}
	}

	@Override
	protected Transport createTransport() throws JMSException {
		if (!trustedCertificates.isEmpty() || identity != null) {
			try {
				setKeyAndTrustManagers(keyManagers(), trustManagers(), new SecureRandom());
			} catch (GeneralSecurityException | IOException e) {
				throw JMSExceptionSupport.create("SSL settings not usable: " + e.getMessage(), e);
			}
		}
		return super.createTransport();
	}

	private KeyManager[] keyManagers() throws GeneralSecurityException, IOException {
		if (identity == null) {
			return null;
		}
		char[] secret = password == null ? new char[0] : password.toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(identity)) {
			store.load(in, secret);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(store, secret);
		return factory.getKeyManagers();
	}

	private TrustManager[] trustManagers() throws GeneralSecurityException, IOException {
		if (trustedCertificates.isEmpty()) {
			return null;
		}
		KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
		store.load(null, null);
		for (String file : trustedCertificates) {
			try (InputStream in = new FileInputStream(file)) {
				int i = 0;
				for (Certificate c : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
					store.setCertificateEntry(file + "#" + i++, c);
				}
			}
		}
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(store);
		final X509TrustManager trust = (X509TrustManager) factory.getTrustManagers()[0];
		return new TrustManager[] { new X509TrustManager() {
			@Override
			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				trust.checkServerTrusted(chain, authType);
				if (expectedHostName != null && !names(chain[0]).contains(expectedHostName.toLowerCase())) {
					throw new CertificateException("the server's certificate is not for " + expectedHostName);
				}
			}

			@Override
			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				trust.checkClientTrusted(chain, authType);
			}

			@Override
			public X509Certificate[] getAcceptedIssuers() {
				return trust.getAcceptedIssuers();
			}
		} };
	}

	/** The DNS names and the common name of a certificate, lower case. */
	private static List<String> names(X509Certificate certificate) throws CertificateException {
		List<String> names = new ArrayList<String>();
		if (certificate.getSubjectAlternativeNames() != null) {
			for (List<?> name : certificate.getSubjectAlternativeNames()) {
				if (Integer.valueOf(2).equals(name.get(0))) {
					names.add(String.valueOf(name.get(1)).toLowerCase());
				}
			}
		}
		for (String part : certificate.getSubjectX500Principal().getName().split(",")) {
			if (part.trim().startsWith("CN=")) {
				names.add(part.trim().substring(3).toLowerCase());
			}
		}
		return names;
	}
}
