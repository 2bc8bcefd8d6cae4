package com.tibco.palette.bw6.sharepoint.ws.soap;

import com.tibco.palette.bw6.sharepoint.ws.SPWebServiceBase;
import com.tibco.palette.bw6.sharepointrest.rs.RestServiceConfig;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.AxisFault;

/**
 * Client of the EMS configuration web service that TIBCO's SharePoint solution (deployed by the installer) adds to
 * the SharePoint server (&lt;web&gt;/_vti_bin/EMSServerConfigManagement.asmx): the EMS server the solution publishes
 * list events to, and the destination of each list's notifications.
 */
public class EMSServerConfigManagementStub extends SPWebServiceBase {

	public static final String NAMESPACE = "http://www.tibco.com/sharepoint/ems/";

	/**
	 * The EMS server settings of a site collection.
	 */
	public static class EMSConfig {
		private String clientID, emsUserName, jndiContextURL, jndiContextFactory, jndiTopicConnectionFactory, jndiQueueConnectionFactory,
				jndiUsername, providerURL, sslTargetHostname;
		private boolean usedJNDI, usedSSL;

		/** The client id of the solution's own connection. */
		public String getClientID() {
			return clientID;
		}

		public String getEMSUserName() {
			return emsUserName;
		}

		public boolean getUsedJNDI() {
			return usedJNDI;
		}

		public String getJNDIContextURL() {
			return jndiContextURL;
		}

		public String getJNDIContextFactory() {
			return jndiContextFactory;
		}

		public String getJNDITopicConnectionFactory() {
			return jndiTopicConnectionFactory;
		}

		public String getJNDIQueueConnectionFactory() {
			return jndiQueueConnectionFactory;
		}

		public String getJNDIUsername() {
			return jndiUsername;
		}

		public String getProviderURL() {
			return providerURL;
		}

		public boolean getUsedSSL() {
			return usedSSL;
		}

		public String getSSLTargetHostname() {
			return sslTargetHostname;
		}
	}

	public EMSServerConfigManagementStub(URL serviceURL, RestServiceConfig config) throws GeneralSecurityException, IOException, URISyntaxException {
		super(serviceURL, config, NAMESPACE);
	}

	/**
	 * GetEMSServerConfigInfoByKey: the EMS settings kept under the key (the URL of a site collection), or null when
	 * there are none.
	 */
	public EMSConfig getEMSServerConfigInfoByKey(String key) throws AxisFault {
		OMElement result = find(call("GetEMSServerConfigInfoByKey", "key", key), "GetEMSServerConfigInfoByKeyResult");
		if (result == null || find(result, "ClientID") == null) {
			return null;
		}
		EMSConfig config = new EMSConfig();
		config.clientID = text(result, "ClientID");
		config.emsUserName = text(result, "EMSUserName");
		config.usedJNDI = Boolean.parseBoolean(text(result, "UsedJNDI"));
		config.jndiContextURL = text(result, "JNDIContextURL");
		config.jndiContextFactory = text(result, "JNDIContextFactory");
		config.jndiTopicConnectionFactory = text(result, "JNDITopicConnectionFactory");
		config.jndiQueueConnectionFactory = text(result, "JNDIQueueConnectionFactory");
		config.jndiUsername = text(result, "JNDIUsername");
		config.providerURL = text(result, "ProviderURL");
		config.usedSSL = Boolean.parseBoolean(text(result, "UsedSSL"));
		config.sslTargetHostname = text(result, "SSLTargetHostname");
		return config;
	}

	/**
	 * GetEMSDestinationConfig: the connection factory type (Topic or Queue) and the destination name that the
	 * notifications of the type (EventHandler, RefreshData) of the list go to; empty when the list has none.
	 */
	public String[] getEMSDestinationConfig(String siteCollection, String web, String listTitle, String notificationType) throws AxisFault {
		OMElement result = find(call("GetEMSDestinationConfig", "siteCollection", siteCollection, "web", web, "listTitle", listTitle,
				"notificationType", notificationType), "GetEMSDestinationConfigResult");
		List<String> values = new ArrayList<String>();
		for (Iterator<OMElement> i = result == null ? new ArrayList<OMElement>().iterator() : result.getChildElements(); i.hasNext();) {
			values.add(i.next().getText());
		}
		return values.toArray(new String[values.size()]);
	}

	private static String text(OMElement parent, String name) {
		OMElement e = find(parent, name);
		return e == null ? null : e.getText();
	}
}
