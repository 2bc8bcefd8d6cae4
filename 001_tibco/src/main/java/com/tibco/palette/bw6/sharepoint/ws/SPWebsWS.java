package com.tibco.palette.bw6.sharepoint.ws;

import com.tibco.palette.bw6.sharepointrest.rs.RestServiceConfig;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.AxisFault;

/**
 * SharePoint's Webs web service of a web (&lt;web&gt;/_vti_bin/Webs.asmx).
 */
public class SPWebsWS extends SPWebServiceBase {

	public SPWebsWS(URL serviceURL, RestServiceConfig config) throws GeneralSecurityException, IOException, URISyntaxException {
		super(serviceURL, config, SHAREPOINT_SOAP_NS);
	}

	/**
	 * GetAllSubWebCollection: the Webs element, with a Web element (Title, Url) per web of the site collection.
	 */
	public OMElement getAllSubWebCollection() throws AxisFault {
		return find(call("GetAllSubWebCollection"), "Webs");
	}
}
