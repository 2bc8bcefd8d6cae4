package com.tibco.palette.bw6.sharepoint.ws.soap;

import com.tibco.palette.bw6.sharepoint.ws.SPWebServiceBase;
import com.tibco.palette.bw6.sharepointrest.rs.RestServiceConfig;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.AxisFault;

/**
 * Client of SharePoint's Copy web service (&lt;web&gt;/_vti_bin/Copy.asmx): its operations and data types.
 */
public class CopyStub extends SPWebServiceBase {

	/**
	 * The outcome of a copy: Success, DestinationInvalid, DestinationMWS, SourceInvalid, DestinationCheckedOut,
	 * InvalidUrl or Unknown.
	 */
	public static class CopyErrorCode {
		private final String value;

		public CopyErrorCode(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * A field value sent with a copy: the field's type, display name, internal name and value.
	 */
	public static class FieldInformation {
		private final String type, displayName, internalName, value;

		public FieldInformation(String type, String displayName, String internalName, String value) {
			this.type = type;
			this.displayName = displayName;
			this.internalName = internalName;
			this.value = value;
		}
	}

	/**
	 * The outcome of the copy to one destination.
	 */
	public static class CopyResult {
		private final CopyErrorCode errorCode;
		private final String errorMessage, destinationUrl;

		public CopyResult(CopyErrorCode errorCode, String errorMessage, String destinationUrl) {
			this.errorCode = errorCode;
			this.errorMessage = errorMessage;
			this.destinationUrl = destinationUrl;
		}

		public CopyErrorCode getErrorCode() {
			return errorCode;
		}

		public String getErrorMessage() {
			return errorMessage;
		}

		public String getDestinationUrl() {
			return destinationUrl;
		}
	}

	public CopyStub(URL serviceURL, RestServiceConfig config) throws GeneralSecurityException, IOException, URISyntaxException {
		super(serviceURL, config, SHAREPOINT_SOAP_NS);
	}

	/**
	 * CopyIntoItems: stores the content, with the field values, at each destination URL; the outcome per destination.
	 */
	public CopyResult[] copyIntoItems(String sourceUrl, String[] destinationUrls, FieldInformation[] fields, byte[] stream) throws AxisFault {
		OMElement[] urls = new OMElement[destinationUrls.length];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = xml("<string xmlns=\"" + SHAREPOINT_SOAP_NS + "\">" + escape(destinationUrls[i]) + "</string>");
		}
		OMElement[] information = new OMElement[fields.length];
		for (int i = 0; i < information.length; i++) {
			FieldInformation f = fields[i];
			information[i] = xml("<FieldInformation xmlns=\"" + SHAREPOINT_SOAP_NS + "\" Type=\"" + escape(f.type) + "\" DisplayName=\""
					+ escape(f.displayName) + "\" InternalName=\"" + escape(f.internalName) + "\" Value=\"" + escape(f.value) + "\"/>");
		}
		OMElement response = call("CopyIntoItems", "SourceUrl", sourceUrl, "DestinationUrls", urls, "Fields", information,
				"Stream", Base64.getEncoder().encodeToString(stream));
		List<CopyResult> results = new ArrayList<CopyResult>();
		for (Iterator<OMElement> i = find(response, "Results").getChildrenWithLocalName("CopyResult"); i.hasNext();) {
			OMElement r = i.next();
			results.add(new CopyResult(new CopyErrorCode(r.getAttributeValue(new QName("ErrorCode"))), r.getAttributeValue(new QName("ErrorMessage")),
					r.getAttributeValue(new QName("DestinationUrl"))));
		}
		return results.toArray(new CopyResult[results.size()]);
	}

	/**
	 * GetItem: the content of the document at the URL, or null when there is none.
	 */
	public byte[] getItem(String url) throws AxisFault {
		OMElement stream = find(call("GetItem", "Url", url), "Stream");
		return stream == null ? null : Base64.getDecoder().decode(stream.getText().trim());
	}
}
