package com.tibco.palette.bw6.sharepoint.ws;

import com.tibco.palette.bw6.sharepointrest.rs.RestServiceConfig;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestAuthTypeEnum;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestDeploymentType;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestServiceBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.Iterator;

import javax.security.auth.login.LoginException;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMException;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.axiom.om.util.AXIOMUtil;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axiom.soap.SOAPFault;
import org.apache.axis2.AxisFault;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * Base of the SharePoint SOAP web services (Lists.asmx, Webs.asmx, Copy.asmx under a web's _vti_bin, and the EMS
 * configuration service): SOAP 1.1 messages built and read with AXIOM, sent by the HTTP client of the REST services,
 * which signs in the same way (BASIC, NTLM, KERBEROS; the SharePoint Online cookies). A SOAP fault, or an answer
 * that is not one, is raised as Axis2's {@link AxisFault}, and so is a failed exchange (with its cause).
 */
public abstract class SPWebServiceBase extends SPRestServiceBase {

	public static final String SHAREPOINT_SOAP_NS = "http://schemas.microsoft.com/sharepoint/soap/";

	protected static final SOAPFactory SOAP = OMAbstractFactory.getSOAP11Factory();

	private final String namespace;

	protected SPWebServiceBase(URL serviceURL, RestServiceConfig config, String namespace)
			throws GeneralSecurityException, IOException, URISyntaxException {
		super(serviceURL, config);
		this.namespace = namespace;
		prepareWebService();
	}

	/**
	 * Calls an operation of the service. The parameters are pairs of a name and a value: text, an element
	 * ({@link #xml(String)}), elements (OMElement[]) or null (left out). Returns the operation's response element.
	 */
	protected OMElement call(String operation, Object... parameters) throws AxisFault {
		SOAPEnvelope envelope = SOAP.getDefaultEnvelope();
		OMNamespace ns = SOAP.createOMNamespace(namespace, "");
		OMElement request = SOAP.createOMElement(operation, ns, envelope.getBody());
		for (int i = 0; i < parameters.length; i += 2) {
			if (parameters[i + 1] != null) {
				OMElement parameter = SOAP.createOMElement((String) parameters[i], ns, request);
				if (parameters[i + 1] instanceof OMElement) {
					parameter.addChild((OMElement) parameters[i + 1]);
				} else if (parameters[i + 1] instanceof OMElement[]) {
					for (OMElement e : (OMElement[]) parameters[i + 1]) {
						parameter.addChild(e);
					}
				} else {
					parameter.setText(String.valueOf(parameters[i + 1]));
				}
			}
		}
		HttpPost httppost = new HttpPost(restServiceURL.toString());
		httppost.addHeader("SOAPAction", "\"" + namespace + operation + "\"");
		if (deploymentType == SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader("Cookie", getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
		}
		httppost.setEntity(new StringEntity(envelope.toString(), ContentType.create("text/xml", "UTF-8")));
		HttpResponse response;
		byte[] answer;
		try {
			response = executePost(httppost);
			answer = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
		} catch (IOException | LoginException e) {
			throw AxisFault.makeFault(e);
		}
		int status = response.getStatusLine().getStatusCode();
		if (status == 401 && authType == SPRestAuthTypeEnum.NTLM) {
			throw new JcifsNtlmScheme.NtlmAuthFailedException("The server refused the NTLM credentials: " + response.getStatusLine());
		}
		String type = response.getEntity() == null || response.getEntity().getContentType() == null ? ""
				: response.getEntity().getContentType().getValue();
		if (status != 200 && !(status == 500 && type.contains("xml"))) {
			throw new AxisFault("Transport error: " + status + " Error: " + response.getStatusLine().getReasonPhrase());
		}
		try {
			SOAPEnvelope result = OMXMLBuilderFactory.createSOAPModelBuilder(new ByteArrayInputStream(answer), "UTF-8").getSOAPEnvelope();
			if (result.hasFault()) {
				SOAPFault fault = result.getBody().getFault();
				OMElement detail = fault.getDetail() == null ? null : find(fault.getDetail(), "errorstring");
				throw new AxisFault(detail != null ? detail.getText().trim() : fault.getReason().getText());
			}
			return result.getBody().getFirstElement();
		} catch (OMException e) {
			throw new AxisFault("The answer of " + restServiceURL + " is not a SOAP message: " + e.getMessage(), e);
		}
	}

	/** An XML fragment for a parameter of {@link #call}. */
	protected static OMElement xml(String fragment) throws AxisFault {
		try {
			return AXIOMUtil.stringToOM(SOAP, fragment);
		} catch (XMLStreamException e) {
			throw AxisFault.makeFault(e);
		}
	}

	/** The first element below the parent (depth first) with the local name, of any namespace, or null. */
	protected static OMElement find(OMElement parent, String localName) {
		for (Iterator<OMElement> i = parent.getChildElements(); i.hasNext();) {
			OMElement c = i.next();
			if (c.getLocalName().equals(localName)) {
				return c;
			}
			OMElement below = find(c, localName);
			if (below != null) {
				return below;
			}
		}
		return null;
	}
}
