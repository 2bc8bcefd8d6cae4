/*
 * Drives the SharePoint connection shared resource through its editor. A SharePoint server with a
 * JMS broker is started once for the whole class on free ports. Each test gets a fresh resource
 * file from the New wizard in its own temp project, then edits fields by their labels. Assertions
 * read the editor's working-copy model, the saved file read back, or the two strings a button
 * press returns. A test opens at most one shell, and the after-each hook disposes it.
 */
package com.tibco.bw.sharedresource.sharepoint.design;

import static com.tibco.bw.sharedresource.sharepoint.design.Studio.after;
import static com.tibco.bw.sharedresource.sharepoint.design.Studio.button;
import static com.tibco.bw.sharedresource.sharepoint.design.Studio.choose;
import static com.tibco.bw.sharedresource.sharepoint.design.Studio.pressForMessage;
import static com.tibco.bw.sharedresource.sharepoint.design.Studio.shown;
import static com.tibco.bw.sharedresource.sharepoint.design.Studio.tick;
import static com.tibco.bw.sharedresource.sharepoint.design.Studio.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.bw.sharedresource.common.design.forms.AbstractSREditor;
import com.tibco.bw.sharedresource.sharepoint.design.wizard.sharepointconnection.SharePointConnectionSharedResourceEditor;
import com.tibco.bw.sharedresource.sharepoint.model.helper.SharePointConstants;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.bw.studio.standin.StudioViews;
import com.tibco.security.ObfuscationEngine;
import com.tibco.sharepoint.server.SharePointServer;
import com.tibco.sharepoint.server.Site;
import com.tibco.xpd.resources.WorkingCopy;

/** The shared resource's jobs in BW Studio: create it, edit it, test the SharePoint and the JMS connections. */
class SharePointConnectionEditorTest {

	/**
	 * Static because the JUnit before-all and after-all hooks that start and stop it are static,
	 * so every test shares the same server.
	 */
	private static SharePointServer server;
	/**
	 * Port the broker listens on, as returned by startBroker(0); tests build both the JMS provider
	 * URL and the JNDI naming URL from it.
	 */
	private static int broker;

	/**
	 * JUnit makes a new directory for each test and uses it as the project folder, so each test's
	 * resource starts from the wizard's defaults.
	 */
	@TempDir
	Path tmp;

	private File file;
	private Shell shell;
	/**
	 * Set only by open(); model() reads through it, so model() is valid only after open() has run.
	 */
	private AbstractSREditor editor;

	@BeforeAll
	static void startServerAndBroker() throws Exception {
		// Port 0 lets the server pick a free port, so the site URL must be read back with
		// getSiteUrl rather than assumed. The server is started with "basic", and openOnServer
		// selects BASIC authentication.
		server = new SharePointServer(Site.loadResource(SharePointServer.DEFAULT_SITE), "basic").start(0);
		broker = server.startBroker(0);
	}

	@AfterAll
	static void stopServer() throws Exception {
		server.stop();
	}

	@BeforeEach
	void createResource() {
		// Runs the resource's New wizard into the temp project before every test; the wizard test
		// checks the path and defaults this produces.
		file = Studio.createResource(tmp.toFile());
	}

	@AfterEach
	void close() {
		// Null when a test never opened the editor, as in the wizard test, so the check avoids a
		// NullPointerException.
		if (shell != null) {
			shell.dispose();
		}
	}

	private Shell open() throws Exception {
		// A new editor on each call, so each test edits its own working copy of the file.
		editor = new SharePointConnectionSharedResourceEditor();
		// The shell is kept in the field so close() can dispose it after the test.
		return shell = StudioViews.openEditor(editor, file, 800, 1000);
	}

	private SharePointConnection model() {
		// The working copy's root is a NamedResource whose configuration is the connection the
		// form edits; reading it shows each edit at once, before any save.
		return (SharePointConnection) ((NamedResource) editor.getWorkingCopy().getRootElement()).getConfiguration();
	}

	/** Opens the editor on the stand-in server's site, signed in with BASIC. */
	private Shell openOnServer(String runtimePassword) throws Exception {
		// Fills every required field for BASIC against the server's site. Only the runtime
		// password varies, so tests can compare a good password with a wrong one.
		Shell s = open();
		type(s, "SharePoint Site Collection URL*", server.getSiteUrl());
		choose(s, "Authentication Method*", "BASIC");
		type(s, "Runtime User Name*", "alice");
		type(s, "Runtime Password*", runtimePassword);
		type(s, "Design-time User Name*", "bob");
		type(s, "Design-time Password*", "Secret#1");
		return s;
	}

