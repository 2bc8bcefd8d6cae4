/*
 * Checks the schemas that each activity's signature class gives BW Studio for input, output and
 * faults. These schemas are built from metadata downloaded once per class from a local
 * SharePointServer into a shared project. Each test builds a model through activity, saves it in a
 * process and passes the returned Configuration to the signature. shape and shapes turn a schema
 * into one nested name string, so a single assertEquals compares the whole element tree.
 */
package com.tibco.bw.palette.sharepointrest.design;

import static com.tibco.bw.palette.sharepointrest.design.Studio.shape;
import static com.tibco.bw.palette.sharepointrest.design.Studio.shapes;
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
import com.tibco.bw.palette.sharepointrest.design.addlistitemrest.AddListItemRestSignature;
import com.tibco.bw.palette.sharepointrest.design.deletelistitemrest.DeleteListItemRestSignature;
import com.tibco.bw.palette.sharepointrest.design.httpnotificationlistener.HTTPNotificationListenerSignature;
import com.tibco.bw.palette.sharepointrest.design.selectlistitemrest.SelectListItemRestSignature;
import com.tibco.bw.palette.sharepointrest.design.updatelistitemrest.UpdateListItemRestSignature;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestFactory;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage.Literals;
import com.tibco.sharepoint.server.SharePointServer;
import com.tibco.sharepoint.server.Site;

/** The schemas BW Studio asks the activities for: input, output and faults, from the downloaded metadata. */
class SignaturesTest {

	@TempDir
	static Path tmp;

	private static SharePointServer server;
	private static File project;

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

	/** An activity of the model class with the connection property, web and list set, in a saved process. */
	private static Configuration activity(EObject model, String list, Object... featureValues) throws Exception {
		// The connection property and the web "/" are set on every model, because all the
		// signatures read the list's fields through them.
		model.eSet(Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION, Studio.PROPERTY);
		model.eSet(Literals.LIST_ITEM_REST_ACTIVITY__WEB_NAME, "/");
		model.eSet(Literals.LIST_ITEM_REST_ACTIVITY__LIST_NAME, list);
		// featureValues is read in feature, value pairs: (CONTENT_TYPE, "Task") is one eSet; an
		// odd count throws ArrayIndexOutOfBoundsException on the last feature.
		for (int i = 0; i < featureValues.length; i += 2) {
			model.eSet((EStructuralFeature) featureValues[i], featureValues[i + 1]);
		}
		// The returned working copy is not kept; the call puts the model into a saved process,
		// from which the next line takes the Configuration.
		Studio.process(project, model);
		return Studio.configuration(model);
	}

	@Test
	void addListItem() throws Exception {
		AddListItemRestSignature signature = new AddListItemRestSignature();
		Configuration config = activity(SharepointRestFactory.eINSTANCE.createAddListItemRest(), "Lists---Tasks",
				Literals.ADD_LIST_ITEM_REST__CONTENT_TYPE, "Task");
		// Input fields come from the Task content type, with spaces in field names turned into
		// underscores (Due_Date, Assigned_To).
		assertEquals("ActivityInput[WebName, RootFolder, Items[FieldValues[Title, Priority, Due_Date, Assigned_To, Effort, Done]*]]", shape(signature.getInputType(config)));
		assertEquals("ActivityOutput[Success, Results[Result[Success, ErrorMessage, Item[ID, Title, Priority, Due_Date, Assigned_To, Effort, Done]]*]]", shape(signature.getOutputType(config)));
	}

	@Test
	void updateListItemWithAndWithoutUploadDocument() throws Exception {
		UpdateListItemRestSignature signature = new UpdateListItemRestSignature();
		Configuration config = activity(SharepointRestFactory.eINSTANCE.createUpdateListItemRest(), "Document Libraries---Documents",
				Literals.UPDATE_LIST_ITEM_REST__CONTENT_TYPE, "Document");
		// Without upload, the items repeat under Items.
		assertEquals("ActivityInput[WebName, Items[FieldValues[ID, Name, Title]*]]", shape(signature.getInputType(config)));
		config = activity(SharepointRestFactory.eINSTANCE.createUpdateListItemRest(), "Document Libraries---Documents",
				Literals.UPDATE_LIST_ITEM_REST__CONTENT_TYPE, "Document", Literals.UPDATE_LIST_ITEM_REST__UPLOAD_DOCUMENT, true);
		// With upload on, the input gains LocalFileLocation and FileContent and takes one Item in
		// place of the repeating Items.
		assertEquals("ActivityInput[WebName, LocalFileLocation, FileContent, Item[FieldValues[ID, Name, Title]*]]", shape(signature.getInputType(config)));
		assertEquals("ActivityOutput[Success, Results[Result[Success, ErrorMessage, Item[ID, Name, Title]]*]]", shape(signature.getOutputType(config)));
	}

