/*
 * Declares the metadata lookups for a SharePoint site: web paths, site and list content types, the
 * list collection, single lists and content types, and list fields. Each lookup is scoped by a
 * connection whose URL selects the site. Every method may throw any Exception; the file-backed
 * implementation in this package throws on a missing list or content type instead of returning
 * null.
 */
package com.tibco.palette.bw6.sharepointrest.metadata;

import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentTypeCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListCollection;

/**
 * Metadata query interface<br>
 * Query Web,list.<br>
 */
public interface SharePointRestMetaDataRepo {
	
	/**
	 * The implementation shown returns paths relative to the connection URL, such as "/sub", not
	 * full web URLs.
	 */
	String[] getWebsCollection(SPRestConnection connection) throws Exception;
	
	SPContentTypeCollection getContentTypes(SPRestConnection connection) throws Exception;
	
	SPListCollection getListCollection(SPRestConnection connection) throws Exception;
	
	SPContentTypeCollection getListContentTypes(String listName, SPRestConnection connection) throws Exception ;
	
	SPContentType getContentType(SPRestConnection connection, String contentType) throws Exception;
	
	SPList getList(SPRestConnection connection, String listNameOrId) throws Exception;
	
	SPContentType getListContentType(SPRestConnection connection, String listName, String contentType) throws Exception;
	
	SPFieldCollection getFieldCollection(SPRestConnection connection, String listId) throws Exception;
}
