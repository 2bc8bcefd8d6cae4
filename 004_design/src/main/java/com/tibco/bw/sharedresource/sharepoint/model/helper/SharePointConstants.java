/*
 * Qualified name of the SharePoint Connection shared resource type, in its namespace.
 */
package com.tibco.bw.sharedresource.sharepoint.model.helper;

import javax.xml.namespace.QName;

public class SharePointConstants {

	public static final QName SHAREPOINTCONNECTION_QNAME = new QName("http://ns.tibco.com/bw/sharedresource/sharepoint", "SharePointConnection");
}
