/*
 * Exercises SPRestListsRS against a test site. It covers list and field lookups by collection,
 * name, ID and URL, and the list's content types. It also covers adding, reading, updating and
 * deleting items, folders in a task list and in a links list, deleting documents, reading site
 * users, and calls sent through a proxy. Tests create data on the site, so each one uses its own
 * folder and file names.
 */
package com.tibco.palette.bw6.sharepointrest.rs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tibco.palette.bw6.sharepointrest.exception.SPRestBaseException;
import com.tibco.palette.bw6.sharepointrest.rs.client.RsFactory;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPBaseType;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPFieldType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListItem;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPUser;
import com.tibco.palette.bw6.sharepointrest.rs.parameters.SPBatResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SPRestListsRSTest {

	/**
	 * Entity type full name of the Tasks list items; the add, update and folder calls take it for
	 * the rows they write.
	 */
	private static final String TASK = "SP.Data.TasksListItem";

	@Test
	void listsAndFields() throws Exception {
		SPRestListsRS lists = TestSite.lists();
		List<String> titles = new ArrayList<String>();
		for (SPList list : lists.getListCollection(false).getLists()) {
			titles.add(list.getTitle());
		}
		// Titles are compared in the order the site returns the lists.
		assertEquals(Arrays.asList("Tasks", "Documents", "Links", "Site Pages"), titles);
		// Fields are checked only on the collection fetched with true.
		SPList tasks = lists.getListCollection(true).getLists().get(0);
		assertTrue(names(tasks.getFields().getSpFieldCollection()).contains("AssignedTo"));

		SPList byName = lists.getListByName("Tasks");
		// The list found by name has the same ID as the list taken from the collection.
		assertEquals(tasks.getId(), byName.getId());
		assertEquals(SPBaseType.GenericList, byName.getBaseType());
		assertEquals(TASK, byName.getListItemEntityTypeFullName());
		SPField due = byName.getFields().getField("DueDate");
		// The field's SharePoint type name DateTime maps to SPFieldType.DateTime; the display name
		// keeps its space.
		assertEquals(SPFieldType.DateTime, due.getType());
		assertEquals("Due Date", due.getDisplayName());

		// A lookup by the ID of a list found by name returns that same list.
		SPList pages = lists.getListById(lists.getListByName("Site Pages").getId());
		assertEquals("Site Pages", pages.getTitle());
		// getListByUrl takes an absolute REST URL of a list, here one that addresses the list by
		// title.
		assertEquals("Documents", lists.getListByUrl(TestSite.server().getSiteUrl() + "/_api/Web/Lists/GetByTitle('Documents')").getTitle());
		// The fields of the list found by name and the fields fetched by list ID have the same
		// count.
		assertEquals(byName.getFields().getSpFieldCollection().size(), lists.getFieldsCollection(tasks.getId()).getSpFieldCollection().size());
	}

	@Test
	void listContentTypes() throws Exception {
		SPRestListsRS lists = TestSite.lists();
		String tasksId = lists.getListByName("Tasks").getId();
		List<SPContentType> byId = lists.getListContentTypesById(tasksId).getContentTypes();
		assertEquals(2, byId.size());
		// The lookups by ID and by name agree on which content type comes first.
		assertEquals(byId.get(0).getId(), lists.getListContentTypesByName("Tasks").getContentTypes().get(0).getId());

		SPContentType task = lists.getListContentTypeByName("Tasks", "Task");
		// Only the prefix is required, so a content type ID that extends it also passes.
		assertTrue(task.getId().startsWith("0x0108"), task.getId());
		assertTrue(names(task.getFields().getSpFieldCollection()).contains("Priority"));
		SPContentType same = lists.getListContentTypeById("Tasks", task.getId());
		assertEquals("Task", same.getName());
		// Besides the name, the lookup by ID exposes the content type's new-item form.
		assertEquals("ListForm", same.getFormNew());
	}

	@Test
	void addGetUpdateAndDeleteItems() throws Exception {
		SPRestListsRS lists = TestSite.lists();
		// A row maps field internal names to string values. The user is given by display name, and
		// the choice by its full text.
		Map<String, String> row = new HashMap<String, String>();
		row.put("Title", "Call the customer");
		row.put("AssignedTo", "Bob Jones");
		row.put("Priority", "(2) Normal");
		// A null folder adds the item at the top of the list; the result holds the row as
		// SharePoint saved it.
		SPBatResults added = lists.addGenericListItems("Tasks", Collections.singletonList(row), null, TASK);
		SPListItem item = added.getResults().get(0).getRowData();
		assertEquals("Bob Jones", item.getFieldValue("AssignedTo"));
		int id = item.getId();
		// getResultById looks results up by the item ID in string form.
		assertNotNull(added.getResultById(String.valueOf(id)));

		SPListItem got = lists.getListItemById("Tasks", id).getResultById(String.valueOf(id)).getRowData();
		assertEquals("Call the customer", got.getFieldValue("Title"));

		Map<String, String> change = new HashMap<String, String>();
		change.put("Title", "Call the customer again");
		// A user given by a short login name is resolved; the updated row reads back with the
		// user's display name.
		change.put("AssignedTo", "carol");
		Map<Integer, Map<String, String>> changes = new HashMap<Integer, Map<String, String>>();
		changes.put(id, change);
		// Changes are keyed by item ID, with one map of field values for each item.
		SPListItem updated = lists.updateGenericListItems("Tasks", changes, TASK).getResultById(String.valueOf(id)).getRowData();
		assertEquals("Call the customer again", updated.getFieldValue("Title"));
		assertEquals("Carol White", updated.getFieldValue("AssignedTo"));

		// Removal returns one result per ID, and each result carries the ID as a string.
		assertEquals(String.valueOf(id), lists.removeGenericListItems("Tasks", new int[] { id }).get(0).getID());
		// Reading a deleted item throws instead of returning an empty result.
		assertThrows(SPRestBaseException.class, () -> lists.getListItemById("Tasks", id));

		row.put("AssignedTo", "nobody");
		SPRestBaseException e = assertThrows(SPRestBaseException.class, () -> lists.addGenericListItems("Tasks", Collections.singletonList(row), null, TASK));
		// An unknown user fails the add, and the exception message is the exact text asserted
		// here.
		assertEquals("User not found in SharePoint Site Users", e.getMessage());
	}

	@Test
	void foldersAndItemsInThem() throws Exception {
		SPRestListsRS lists = TestSite.lists();
		assertFalse(lists.isFolderExist("Tasks", "Sprint 1"));
		// A folder is given as a row whose BaseName is its path; the result row's FileLeafRef is
		// the folder name.
		assertEquals("Sprint 1", lists.addFolders("Tasks", Arrays.asList(baseName("Sprint 1")), null, TASK).get(0).getRowData().getFieldValue("FileLeafRef"));
		assertTrue(lists.isFolderExist("Tasks", "Sprint 1"));
		// Adding a folder that already exists throws.
		assertThrows(SPRestBaseException.class, () -> lists.addFolders("Tasks", Arrays.asList(baseName("Sprint 1")), null, TASK));
		// with a root folder, the path is nested below the list's root folder
		SPBatResults nested = lists.addFolders("Tasks", Arrays.asList(baseName("Sprint 1/Design notes"), baseName("Sprint 1/Test plan")), "/Lists/Tasks", TASK);
		// Results keep the input order. FileRef is server-relative and includes the site path
		// "/sites/team".
		assertEquals("/sites/team/Lists/Tasks/Sprint 1/Test plan", nested.get(1).getRowData().getFieldValue("FileRef"));
		// the name is already taken at the top, where the folder is made before it is moved
		lists.addFolders("Tasks", Arrays.asList(baseName("Drafts 2")), null, TASK);
		// This fails even though Sprint 1 holds no Drafts 2 folder.
		assertThrows(SPRestBaseException.class, () -> lists.addFolders("Tasks", Arrays.asList(baseName("Sprint 1/Drafts 2")), "/Lists/Tasks", TASK));

		Map<String, String> row = new HashMap<String, String>();
		row.put("Title", "Sketch the screens");
		// The target folder is given relative to the site; FileDirRef reads back with the
		// "/sites/team" site path in front.
		SPListItem item = lists.addGenericListItems("Tasks", Collections.singletonList(row), "/Lists/Tasks/Sprint 1", TASK).get(0).getRowData();
		assertEquals("/sites/team/Lists/Tasks/Sprint 1", lists.getListItemById("Tasks", item.getId()).get(0).getRowData().getFieldValue("FileDirRef"));
	}

	@Test
	void foldersInLinksList() throws Exception {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// The nested path Vendors/Tools comes after its parent Vendors in the same call.
		for (String path : new String[] { "Vendors", "Partners", "Vendors/Tools" }) {
			Map<String, String> row = baseName(path);
			// Unlike the task list's folder rows, these rows also carry FSObjType and
			// ContentTypeId values.
			row.put("FSObjType", "1");
			row.put("ContentTypeId", "0x0120");
			rows.add(row);
		}
		SPBatResults results = TestSite.lists().addFolderToLinks("Links", rows, null, "SP.Data.LinksListItem");
		// One result per row, in input order.
		assertEquals(3, results.size());
		assertEquals("Partners", results.get(1).getRowData().getFieldValue("FileLeafRef"));
		assertTrue(TestSite.lists().isFolderExist("Links", "Vendors/Tools"));
	}

	@Test
	void deleteDocuments() throws Exception {
		SPRestWebsRS webs = TestSite.webs();
		webs.uploadFile("/sites/team/Shared Documents", "old.txt", new byte[] { 1 }, true, true, null);
		// getDocumentId gives the list item ID of a file from its server-relative URL.
		int file = webs.getDocumentId("/sites/team/Shared Documents/old.txt", 0);
		SPRestListsRS lists = TestSite.lists();
		lists.addFolders("Documents", Arrays.asList(baseName("Old")), null, "SP.Data.Shared_x0020_DocumentsItem");
		// The folder's item ID is found with a CAML query on FileLeafRef.
		int folder = lists.getListItemsCAML("Documents", "<Query><Where><Eq><FieldRef Name='FileLeafRef'/><Value Type='Text'>Old</Value></Eq></Where></Query>", "", 0)
				.getSpListItemList().get(0).getId();

		// One call deletes a file and a folder by their item IDs, with one result each.
		assertEquals(2, lists.removeDocumentItems("Documents", new int[] { file, folder }).size());
		assertFalse(lists.isFolderExist("Documents", "Old"));
		// After deletion the document lookup throws.
		assertThrows(SPRestBaseException.class, () -> webs.getDocumentId("/sites/team/Shared Documents/old.txt", 0));
	}

	@Test
	void siteUsers() throws Exception {
		List<String> titles = new ArrayList<String>();
		for (SPUser user : TestSite.lists().getSiteUsers()) {
			// Each entry joins the user's title and login name, so the check covers both values.
			titles.add(user.getTitle() + " " + user.getLoginName());
		}
		// The login name is compared in the full form the site reports, including its claims
		// prefix.
		assertTrue(titles.contains("Bob Jones i:0#.w|contoso\\bob"), titles.toString());
	}

	@Test
	void throughAProxy() throws Exception {
		// the stand-in accepts the absolute request targets a proxy gets, so it serves as its own proxy
		SPRestConnection connection = TestSite.connection("/");
		// The proxy points at the test server's own host and port.
		connection.setProxyHost("127.0.0.1");
		connection.setProxyPort(TestSite.server().getPort());
		connection.setProxyUserName("proxy");
		connection.setProxyPassword("proxy");
		// The factory returns a service configured with the proxy settings set above.
		SPRestListsRS lists = RsFactory.getInstance().getSPListsService(connection, false);
		lists.addFolders("Tasks", Arrays.asList(baseName("Proxied")), null, TASK);
		Map<String, String> row = new HashMap<String, String>();
		row.put("Title", "Through the proxy");
		SPListItem item = lists.addGenericListItems("Tasks", Collections.singletonList(row), "/Lists/Tasks/Proxied", TASK).get(0).getRowData();
		assertEquals("/sites/team/Lists/Tasks/Proxied", lists.getListItemById("Tasks", item.getId()).get(0).getRowData().getFieldValue("FileDirRef"));

		// The upload and lookup go through TestSite.webs(); only the deletion goes through the
		// proxied lists service.
		TestSite.webs().uploadFile("/sites/team/Shared Documents", "proxied.txt", new byte[] { 1 }, true, true, null);
		int file = TestSite.webs().getDocumentId("/sites/team/Shared Documents/proxied.txt", 0);
		lists.removeDocumentItems("Documents", new int[] { file });
		assertThrows(SPRestBaseException.class, () -> TestSite.webs().getDocumentId("/sites/team/Shared Documents/proxied.txt", 0));
	}

	/**
	 * Builds a one-entry row naming a folder path under BaseName.
	 */
	private static Map<String, String> baseName(String path) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("BaseName", path);
		return row;
	}

	/**
	 * Collects the fields' internal names in their order.
	 */
	private static List<String> names(List<SPField> fields) {
		List<String> names = new ArrayList<String>();
		for (SPField field : fields) {
			names.add(field.getName());
		}
		return names;
	}
}
