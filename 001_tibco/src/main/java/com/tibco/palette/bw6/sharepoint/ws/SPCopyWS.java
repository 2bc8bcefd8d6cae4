package com.tibco.palette.bw6.sharepoint.ws;

import com.tibco.palette.bw6.sharepoint.ws.soap.CopyStub;
import com.tibco.palette.bw6.sharepointrest.rs.RestServiceConfig;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uploads documents through SharePoint's Copy web service of a web.
 */
public class SPCopyWS {

	private final CopyStub stub;

	public SPCopyWS(URL serviceURL, RestServiceConfig config) throws GeneralSecurityException, IOException, URISyntaxException {
		stub = new CopyStub(serviceURL, config);
	}

	/**
	 * Stores the content at the destination URL (absolute) with the field values. Without overwrite, an existing
	 * document is left as it is and the result says DestinationInvalid.
	 */
	public CopyStub.CopyResult uploadFile(String destinationUrl, Map<SPField, String> fields, byte[] content, boolean overwrite)
			throws RemoteException {
		if (!overwrite && stub.getItem(destinationUrl) != null) {
			return new CopyStub.CopyResult(new CopyStub.CopyErrorCode("DestinationInvalid"), "The file " + destinationUrl + " already exists.",
					destinationUrl);
		}
		List<CopyStub.FieldInformation> information = new ArrayList<CopyStub.FieldInformation>();
		for (Map.Entry<SPField, String> field : fields.entrySet()) {
			SPField f = field.getKey();
			information.add(new CopyStub.FieldInformation(String.valueOf(f.getType()), f.getDisplayName(), f.getName(), field.getValue()));
		}
		return stub.copyIntoItems(destinationUrl, new String[] { destinationUrl },
				information.toArray(new CopyStub.FieldInformation[information.size()]), content)[0];
	}
}
