/*
 * Saves the metadata of every web of a test site to a temporary folder with
 * SPRestMetaDataSaveTool, then reads it back through SharePointRestMetaDataRepoCache. The checks
 * cover webs, lists, fields, content types and content type fields. The test also checks the
 * cache's dirty flag and that an unreadable content type file fails the lookup. Finally, the same
 * saved folder serves a connection to the /projects subweb.
 */
package com.tibco.palette.bw6.sharepointrest.metadata;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tibco.palette.bw6.sharepointrest.rs.TestSite;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SPRestMetaDataSaveToolTest {

	@TempDir
	Path folder;

	@Test
	void savedMetadataIsReadBack() throws Throwable {
		// A connection to the site root has to count as a collection URL before all webs are saved
		// from it.
		SPRestConnection connection = TestSite.connection("/");
		String saveFolder = folder.toString() + File.separator;
		SPRestMetaDataSaveTool save = new SPRestMetaDataSaveTool(connection, saveFolder);
		assertTrue(save.isCollectionURL());
		save.saveAllWebSites();

		SharePointRestMetaDataRepoCache cache = new SharePointRestMetaDataRepoCache(saveFolder);
		// the archive web has no lists, so it is not offered
		assertArrayEquals(new String[] { "/", "/projects" }, cache.getWebsCollection(connection));
		List<SPList> lists = cache.getListCollection(connection).getLists();
		assertEquals("Tasks", lists.get(0).getTitle());

		// The list ID is taken from the saved data, so the lookups that follow use the key the
		// save wrote.
		String tasksId = lists.get(0).getId();
		SPList tasks = cache.getList(connection, tasksId);
		assertEquals("Assigned To", tasks.getFields().getField("AssignedTo").getDisplayName());
		List<SPContentType> contentTypes = cache.getListContentTypes(tasksId, connection).getContentTypes();
		assertEquals(2, contentTypes.size());
		// The test does not rely on the order of the two content types; it picks the one named
		// Task.
		String taskId = contentTypes.get(0).getName().equals("Task") ? contentTypes.get(0).getId() : contentTypes.get(1).getId();
		assertTrue(cache.getListContentType(connection, tasksId, taskId).getFields().getField("Priority") != null);
		// the metadata file is unchanged since the last check
		assertTrue(cache.isDirty(connection));
		assertFalse(cache.isDirty(connection));
		// a content type file that cannot be read fails the lookup, rather than leaving the type out
		Path typeFile;
		// Files.walk is closed by the try block. The file picked is the first .xml file found in a
		// folder named after the list ID.
		try (Stream<Path> files = Files.walk(folder)) {
			typeFile = files.filter(f -> f.getParent().getFileName().toString().equals(tasksId) && f.toString().endsWith(".xml")).findFirst().get();
		}
		// A truncated start tag makes parsing this file fail on the next lookup.
		Files.writeString(typeFile, "<ContentType");
		assertThrows(RuntimeException.class, () -> cache.getListContentTypes(tasksId, connection));

		// A second connection, to the /projects subweb, reads from the same saved folder without
		// saving again.
		SPRestConnection projects = TestSite.connection("/projects");
		assertEquals("Milestones", cache.getListCollection(projects).getLists().get(0).getTitle());
	}
}
