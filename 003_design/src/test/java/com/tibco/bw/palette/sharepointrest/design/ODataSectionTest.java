/*
 * Checks the Select activity's OData tab against metadata downloaded from a local
 * SharePointServer. The server runs once for the class, while the single test writes its own
 * project, downloads the metadata and opens the section on a model set to the Tasks list with
 * OData as its source. The test then ticks two attributes in the Attributes Selection Dialog and
 * checks that the select text field and the model both receive the chosen field names.
 */
package com.tibco.bw.palette.sharepointrest.design;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tibco.bw.palette.sharepointrest.design.selectlistitemrest.SelectListItemRestODataSection;
import com.tibco.bw.palette.sharepointrest.design.utils.LayoutUtils;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SelectListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestFactory;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage.Literals;
import com.tibco.sharepoint.server.SharePointServer;
import com.tibco.sharepoint.server.Site;

/** The Select activity's OData tab: the attributes dialog fills the select field. */
class ODataSectionTest {

	@TempDir
	static Path tmp;

	private static SharePointServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new SharePointServer(Site.loadResource(SharePointServer.DEFAULT_SITE), "basic").start(0);
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	@Test
	void selectAttributesDialogFillsTheSelectField() throws Throwable {
		File project = Studio.project(tmp.resolve("project").toFile(), server.getSiteUrl());
		Studio.downloadMetadata(project, server.getSiteUrl());
		SelectListItemRest activity = SharepointRestFactory.eINSTANCE.createSelectListItemRest();
		activity.eSet(Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION, Studio.PROPERTY);
		activity.eSet(Literals.LIST_ITEM_REST_ACTIVITY__WEB_NAME, "/");
		activity.eSet(Literals.LIST_ITEM_REST_ACTIVITY__LIST_NAME, "Lists---Tasks");
		// ODATA as the source puts the section in OData mode, where the select field and its
		// button are in use.
		activity.eSet(Literals.SELECT_LIST_ITEM_REST__SOURCE, "ODATA");
		Shell shell = Studio.open(new SelectListItemRestODataSection(), Studio.process(project, activity), activity);
		try {
			// The list's field names and types are in the model as soon as the section opens, read
			// from the downloaded metadata.
			assertTrue(((String) activity.eGet(Literals.SELECT_LIST_ITEM_REST__FIELDS_TYPES)).contains("Priority Choice"));

			Studio.press(Studio.button(shell, Messages.SELECTLISTITEM_ODATA_SELECT_BUTTON));
			Shell dialog = Studio.window("Attributes Selection Dialog");
			for (TableItem item : Studio.find(dialog, Table.class, t -> true).getItems()) {
				// Every row is set, so only Title and Due_Date end up checked, whatever the dialog
				// checked before.
				item.setChecked(item.getText().equals("Title") || item.getText().equals("Due_Date"));
			}
			Studio.press(Studio.button(dialog, "OK"));

			// Picks the text that is non-empty and has no spaces, which passes over the
			// fields-and-types text, whose entries hold spaces.
			Text select = (Text) Studio.find(shell, Text.class, t -> !t.getText().isEmpty() && !t.getText().contains(" "));
			// The row shown as Due_Date comes out as DueDate, and the value lists DueDate before
			// Title.
			assertEquals("DueDate,Title", select.getText());
			assertEquals("DueDate,Title", activity.getSelect());
			assertTrue(select.getEnabled());
			// addErrorLabel is called with a null second argument and still returns a label.
			assertNotNull(LayoutUtils.addErrorLabel(shell, null));
		} finally {
			shell.dispose();
		}
	}
}
