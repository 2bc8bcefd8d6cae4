package com.tibco.palette.bw6.sharepoint.ws;

import com.tibco.palette.bw6.sharepoint.ws.soap.EMSServerConfigManagementStub;
import com.tibco.palette.bw6.sharepointrest.rs.RestServiceConfig;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;

/**
 * The EMS configuration that TIBCO's SharePoint solution keeps on the server: the EMS server of a site collection and
 * the destinations of its lists' notifications. A failed call is reported as an Exception whose cause is the AxisFault.
 */
public class CusEMSServerConfigManagmentWS {

	private final EMSServerConfigManagementStub stub;

	public CusEMSServerConfigManagmentWS(URL serviceURL, RestServiceConfig config) throws GeneralSecurityException, IOException, URISyntaxException {
		stub = new EMSServerConfigManagementStub(serviceURL, config);
	}

	/**
	 * The EMS settings of the site collection whose root web is at the URL, or null when it has none.
	 */
	public EMSServerConfigManagementStub.EMSConfig getEMSServerConfigInfoByKey4RootWeb(String siteUrl) throws Exception {
		try {
			return stub.getEMSServerConfigInfoByKey(siteUrl.trim().replaceAll("/+$", ""));
		} catch (RemoteException e) {
			throw new Exception(e.getMessage(), e);
		}
	}

	/**
	 * {connection factory type, destination name} of the notifications of the type for the list of the web, or an
	 * empty array.
	 */
	public String[] getEMSDestinationConfig(String siteCollection, String web, String listTitle, String notificationType) throws Exception {
		try {
			return stub.getEMSDestinationConfig(siteCollection, web, listTitle, notificationType);
		} catch (RemoteException e) {
			throw new Exception(e.getMessage(), e);
		}
	}
}
