/*
 * Drives the Add and Update activities' General tabs against a local SharePointServer. Once per
 * class, the server starts, a project is written whose connection URL ends in a slash, and the
 * site's metadata is downloaded into that project, which all tests share. Each test opens a
 * section in its own shell, which close disposes after the test. The Fetch buttons are pressed in
 * the order webs, lists, content type, because each fetch reads the choice made above it; each
 * result is checked on both the combo and the activity model.
 */
package com.tibco.bw.palette.sharepointrest.design;

import static com.tibco.bw.palette.sharepointrest.design.Studio.combo;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tibco.bw.palette.sharepointrest.design.addlistitemrest.AddListItemRestGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.updatelistitemrest.UpdateListItemRestGeneralSection;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.AddListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestFactory;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage.Literals;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.UpdateListItemRest;
import com.tibco.sharepoint.server.SharePointServer;
import com.tibco.sharepoint.server.Site;

/** The General tab's Fetch buttons, which read the downloaded metadata, and what the Update tab shows by content type. */
class FetchActionsTest {

	@TempDir
	static Path tmp;

	private static SharePointServer server;
	private static File project;
	private Shell shell;

	@BeforeAll
	static void downloadMetadata() throws Throwable {
		server = new SharePointServer(Site.loadResource(SharePointServer.DEFAULT_SITE), "basic").start(0);
		// the site collection URL as a user may paste it, with a slash at the end
		project = Studio.project(tmp.resolve("project").toFile(), server.getSiteUrl() + "/");
		// The download is given the URL without the slash, so the Fetch buttons pass only if the
		// connection's slash-ended URL still finds this downloaded metadata.
		Studio.downloadMetadata(project, server.getSiteUrl());
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	@AfterEach
	void close() {
		// Each test assigns its own shell; disposing it here frees that test's widgets before the
		// next test opens another.
		shell.dispose();
	}

	@Test
	void fetchWebsListsAndContentTypes() throws Exception {
		AddListItemRest activity = SharepointRestFactory.eINSTANCE.createAddListItemRest();
		// PROPERTY is the shared connection property that Studio.process points at the project's
		// connection resource; without it, the Fetch buttons give the error checked in
		// errorWhenNoConnectionIsSet.
		activity.eSet(Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION, Studio.PROPERTY);
		shell = Studio.open(new AddListItemRestGeneralSection(), Studio.process(project, activity), activity);

		Studio.press(Studio.button(shell, Messages.COMMON_BUTTON_FETCH_WEBS));
		Combo web = combo(shell, Messages.LISTITEMACTIVITY_WEBNAME);
		// Fetching webs lists the root and the one subsite, and the activity takes the first item,
		// "/", without a choice being made.
		assertArrayEquals(new String[] { "/", "/projects" }, web.getItems());
		assertEquals("/", activity.getWebName());

		Studio.press(Studio.button(shell, Messages.COMMON_BUTTON_FETCH_LISTS));
		Combo list = combo(shell, Messages.LISTITEMACTIVITY_LISTNAME);
		// Each list item reads group---title, where the group is Document Libraries or Lists.
		assertArrayEquals(new String[] { "Document Libraries---Documents", "Document Libraries---Site Pages", "Lists---Links",
				"Lists---Tasks" }, list.getItems());
		// Unlike the web, the list is chosen explicitly; the content type fetch below reads the
		// types of this chosen list.
		Studio.choose(list, "Lists---Tasks");
		assertEquals("Lists---Tasks", activity.getListName());

		Studio.press(Studio.button(shell, Messages.COMMON_BUTTON_FETCH_CONTENT_TYPE));
		// The Tasks list offers a single content type, Task, which is also written to the
		// activity.
		assertArrayEquals(new String[] { "Task" }, combo(shell, Messages.ADDLISTITEM_CONTENTTYPE).getItems());
		assertEquals("Task", activity.getContentType());
	}

	@Test
	void errorWhenNoConnectionIsSet() throws Exception {
		AddListItemRest activity = SharepointRestFactory.eINSTANCE.createAddListItemRest();
		// No shared connection is set, so pressing Fetch shows a message box rather than reading
		// any metadata; pressForMessage returns that box's title and text.
		shell = Studio.open(new AddListItemRestGeneralSection(), Studio.process(project, activity), activity);

		String[] message = Studio.pressForMessage(Studio.button(shell, Messages.COMMON_BUTTON_FETCH_WEBS));
		assertArrayEquals(new String[] { Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_CONNECTION }, message);
	}

	@Test
	void uploadDocumentShownForDocumentsOnly() throws Exception {
		UpdateListItemRest activity = SharepointRestFactory.eINSTANCE.createUpdateListItemRest();
		activity.eSet(Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION, Studio.PROPERTY);
		// The web and the list are preset in the model, so Fetch Content Type can run without
		// first pressing the web and list buttons.
		activity.eSet(Literals.LIST_ITEM_REST_ACTIVITY__WEB_NAME, "/");
		activity.eSet(Literals.LIST_ITEM_REST_ACTIVITY__LIST_NAME, "Document Libraries---Documents");
		shell = Studio.open(new UpdateListItemRestGeneralSection(), Studio.process(project, activity), activity);
		Combo contentType = combo(shell, Messages.UPDATELISTITEM_CONTENTTYPE);
		// The control placed after the upload document label; its visibility is what the test
		// checks.
		Control upload = Studio.after(shell, Messages.UPDATELISTITEM_UPLOADDOCUMENT);

		Studio.press(Studio.button(shell, Messages.COMMON_BUTTON_FETCH_CONTENT_TYPE));
		assertArrayEquals(new String[] { "Folder", "Document" }, contentType.getItems());
		// The upload control is visible for Document and hidden for Folder, and it follows each
		// new choice.
		Studio.choose(contentType, "Document");
		assertEquals(true, upload.getVisible());
		Studio.choose(contentType, "Folder");
		assertEquals(false, upload.getVisible());
	}
}
