/*
 * Asks each activity's signature for its input, output and fault schemas and compares each one to
 * an expected shape text. The signatures are built from metadata downloaded once from a local
 * SharePointServer into a shared project. The activity helper turns a fresh model object plus
 * feature values into a Configuration by saving it in the project's process. Cases cover how
 * content type, upload, CAML source, query scope, notification type and event change the schemas.
 */
package com.tibco.bw.palette.sharepoint.design;

import static com.tibco.bw.palette.sharepoint.design.Studio.shape;
import static com.tibco.bw.palette.sharepoint.design.Studio.shapes;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepoint.design.addlistitem.AddListItemSignature;
import com.tibco.bw.palette.sharepoint.design.deletelistitem.DeleteListItemSignature;
import com.tibco.bw.palette.sharepoint.design.notificationlistener.NotificationListenerSignature;
import com.tibco.bw.palette.sharepoint.design.selectlistitem.SelectListItemSignature;
import com.tibco.bw.palette.sharepoint.design.sharepointquery.SharePointQuerySignature;
import com.tibco.bw.palette.sharepoint.design.updatelistitem.UpdateListItemSignature;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointFactory;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage.Literals;
import com.tibco.sharepoint.server.SharePointServer;
import com.tibco.sharepoint.server.Site;

/** The schemas BW Studio asks the activities for: input, output and faults, from the downloaded metadata. */
class SignaturesTest {

	/**
	 * Static and shared by every test, as the project and its downloaded metadata are.
	 */
	@TempDir
	static Path tmp;

	private static SharePointServer server;
	private static File project;
	/**
	 * Short name for the factory that creates the activity models.
	 */
	private static final SharepointFactory F = SharepointFactory.eINSTANCE;