	@Test
	void wizardCreatesTheResourceFileInTheProject() throws Exception {
		// The wizard names the file after the resource and puts it under Resources with the
		// sharepointconnectionResource extension.
		assertEquals(new File(tmp.toFile(), "Resources/SharePointConnectionResource.sharepointconnectionResource"), file);
		NamedResource resource = (NamedResource) new WorkingCopy(file).getRootElement();
		assertEquals("SharePointConnectionResource", resource.getName());
		assertEquals(SharePointConstants.SHAREPOINTCONNECTION_QNAME.toString(), resource.getType());
		SharePointConnection connection = (SharePointConnection) resource.getConfiguration();
		// Wizard defaults are a local site URL and the On-Premises deployment.
		assertEquals("http://localhost:8080", connection.getSharePointSiteCollection());
		assertEquals("On-Premises", connection.getDeploymentType());
	}

	@Test
	void editingWritesTheModelAndShowsTheGroupsOfTheChoices() throws Exception {
		Shell s = open();
		// Before any edit, the method is NTLM and a JNDI factory and a provider URL are already
		// filled in.
		assertEquals("NTLM", model().getAuthenticationMethod());
		assertEquals("com.tibco.tibjms.naming.TibjmsInitialContextFactory", model().getJNDIContextFactory());
		assertEquals("tcp://localhost:7222", model().getJMSProviderURL());
		type(s, "Runtime User Name*", "alice");
		type(s, "Runtime Password*", "Passw0rd!");
		// The Kerberos group stays hidden until KERBEROS is chosen.
		assertFalse(shown(s, "Kerberos KRB5 Configuration File*"));
		choose(s, "Authentication Method*", "KERBEROS");
		assertTrue(shown(s, "Kerberos KRB5 Configuration File*"));
		type(s, "Kerberos KRB5 Configuration File*", "krb5.conf");

		// Ticking Use JNDI swaps the JMS Provider URL field for the JNDI Context URL field.
		assertFalse(shown(s, "JNDI Context URL*"));
		assertTrue(shown(s, "JMS Provider URL"));
		tick(s, "Use JNDI", true);
		assertTrue(model().isUseJNDI());
		assertTrue(shown(s, "JNDI Context URL*"));
		assertFalse(shown(s, "JMS Provider URL"));
		// Target Host Name appears only once SSL for JMS is ticked.
		assertFalse(shown(s, "Target Host Name"));
		tick(s, "Use SSL for JMS", true);
		assertTrue(model().isUseSSLForJMS());
		assertTrue(shown(s, "Target Host Name"));

		// Switching to Online forces the method to OnlineFederation and leaves it as the combo's
		// only item. It also hides Kerberos, the JMS fields and the JMS test button, and clears
		// both JMS flags.
		choose(s, "Deployment Type*", "Online");
		assertEquals("Online", model().getDeploymentType());
		assertEquals("OnlineFederation", model().getAuthenticationMethod());
		assertEquals(Arrays.asList("OnlineFederation"), Arrays.asList(((Combo) after(s, "Authentication Method*")).getItems()));
		assertFalse(shown(s, "Kerberos KRB5 Configuration File*"));
		assertFalse(shown(s, "JMS User Name"));
		assertFalse(button(s, "Test JMS Connection").isVisible());
		assertFalse(model().isUseJNDI());
		assertFalse(model().isUseSSLForJMS());
		// Going back to On-Premises resets the method to NTLM rather than restoring KERBEROS, and
		// shows the JMS fields again.
		choose(s, "Deployment Type*", "On-Premises");
		assertEquals("NTLM", model().getAuthenticationMethod());
		assertTrue(shown(s, "JMS User Name"));

		// The file is read back through a new WorkingCopy. It still holds the Kerberos file typed
		// before the Online switch. The runtime password is stored encrypted, so it is decrypted
		// for the comparison.
		editor.save();
		SharePointConnection saved = (SharePointConnection) ((NamedResource) new WorkingCopy(file).getRootElement()).getConfiguration();
		assertEquals("alice", saved.getRuntimeUsername());
		assertEquals("Passw0rd!", String.valueOf(ObfuscationEngine.decrypt(saved.getRuntimePassword())));
		assertEquals("krb5.conf", saved.getKerberosKRB5ConfigurationFile());
		assertEquals("On-Premises", saved.getDeploymentType());
	}

