/*
 * Looks up SharePoint identifiers by display name through the metadata repository: a list ID by
 * list title, and a content type ID by its name within a list. Both scan their collection in order
 * and return the first match's ID. They return null when nothing matches or the repository returns
 * no collection, and repository exceptions propagate to the caller.
 */
package com.tibco.bw.palette.sharepointrest.design.utils;

import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentTypeCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListCollection;

public class ConvertUtils {

	/**
	 * Titles are compared exactly and case-sensitively against every list the connection can see.
	 */
	public static String getListIDFromTitle(SPRestConnection connection,String listTitle,SharePointRestMetaDataRepo repo) throws Exception {
		SPListCollection alllist = repo.getListCollection(connection);
		String listID = null;
		SPList current = null;
		for(int i=0;alllist!=null && i<alllist.getLists().size();i++) {
			current = alllist.getLists().get(i);
			if(listTitle.equals(current.getTitle())) {
				listID = current.getId();
				break;
			}
		}
		return listID;
	}
	/**
	 * The repository is queried by list title, not by list ID, and content type names are compared
	 * exactly.
	 */
	public static String getContentTypeFromTitle(SPRestConnection connection ,String listTitle, String contentTypeName,SharePointRestMetaDataRepo repo) throws Exception {

		SPContentTypeCollection types  = repo.getListContentTypes(listTitle, connection);
		String contentTypeID = null;
		SPContentType type = null;
		for(int i=0;types!=null && i<types.getContentTypes().size();i++) {
			type = types.getContentTypes().get(i);
			if(type.getName().equals(contentTypeName)) {
				contentTypeID = type.getId();
				break;
			}
		}
		return contentTypeID;
	}
}
