/*
 * Drives the General sections of four activities in an SWT shell. They run against a local
 * SharePointServer whose site metadata is downloaded once into a project shared by all tests.
 * Fetch buttons fill the web, list and content type combos. Each choice made in a combo is
 * expected to be written to the matching feature of the activity's model. Every test assigns its
 * own shell, and AfterEach disposes it, so a test must open a shell before anything can fail.
 */
package com.tibco.bw.palette.sharepoint.design;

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

import com.tibco.bw.palette.sharepoint.design.addlistitem.AddListItemGeneralSection;
import com.tibco.bw.palette.sharepoint.design.notificationlistener.NotificationListenerGeneralSection;
import com.tibco.bw.palette.sharepoint.design.sharepointquery.SharePointQueryGeneralSection;
import com.tibco.bw.palette.sharepoint.design.updatelistitem.UpdateListItemGeneralSection;
import com.tibco.bw.palette.sharepoint.model.sharepoint.AddListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.NotificationListener;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharePointQuery;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointFactory;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage.Literals;
import com.tibco.bw.palette.sharepoint.model.sharepoint.UpdateListItem;
import com.tibco.sharepoint.server.SharePointServer;
import com.tibco.sharepoint.server.Site;

/**
 * The General tab's buttons: Fetch Webs / Lists / Content Types read the downloaded metadata, Get Destination
 * Configuration asks the server's EMS configuration service; and what the Update tab shows by content type.
 */
class FetchActionsTest {

	/**
	 * Static so that BeforeAll can use it. The folder holds the shared "project" and, for the
	 * online test, a separate "online" project.
	 */
	@TempDir
	static Path tmp;

	private static SharePointServer server;
	private static File project;
	private Shell shell;

