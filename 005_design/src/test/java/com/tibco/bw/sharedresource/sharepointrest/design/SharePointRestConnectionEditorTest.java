/*
 * Drives the SharePoint REST connection resource through its editor. Each test gets a fresh
 * wizard-made resource in a temp project, edits fields by label, and checks the working-copy
 * model, the saved file, or the strings a button press returns. Proxy tests first write an HTTP
 * proxy resource into the same project, optionally with an identity resource for its user, so the
 * HTTP Proxy combo can list it. A SharePoint server is started per test only when needed, on a
 * free port, and stopped after each test.
 */
package com.tibco.bw.sharedresource.sharepointrest.design;

import static com.tibco.bw.sharedresource.sharepointrest.design.Studio.after;
import static com.tibco.bw.sharedresource.sharepointrest.design.Studio.button;
import static com.tibco.bw.sharedresource.sharepointrest.design.Studio.choose;
import static com.tibco.bw.sharedresource.sharepointrest.design.Studio.pressForMessage;
import static com.tibco.bw.sharedresource.sharepointrest.design.Studio.text;
import static com.tibco.bw.sharedresource.sharepointrest.design.Studio.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.bw.sharedresource.httpproxy.model.helper.ProxyConfigurationResourceConstants;
import com.tibco.bw.sharedresource.sharepointrest.design.wizard.sharepointrestconnection.SharePointRestConnectionSharedResourceEditor;
import com.tibco.bw.sharedresource.sharepointrest.model.helper.SharePointRestConstants;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.studio.standin.StudioModel;
import com.tibco.bw.studio.standin.StudioObject;
import com.tibco.bw.studio.standin.StudioViews;
import com.tibco.org.oasis.sca.IdentitySet;
import com.tibco.org.oasis.sca.Qualifier;
import com.tibco.security.ObfuscationEngine;
import com.tibco.sharepoint.server.SharePointServer;
import com.tibco.sharepoint.server.Site;
import com.tibco.xpd.resources.WorkingCopy;

/** The shared resource's jobs in BW Studio: create it, edit it in its editor, test the connection. */
class SharePointRestConnectionEditorTest {

	@TempDir
	Path tmp;

	/**
	 * The temp folder is kept because proxy and identity resources are written beside the resource
	 * file.
	 */
	private File project;
	private File file;
	private Shell shell;
	/**
	 * Set by open(); resource() and model() read its working copy, so both are valid only after
	 * open().
	 */
	private SharePointRestConnectionSharedResourceEditor editor;

	@BeforeEach
	void createResource() {
		project = tmp.toFile();
		file = Studio.createResource(project);
	}

	@AfterEach
	void close() {
		// Null when no editor was opened, as in the wizard test.
		if (shell != null) {
			shell.dispose();
		}
	}

	private Shell open() throws Exception {
		editor = new SharePointRestConnectionSharedResourceEditor();
		return shell = StudioViews.openEditor(editor, file, 800, 900);
	}

	private NamedResource resource() {
		return (NamedResource) editor.getWorkingCopy().getRootElement();
	}

	private SharePointRestConnection model() {
		return (SharePointRestConnection) resource().getConfiguration();
	}

	@Test
	void wizardCreatesTheResourceFileInTheProject() throws Exception {
		// The wizard derives the file path and name from the resource name, under Resources.
		assertEquals(new File(project, "Resources/SharePointRESTConnectionResource.sharepointrestconnectionResource"), file);
		NamedResource resource = (NamedResource) new WorkingCopy(file).getRootElement();
		assertEquals("SharePointRESTConnectionResource", resource.getName());
		assertEquals(SharePointRestConstants.SHAREPOINTRESTCONNECTION_QNAME.toString(), resource.getType());
		SharePointRestConnection connection = (SharePointRestConnection) resource.getConfiguration();
		assertEquals("http://localhost:8080", connection.getSharePointRestSiteCollection());
		assertEquals("On-Premises", connection.getDeploymentType());
	}

