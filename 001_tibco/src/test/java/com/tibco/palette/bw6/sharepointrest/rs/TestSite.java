package com.tibco.palette.bw6.sharepointrest.rs;

import com.tibco.palette.bw6.sharepointrest.rs.client.RsFactory;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.sharepoint.server.SharePointServer;
import com.tibco.sharepoint.server.Site;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The SharePoint stand-in server with the shipped team site, started once on a free port for all test classes,
 * and connections to it. Online sign-in (OAuth, STS) is pointed at it too. Tests that change the site work on
 * items and files of their own.
 */
public final class TestSite {

	/**
	 * Started on first use by server() and shared by every test class in the JVM.
	 */
	private static SharePointServer server;

	private TestSite() {
	}

	/**
	 * Synchronized so concurrent callers start only one server; port 0 lets the system pick a free
	 * one.
	 */
	public static synchronized SharePointServer server() {
		if (server == null) {
			try {
				server = new SharePointServer(Site.loadResource(SharePointServer.DEFAULT_SITE), "basic").start(0);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			// Set only after the start, because the base URL carries the chosen port. Online
			// sign-in reads these properties.
			System.setProperty("com.tibco.sharepoint.oauth.url", server.getBaseUrl());
			System.setProperty("com.tibco.sharepoint.sts.url", server.getBaseUrl() + "/extSTS.srf");
		}
		return server;
	}

	/** An on-premises BASIC connection to a web of the site ("/" is the root web), signed in as alice. */
	public static SPRestConnection connection(String web) {
		SPRestConnection connection = new SPRestConnection();
		connection.setURL(server().getSiteUrl(), web);
		connection.setDeploymentType("On-Premises");
		connection.setAuthType("BASIC");
		connection.setUserName("alice");
		connection.setPassword("Passw0rd!");
		// The second credential pair is set to the same user.
		connection.setUserName2("alice");
		connection.setPassword2("Passw0rd!");
		return connection;
	}

	/** The body of a GET, as alice, of a path below the site URL (e.g. /_api/Web/...). */
	public static String get(String path) throws IOException, InterruptedException {
		// Goes around the client library so tests can check what the server really holds. With
		// odata=verbose the result comes wrapped in "d".
		HttpRequest request = HttpRequest.newBuilder(URI.create(server().getSiteUrl() + path)).header("Accept", "application/json; odata=verbose")
				.header("Authorization", "Basic " + Base64.getEncoder().encodeToString("alice:Passw0rd!".getBytes(StandardCharsets.UTF_8))).build();
		return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
	}

	public static SPRestListsRS lists() {
		return RsFactory.getInstance().getSPListsService(connection("/"), false);
	}

	public static SPRestWebsRS webs() {
		return RsFactory.getInstance().getSPWebsService(connection("/"), false);
	}
}