	@BeforeAll
	static void downloadMetadata() throws Throwable {
		// start(0) lets the server take any free port, so every URL comes from getSiteUrl rather
		// than a fixed address.
		server = new SharePointServer(Site.loadResource(SharePointServer.DEFAULT_SITE), "basic").start(0);
		// the site collection URL as a user may paste it, with a slash at the end
		project = Studio.project(tmp.resolve("project").toFile(), server.getSiteUrl() + "/");
		// The download is given the URL without the slash, while the connection keeps it. The
		// Fetch buttons then read what this step saved.
		Studio.downloadMetadata(project, server.getSiteUrl());
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	@AfterEach
	void close() {
		shell.dispose();
	}

	@Test
	void fetchWebsListsAndContentTypes() throws Exception {
		// The activity names PROPERTY, which Studio.process ties to the project's connection, so
		// the section can reach that site's metadata.
		AddListItem activity = SharepointFactory.eINSTANCE.createAddListItem();
		activity.eSet(Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION, Studio.PROPERTY);
		shell = Studio.open(new AddListItemGeneralSection(), Studio.process(project, activity), activity);

		Studio.press(Studio.button(shell, Messages.COMMON_BUTTON_FETCH_WEBS));
		// The root web is shown as "/" and the sub-site as "/projects". The first web is selected
		// and written to the activity without a choice being made.
		assertArrayEquals(new String[] { "/", "/projects" }, Studio.combo(shell, Messages.LISTITEMACTIVITY_WEBNAME).getItems());
		assertEquals("/", activity.getWebName());

		Studio.press(Studio.button(shell, Messages.COMMON_BUTTON_FETCH_LISTS));
		Combo list = Studio.combo(shell, Messages.LISTITEMACTIVITY_LISTNAME);
		// Each list is shown as catalog---title, with document libraries before plain lists. The
		// chosen text is stored in the model as it stands.
		assertArrayEquals(new String[] { "Document Libraries---Documents", "Document Libraries---Site Pages", "Lists---Links",
				"Lists---Tasks" }, list.getItems());
		Studio.choose(list, "Lists---Tasks");
		assertEquals("Lists---Tasks", activity.getListName());

		Studio.press(Studio.button(shell, Messages.COMMON_BUTTON_FETCH_CONTENT_TYPE));
		Combo contentType = Studio.combo(shell, Messages.ADDLISTITEM_CONTENTTYPE);
		// The Tasks list has one content type, which is also selected and stored.
		assertArrayEquals(new String[] { "Task" }, contentType.getItems());
		assertEquals("Task", activity.getContentType());

		// another list's content types must be fetched again
		Studio.choose(list, "Lists---Links");
		assertEquals(0, contentType.getItemCount());
	}

	@Test
	void fetchListsOfAllWebsOrOneWebForAQuery() throws Exception {
		SharePointQuery activity = SharepointFactory.eINSTANCE.createSharePointQuery();
		activity.eSet(Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION, Studio.PROPERTY);
		shell = Studio.open(new SharePointQueryGeneralSection(), Studio.process(project, activity), activity);
		Combo list = Studio.combo(shell, Messages.SHAREPOINTQUERY_LISTTEMPLATE);

		Studio.choose(Studio.combo(shell, Messages.SHAREPOINTQUERY_QUERYSCOPE), "All Webs");
		Studio.press(Studio.button(shell, Messages.COMMON_BUTTON_FETCH_LISTS));
		assertArrayEquals(new String[] { "Document Libraries---Documents", "Document Libraries---Site Pages", "Lists---Links",
				"Lists---Tasks" }, list.getItems());

		// With "One Web" the webs must be fetched and one chosen before Fetch Lists. For /projects
		// that yields only Milestones.
		Studio.choose(Studio.combo(shell, Messages.SHAREPOINTQUERY_QUERYSCOPE), "One Web");
		Studio.press(Studio.button(shell, Messages.COMMON_BUTTON_FETCH_WEBS));
		Studio.choose(Studio.combo(shell, Messages.SELECTLISTITEM_WEBNAME), "/projects");
		Studio.press(Studio.button(shell, Messages.COMMON_BUTTON_FETCH_LISTS));
		assertArrayEquals(new String[] { "Lists---Milestones" }, list.getItems());
		// Both choices reach the query's own features, webName and listTemplate.
		assertEquals("/projects", activity.getWebName());
		assertEquals("Lists---Milestones", activity.getListTemplate());
	}

	@Test
	void uploadDocumentShownForDocumentsOnly() throws Exception {
		UpdateListItem activity = SharepointFactory.eINSTANCE.createUpdateListItem();
		activity.eSet(Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION, Studio.PROPERTY);
		// Web and list are preset in the model, so Fetch Content Type can run without the web and
		// list fetches first.
		activity.eSet(Literals.LIST_ITEM_ACTIVITY__WEB_NAME, "/");
		activity.eSet(Literals.LIST_ITEM_ACTIVITY__LIST_NAME, "Document Libraries---Documents");
		shell = Studio.open(new UpdateListItemGeneralSection(), Studio.process(project, activity), activity);
		Combo contentType = Studio.combo(shell, Messages.UPDATELISTITEM_CONTENTTYPE);
		// upload is the control that follows the Upload Document label, and its visibility is
		// checked below.
		Control upload = Studio.after(shell, Messages.UPDATELISTITEM_UPLOADDOCUMENT);

		Studio.press(Studio.button(shell, Messages.COMMON_BUTTON_FETCH_CONTENT_TYPE));
		// The Documents library offers Folder then Document, in this order.
		assertArrayEquals(new String[] { "Folder", "Document" }, contentType.getItems());
		Studio.choose(contentType, "Document");
		// The upload control is shown only while the content type is Document, and is hidden again
		// when Folder is chosen.
		assertEquals(true, upload.getVisible());
		Studio.choose(contentType, "Folder");
		assertEquals(false, upload.getVisible());
	}

	@Test
	void getDestinationConfigurationOfSharePointOnline() throws Exception {
		// SharePoint Online: no on-premises sign-in, only its security token service
		SharePointServer server = new SharePointServer(Site.loadResource(SharePointServer.DEFAULT_SITE), "").start(0);
		// Points the security token service URL at this local server's extSTS.srf path, so the
		// online sign-in goes to it.
		System.setProperty("com.tibco.sharepoint.sts.url", server.getBaseUrl() + "/extSTS.srf");
		// Builds the online project with deployment type Online and authentication method
		// OnlineFederation instead of the default On-Premises and BASIC.
		File online = Studio.project(tmp.resolve("online").toFile(), server.getSiteUrl(), "Online", "OnlineFederation");
		NotificationListener activity = SharepointFactory.eINSTANCE.createNotificationListener();
		activity.eSet(Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION, Studio.PROPERTY);
		activity.eSet(Literals.LIST_ITEM_ACTIVITY__WEB_NAME, "/");
		// a list name as typed, without the catalog Fetch Lists puts before it
		activity.eSet(Literals.LIST_ITEM_ACTIVITY__LIST_NAME, "Tasks");
		activity.eSet(Literals.NOTIFICATION_LISTENER__NOTIFICATION_TYPE, "EventHandler");
		shell = Studio.open(new NotificationListenerGeneralSection(), Studio.process(online, activity), activity);

		String[] message = Studio.pressForMessage(Studio.button(shell, Messages.NOTIFICATIONLISTENER_GET_DESTIONATION_CONFIGURATION));
		// Both entries of the returned pair are expected to be null.
		assertArrayEquals(new String[2], message);
		// The service's answer fills both the factory type and the destination name. The name
		// contains "tasks" from the list typed as plain "Tasks".
		assertEquals("Topic", activity.getConnectionFactoryType());
		assertEquals("sharepoint.team.tasks.events", activity.eGet(Literals.NOTIFICATION_LISTENER__DESTINATION_NAME));
		server.stop();
	}
}
