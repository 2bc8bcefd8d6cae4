package com.tibco.bw.palette.sharepoint.design;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tibco.bw.palette.sharepoint.design.tools.DownLoadAction;
import com.tibco.bw.palette.sharepoint.design.tools.MetadataFetch;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointFactory;
import com.tibco.bw.studio.standin.FolderProject;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.sharepoint.server.SharePointServer;
import com.tibco.sharepoint.server.Site;

/**
 * The project's metadata tool: choose the connection, get the webs, download the metadata, browse it; and the
 * connection it signs in with.
 */
class MetadataDownloadTest {

	@TempDir
	Path workspace;

	private final Display display = Display.getDefault();
	private Throwable failure;
	private String[] webs;
	private String rootLabel;
	private String result;
	private String xml;

	@Test
	void downloadMetadataAndViewAFile() throws Throwable {
		SharePointServer server = new SharePointServer(Site.loadResource(SharePointServer.DEFAULT_SITE), "basic").start(0);
		File project = Studio.project(workspace.resolve("project").toFile(), server.getSiteUrl());
		System.setProperty(ResourcesPlugin.WORKSPACE_PROPERTY, workspace.toString());
		final Shell studio = new Shell(display);
		try {
			DownLoadAction action = new DownLoadAction();
			action.setActivePart(null, () -> new IWorkbenchPartSite() {
				@Override
				public Shell getShell() {
					return studio;
				}

				@Override
				public IWorkbenchPage getPage() {
					return null;
				}
			});
			action.selectionChanged(null, new StructuredSelection(new FolderProject(project)));
			display.timerExec(0, () -> {
				try {
					useTool(Studio.window(Messages.GMT_DialogName));
				} catch (Throwable t) {
					failure = t;
					for (Shell s : display.getShells()) {
						if (s != studio) {
							s.close();
						}
					}
				}
			});
			action.run(null);
		} finally {
			studio.dispose();
			server.stop();
		}
		if (failure != null) {
			throw failure;
		}
		String site = server.getSiteUrl();
		assertArrayEquals(new String[] { Messages.GMT_POP_SELECT_ALL, site + " - Team Site", site + "/projects - Projects",
				site + "/projects/archive - Archive" }, webs);
		assertEquals(Messages.GMT_DownLoadMessage_Finish, result);
		assertEquals("localhost-" + server.getPort() + "_sites_team", rootLabel);
		assertTrue(new File(project, "SharePointRestResources/" + rootLabel + "/home/listsCollection.xml").isFile());
		assertTrue(xml.startsWith("<?xml"), xml);
		assertTrue(xml.contains("\n    <Web Description=\"Project sub-site\""), xml);
	}

	@Test
	void kerberosFilesOfTheConnection() {
		SharePointConnection connection = SharepointFactory.eINSTANCE.createSharePointConnection();
		connection.setSharePointSiteCollection("http://localhost/sites/team");
		connection.setAuthenticationMethod("KERBEROS");
		connection.setKerberosKRB5ConfigurationFile("/etc/krb5.conf");
		connection.setKerberosLoginConfigurationFile("/etc/jaas.conf");
		SPRestConnection signIn = new MetadataFetch().getSPConnection(connection);
		assertEquals("/etc/krb5.conf", signIn.getKerberosKrb5ConfigFile());
		assertEquals("/etc/jaas.conf", signIn.getKerberosLoginConfigfile());
	}

	private void useTool(Shell tool) {
		display.timerExec(0, () -> {
			Shell select = Studio.window("Select SharePoint Connection");
			Tree tree = Studio.find(select, Tree.class, t -> true);
			TreeItem file = item(tree.getItems(), Studio.RESOURCE + ".sharepointconnectionResource");
			tree.setSelection(file);
			Event event = new Event();
			event.item = file;
			tree.notifyListeners(SWT.Selection, event);
			Studio.press(Studio.button(select, "OK"));
		});
		Studio.press(Studio.button(tool, Messages.GMT_Share_Resource_Button));
		Studio.press(Studio.button(tool, Messages.GMT_Get_WebName_Button));
		webs = Studio.find(tool, Combo.class, c -> true).getItems();

		Studio.press(Studio.button(tool, Messages.GMT_Get_MeData_Button));
		result = Studio.find(tool, Label.class, l -> l.getText().startsWith("The metadata")).getText();
		Tree tree = Studio.find(tool, Tree.class, t -> true);
		TreeItem root = tree.getItem(0);
		rootLabel = root.getText();
		root.setExpanded(true);
		while (display.readAndDispatch()) {
			// lets the tree show the expanded items
		}
		Rectangle bounds = item(root.getItems(), "websCollection.xml").getBounds();
		Event doubleClick = new Event();
		doubleClick.x = bounds.x + bounds.width / 2;
		doubleClick.y = bounds.y + bounds.height / 2;
		tree.notifyListeners(SWT.MouseDoubleClick, doubleClick);
		xml = Studio.find(tool, Text.class, t -> (t.getStyle() & SWT.V_SCROLL) != 0).getText();
		Studio.press(Studio.button(tool, "Close"));
	}

	private static TreeItem item(TreeItem[] items, String text) {
		for (TreeItem item : items) {
			if (item.getText().equals(text)) {
				return item;
			}
			TreeItem found = item(item.getItems(), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
