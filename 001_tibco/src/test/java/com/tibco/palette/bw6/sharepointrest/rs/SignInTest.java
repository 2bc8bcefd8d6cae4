/*
 * Checks the client's sign-in paths: an on-premises BASIC connection with a bad password, online
 * OAuth with client id, tenant and secret, repeated token fetches through the login manager, a
 * token server that answers 503, and online federation with user name and password. TestSite
 * points the OAuth and STS URLs at the test server through system properties; one test swaps the
 * OAuth property to a failing local server and restores it in finally. Two tests also check that
 * RsFactory gives an equal service for an unchanged connection, and that after a credential on the
 * same connection changes, asking again signs in anew and fails.
 */
package com.tibco.palette.bw6.sharepointrest.rs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tibco.palette.bw6.sharepointrest.exception.SPRestAuthenticationException;
import com.tibco.palette.bw6.sharepointrest.exception.SPRestOnlineAuthenticationException;
import com.tibco.palette.bw6.sharepointrest.rs.auth.online.OAuthLoginManager;
import com.tibco.palette.bw6.sharepointrest.rs.client.RsFactory;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListItem;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SignInTest {

	/**
	 * Tenant id, client id and client secret that the test server accepts; the secret contains +
	 * and / characters.
	 */
	private static final String TENANT = "3f2504e0-4f89-11d3-9a0c-0305e82c3301";
	private static final String CLIENT = "a9c1e5f2-7b3d-4e8a-9f10-2b6c4d8e0f12";
	private static final String SECRET = "k3D+l6lw9x/Gqjss=";

	@Test
	void wrongPassword() {
		SPRestConnection connection = TestSite.connection("/");
		connection.setPassword("wrong");
		SPRestWebsRS webs = RsFactory.getInstance().getSPWebsService(connection, false);
		// Building the service at the line above succeeds; the bad password only shows on the
		// first request.
		assertThrows(SPRestAuthenticationException.class, () -> webs.getSubWebs(""));
	}

	@Test
	void oauth() throws Exception {
		SPRestConnection connection = online("OAuth");
		connection.setClientID(CLIENT);
		connection.setTenantID(TENANT);
		connection.setClientSecretKey(SECRET);
		SPRestListsRS lists = RsFactory.getInstance().getSPListsService(connection, false);
		// The site is expected to hold four lists.
		assertEquals(4, lists.getListCollection(false).getLists().size());
		Map<String, String> row = new HashMap<String, String>();
		row.put("Title", "Added by the app");
		SPListItem item = lists.addGenericListItems("Tasks", Collections.singletonList(row), null, "SP.Data.TasksListItem").get(0).getRowData();
		// An item added under app credentials is expected to have the app, not a user, as its
		// author.
		assertEquals("SharePoint App", item.getFieldValue("Author"));
		assertEquals(lists, RsFactory.getInstance().getSPListsService(connection, false));

		connection.setClientSecretKey("not the secret");
		// The changed secret makes the factory sign in again instead of handing back the earlier
		// service, and that sign-in fails.
		assertThrows(SPRestOnlineAuthenticationException.class, () -> RsFactory.getInstance().getSPListsService(connection, false));
	}

	@Test
	void oauthLoginTwice() throws Exception {
		String host = new URL(TestSite.server().getSiteUrl()).getHost();
		// Here the manager gets the secret with + already written as %2B, and the host taken from
		// the site URL.
		OAuthLoginManager login = new OAuthLoginManager(CLIENT, TENANT, SECRET.replace("+", "%2B"), host);
		login.login();
		String first = login.getoauthAccessToken();
		login.login();
		assertNotNull(login.getoauthAccessToken());
		// Each login fetches a new token, so the second differs from the first.
		assertNotEquals(first, login.getoauthAccessToken());
	}

	@Test
	void oauthTokenServerError() throws Exception {
		String tokenServer = TestSite.server().getBaseUrl();
		// Port 0 takes a free port; the handler answers 503 with no body, as length -1 means.
		HttpServer busy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		busy.createContext("/", exchange -> {
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
		});
		busy.start();
		// The property is set before the manager is built and login is called, so the token
		// request goes to the failing server.
		System.setProperty("com.tibco.sharepoint.oauth.url", "http://localhost:" + busy.getAddress().getPort());
		try {
			OAuthLoginManager login = new OAuthLoginManager(CLIENT, TENANT, SECRET, "localhost");
			assertThrows(SPRestOnlineAuthenticationException.class, login::login);
		} finally {
			// Restored to the shared server's base URL rather than cleared, so later tests in the
			// same JVM still reach the test server.
			System.setProperty("com.tibco.sharepoint.oauth.url", tokenServer);
			busy.stop(0);
		}
	}

	@Test
	void onlineFederation() throws Exception {
		SPRestConnection connection = online("OnlineFederation");
		connection.setUserName("bob@contoso.onmicrosoft.com");
		connection.setPassword("Secret#1");
		SPRestWebsRS webs = RsFactory.getInstance().getSPWebsService(connection, false);
		// Federation sign-in is expected to leave a FedAuth cookie in the security token.
		assertTrue(webs.getSecurityToken().getAuthCookiesToken().contains("FedAuth="));
		assertEquals("Projects", webs.getSubWebs("").getWebs().get(0).getTitle());
		assertEquals(webs, RsFactory.getInstance().getSPWebsService(connection, false));

		connection.setPassword("wrong");
		// With the wrong password the factory's fresh sign-in fails when the service is requested.
		assertThrows(SPRestAuthenticationException.class, () -> RsFactory.getInstance().getSPWebsService(connection, false));
	}

	/**
	 * Starts from the on-premises BASIC connection and switches deployment and auth type; its user
	 * name and password stay those of the default user until a test overwrites them.
	 */
	private static SPRestConnection online(String authType) {
		SPRestConnection connection = TestSite.connection("/");
		connection.setDeploymentType("Online");
		connection.setAuthType(authType);
		return connection;
	}
}