	@Test
	void editingWritesTheModelAndSavingKeepsIt() throws Exception {
		Shell s = open();
		assertEquals("NTLM", model().getAuthenticationMethod());
		type(s, "SharePoint Site Collection URL*", "http://sp.example.com/sites/team");
		type(s, "Runtime User Name*", "alice");
		type(s, "Runtime Password*", "Passw0rd!");
		type(s, "Design-time User Name*", "bob");
		choose(s, "Authentication Method*", "KERBEROS");
		type(s, "Kerberos KRB5 Configuration File*", "krb5.conf");

		SharePointRestConnection c = model();
		assertEquals("http://sp.example.com/sites/team", c.getSharePointRestSiteCollection());
		assertEquals("alice", c.getRuntimeUsername());
		assertEquals("bob", c.getDesigntimeUsername());
		assertEquals("KERBEROS", c.getAuthenticationMethod());
		assertEquals("krb5.conf", c.getKerberosKRB5ConfigurationFile());
		// Passwords are stored encrypted in the model as soon as they are typed, so the test
		// checks the prefix and decrypts the value to compare it.
		assertTrue(ObfuscationEngine.hasEncryptionPrefix(c.getRuntimePassword()));
		assertEquals("Passw0rd!", String.valueOf(ObfuscationEngine.decrypt(c.getRuntimePassword())));
		// Edits mark the editor dirty; save then writes them to the file.
		assertTrue(editor.isDirty());

		editor.save();
		SharePointRestConnection saved = (SharePointRestConnection) ((NamedResource) new WorkingCopy(file).getRootElement())
				.getConfiguration();
		assertEquals("alice", saved.getRuntimeUsername());
		assertEquals("KERBEROS", saved.getAuthenticationMethod());
		// The encrypted string is written as it is, so the saved and in-memory forms are equal.
		assertEquals(c.getRuntimePassword(), saved.getRuntimePassword());
	}

	@Test
	void deploymentTypeAndAuthenticationMethodShowTheirGroups() throws Exception {
		Shell s = open();
		Combo auth = (Combo) after(s, "Authentication Method*");
		// On-Premises offers three methods. The Kerberos group, three parents above its text
		// field, starts hidden.
		assertEquals(Arrays.asList("NTLM", "BASIC", "KERBEROS"), Arrays.asList(auth.getItems()));
		assertFalse(text(s, "Kerberos KRB5 Configuration File*").getParent().getParent().getParent().getVisible());
		choose(s, "Authentication Method*", "KERBEROS");
		assertTrue(text(s, "Kerberos KRB5 Configuration File*").getParent().getParent().getParent().getVisible());

		// Online forces OnlineFederation and offers OnlineFederation and OAuth. User names stay
		// shown and the OAuth client fields stay hidden.
		choose(s, "Deployment Type*", "Online");
		assertEquals("Online", model().getDeploymentType());
		assertEquals("OnlineFederation", model().getAuthenticationMethod());
		assertEquals(Arrays.asList("OnlineFederation", "OAuth"), Arrays.asList(auth.getItems()));
		assertFalse(text(s, "Kerberos KRB5 Configuration File*").getParent().getParent().getParent().getVisible());
		assertTrue(text(s, "Runtime User Name*").getParent().getParent().getVisible());
		assertFalse(text(s, "Client ID*").getParent().getParent().getVisible());

		// OAuth swaps the user-name group for the client ID, secret and tenant fields. The secret
		// is stored encrypted like the passwords.
		choose(s, "Authentication Method*", "OAuth");
		assertEquals("OAuth", model().getAuthenticationMethod());
		assertTrue(text(s, "Client ID*").getParent().getParent().getVisible());
		assertFalse(text(s, "Runtime User Name*").getParent().getParent().getVisible());
		type(s, "Client ID*", "client-1");
		type(s, "Client SecretKey*", "s3cret");
		type(s, "Tenant ID*", "tenant-1");
		assertEquals("client-1", model().getClientID());
		assertEquals("s3cret", String.valueOf(ObfuscationEngine.decrypt(model().getClientSecret())));
		assertEquals("tenant-1", model().getTenantID());

		// Back on On-Premises the method resets to NTLM and the OAuth fields hide again.
		choose(s, "Deployment Type*", "On-Premises");
		assertEquals("NTLM", model().getAuthenticationMethod());
		assertTrue(text(s, "Runtime User Name*").getParent().getParent().getVisible());
		assertFalse(text(s, "Client ID*").getParent().getParent().getVisible());
	}