	@Test
	void testSharePointConnectionSucceedsWithGoodCredentials() throws Exception {
		Shell s = openOnServer("Passw0rd!");
		// The first element is compared with "Message", "Connection failed." or "Info"; the second
		// carries the text. With the right password, the second holds the success message.
		String[] message = pressForMessage(button(s, "Test SharePoint Connection"));
		assertEquals("Message", message[0]);
		assertTrue(message[1].contains(Messages.SCA_POP_CONTENT_SUCCESSFULLY), message[1]);
	}

	@Test
	void testSharePointConnectionReportsAWrongPassword() throws Exception {
		// With a wrong runtime password the server answers 401, and the dialog text carries that
		// status.
		Shell s = openOnServer("wrong");
		String[] message = pressForMessage(button(s, "Test SharePoint Connection"));
		assertEquals("Connection failed.", message[0]);
		assertTrue(message[1].contains("401 Error: Unauthorized"), message[1]);
	}

	@Test
	void testSharePointConnectionWithKerberosFilesNotGivenYet() throws Exception {
		Shell s = openOnServer("Passw0rd!");
		// KERBEROS without the KRB5 or login files still yields a dialog, headed "Connection
		// failed.".
		choose(s, "Authentication Method*", "KERBEROS");
		assertEquals("Connection failed.", pressForMessage(button(s, "Test SharePoint Connection"))[0]);
	}

	@Test
	void getJmsConfigurationFillsTheJmsFieldsFromTheServer() throws Exception {
		Shell s = openOnServer("Passw0rd!");
		// A null first element means no dialog appeared. The fetched settings land in both the
		// model and the form field.
		assertNull(pressForMessage(button(s, "Get JMS Configuration"))[0]);
		assertEquals("admin", model().getJMSUsername());
		// The server's settings are applied as a direct provider URL on the broker's port, so Use
		// JNDI stays off and the provider URL field stays visible.
		assertFalse(model().isUseJNDI());
		assertEquals("tcp://localhost:" + broker, model().getJMSProviderURL());
		assertEquals("tcp://localhost:" + broker, Studio.text(s, "JMS Provider URL").getText());
		assertTrue(shown(s, "JMS Provider URL"));
	}

	@Test
	void testJmsConnectionReachesTheBrokerWithAndWithoutJndi() throws Exception {
		Shell s = openOnServer("Passw0rd!");
		// Three attempts in turn: first directly by provider URL, then through JNDI with the
		// broker's naming URL and credentials. The last uses a JNDI URL on port 1, which the test
		// expects to fail.
		type(s, "JMS Provider URL", "tcp://localhost:" + broker);
		String[] message = pressForMessage(button(s, "Test JMS Connection"));
		assertEquals("Message", message[0]);
		assertTrue(message[1].contains(Messages.SCA_POP_CONTENT_JMS_SUCCESSFULLY), message[1]);

		tick(s, "Use JNDI", true);
		type(s, "JNDI Context URL*", "tibjmsnaming://localhost:" + broker);
		type(s, "JNDI User Name", "admin");
		type(s, "JNDI Password", "adminpw");
		message = pressForMessage(button(s, "Test JMS Connection"));
		assertEquals("Message", message[0]);
		assertTrue(message[1].contains(Messages.SCA_POP_CONTENT_JMS_SUCCESSFULLY), message[1]);

		type(s, "JNDI Context URL*", "tibjmsnaming://localhost:1");
		message = pressForMessage(button(s, "Test JMS Connection"));
		assertEquals("Connection failed.", message[0]);
	}

	@Test
	void testJmsConnectionIsRefusedForTheServersClientId() throws Exception {
		Shell s = openOnServer("Passw0rd!");
		type(s, "JMS Provider URL", "tcp://localhost:" + broker);
		// The server's own client ID is refused. The result is an Info with the client-ID-exists
		// message rather than a connection failure.
		type(s, "Client ID", "SharePointSolution");
		String[] message = pressForMessage(button(s, "Test JMS Connection"));
		assertEquals("Info", message[0]);
		assertEquals(Messages.SCA_POP_CONTENT_CLIENTID_EXIST, message[1]);
	}
}
