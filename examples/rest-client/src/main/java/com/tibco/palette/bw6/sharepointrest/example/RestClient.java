/*
 * Builds an on-premises SPRestConnection with BASIC sign-in from the arguments and gets the lists
 * service from RsFactory. It prints every list of the site and picks the one whose title matches.
 * It then sends one row holding a Title value and prints the item that comes back.
 */
package com.tibco.palette.bw6.sharepointrest.example;

import com.tibco.palette.bw6.sharepointrest.rs.SPRestListsRS;
import com.tibco.palette.bw6.sharepointrest.rs.client.RsFactory;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 *  Example: uses the SharePoint REST client library through RsFactory. It signs in
 *  to a site on premises with BASIC, lists the site's lists and adds an item to one.
 *  Usage: RestClient SITE_URL USER PASSWORD [LIST [TITLE]]
 */
public class RestClient {

	public static void main(String[] args) throws Exception {
		// The list and title arguments are optional and fall back to Tasks and a fixed title. Exit
		// code 2 means the usage was wrong, and exit code 1 means the list was not found.
		if (args.length < 3) {
			System.err.println("usage: RestClient SITE_URL USER PASSWORD [LIST [TITLE]]");
			System.exit(2);
		}
		SPRestConnection connection = new SPRestConnection();
		connection.setURL(args[0]);
		connection.setDeploymentType("On-Premises");
		connection.setAuthType("BASIC");
		connection.setUserName(args[1]);
		connection.setPassword(args[2]);
		SPRestListsRS lists = RsFactory.getInstance().getSPListsService(connection, false);

		String listTitle = args.length > 3 ? args[3] : "Tasks";
		SPList target = null;
		// The loop does not stop at a match, so every list gets printed. If two lists share a
		// title, the later one is kept.
		for (SPList list : lists.getListCollection(false).getLists()) {
			System.out.println(list.getTitle() + " (" + list.getItemCount() + " items, " + list.getListItemEntityTypeFullName() + ")");
			if (list.getTitle().equals(listTitle)) {
				target = list;
			}
		}
		if (target == null) {
			System.err.println("no list " + listTitle);
			System.exit(1);
		}

		// Maps field names to values. Only Title is set here.
		Map<String, String> row = new HashMap<String, String>();
		row.put("Title", args.length > 4 ? args[4] : "Added by the REST client example");
		// Passes both the list title and the target list's entity type full name. Only one row is
		// sent, so get(0) reads that row's result.
		SPListItem item = lists.addGenericListItems(listTitle, Collections.singletonList(row), null, target.getListItemEntityTypeFullName())
				.get(0).getRowData();
		System.out.println("added item " + item.getId() + " to " + listTitle + ": " + item.getFieldValue("Title") + ", created by " + item.getFieldValue("Author"));
	}
}
