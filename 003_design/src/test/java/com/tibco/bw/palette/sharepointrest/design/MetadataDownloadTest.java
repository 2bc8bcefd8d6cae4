/*
 * Drives the project's metadata download tool end to end, with a local SharePointServer standing
 * in for the site. The test writes a project that points at the server and points the Eclipse
 * workspace at the temp folder. It then runs DownLoadAction on the project from a parent shell,
 * and Studio.whileOpen hands the tool's window, titled GMT_DialogName, to useTool. useTool clicks
 * through the tool and stores what the tool shows in fields, and the assertions run only after the
 * tool has closed and the server has stopped.
 */
package com.tibco.bw.palette.sharepointrest.design;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tibco.bw.palette.sharepointrest.design.tools.DownLoadAction;
import com.tibco.bw.studio.standin.StudioViews;
import com.tibco.sharepoint.server.SharePointServer;
import com.tibco.sharepoint.server.Site;

/** The project's metadata tool: choose the connection, get the webs, download the metadata, browse it. */
class MetadataDownloadTest {

	@TempDir
	Path workspace;

	private final Display display = Display.getDefault();
	/**
	 * Written by useTool inside whileOpen and read by the assertions afterwards, since useTool
	 * returns nothing.
	 */
	private String[] webs;
	private String rootLabel;
	private String result;
	private String xml;

	@Test
	void downloadMetadataAndViewAFile() throws Throwable {
		SharePointServer server = new SharePointServer(Site.loadResource(SharePointServer.DEFAULT_SITE), "basic").start(0);
		File project = Studio.project(workspace.resolve("project").toFile(), server.getSiteUrl());
		// Set before the action runs, so the workspace it sees is the test's temp folder.
		System.setProperty(ResourcesPlugin.WORKSPACE_PROPERTY, workspace.toString());
		final Shell studio = new Shell(display);
		try {
			Studio.whileOpen(Messages.GMT_DialogName, studio, this::useTool,
					() -> StudioViews.runOnProject(new DownLoadAction(), studio, project));
		} finally {
			// The finally block closes the parent shell and stops the server even when the tool or
			// useTool fails.
			studio.dispose();
			server.stop();
		}
		String site = server.getSiteUrl();
		// The first entry selects all webs; each later entry is a web's URL, then " - ", then its
		// title.
		assertArrayEquals(new String[] { Messages.GMT_POP_SELECT_ALL, site + " - Team Site", site + "/projects - Projects",
				site + "/projects/archive - Archive" }, webs);
		assertEquals(Messages.GMT_DownLoadMessage_Finish, result);
		// The root folder is named from host, port and site path, with ":" turned into "-" and "/"
		// into "_": on port 8080 it would be localhost-8080_sites_team.
		assertEquals("localhost-" + server.getPort() + "_sites_team", rootLabel);
		assertTrue(new File(project, "SharePointRestResources/" + rootLabel + "/home/listsCollection.xml").isFile());
		assertTrue(xml.startsWith("<?xml"), xml);
		// Checks that the viewed file is XML with four-space indentation, not one unbroken line.
		assertTrue(xml.contains("\n    <Web Description=\"Project sub-site\""), xml);
	}

	private void useTool(Shell tool) {
		// Queued before the button press, because pressing Share Resource opens a modal selection
		// dialog that blocks until closed; the timer runs this code from inside that dialog's
		// event loop.
		display.timerExec(0, () -> {
			Shell select = Studio.window("Select SharePoint REST Connection");
			Studio.select(Studio.find(select, Tree.class, t -> true), Studio.RESOURCE + ".sharepointrestconnectionResource");
			Studio.press(Studio.button(select, "OK"));
		});
		Studio.press(Studio.button(tool, Messages.GMT_Share_Resource_Button));
		Studio.press(Studio.button(tool, Messages.GMT_Get_WebName_Button));
		// The tool's only combo, filled by Get WebName.
		webs = Studio.find(tool, Combo.class, c -> true).getItems();

		Studio.press(Studio.button(tool, Messages.GMT_Get_MeData_Button));
		// The status label is found by its text prefix, since the tool has other labels.
		result = Studio.find(tool, Label.class, l -> l.getText().startsWith("The metadata")).getText();
		Tree tree = Studio.find(tool, Tree.class, t -> true);
		TreeItem root = tree.getItem(0);
		rootLabel = root.getText();
		Studio.expand(root);
		// Double-clicking a file in the tree loads its contents into the viewer read on the next
		// line.
		Studio.doubleClick(tree, Studio.item(root.getItems(), "websCollection.xml"));
		// The file viewer is told apart from other text fields by its vertical scroll bar style.
		xml = Studio.find(tool, Text.class, t -> (t.getStyle() & SWT.V_SCROLL) != 0).getText();
		// Closing the tool lets whileOpen and the action return.
		Studio.press(Studio.button(tool, "Close"));
	}
}