	@BeforeAll
	static void downloadMetadata() throws Throwable {
		server = new SharePointServer(Site.loadResource(SharePointServer.DEFAULT_SITE), "basic").start(0);
		project = Studio.project(tmp.resolve("project").toFile(), server.getSiteUrl());
		Studio.downloadMetadata(project, server.getSiteUrl());
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	/** An activity of the model class on the root web's list, with the connection property and the features set. */
	private static Configuration activity(EObject model, String list, Object... featureValues) throws Exception {
		model.eSet(Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION, Studio.PROPERTY);
		if (list != null) {
			model.eSet(Literals.LIST_ITEM_ACTIVITY__WEB_NAME, "/");
			model.eSet(Literals.LIST_ITEM_ACTIVITY__LIST_NAME, list);
		}
		// For (CONTENT_TYPE, "Task"), i=0 sets the content type and i=2 ends the loop.
		for (int i = 0; i < featureValues.length; i += 2) {
			model.eSet((EStructuralFeature) featureValues[i], featureValues[i + 1]);
		}
		Studio.process(project, model);
		return Studio.configuration(model);
	}

	@Test
	void addListItem() throws Exception {
		AddListItemSignature signature = new AddListItemSignature();
		Configuration config = activity(F.createAddListItem(), "Lists---Tasks", Literals.ADD_LIST_ITEM__CONTENT_TYPE, "Task");
		// The input and output carry the fields of the Task content type. The output wraps them in
		// a per-item Result with Success and ErrorMessage.
		assertEquals("ActivityInput[WebName, RootFolder, Items[FieldValues[Title, Priority, Due_Date, Assigned_To, Effort, Done]*]]", shape(signature.getInputType(config)));
		assertEquals("ActivityOutput[Success, Results[Result[Success, ErrorMessage, Item[ID, Title, Priority, Due_Date, Assigned_To, Effort, Done]]*]]", shape(signature.getOutputType(config)));
	}

	@Test
	void updateListItemWithAndWithoutUploadDocument() throws Exception {
		UpdateListItemSignature signature = new UpdateListItemSignature();
		Configuration config = activity(F.createUpdateListItem(), "Document Libraries---Documents",
				Literals.UPDATE_LIST_ITEM__CONTENT_TYPE, "Document");
		assertEquals("ActivityInput[WebName, Items[FieldValues[ID, Name, Title]*]]", shape(signature.getInputType(config)));
		config = activity(F.createUpdateListItem(), "Document Libraries---Documents",
				Literals.UPDATE_LIST_ITEM__CONTENT_TYPE, "Document", Literals.UPDATE_LIST_ITEM__UPLOAD_DOCUMENT, true);
		// With Upload Document set, the repeated Items becomes a single Item, and
		// LocalFileLocation and FileContent are added. The output is the same either way.
		assertEquals("ActivityInput[WebName, LocalFileLocation, FileContent, Item[FieldValues[ID, Name, Title]*]]", shape(signature.getInputType(config)));
		assertEquals("ActivityOutput[Success, Results[Result[Success, ErrorMessage, Item[ID, Name, Title]]*]]", shape(signature.getOutputType(config)));
	}

	@Test
	void deleteListItem() throws Exception {
		DeleteListItemSignature signature = new DeleteListItemSignature();
		Configuration config = activity(F.createDeleteListItem(), "Lists---Tasks");
		// Delete takes only repeated IDs, and each result echoes just the ID.
		assertEquals("ActivityInput[WebName, ID*]", shape(signature.getInputType(config)));
		assertEquals("ActivityOutput[Success, Results[Result[Success, ErrorMessage, Item[ID]]*]]", shape(signature.getOutputType(config)));
	}

	@Test
	void selectListItemByCamlTextOrFieldValues() throws Exception {
		SelectListItemSignature signature = new SelectListItemSignature();
		Configuration config = activity(F.createSelectListItem(), "Lists---Tasks", Literals.SELECT_LIST_ITEM__CAML_SOURCE, "CAML");
		// A CAML source takes CAMLText. The output lists the list's fields sorted by name.
		assertEquals("ActivityInput[Page, CAMLText]", shape(signature.getInputType(config)));
		assertEquals("ActivityOutput[ResultCount, NextPage, CAMLSource, Results[Item[Assigned_To, Attachments, Content_Type, Content_Type_ID, Created, Created_By, Done, Due_Date, Effort, ID, Item_Type, Modified, Modified_By, Name, Path, Priority, Reviewers, Title, URL_Path]*]]", shape(signature.getOutputType(config)));
		config = activity(F.createSelectListItem(), "Lists---Tasks", Literals.SELECT_LIST_ITEM__CAML_SOURCE, "CAMLSimple");
		// CAMLSimple takes field values instead. They are a subset of the output fields, without
		// Attachments, Content_Type_ID, Item_Type, Name, Path or URL_Path.
		assertEquals("ActivityInput[Page, FieldValues[Assigned_To, Content_Type, Created, Created_By, Done, Due_Date, Effort, ID, Modified, Modified_By, Priority, Reviewers, Title]]", shape(signature.getInputType(config)));
	}

	@Test
	void sharePointQueryOfAllWebsAndOfOneWeb() throws Exception {
		SharePointQuerySignature signature = new SharePointQuerySignature();
		// A null list skips the list-item features, because the query holds its web and list
		// template in its own features.
		Configuration config = activity(F.createSharePointQuery(), null, Literals.SHARE_POINT_QUERY__QUERY_SCOPE, "All Webs",
				Literals.SHARE_POINT_QUERY__LIST_TEMPLATE, "Lists---Tasks", Literals.SHARE_POINT_QUERY__CAML_SOURCE, "CAMLSimple");
		assertEquals("ActivityInput[FieldValues[Assigned_To, Done, Due_Date, Effort, Priority, Reviewers, Title]]", shape(signature.getInputType(config)));
		// Every result item starts with ListID, WebID, ID and the two property titles, then the
		// list's fields.
		assertEquals("ActivityOutput[ResultCount, QueryScope, QueryMode, Results[Item[ListID, WebID, ID, ProjectProperty.Title, ListProperty.Title, Assigned_To, Done, Due_Date, Effort, Priority, Reviewers, Title]*]]", shape(signature.getOutputType(config)));
		// With the "Sub Web" scope on /projects, Milestones has only Due_Date and Title after the
		// fixed columns.
		config = activity(F.createSharePointQuery(), null, Literals.SHARE_POINT_QUERY__QUERY_SCOPE, "Sub Web",
				Literals.SHARE_POINT_QUERY__WEB_NAME, "/projects", Literals.SHARE_POINT_QUERY__LIST_TEMPLATE, "Lists---Milestones",
				Literals.SHARE_POINT_QUERY__CAML_SOURCE, "CAML");
		assertEquals("ActivityInput[CAMLText]", shape(signature.getInputType(config)));
		assertEquals("ActivityOutput[ResultCount, QueryScope, QueryMode, Results[Item[ListID, WebID, ID, ProjectProperty.Title, ListProperty.Title, Due_Date, Title]*]]", shape(signature.getOutputType(config)));
	}

	@Test
	void notificationListenerEventHandlerAndRefreshData() throws Exception {
		NotificationListenerSignature signature = new NotificationListenerSignature();
		// "Tasks" without a catalog prefix still resolves. ItemAdded brings ListItemData with the
		// item's fields.
		Configuration config = activity(F.createNotificationListener(), "Tasks",
				Literals.NOTIFICATION_LISTENER__NOTIFICATION_TYPE, "EventHandler", Literals.NOTIFICATION_LISTENER__SHARE_POINT_EVENT, "ItemAdded");
		assertEquals("SharePointEventHandler[EventType, WebUrl, ListId, ListTitle, ListItemId, UserLoginName, ListItemUrl, ListItemData[ID, ContentType, Title, Modified, Created, Author, Editor, Attachments, Priority, DueDate, AssignedTo, Effort, Done, Reviewers]]", shape(signature.getOutputType(config)));
		config = activity(F.createNotificationListener(), "Lists---Tasks",
				Literals.NOTIFICATION_LISTENER__NOTIFICATION_TYPE, "EventHandler", Literals.NOTIFICATION_LISTENER__SHARE_POINT_EVENT, "ItemDeleted");
		// ItemDeleted has no item data, only the event's identifying values.
		assertEquals("SharePointEventHandler[EventType, WebUrl, ListId, ListTitle, ListItemId, UserLoginName]", shape(signature.getOutputType(config)));
		config = activity(F.createNotificationListener(), "Lists---Tasks", Literals.NOTIFICATION_LISTENER__NOTIFICATION_TYPE, "RefreshData");
		// RefreshData uses a different root element and carries only the web and list identity.
		assertEquals("RefreshedListInfo[WebUrl, ListId, ListTitle]", shape(signature.getOutputType(config)));
	}

	@Test
	void faultTypes() throws Exception {
		Configuration config = activity(F.createAddListItem(), "Lists---Tasks");
		// The same configuration serves both signatures. AddListItem declares three faults, while
		// the Notification Listener declares only the plugin exception.
		assertEquals("[SharePointPluginException[msg, msgCode], SharePointRemoteException[msg, msgCode], ActivityTimedOutException[msg, msgCode]]", shapes(new AddListItemSignature().getFaultTypes(config)));
		assertEquals("[SharePointPluginException[msg, msgCode]]", shapes(new NotificationListenerSignature().getFaultTypes(config)));
	}
}