	/** Writes a proxy resource, and the identity resource holding its user, into the project. */
	private void writeProxy(int port) throws Exception {
		// The identity resource holds the proxy user's name and encrypted password. Its name,
		// ids.ProxyUser, is what the proxy's identity reference points to.
		StudioObject subject = StudioModel.create("SubjectConfiguration");
		subject.set("username", "proxyuser");
		subject.set("userpassword", ObfuscationEngine.encrypt("proxypass".toCharArray()));
		StudioObject provider = StudioModel.create("IdentitySecurityProvider");
		provider.set("configuration", subject);
		write("ids.ProxyUser", "identity", provider, null);

		// The proxy links to that identity through a qualifier inside an intent map inside an
		// identity set. Qualifier and identity set keep their children in feature-map groups, so
		// children are added with their feature rather than set.
		StudioObject identity = StudioModel.create("IdentityReferenceType");
		identity.set("URI", "ids.ProxyUser");
		StudioObject qualifier = StudioModel.create("Qualifier");
		((Qualifier) qualifier).getGroup().add(qualifier.eClass().getEStructuralFeature("identity"), identity);
		StudioObject intentMap = StudioModel.create("IntentMap");
		intentMap.list("qualifier").add(qualifier);
		StudioObject identitySet = StudioModel.create("IdentitySet");
		((IdentitySet) identitySet).getGroup().add(identitySet.eClass().getEStructuralFeature("intentMap"), intentMap);
		writeProxy("localhost", port, identitySet);
	}

	/** Writes a proxy resource; its identity set is null for a proxy without a user. */
	private void writeProxy(String host, int port, StudioObject identitySet) throws Exception {
		StudioObject proxy = StudioModel.create("HttpProxyConfiguration");
		proxy.set("proxyHost", host);
		proxy.set("proxyPort", port);
		write("proxies.CorporateProxy", ProxyConfigurationResourceConstants.PROXY_CONFIGURATION_QNAME.toString(), proxy,
				identitySet);
	}

	private void write(String name, String type, StudioObject configuration, StudioObject identitySet) throws Exception {
		StudioObject resource = StudioModel.create("NamedResource");
		resource.set("name", name);
		resource.set("type", type);
		resource.set("configuration", configuration);
		// A null identity set leaves the list empty, giving a proxy with no user.
		if (identitySet != null) {
			resource.list("identitySet").add(identitySet);
		}
		// The dotted name becomes a path, so proxies.CorporateProxy is saved as
		// Resources/proxies/CorporateProxy.resource.
		WorkingCopy copy = new WorkingCopy(new File(project, "Resources/" + name.replace('.', '/') + ".resource"));
		copy.setRootElement(resource);
		copy.save();
	}

	@Test
	void proxyIsChosenAmongTheProjectsProxyResources() throws Exception {
		writeProxy(3128);
		Shell s = open();
		Combo proxies = (Combo) after(s, "HTTP Proxy");
		// The combo lists an empty entry first for no proxy, then the project's proxy by its
		// dotted name.
		assertEquals(Arrays.asList("", "proxies.CorporateProxy"), Arrays.asList(proxies.getItems()));
		choose(s, "HTTP Proxy", "proxies.CorporateProxy");
		// The choice is kept as a reference on the NamedResource, not as a connection attribute,
		// and it survives a save.
		assertEquals("proxies.CorporateProxy", resource().getReference("proxyConfigurationName").getValue());
		editor.save();
		NamedResource saved = (NamedResource) new WorkingCopy(file).getRootElement();
		assertEquals("proxies.CorporateProxy", saved.getReference("proxyConfigurationName").getValue());
	}

	/**
	 * JUnit makes a new test instance per test, so this is per test. It is started on the first
	 * openWithServer or directly by a test, and stopped after each test.
	 */
	private SharePointServer server;