	@Test
	void deleteListItem() throws Exception {
		DeleteListItemRestSignature signature = new DeleteListItemRestSignature();
		Configuration config = activity(SharepointRestFactory.eINSTANCE.createDeleteListItemRest(), "Lists---Tasks");
		// Delete needs only the item IDs, and its output item carries just the ID.
		assertEquals("ActivityInput[WebName, ID*]", shape(signature.getInputType(config)));
		assertEquals("ActivityOutput[Success, Results[Result[Success, ErrorMessage, Item[ID]]*]]", shape(signature.getOutputType(config)));
	}

	@Test
	void selectListItemCamlAndOData() throws Exception {
		SelectListItemRestSignature signature = new SelectListItemRestSignature();
		Configuration config = activity(SharepointRestFactory.eINSTANCE.createSelectListItemRest(), "Lists---Tasks",
				Literals.SELECT_LIST_ITEM_REST__SOURCE, "CAML");
		// CAML input is the query text alone, and the output lists every field of the list in
		// alphabetical order.
		assertEquals("ActivityInput[CAMLText]", shape(signature.getInputType(config)));
		assertEquals("ActivityOutput[ResultCount, Source, Results[Item[Assigned_To, Attachments, Content_Type, Content_Type_ID, Created, Created_By, Done, Due_Date, Effort, ID, Item_Type, Modified, Modified_By, Name, Path, Priority, Reviewers, Title, URL_Path]*]]", shape(signature.getOutputType(config)));
		config = activity(SharepointRestFactory.eINSTANCE.createSelectListItemRest(), "Lists---Tasks",
				Literals.SELECT_LIST_ITEM_REST__SOURCE, "ODATA", Literals.SELECT_LIST_ITEM_REST__SELECT, "Title,Priority");
		assertEquals("ActivityInput[Page, Filter, OrderBy]", shape(signature.getInputType(config)));
		// OData output holds only the selected fields, sorted, so Title,Priority gives Priority,
		// Title, and NextPage is added for paging.
		assertEquals("ActivityOutput[ResultCount, Source, NextPage, Results[Item[Priority, Title]*]]", shape(signature.getOutputType(config)));
	}

	@Test
	void httpNotificationListenerEventHandlerAndRefreshData() throws Exception {
		HTTPNotificationListenerSignature signature = new HTTPNotificationListenerSignature();
		// Event fields drop the underscores (DueDate, AssignedTo) that the list item schemas above
		// keep.
		String eventHandler = "SharePointRestEventHandler[EventType, WebUrl, ListId, ListTitle, ListItemId, UserLoginName, ListItemUrl, ListItemData[ID, ContentType, Title, Modified, Created, Author, Editor, Attachments, Priority, DueDate, AssignedTo, Effort, Done, Reviewers]]";
		Configuration config = activity(SharepointRestFactory.eINSTANCE.createHTTPNotificationListener(), "Tasks",
				Literals.HTTP_NOTIFICATION_LISTENER__NOTIFICATION_TYPE, "EventHandler",
				Literals.HTTP_NOTIFICATION_LISTENER__SHARE_POINT_EVENT, "ItemAdded");
		assertEquals(eventHandler, shape(signature.getOutputType(config)));
		// the list's fields are read with the design-time account, whatever the runtime password
		Studio.project(project, server.getSiteUrl(), "wrong");
		try {
			config = activity(SharepointRestFactory.eINSTANCE.createHTTPNotificationListener(), "Tasks",
					Literals.HTTP_NOTIFICATION_LISTENER__NOTIFICATION_TYPE, "EventHandler",
					Literals.HTTP_NOTIFICATION_LISTENER__SHARE_POINT_EVENT, "ItemAdded");
			assertEquals(eventHandler, shape(signature.getOutputType(config)));
		} finally {
			// Restores the usual project, because other tests in the class share it and their run
			// order is not fixed.
			Studio.project(project, server.getSiteUrl());
		}
		config = activity(SharepointRestFactory.eINSTANCE.createHTTPNotificationListener(), "Lists---Tasks",
				Literals.HTTP_NOTIFICATION_LISTENER__NOTIFICATION_TYPE, "RefreshData");
		// RefreshData has a fixed output whatever the list, and no event is set here.
		assertEquals("RefreshedListInfo[WebUrl, ListId, ListTitle]", shape(signature.getOutputType(config)));
	}

	@Test
	void faultTypes() throws Exception {
		Configuration config = activity(SharepointRestFactory.eINSTANCE.createAddListItemRest(), "Lists---Tasks");
		// The Add signature gives three fault types and the listener's only the plugin exception,
		// with the same Add configuration passed to both.
		assertEquals("[SharePointRestPluginException[msg, msgCode], SharePointRestRemoteException[msg, msgCode], ActivityTimedOutException[msg, msgCode]]", shapes(new AddListItemRestSignature().getFaultTypes(config)));
		assertEquals("[SharePointRestPluginException[msg, msgCode]]", shapes(new HTTPNotificationListenerSignature().getFaultTypes(config)));
	}
}
