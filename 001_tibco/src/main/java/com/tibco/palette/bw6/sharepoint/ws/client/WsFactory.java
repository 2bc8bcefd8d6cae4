/*
 * Singleton that builds the SOAP service wrappers. Each public getter passes a constructor
 * reference and the .asmx file name to create. create derives the endpoint URL from the connection
 * and turns the connection into a service config with runtime or design-time credentials. Checked
 * exceptions raised while building come back wrapped in RuntimeException, and unchecked ones pass
 * through unchanged.
 */
package com.tibco.palette.bw6.sharepoint.ws.client;

import com.tibco.palette.bw6.sharepoint.ws.CusEMSServerConfigManagmentWS;
import com.tibco.palette.bw6.sharepoint.ws.SPCopyWS;
import com.tibco.palette.bw6.sharepoint.ws.SPListsWS;
import com.tibco.palette.bw6.sharepoint.ws.SPWebsWS;
import com.tibco.palette.bw6.sharepointrest.rs.RestServiceConfig;
import com.tibco.palette.bw6.sharepointrest.rs.client.RsFactory;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;

import java.net.URL;

/**
 * Hands out SharePoint's SOAP web services for a connection, signed in with its runtime or its design-time
 * credentials. The services are at &lt;connection URL&gt;/_vti_bin/&lt;service&gt;.asmx.
 */
public class WsFactory {

	private static WsFactory _instance;

	private WsFactory() {
	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance; the factory
	 * keeps no state.
	 */
	public static synchronized WsFactory getInstance() {
		if (_instance == null) {
			_instance = new WsFactory();
		}
		return _instance;
	}

	public SPListsWS getSPListsService(SPRestConnection connection, boolean useDesignCred) {
		return create(SPListsWS::new, connection, "Lists.asmx", useDesignCred);
	}

	public SPWebsWS getSPWebsService(SPRestConnection connection, boolean useDesignCred) {
		return create(SPWebsWS::new, connection, "Webs.asmx", useDesignCred);
	}

	public SPCopyWS getSPCopyWSService(SPRestConnection connection, boolean useDesignCred) {
		return create(SPCopyWS::new, connection, "Copy.asmx", useDesignCred);
	}

	public CusEMSServerConfigManagmentWS getEMSServerConfigManagmentService(SPRestConnection connection, boolean useDesignCred) {
		return create(CusEMSServerConfigManagmentWS::new, connection, "EMSServerConfigManagement.asmx", useDesignCred);
	}

	/**
	 * Matches the wrappers' (URL, RestServiceConfig) constructors, so SPListsWS::new and the
	 * others can be passed; it may throw any Exception.
	 */
	private interface Service<T> {
		T create(URL endpoint, RestServiceConfig config) throws Exception;
	}

	// signing in happens here (SharePoint Online, Kerberos): its failures are unchecked, the others are wrapped
	private static <T> T create(Service<T> service, SPRestConnection connection, String name, boolean useDesignCred) {
		try {
			return service.create(endpoint(connection, name), RsFactory.getInstance().convertToServiceConfig(connection, useDesignCred));
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static URL endpoint(SPRestConnection connection, String service) throws Exception {
		// Whitespace and trailing slashes are dropped before the suffix is added, so a URL ending
		// "/sites/a// " gives ".../sites/a/_vti_bin/Lists.asmx". A malformed result throws
		// MalformedURLException, which create wraps.
		return new URL(connection.getURL().trim().replaceAll("/+$", "") + "/_vti_bin/" + service);
	}
}
