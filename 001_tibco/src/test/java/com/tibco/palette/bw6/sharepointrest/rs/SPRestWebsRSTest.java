/*
 * Exercises the webs service against the shared test site: reading the root web and its nested
 * sub-webs, looking up site content types, and uploading, identifying, checking out, updating and
 * checking in files. Each test takes a fresh service from TestSite.webs(), and the file tests read
 * results back with plain REST GETs to confirm what the server stored. Steps inside the file test
 * depend on order: the first upload must succeed before the duplicate upload can fail and before
 * the new file's document id can be looked up.
 */
package com.tibco.palette.bw6.sharepointrest.rs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tibco.palette.bw6.sharepointrest.exception.SPRestBaseException;
import com.tibco.palette.bw6.sharepointrest.rs.client.RsFactory;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPCheckinType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPWeb;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SPRestWebsRSTest {

	/**
	 * Server-relative path of the document library; it contains a space, which the direct REST
	 * checks below write as %20.
	 */
	private static final String DOCS = "/sites/team/Shared Documents";

	@Test
	void webs() throws Exception {
		SPRestWebsRS webs = TestSite.webs();
		String site = TestSite.server().getSiteUrl();
		SPWeb root = webs.getRootWeb();
		assertEquals("Team Site", root.getTitle());
		assertEquals(site, root.getUrl());
		assertTrue(webs.doesRootWebExist());

		// An empty string asks for the sub-webs of the connection's own web, the root here, which
		// is expected to have exactly one child at the site URL plus /projects.
		List<SPWeb> subWebs = webs.getSubWebs("").getWebs();
		assertEquals(1, subWebs.size());
		assertEquals(site + "/projects", subWebs.get(0).getUrl());
		// The child's metadata URI is passed back in to list its own children, so the site is
		// expected to nest webs two levels deep.
		assertEquals("Archive", webs.getSubWebs(subWebs.get(0).getMetadata().getUri()).getWebs().get(0).getTitle());

		List<String> all = new ArrayList<String>();
		// The full collection is expected to hold the root itself plus every nested web, flattened
		// in the order root, child, grandchild.
		for (SPWeb web : webs.getAllSubWebCollection().getWebs()) {
			all.add(web.getTitle());
		}
		assertEquals(Arrays.asList("Team Site", "Projects", "Archive"), all);

		// A connection to a web path the site does not have; the existence check is expected to
		// report false rather than throw.
		SPRestWebsRS nowhere = RsFactory.getInstance().getSPWebsService(TestSite.connection("/nowhere"), false);
		assertFalse(nowhere.doesRootWebExist());
	}

	@Test
	void siteContentTypes() throws Exception {
		SPRestWebsRS webs = TestSite.webs();
		// The shipped site defines five content types.
		assertEquals(5, webs.getContentTypes().getContentTypes().size());

		SPContentType task = webs.getContentTypeByName("Task");
		assertEquals("0x0108", task.getId());
		assertEquals("ListForm", task.getFormEdit());
		List<String> fields = new ArrayList<String>();
		for (SPField field : task.getFields().getSpFieldCollection()) {
			fields.add(field.getName());
		}
		// containsAll lets the type carry extra fields without failing, and the field list is
		// printed when it does fail.
		assertTrue(fields.containsAll(Arrays.asList("Title", "Priority", "DueDate", "AssignedTo")), fields.toString());

		assertEquals("Document", webs.getContentTypeById("0x0101").getName());
		// An id that is not on the site gives null, not an exception.
		assertNull(webs.getContentTypeById("0x0999"));
	}

	@Test
	void files() throws Exception {
		SPRestWebsRS webs = TestSite.webs();
		String file = DOCS + "/Reports/plan one.txt";
		Map<String, String> upload = webs.uploadFile(DOCS + "/Reports", "plan one.txt", bytes("draft"), false, true, null);
		// The upload result is a map whose ResponseBody entry holds the verbose JSON reply; the
		// new file's ServerRelativeUrl under d keeps the space unencoded.
		assertEquals(file, new ObjectMapper().readTree(upload.get("ResponseBody")).path("d").path("ServerRelativeUrl").asText());
		// A second upload of the same name with the same flags must fail.
		assertThrows(SPRestBaseException.class, () -> webs.uploadFile(DOCS + "/Reports", "plan one.txt", bytes("again"), false, true, null));
		// a folder that does not exist is a failed upload
		assertThrows(SPRestBaseException.class, () -> webs.uploadFile(DOCS + "/Missing", "lost.txt", bytes("lost"), false, true, null));
		// The two flags are given the other way round here; the stored content is then read back
		// raw through $value.
		webs.uploadFile(DOCS, "top.txt", bytes("top"), true, false, null);
		assertEquals("top", TestSite.get("/_api/Web/GetFileByServerRelativeUrl('/sites/team/Shared%20Documents/top.txt')/$value"));

		// The second argument is 0 for a file and 1 for a folder, as used here; the id returned
		// must match the item id in the Documents list.
		int id = webs.getDocumentId(file, 0);
		assertEquals(id, TestSite.lists().getListItemById("Documents", id).getResults().get(0).getRowData().getId());
		int folder = webs.getDocumentId(DOCS + "/Reports", 1);
		assertEquals("Reports", TestSite.lists().getListItemById("Documents", folder).getResults().get(0).getRowData().getFieldValue("FileLeafRef"));

		// Check-out, update and major check-in run in this order; the check-in is then expected to
		// store its comment and give version label 2.0.
		assertTrue(webs.checkOutFile(file));
		webs.updateFile(file, bytes("final"), null);
		assertTrue(webs.checkInFile(file, "first cut", SPCheckinType.MajorCheckIn));
		// Only spaces are encoded for the URL; no other character of the path is escaped.
		String api = "/_api/Web/GetFileByServerRelativeUrl('" + file.replace(" ", "%20") + "')";
		assertEquals("final", TestSite.get(api + "/$value"));
		JsonNode checkedIn = new ObjectMapper().readTree(TestSite.get(api)).path("d");
		assertEquals("first cut", checkedIn.path("CheckInComment").asText());
		assertEquals("2.0", checkedIn.path("UIVersionLabel").asText());

		// The wiki page upload reports the new page's server-relative URL in the same ResponseBody
		// form as a file upload.
		Map<String, String> page = webs.uploadWikiPage("/sites/team/SitePages", "Home.aspx");
		assertEquals("/sites/team/SitePages/Home.aspx", new ObjectMapper().readTree(page.get("ResponseBody")).path("d").path("ServerRelativeUrl").asText());
	}

	@Test
	void checkInOfAFileCheckedOutByAnotherUserIsLocked() throws Exception {
		// carol checks the file out; alice's check-in is refused with 423 Locked
		TestSite.webs().uploadFile(DOCS, "locked.txt", bytes("x"), true, true, null);
		// A second connection with another user's credentials, so the checkout is held by someone
		// other than the default user.
		SPRestConnection carol = TestSite.connection("/");
		carol.setUserName("carol");
		carol.setPassword("Carol2024");
		RsFactory.getInstance().getSPWebsService(carol, false).checkOutFile(DOCS + "/locked.txt");
		SPRestBaseException e = assertThrows(SPRestBaseException.class,
				() -> TestSite.webs().checkInFile(DOCS + "/locked.txt", "", SPCheckinType.MinorCheckIn));
		// The refusal's message is expected to carry the lock holder's display name.
		assertTrue(e.getMessage().contains("Carol White"), e.getMessage());
	}

	/**
	 * UTF-8 bytes, so the text read back through $value compares equal to the string uploaded.
	 */
	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
