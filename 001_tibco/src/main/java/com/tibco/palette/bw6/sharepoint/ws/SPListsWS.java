package com.tibco.palette.bw6.sharepoint.ws;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.tibco.palette.bw6.sharepointrest.rs.RestServiceConfig;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPCheckinType;
import com.tibco.palette.bw6.sharepointrest.rs.parameters.SPBatMethodResult;
import com.tibco.palette.bw6.sharepointrest.rs.parameters.SPBatResults;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.AxisFault;

/**
 * SharePoint's Lists web service of a web (&lt;web&gt;/_vti_bin/Lists.asmx).
 */
public class SPListsWS extends SPWebServiceBase {

	public SPListsWS(URL serviceURL, RestServiceConfig config) throws GeneralSecurityException, IOException, URISyntaxException {
		super(serviceURL, config, SHAREPOINT_SOAP_NS);
	}

	/**
	 * GetListCollection: the Lists element, with a List element per list of the web.
	 */
	public OMElement getListCollection() throws AxisFault {
		return find(call("GetListCollection"), "Lists");
	}

	/**
	 * The ID of the list item of the document at the URL (absolute or server-relative), or 0 when the list has none.
	 */
	public int getDocumentId(String listTitle, String url) throws AxisFault {
		String path = url;
		try {
			path = URLDecoder.decode(new URL(url).getPath().replace("+", "%2B"), StandardCharsets.UTF_8);
		} catch (MalformedURLException e) {
			// a server-relative URL already
		}
		OMElement items = call("GetListItems", "listName", listTitle,
				"query", xml("<Query><Where><Eq><FieldRef Name=\"FileRef\"/><Value Type=\"Text\">" + escape(path) + "</Value></Eq></Where></Query>"),
				"viewFields", xml("<ViewFields><FieldRef Name=\"ID\"/></ViewFields>"), "rowLimit", "1",
				"queryOptions", xml("<QueryOptions><ViewAttributes Scope=\"Recursive\"/></QueryOptions>"));
		OMElement row = find(items, "row");
		return row == null ? 0 : Integer.parseInt(row.getAttributeValue(new QName("ows_ID")));
	}

	/**
	 * UpdateListItems with one Update method: sets the fields (internal name, value as text) of the item.
	 */
	public SPBatResults updateOneGenericListItem(String listTitle, int id, Map<String, String> fieldValues) throws RemoteException {
		StringBuilder batch = new StringBuilder("<Batch OnError=\"Continue\"><Method ID=\"1\" Cmd=\"Update\"><Field Name=\"ID\">").append(id).append("</Field>");
		for (Map.Entry<String, String> field : fieldValues.entrySet()) {
			batch.append("<Field Name=\"").append(escape(field.getKey())).append("\">").append(escape(field.getValue())).append("</Field>");
		}
		OMElement response = call("UpdateListItems", "listName", listTitle, "updates", xml(batch.append("</Method></Batch>").toString()));
		SPBatResults results = new SPBatResults();
		for (Iterator<OMElement> i = find(response, "Results").getChildrenWithLocalName("Result"); i.hasNext();) {
			try {
				results.getResults().add(new XmlMapper().readValue(i.next().toString(), SPBatMethodResult.class));
			} catch (IOException e) {
				throw AxisFault.makeFault(e);
			}
		}
		return results;
	}

	/**
	 * CheckInFile: checks the document at the URL in; whether SharePoint did.
	 */
	public boolean checkInFile(String url, String comment, SPCheckinType checkinType) throws AxisFault {
		OMElement response = call("CheckInFile", "pageUrl", url, "comment", comment, "CheckinType", String.valueOf(checkinType.getValue()));
		return Boolean.parseBoolean(find(response, "CheckInFileResult").getText().trim());
	}
}
