/*
 * Holds the qualified name of the SharePoint REST connection element in the sharepointrest
 * shared-resource namespace.
 */
package com.tibco.bw.sharedresource.sharepointrest.model.helper;

import javax.xml.namespace.QName;

public class SharePointRestConstants {

	public static final QName SHAREPOINTRESTCONNECTION_QNAME = new QName("http://ns.tibco.com/bw/sharedresource/sharepointrest", "SharePointRestConnection");
}
