/*
 * Tests how MetadataUtilTool lays out saved SharePoint metadata on disk, and whether
 * SharePointRestMetaDataRepoCache finds it again. The first test checks the store folder and the
 * per-web save paths derived from a site URL. The second saves webs, a list collection and one
 * list with a field as XML through the tool. It then reads them back through the cache, with a
 * connection pointed first at the root web and then at a subweb.
 */
package com.tibco.palette.bw6.sharepointrest.metadata;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPWebCollection;

import java.io.File;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MetadataUtilToolTest {

	/**
	 * Host and path are mixed case on purpose; the assertions show that the folder names derived
	 * from them are all lower case.
	 */
	private static final String ROOT = "http://Host:8080/sites/Team";

	@TempDir
	Path project;

	@Test
	void placesEachWebUnderTheRootWebFolder() {
		String folder = project.toString();
		MetadataUtilTool tool = new MetadataUtilTool(ROOT, folder);
		String store = folder + "/SharePointRestResources/host-8080_sites_team".replace("/", File.separator);
		assertEquals(store, tool.getStoreFolder().replace("/", File.separator));
		// The root web, given with a trailing slash and no subfolder, maps to a "home" folder, and
		// the path ends with a separator.
		assertEquals(store + File.separator + "home" + File.separator, tool.getFileSavePath(ROOT + "/", null));
		// A subweb "/Dev/QA" nests below "home" as "dev" and "qa", and the "/_lists/" subfolder is
		// appended after it.
		assertEquals(String.join(File.separator, store, "home", "dev", "qa", "_lists", ""), tool.getFileSavePath(ROOT + "/Dev/QA", "/_lists/"));
		// transformURL keeps the scheme, lowercased host and port of the first URL and replaces
		// its path with the second argument.
		assertEquals("https://host:443/sites/b", MetadataUtilTool.transformURL("https://HOST:443/sites/a", "/sites/b"));
	}

	@Test
	void savedMetadataIsFoundAgain() throws Exception {
		ObjectMapper json = new ObjectMapper();
		XmlMapper xml = new XmlMapper();
		String folder = project.toString() + File.separator;
		// The tool is given the lowercased site URL, while the saves below pass the mixed-case
		// ROOT. The lookups therefore have to work regardless of case.
		MetadataUtilTool tool = new MetadataUtilTool(ROOT.toLowerCase(), folder);

		SPWebCollection webs = json.readValue("{\"Web\":[{\"Title\":\"Team\",\"Url\":\"" + ROOT + "\"},{\"Title\":\"Dev\",\"Url\":\"" + ROOT + "/Dev\"}]}",
				SPWebCollection.class);
		tool.saveAsXMLFile(xml.writeValueAsString(webs), ROOT, "/", "websCollection");
		// A non-ASCII title checks that text passes through the saved XML file unchanged.
		SPList list = json.readValue("{\"Id\":\"5f1c\",\"Title\":\"Tâches\",\"BaseType\":0,\"BaseTemplate\":107}", SPList.class);
		list.setFields(new SPFieldCollection());
		SPListCollection lists = new SPListCollection();
		lists.setLists(Collections.singletonList(list));
		// The empty Fields element written for the empty collection is replaced by hand, so the
		// saved list carries one field whose internal name uses the _x0020_ escape for a space.
		String listXml = xml.writeValueAsString(list).replace("<Fields/>",
				"<Fields><Field Name=\"Due_x0020_Date\" DisplayName=\"Due Date\" Type=\"DateTime\"/></Fields>");
		// The lists and the list file are saved once for the root web and once for Dev, so each
		// web's lookup finds its own copy.
		for (String web : new String[] { ROOT, ROOT + "/Dev" }) {
			tool.saveAsXMLFile(xml.writeValueAsString(lists), web, "/", "listsCollection");
			tool.saveAsXMLFile(listXml, web, "/_lists/", "5f1c");
		}
		assertTrue(new File(tool.getStoreFolder(), "websCollection.xml").isFile());

		SharePointRestMetaDataRepoCache cache = new SharePointRestMetaDataRepoCache(folder);
		SPRestConnection connection = new SPRestConnection();
		connection.setURL(ROOT + "/");
		// The cache reports webs as lowercased paths relative to the site: "/" for the root and
		// "/dev" for the subweb.
		assertArrayEquals(new String[] { "/", "/dev" }, cache.getWebsCollection(connection));
		// The two-argument setURL addresses the Dev subweb of ROOT.
		connection.setURL(ROOT, "/Dev");
		assertEquals("Tâches", cache.getListCollection(connection).getLists().get(0).getTitle());
		SPList found = cache.getList(connection, "5f1c");
		// No catalog was written to the saved XML, yet the list that is found reports "Lists".
		assertEquals("Lists", found.getCatalog());
		// The field's BW display name is derived from "Due_x0020_Date", with the escaped space
		// turned into an underscore, giving "Due_Date".
		assertEquals("Due_Date", found.getFields().getSpFieldCollection().get(0).getBWDisplayName());
	}
}