	private Shell openWithServer(String runtimePassword, String designtimePassword) throws Exception {
		// A server a test already started is reused, so the test without a proxy user can point
		// its proxy at that same server.
		if (server == null) {
			server = new SharePointServer(Site.loadResource(SharePointServer.DEFAULT_SITE), "basic").start(0);
		}
		Shell s = open();
		type(s, "SharePoint Site Collection URL*", server.getSiteUrl());
		choose(s, "Authentication Method*", "BASIC");
		type(s, "Runtime User Name*", "alice");
		type(s, "Runtime Password*", runtimePassword);
		type(s, "Design-time User Name*", "bob");
		type(s, "Design-time Password*", designtimePassword);
		return s;
	}

	@AfterEach
	void stopServer() throws Exception {
		// Null when the test never needed a server.
		if (server != null) {
			server.stop();
		}
	}

	@Test
	void testConnectionSucceedsWithGoodCredentialsOnTheSiteCollectionOnly() throws Exception {
		// Right passwords on the site URL itself succeed. The same site with "/projects" appended
		// reports the URL error, so only the site collection URL is accepted.
		Shell s = openWithServer("Passw0rd!", "Secret#1");
		String[] message = pressForMessage(button(s, "Test SharePoint REST Connection"));
		assertEquals("Message", message[0]);
		assertTrue(message[1].contains(Messages.SCA_POP_CONTENT_SUCCESSFULLY), message[1]);

		type(s, "SharePoint Site Collection URL*", server.getSiteUrl() + "/projects");
		message = pressForMessage(button(s, "Test SharePoint REST Connection"));
		assertEquals("Connection failed.", message[0]);
		assertTrue(message[1].contains(Messages.TEST_CONN_URL_ERROR), message[1]);
	}

	@Test
	void testConnectionGoesThroughTheChosenProxy() throws Exception {
		// Binding port 0 and closing the socket gives a port that was just free. The proxy then
		// points where nothing listens, and the test must report the proxy error.
		int closedPort;
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		writeProxy(closedPort);
		Shell s = openWithServer("Passw0rd!", "Secret#1");
		choose(s, "HTTP Proxy", "proxies.CorporateProxy");
		String[] message = pressForMessage(button(s, "Test SharePoint REST Connection"));
		assertEquals("Connection failed.", message[0]);
		assertTrue(message[1].contains("Please check proxy details!"), message[1]);
	}

	@Test
	void testConnectionThroughAProxyWithoutAUser() throws Exception {
		// the stand-in server takes the absolute request targets a proxy gets, so it serves as its own proxy
		server = new SharePointServer(Site.loadResource(SharePointServer.DEFAULT_SITE), "basic").start(0);
		// The proxy is set to the server's own port with no identity set, so no proxy user is
		// configured.
		writeProxy("127.0.0.1", server.getPort(), null);
		Shell s = openWithServer("Passw0rd!", "Secret#1");
		choose(s, "HTTP Proxy", "proxies.CorporateProxy");
		String[] message = pressForMessage(button(s, "Test SharePoint REST Connection"));
		assertTrue(message[1].contains(Messages.SCA_POP_CONTENT_SUCCESSFULLY), message[1]);
	}

	@Test
	void testConnectionReportsAWrongPassword() throws Exception {
		// A wrong runtime password fails outright with the server-failure text.
		Shell s = openWithServer("wrong", "Secret#1");
		String[] message = pressForMessage(button(s, "Test SharePoint REST Connection"));
		assertEquals("Connection failed.", message[0]);
		assertTrue(message[1].startsWith("Connection to SharePoint server failed"), message[1]);

		// Right runtime and wrong design-time password give the half-success message, so the two
		// credential pairs are checked separately.
		type(s, "Runtime Password*", "Passw0rd!");
		type(s, "Design-time Password*", "wrong");
		message = pressForMessage(button(s, "Test SharePoint REST Connection"));
		assertEquals("Connection failed.", message[0]);
		assertTrue(message[1].contains(Messages.TEST_CONN_HALF_SUCCESS), message[1]);
	}
}
