/*
 * Looks up SharePoint identifiers by display name through the metadata repository.
 * getListIDFromTitle scans the site's list collection for an exact, case-sensitive title match,
 * and getContentTypeFromTitle scans one list's content types for an exact name match. Each returns
 * the first match's ID, or null when nothing matches or the repository returns null. Repository
 * exceptions propagate to the caller.
 */
package com.tibco.bw.palette.sharepoint.design.utils;

import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentTypeCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListCollection;

public class ConvertUtils {

	public static String getListIDFromTitle(SPRestConnection connection,
			String listTitle, SharePointRestMetaDataRepo repo) throws Exception {

		SPListCollection allList = repo.getListCollection(connection);

		String listID = null;
		for (int i = 0; allList != null && i < allList.size(); i++) {
			SPList list = allList.get(i);

			if (listTitle.equals(list.getTitle())) {
				listID = list.getId();
				break;
			}
		}
		return listID;
	}

	public static String getContentTypeFromTitle(SPRestConnection connection,
			String listTitle, String contentTypeName,SharePointRestMetaDataRepo repo) throws Exception {
		
		SPContentTypeCollection types = repo.getListContentTypes(listTitle, connection);
		String contentTypeID = null;
		for (int i = 0; types != null && i < types.size(); i++) {
			SPContentType type = types.get(i);

			if (type.getName().equals(contentTypeName)) {
				contentTypeID = type.getId();
				break;
			}
		}
		return contentTypeID;
	}
}
