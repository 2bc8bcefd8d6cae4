/*
 * Wraps a SharePoint REST endpoint for webs, content types and files. Each public method builds an
 * Apache HttpClient GET or POST against restServiceURL, adds authentication and optional proxy
 * headers from the inherited settings, and sends it through executeGet or executePost. It then
 * maps the status line either to an exception or to a parsed result. Replies use verbose OData
 * JSON, so the payload sits under "d" and lists sit under "d.results", and Jackson reads both.
 * Writes to files also send the digest from getRequestDigest, while getAllSubWebCollection builds
 * on getRootWeb and getSubWebs, and both content-type lookups call getContentTypes again on every
 * call.
 */
package com.tibco.palette.bw6.sharepointrest.rs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.tibco.palette.bw6.sharepointrest.exception.SPRestAuthenticationException;
import com.tibco.palette.bw6.sharepointrest.exception.SPRestBaseException;
import com.tibco.palette.bw6.sharepointrest.exception.SPRestPluginException;
import com.tibco.palette.bw6.sharepointrest.resources.SharedMessageBundle;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPCheckinType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentTypeCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPWeb;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPWebCollection;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.security.auth.login.LoginException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.util.URIUtil;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.util.EntityUtils;

/**
 * The class declares no fields of its own. It reads the URL, deployment type, auth type, tokens
 * and proxy credentials held by SPRestServiceBase, so every method works with the same connection
 * settings.
 */
public class SPRestWebsRS extends SPRestServiceBase {

	/**
	 * 
	 * @param webServiceURL
	 * @param config
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	public SPRestWebsRS(URL webServiceURL, RestServiceConfig config)
			throws GeneralSecurityException, IOException, URISyntaxException {
		super(webServiceURL, config);
		// prepareWebService runs once, right after the base constructor and before any request
		// method can be called on the instance.
		prepareWebService();
	}

	/**
	 * Returns the web at restServiceURL itself, read from the "d" object of the JSON reply. A 401,
	 * a server without REST support, or any status other than 200 OK ends in an exception instead.
	 */
	public SPWeb getRootWeb() throws LoginException, ClientProtocolException,
			IOException {
		HttpResponse response = null;
		HttpGet httpget = new HttpGet(this.restServiceURL.toString());
		httpget.addHeader("Accept", "application/json; odata=verbose");
		// SharePoint Online with non-OAuth auth sends the auth cookies, and OAuth sends a bearer
		// token on any deployment. Other combinations add no auth header in this method. The same
		// choice recurs in every request below.
		if (this.deploymentType == SPRestDeploymentType.ONLINE
				&& this.authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Cookie", this.getSecurityToken()
					.getAuthCookiesToken());
		} else if (this.authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer "
					+ this.getOAuthAccessToken().getoauthAccessToken());
		}
		// Add proxy authentication, if the configuration involves proxy
		if (this.getProxyUserName() != null
				&& this.getProxyPassword() != null
				&& this.deploymentType != SPRestDeploymentType.ONLINE) {
			String userNameColonPassword = new String(this.getProxyUserName()
					+ ":" + this.getProxyPassword());
			String encodeUserID = new String(Base64.encodeBase64(new String(
					userNameColonPassword).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic " + encodeUserID);
		}

		response = this.executeGet(httpget);
		String statusLine = response.getStatusLine().toString();
		// The body is read before any status check so that the 404 test below can look inside it.
		String jsonresponse = EntityUtils.toString(response.getEntity());

		// Status checks match substrings of the whole status line, e.g. "HTTP/1.1 401
		// Unauthorized". The message depends on the auth type so the user knows which credentials
		// to check.
		if (statusLine.contains("HTTP/1.1 401 Unauthorized"))
			if (this.authType == SPRestAuthTypeEnum.OAuth) {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your clientid,clientsecretkey and tenantid!");
			} else {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your username,password and permission!");
			}
		// A 404 whose body contains "404 NOT FOUND" is taken as a server without the REST API and
		// reported as an authentication failure. Other 404s fall through to the generic non-200
		// error below.
		if (statusLine.contains("HTTP/1.1 404 ")
				&& jsonresponse.contains("404 NOT FOUND"))
			throw new SPRestAuthenticationException(
					"Failed to authenticate, SharePoint 2010 server does not support REST API!");
		if (!statusLine.contains("HTTP/1.1 200 OK"))
			throw new SPRestBaseException(statusLine);

		ObjectMapper mapper = new ObjectMapper();
		JsonNode root = mapper.readTree(jsonresponse);
		// path gives a missing node rather than null when "d" is absent, so the chain itself
		// cannot throw NullPointerException.
		SPWeb web = mapper.readValue(root.path("d").toString(), SPWeb.class);

		return web;
	}

	/**
	 * Probes the same URL as getRootWeb but reads only the status line. A 404 returns false, 200
	 * OK returns true, 401 throws an authentication exception, and any other status throws
	 * SPRestPluginException.
	 */
	public boolean doesRootWebExist() {
		HttpResponse response = null;
		HttpGet httpget = new HttpGet(this.restServiceURL.toString());
		httpget.addHeader("Accept", "application/json; odata=verbose");
		if (this.deploymentType == SPRestDeploymentType.ONLINE
				&& this.authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Cookie", this.getSecurityToken()
					.getAuthCookiesToken());
		} else if (this.authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer "
					+ this.getOAuthAccessToken().getoauthAccessToken());
		}
		// Add proxy authentication, if the configuration involves proxy
		if (this.getProxyUserName() != null
				&& this.getProxyPassword() != null
				&& this.deploymentType != SPRestDeploymentType.ONLINE) {
			String userNameColonPassword = new String(this.getProxyUserName()
					+ ":" + this.getProxyPassword());
			String encodeUserID = new String(Base64.encodeBase64(new String(
					userNameColonPassword).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic " + encodeUserID);
		}
		// statusLine is left null only if the request throws, and that case is rethrown below, so
		// the checks after the try block always have a value.
		String statusLine = null;

		// Transport and login failures are wrapped in SPRestPluginException with the cause's
		// message, which is why this method declares no checked exceptions.
		try {
			response = this.executeGet(httpget);
			statusLine = response.getStatusLine().toString();
		} catch (IOException | LoginException e) {
			throw new SPRestPluginException(SharedMessageBundle.ERROR_UNKNOWN,
					new Object[] { "An unknown error has occurred while checking if root web exists: "
							+ e.getMessage() });
		}

		if (statusLine.contains("HTTP/1.1 401 Unauthorized"))
			if (this.authType == SPRestAuthTypeEnum.OAuth) {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your clientid,clientsecretkey and tenantid!");
			} else {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your username,password and permission!");
			}
		// Unlike the other methods, any 404 here counts as an answer rather than an error,
		// whatever the body says.
		if (statusLine.contains("HTTP/1.1 404 "))
			return false;
		else if (!statusLine.contains("HTTP/1.1 200 OK"))
			throw new SPRestPluginException(SharedMessageBundle.ERROR_UNKNOWN,
					new Object[] { "An unknown error has occurred while checking if root web exists" });
		else
			return true;
	}

	/**
	 * Lists the direct child webs of one web. A null or empty parentWebUrl targets restServiceURL.
	 * Otherwise parentWebUrl must be a full REST URI of a web, such as the metadata URI of an
	 * SPWeb, because "/Webs" is appended to it unchanged.
	 */
	public SPWebCollection getSubWebs(String parentWebUrl)
			throws LoginException, IOException, URISyntaxException {
		String webUrl = null;
		// For example, "" gives restServiceURL + "/Webs", and a web URI "<uri>" gives
		// "<uri>/Webs".
		if (parentWebUrl == null || parentWebUrl.equals("")) {
			webUrl = this.restServiceURL.toString() + "/Webs";
		} else {
			webUrl = parentWebUrl + "/Webs";
		}
		HttpResponse response = null;
		HttpGet httpget = new HttpGet(webUrl);
		httpget.addHeader("Accept", "application/json; odata=verbose");
		if (this.deploymentType == SPRestDeploymentType.ONLINE
				&& this.authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Cookie", this.getSecurityToken()
					.getAuthCookiesToken());
		} else if (this.authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer "
					+ this.getOAuthAccessToken().getoauthAccessToken());
		}
		// Add proxy authentication, if the configuration involves proxy
		if (this.getProxyUserName() != null
				&& this.getProxyPassword() != null
				&& this.deploymentType != SPRestDeploymentType.ONLINE) {
			String userNameColonPassword = new String(this.getProxyUserName()
					+ ":" + this.getProxyPassword());
			String encodeUserID = new String(Base64.encodeBase64(new String(
					userNameColonPassword).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic " + encodeUserID);
		}
		// From here on the status handling matches getRootWeb, with an added 407 check.
		response = this.executeGet(httpget);
		String statusLine = response.getStatusLine().toString();
		String jsonresponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized"))
			if (this.authType == SPRestAuthTypeEnum.OAuth) {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your clientid,clientsecretkey and tenantid!");
			} else {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your username,password and permission!");
			}
		if (statusLine.contains("HTTP/1.1 404 ")
				&& jsonresponse.contains("404 NOT FOUND"))
			throw new SPRestAuthenticationException(
					"Failed to authenticate, SharePoint 2010 server does not support REST API!");
		// Only this method maps a 407 proxy challenge to its own message.
		if (statusLine.contains("HTTP/1.1 407 Proxy authorization"))
			throw new SPRestAuthenticationException(
					"Connection to server is failed. Please check proxy and connection details!");
		if (!statusLine.contains("HTTP/1.1 200 OK"))
			throw new SPRestBaseException(statusLine);

		ObjectMapper mapper = new ObjectMapper();
		JsonNode root = mapper.readTree(jsonresponse);
		// Verbose OData puts the list under d.results, and an empty array yields an empty list, so
		// the collection can have no webs.
		List<SPWeb> webs = mapper.readValue(root.path("d").path("results")
				.toString(), new TypeReference<List<SPWeb>>() {
		});

		SPWebCollection webCollection = new SPWebCollection();
		webCollection.setWebs(webs);
		return webCollection;
	}

	/**
	 * Collects the root web and then every web below it, walking the tree depth first through the
	 * lists that getSubWebs returns. The result is one flat list with no parent links.
	 */
	public SPWebCollection getAllSubWebCollection()
			throws ClientProtocolException, IOException, URISyntaxException,
			GeneralSecurityException {

		List<SPWeb> webs = new ArrayList<SPWeb>();

		// getRootWeb and the first getSubWebs call both target restServiceURL, so the root always
		// comes first and its direct children follow it.
		webs.add(this.getRootWeb());
		List<SPWeb> subWebs = this.getSubWebs("").getWebs();
		webs.addAll(subWebs);
		// The iterator walks subWebs while new entries are inserted into it, which lets one loop
		// reach webs at any depth. This needs the list that Jackson deserialized to accept add.
		ListIterator<SPWeb> listIterator = subWebs.listIterator();
		while (listIterator.hasNext()) {
			SPWeb subWeb = listIterator.next();
			String subWebUrl = subWeb.getMetadata().getUri();
			SPWebCollection subWebCollection = getSubWebs(subWebUrl);
			// Each web enters the result exactly when its parent is expanded. The insertion below
			// only schedules that web for its own expansion.
			webs.addAll(subWebCollection.getWebs());
			// add places the child just before the cursor, and previous steps back over it, so the
			// child is the next element visited. With children c1 and c2 of web A, the list
			// becomes A, c2, c1, so c2 is expanded first, then c1, and only then A's next sibling.
			for (SPWeb deeperWeb : subWebCollection.getWebs()) {
				listIterator.add(deeperWeb);
				listIterator.previous();
			}
		}
		SPWebCollection webCollection = new SPWebCollection();
		webCollection.setWebs(webs);
		return webCollection;
	}

	/**
	 * Fetches the web's content types and then rebuilds each one from its XmlText schema. As a
	 * result, the fields, folder target and form URLs come from the XML rather than from the JSON
	 * entry.
	 */
	public SPContentTypeCollection getContentTypes() throws LoginException,
			ClientProtocolException, IOException, URISyntaxException {
		HttpResponse response = null;
		HttpGet httpget = new HttpGet(this.restServiceURL.toString()
				+ "/ContentTypes");
		httpget.addHeader("Accept", "application/json; odata=verbose");
		if (this.deploymentType == SPRestDeploymentType.ONLINE
				&& this.authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Cookie", this.getSecurityToken()
					.getAuthCookiesToken());
		} else if (this.authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer "
					+ this.getOAuthAccessToken().getoauthAccessToken());
		}
		// Add proxy authentication, if the configuration involves proxy
		if (this.getProxyUserName() != null
				&& this.getProxyPassword() != null
				&& this.deploymentType != SPRestDeploymentType.ONLINE) {
			String userNameColonPassword = new String(this.getProxyUserName()
					+ ":" + this.getProxyPassword());
			String encodeUserID = new String(Base64.encodeBase64(new String(
					userNameColonPassword).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic " + encodeUserID);
		}

		response = this.executeGet(httpget);
		String statusLine = response.getStatusLine().toString();
		String jsonresponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized"))
			if (this.authType == SPRestAuthTypeEnum.OAuth) {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your clientid,clientsecretkey and tenantid!");
			} else {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your username,password and permission!");
			}
		if (statusLine.contains("HTTP/1.1 404 ")
				&& jsonresponse.contains("404 NOT FOUND"))
			throw new SPRestAuthenticationException(
					"Failed to authenticate, SharePoint 2010 server does not support REST API!");
		if (!statusLine.contains("HTTP/1.1 200 OK"))
			throw new SPRestBaseException(statusLine);

		ObjectMapper mapper = new ObjectMapper();
		JsonNode root = mapper.readTree(jsonresponse);
		List<SPContentType> contentTypes = mapper.readValue(root.path("d")
				.path("results").toString(),
				new TypeReference<List<SPContentType>>() {
				});

		SPContentTypeCollection contentTypeCollection = new SPContentTypeCollection();
		for (SPContentType spContentType : contentTypes) {
			// "TRUE" and "FALSE" are lowercased so that boolean values in the XML bind as Java
			// booleans. replaceAll changes every occurrence, including inside names or text, e.g.
			// "ISTRUE" becomes "IStrue".
			String xmlText = spContentType.getXmlText();

			xmlText = xmlText.replaceAll("TRUE", "true");
			xmlText = xmlText.replaceAll("FALSE", "false");

			XmlMapper xmlMapper = new XmlMapper();
			// The object read from the XML replaces the JSON one. Only XmlText, with the
			// lowercased values, is copied onto it.
			SPContentType contentType = xmlMapper.readValue(xmlText,
					SPContentType.class);
			contentType.setXmlText(xmlText);

			// The XML is read a second time as a tree to set the folder target and the three form
			// template values. textValue gives null when Folder/TargetName or a form element is
			// absent.
			JsonNode rootNode = xmlMapper.readTree(xmlText);
			String folder_TargetName = rootNode.path("Folder")
					.path("TargetName").textValue();
			contentType.setFolder_TargetName(folder_TargetName);
			JsonNode formTemplate = rootNode.path("XmlDocuments")
					.path("XmlDocument").path("FormTemplates");
			contentType.setFormDisplay(formTemplate.path("Display").textValue());
			contentType.setFormEdit(formTemplate.path("Edit").textValue());
			contentType.setFormNew(formTemplate.path("New").textValue());

			// refreshBWDisplayName is called only when the content type has a field collection.
			SPFieldCollection spFieldCollection = contentType.getFields();
			if (spFieldCollection != null) {
				spFieldCollection.refreshBWDisplayName();
			}

			// This add relies on the new collection's getContentTypes returning a list that can be
			// modified.
			contentTypeCollection.getContentTypes().add(contentType);

		}
		return contentTypeCollection;
	}

	/**
	 * Loads the full collection on every call and returns the first content type whose name equals
	 * contentTypeName exactly, case included. It returns null when none matches.
	 */
	public SPContentType getContentTypeByName(String contentTypeName)
			throws LoginException, ClientProtocolException, IOException,
			URISyntaxException {

		SPContentTypeCollection contentTypeCollection = this.getContentTypes();

		Iterator<SPContentType> iterator = contentTypeCollection
				.getContentTypes().iterator();
		SPContentType contentType;

		while (iterator.hasNext()) {
			contentType = iterator.next();
			if (contentType.getName().equals(contentTypeName))
				return contentType;
		}

		return null;
	}

	/**
	 * Same linear search as getContentTypeByName, compared on the id string instead. Each call
	 * repeats the whole request and all the XML parsing.
	 */
	public SPContentType getContentTypeById(String contentTypeId)
			throws LoginException, ClientProtocolException, IOException,
			URISyntaxException {

		SPContentTypeCollection contentTypeCollection = this.getContentTypes();

		Iterator<SPContentType> iterator = contentTypeCollection
				.getContentTypes().iterator();
		SPContentType contentType;

		while (iterator.hasNext()) {
			contentType = iterator.next();
			if (contentType.getId().equals(contentTypeId))
				return contentType;
		}

		return null;
	}

	/**
	 * Replaces the content of an existing file. The body is posted to
	 * GetFileByServerRelativeUrl(...)/$value, and the X-HTTP-Method header asks the server to
	 * treat the request as PUT. Success is 204 No Content, returned as a map of the status line
	 * and an empty "ResponseBody".
	 */
	public Map<String, String> updateFile(String fileRelativeUrl, byte[] binary,
			String localFileURL) throws LoginException, IOException,
			URISyntaxException {

		// Only these substitutions are applied, with no other URL encoding. For example, "/Docs/My
		// File_x005f_1.txt" becomes "/Docs/My%20File_1.txt".
		fileRelativeUrl = fileRelativeUrl.replaceAll(" ", "%20");
		fileRelativeUrl = fileRelativeUrl.replaceAll("_x0020_", "%20");
		fileRelativeUrl = fileRelativeUrl.replaceAll("_x005f_", "_");
		String url = this.restServiceURL.toString()
				+ "/GetFileByServerRelativeUrl('" + fileRelativeUrl + "')"
				+ "/$value";
		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("Accept", "application/json; odata=verbose");
		httppost.addHeader("content-type", "application/json; odata=verbose");
		// getRequestDigest is called once for each write request, since SharePoint requires an
		// X-RequestDigest header on POSTs that change content.
		httppost.addHeader("X-RequestDigest", this.getRequestDigest());
		httppost.addHeader("X-HTTP-Method", "PUT");
		if (this.deploymentType == SPRestDeploymentType.ONLINE
				&& this.authType != SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader("Cookie", this.getSecurityToken()
					.getAuthCookiesToken());
		} else if (this.authType == SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader("Authorization", "Bearer "
					+ this.getOAuthAccessToken().getoauthAccessToken());
		}
		// Add proxy authentication, if the configuration involves proxy
		if (this.getProxyUserName() != null
				&& this.getProxyPassword() != null
				&& this.deploymentType != SPRestDeploymentType.ONLINE) {
			String userNameColonPassword = new String(this.getProxyUserName()
					+ ":" + this.getProxyPassword());
			String encodeUserID = new String(Base64.encodeBase64(new String(
					userNameColonPassword).getBytes()));
			httppost.addHeader("Proxy-Authorization", "Basic " + encodeUserID);
		}

		// A non-null localFileURL takes priority and the file is streamed from disk. binary is
		// used only when localFileURL is null.
		if (localFileURL != null) { // Read file from physical location.
			File file = new File(localFileURL);
			FileEntity entity = new FileEntity(file);
			httppost.setEntity(entity);
		} else { // Read file from binary parameter
			HttpEntity entity = new ByteArrayEntity(binary);
			httppost.setEntity(entity);
		}

		HttpResponse response = this.executePost(httppost);
		String statusLine = response.getStatusLine().toString();

		if (statusLine.contains("HTTP/1.1 401 Unauthorized"))
			if (this.authType == SPRestAuthTypeEnum.OAuth) {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your clientid,clientsecretkey and tenantid!");
			} else {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your username,password and permission!");
			}
		// 500 and 400 replies carry an OData error object, and its error.message.value text is
		// appended to the status line, e.g. "HTTP/1.1 400 Bad Request: <server message>".
		if (statusLine.contains("HTTP/1.1 500 Internal Server Error")
				|| statusLine.contains("HTTP/1.1 400 Bad Request")) {
			String jsonresponse = EntityUtils.toString(response.getEntity());
			ObjectMapper mapper = new ObjectMapper();
			JsonNode errorNode = mapper.readTree(jsonresponse);
			String errorMessage = statusLine
					+ ": "
					+ errorNode.path("error").path("message").path("value")
							.asText();
			throw new SPRestBaseException(errorMessage);
		}
		// If the response code is 204 no need parse response body
		if (statusLine.contains("HTTP/1.1 204 No Content")) {
			Map<String, String> result = new HashMap<String, String>();
			result.put("StatusCode", statusLine);
			result.put("ResponseBody", "");

			return result;
		}
		// otherwise, something went wrong
		String jsonresponse = EntityUtils.toString(response.getEntity());
		throw new SPRestBaseException(statusLine + ": " + jsonresponse);
	}

	/**
	 * 
	 * @param folder
	 * @param fileName
	 * @param binary
	 * @param overwrite
	 * @param toaddInsideFolder
	 * @param localFileURL
	 * @return Map<String,String>
	 * @throws LoginException
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	public Map<String, String> uploadFile(String folder, String fileName,
			byte[] binary, boolean overwrite, boolean toaddInsideFolder,
			String localFileURL) throws LoginException, IOException,
			URISyntaxException {
		// An empty folder throws StringIndexOutOfBoundsException at charAt. Otherwise a leading
		// slash is added and the path is URL-encoded. Then any apostrophe or backslash still
		// present becomes "%27%27", a doubled quote inside the OData string literal, and the
		// _x0020_ and _x005f_ forms become %20 and "_". For example, "Shared Documents/Team's"
		// becomes "/Shared%20Documents/Team%27%27s".
		if (folder.charAt(0) != '/') {
			folder = '/' + folder;
		}
		folder = URIUtil.encodePath(folder);
		folder = folder.replaceAll("[\\'\\\\]", "%27%27");
		folder = folder.replaceAll("_x0020_", "%20");
		folder = folder.replaceAll("_x005f_", "_");

		
		String url;
		// The Files/Add segment is encoded on its own, so the spaces become %20. For example,
		// fileName "a b.txt" with overwrite true gives
		// "/Files/Add(url='a%20b.txt',%20overwrite=true)".
		url = URIUtil.encodePath("/Files/Add(url='" + fileName
						+ "', overwrite=" + overwrite
						+ ")");
		// toaddInsideFolder picks the endpoint: GetFolderByServerRelativeUrl when true,
		// Folders/GetByUrl when false. Both get the same encoded folder and Add segment.
		if (toaddInsideFolder) {
			url = this.restServiceURL.toString()
					+ "/GetFolderByServerRelativeUrl('" + folder + "')"
					+ url;
		} else {
			url = this.restServiceURL.toString() + "/Folders/GetByUrl('"
					+ folder + "')" + url;
		}
		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("Accept", "application/json; odata=verbose");
		
		httppost.addHeader("content-type", "application/json; odata=verbose");
		httppost.addHeader("X-RequestDigest", this.getRequestDigest());
		// Add proxy authentication, if the configuration involves proxy
		if (this.getProxyUserName() != null
				&& this.getProxyPassword() != null
				&& this.deploymentType != SPRestDeploymentType.ONLINE) {
			String userNameColonPassword = new String(this.getProxyUserName()
					+ ":" + this.getProxyPassword());
			String encodeUserID = new String(Base64.encodeBase64(new String(
					userNameColonPassword).getBytes()));
			httppost.addHeader("Proxy-Authorization", "Basic " + encodeUserID);
		}
		if (this.deploymentType == SPRestDeploymentType.ONLINE
				&& this.authType != SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader("Cookie", this.getSecurityToken()
					.getAuthCookiesToken());
		} else if (this.authType == SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader("Authorization", "Bearer "
					+ this.getOAuthAccessToken().getoauthAccessToken());
		}

		if (localFileURL != null) { // Read file from physical location.
			File file = new File(localFileURL);
			FileEntity entity = new FileEntity(file);
			httppost.setEntity(entity);
		} else { // Read file from binary parameter
			HttpEntity entity = new ByteArrayEntity(binary);
			httppost.setEntity(entity);
		}

		HttpResponse response = this.executePost(httppost);
		String statusLine = response.getStatusLine().toString();
		// The body is read once and serves the 404 checks, the error parsing and the returned
		// ResponseBody.
		String jsonresponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized"))
			if (this.authType == SPRestAuthTypeEnum.OAuth) {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your clientid,clientsecretkey and tenantid!");
			} else {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your username,password and permission!");
			}
		if (statusLine.contains("HTTP/1.1 404 ")
				&& jsonresponse.contains("404 NOT FOUND"))
			throw new SPRestAuthenticationException(
					"Failed to authenticate, SharePoint 2010 server does not support REST API!");
		// A "File Not Found" reply: the folder or path to upload into does not exist
		if (statusLine.contains("HTTP/1.1 404 Not Found")
				&& jsonresponse.contains("File Not Found")) {
			throw new SPRestBaseException(statusLine + ": " + jsonresponse);
		}

		// This parses the same OData error shape as updateFile, so the message carries the
		// server's explanation after the status line.
		if (statusLine.contains("HTTP/1.1 500 Internal Server Error")
				|| statusLine.contains("HTTP/1.1 400 Bad Request")) {
			ObjectMapper mapper = new ObjectMapper();
			JsonNode errorNode = mapper.readTree(jsonresponse);
			String errorMessage = statusLine
					+ ": "
					+ errorNode.path("error").path("message").path("value")
							.asText();
			throw new SPRestBaseException(errorMessage);
		}
		// If the response code is 200 no need parse response body
		if (!statusLine.contains("HTTP/1.1 200 OK"))
			throw new SPRestBaseException(statusLine + ": " + jsonresponse);

		// On 200 OK the caller gets the status line and the raw JSON body unparsed, under the keys
		// "StatusCode" and "ResponseBody".
		Map<String, String> result = new HashMap<String, String>();
		result.put("StatusCode", statusLine);
		result.put("ResponseBody", jsonresponse);

		return result;
	}

	/**
	 * 
	 * @param relativeUrl
	 * @param fileSystemObjectType
	 * @return int
	 * @throws LoginException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public int getDocumentId(String relativeUrl, int fileSystemObjectType)
			throws LoginException, ClientProtocolException, IOException {
		HttpResponse response = null;
		// Returns the list item ID behind a file or folder. The path is normalized as in
		// uploadFile, and an empty relativeUrl throws at charAt.
		if (relativeUrl.charAt(0) != '/') {
			relativeUrl = '/' + relativeUrl;
		}
		relativeUrl = URIUtil.encodePath(relativeUrl);
		relativeUrl = relativeUrl.replaceAll("[\\'\\\\]", "%27%27");
		relativeUrl = relativeUrl.replaceAll("_x0020_", "%20");
		relativeUrl = relativeUrl.replaceAll("_x005f_", "_");
		String url = this.restServiceURL.toString();
		// 0 = file, 1 = folder
		if (fileSystemObjectType == 0) {
			url = url + "/GetFileByServerRelativeUrl('" + relativeUrl + "')"
					+ "/ListItemAllFields";
		} else if (fileSystemObjectType == 1) {
			// For folders, a trailing suffix that looks like an extension is cut from the last
			// segment, e.g. "/Lib/Reports.aspx" becomes "/Lib/Reports". "/Lib/v1.0/Sub" is
			// unchanged because the pattern cannot cross a slash.
			relativeUrl = relativeUrl.replaceFirst("\\.[^./]*$", "");
			url = url + "/GetFolderByServerRelativeUrl('" + relativeUrl + "')"
					+ "/ListItemAllFields";
		}

		// For a fileSystemObjectType other than 0 or 1, url is still the bare restServiceURL.
		HttpGet httpget = new HttpGet(url);
		httpget.addHeader("Accept", "application/json; odata=verbose");
		if (this.deploymentType == SPRestDeploymentType.ONLINE
				&& this.authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Cookie", this.getSecurityToken()
					.getAuthCookiesToken());
		} else if (this.authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer "
					+ this.getOAuthAccessToken().getoauthAccessToken());
		}
		// Add proxy authentication, if the configuration involves proxy
		if (this.getProxyUserName() != null
				&& this.getProxyPassword() != null
				&& this.deploymentType != SPRestDeploymentType.ONLINE) {
			String userNameColonPassword = new String(this.getProxyUserName()
					+ ":" + this.getProxyPassword());
			String encodeUserID = new String(Base64.encodeBase64(new String(
					userNameColonPassword).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic " + encodeUserID);
		}
		response = this.executeGet(httpget);
		String statusLine = response.getStatusLine().toString();
		String jsonresponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized"))
			if (this.authType == SPRestAuthTypeEnum.OAuth) {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your clientid,clientsecretkey and tenantid!");
			} else {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your username,password and permission!");
			}
		if (statusLine.contains("HTTP/1.1 404 ")
				&& jsonresponse.contains("404 NOT FOUND"))
			throw new SPRestAuthenticationException(
					"Failed to authenticate, SharePoint 2010 server does not support REST API!");
		if (!statusLine.contains("HTTP/1.1 200 OK"))
			throw new SPRestBaseException(statusLine + ": " + jsonresponse);
		ObjectMapper mapper = new ObjectMapper();
		JsonNode document = mapper.readTree(jsonresponse);
		// ID is read from the "d" object of the ListItemAllFields reply as an Integer and then
		// unboxed to int.
		int documentId = mapper.readValue(document.path("d").path("ID")
				.toString(), Integer.class);
		return documentId;
	}

	/**
	 * 
	 * @param relativeUrl
	 * @param comment
	 * @param checkinType
	 * @return boolean
	 * @throws LoginException
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	public boolean checkInFile(String relativeUrl, String comment,
			SPCheckinType checkinType) throws LoginException, IOException,
			URISyntaxException {
		// Checks a file in with a comment and a check-in type. The path steps match uploadFile in
		// a different order, which gives the same result because the _x0020_ and _x005f_ patterns
		// contain no quote or backslash.
		if (!relativeUrl.startsWith("/")) {
			relativeUrl = '/' + relativeUrl;
		}
		relativeUrl = URIUtil.encodePath(relativeUrl);
		relativeUrl = relativeUrl.replaceAll("_x0020_", "%20");
		relativeUrl = relativeUrl.replaceAll("_x005f_", "_");
		relativeUrl = relativeUrl.replaceAll("[\\'\\\\]", "%27%27");
		// comment and checkinType's value are placed inside CheckIn(...) and encoded together. For
		// example, comment "v2 ready" gives "CheckIn(comment='v2%20ready',checkintype=<value>)".
		String url = URIUtil.encodePath("/CheckIn(comment='" + comment
						+ "',checkintype=" + checkinType.getValue()
						+ ")");
		url = this.restServiceURL.toString() + "/GetFileByServerRelativeUrl('"
				+ relativeUrl + "')" + url;
		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("Accept", "application/json; odata=verbose");
		// No entity is set on this POST, and unlike most other writes here it sends no
		// content-type header.
		httppost.addHeader("X-RequestDigest", this.getRequestDigest());
		if (this.deploymentType == SPRestDeploymentType.ONLINE
				&& this.authType != SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader("Cookie", this.getSecurityToken()
					.getAuthCookiesToken());
		} else if (this.authType == SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader("Authorization", "Bearer "
					+ this.getOAuthAccessToken().getoauthAccessToken());
		}
		// Add proxy authentication, if the configuration involves proxy
		if (this.getProxyUserName() != null
				&& this.getProxyPassword() != null
				&& this.deploymentType != SPRestDeploymentType.ONLINE) {
			String userNameColonPassword = new String(this.getProxyUserName()
					+ ":" + this.getProxyPassword());
			String encodeUserID = new String(Base64.encodeBase64(new String(
					userNameColonPassword).getBytes()));
			httppost.addHeader("Proxy-Authorization", "Basic " + encodeUserID);
		}

		HttpResponse response = this.executePost(httppost);
		String statusLine = response.getStatusLine().toString();
		String jsonresponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized"))
			if (this.authType == SPRestAuthTypeEnum.OAuth) {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your clientid,clientsecretkey and tenantid!");
			} else {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your username,password and permission!");
			}
		if (statusLine.contains("HTTP/1.1 404 ")
				&& jsonresponse.contains("404 NOT FOUND"))
			throw new SPRestAuthenticationException(
					"Failed to authenticate, SharePoint 2010 server does not support REST API!");

		// A locked file is reported with the raw response body
		if (statusLine.contains("HTTP/1.1 423 Locked"))
			throw new SPRestBaseException(statusLine + ": " + jsonresponse);
		// Errors are parsed the same way as in the upload methods. A 423 has already been reported
		// above with the raw body.
		if (statusLine.contains("HTTP/1.1 500 Internal Server Error")
				|| statusLine.contains("HTTP/1.1 400 Bad Request")) {
			ObjectMapper mapper = new ObjectMapper();
			JsonNode errorNode = mapper.readTree(jsonresponse);
			String errorMessage = statusLine
					+ ": "
					+ errorNode.path("error").path("message").path("value")
							.asText();
			throw new SPRestBaseException(errorMessage);
		}
		// If the response code is 200 no need parse response body
		if (!statusLine.contains("HTTP/1.1 200 OK"))
			throw new SPRestBaseException(statusLine);
		// true is the only value returned, and every failure surfaces as an exception.
		return true;
	}

	/**
	 * 
	 * @param relativeUrl
	 * @return boolean
	 * @throws LoginException
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	public boolean checkOutFile(String relativeUrl) throws LoginException,
			IOException, URISyntaxException {
		// Checks a file out. The path is encoded and the _x0020_ and _x005f_ forms are mapped, but
		// no leading slash is added and quotes are not doubled, so the path keeps whatever form
		// the caller gives it.
		relativeUrl = URIUtil.encodePath(relativeUrl);
		relativeUrl = relativeUrl.replaceAll("_x0020_", "%20");
		relativeUrl = relativeUrl.replaceAll("_x005f_", "_");
		String url = this.restServiceURL.toString()
				+ "/GetFileByServerRelativeUrl('" + relativeUrl + "')"
				+ "/CheckOut()";
		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("Accept", "application/json; odata=verbose");
		httppost.addHeader("content-type", "application/json; odata=verbose");
		httppost.addHeader("X-RequestDigest", this.getRequestDigest());
		if (this.deploymentType == SPRestDeploymentType.ONLINE
				&& this.authType != SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader("Cookie", this.getSecurityToken()
					.getAuthCookiesToken());
		} else if (this.authType == SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader("Authorization", "Bearer "
					+ this.getOAuthAccessToken().getoauthAccessToken());
		}
		// Add proxy authentication, if the configuration involves proxy
		if (this.getProxyUserName() != null
				&& this.getProxyPassword() != null
				&& this.deploymentType != SPRestDeploymentType.ONLINE) {
			String userNameColonPassword = new String(this.getProxyUserName()
					+ ":" + this.getProxyPassword());
			String encodeUserID = new String(Base64.encodeBase64(new String(
					userNameColonPassword).getBytes()));
			httppost.addHeader("Proxy-Authorization", "Basic " + encodeUserID);
		}

		// The status handling matches checkInFile except for the 423 case. A 200 OK returns true.
		HttpResponse response = this.executePost(httppost);
		String statusLine = response.getStatusLine().toString();
		String jsonresponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized"))
			if (this.authType == SPRestAuthTypeEnum.OAuth) {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your clientid,clientsecretkey and tenantid!");
			} else {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your username,password and permission!");
			}
		if (statusLine.contains("HTTP/1.1 404 ")
				&& jsonresponse.contains("404 NOT FOUND"))
			throw new SPRestAuthenticationException(
					"Failed to authenticate, SharePoint 2010 server does not support REST API!");
		if (statusLine.contains("HTTP/1.1 500 Internal Server Error")
				|| statusLine.contains("HTTP/1.1 400 Bad Request")) {
			ObjectMapper mapper = new ObjectMapper();
			JsonNode errorNode = mapper.readTree(jsonresponse);
			String errorMessage = statusLine
					+ ": "
					+ errorNode.path("error").path("message").path("value")
							.asText();
			throw new SPRestBaseException(errorMessage);
		}
		// If the response code is 200 no need parse response body
		if (!statusLine.contains("HTTP/1.1 200 OK"))
			throw new SPRestBaseException(statusLine + ": " + jsonresponse);

		return true;
	}

	/**
	 * 
	 * @param folder
	 * @param fileName
	 * @return Map<String, String>
	 * @throws LoginException
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	public Map<String, String> uploadWikiPage(String folder, String fileName)
			throws LoginException, IOException, URISyntaxException {

		String url;
		// Creates a wiki page through AddTemplateFile on the folder. UrlOfFile is the normalized
		// folder, then "/", then fileName. An empty folder throws at charAt.
		if (folder.charAt(0) != '/') {
			folder = '/' + folder;
		}
		folder = URIUtil.encodePath(folder);
		folder = folder.replaceAll("_x0020_", "%20");
		folder = folder.replaceAll("_x005f_", "_");
		folder = folder.replaceAll("[\\'\\\\]", "%27%27");
		// For example, folder "SitePages" and fileName "Home.aspx" give UrlOfFile
		// '/SitePages/Home.aspx' and the target Folders/GetByUrl('/SitePages').
		String fileUrl = folder + '/' + fileName;
		url = URIUtil.encodePath("/Files/AddTemplateFile(UrlOfFile='"
						+ fileUrl + "', TemplateFileType=1)");
		url = this.restServiceURL.toString() + "/Folders/GetByUrl('" + folder
				+ "')" + url;
		// The POST carries no entity, because the page is created from the template named in the
		// URL.
		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("Accept", "application/json; odata=verbose");
		httppost.addHeader("content-type", "application/json; odata=verbose");
		httppost.addHeader("X-RequestDigest", this.getRequestDigest());
		if (this.deploymentType == SPRestDeploymentType.ONLINE
				&& this.authType != SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader("Cookie", this.getSecurityToken()
					.getAuthCookiesToken());
		} else if (this.authType == SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader("Authorization", "Bearer "
					+ this.getOAuthAccessToken().getoauthAccessToken());
		}
		// Add proxy authentication, if the configuration involves proxy
		if (this.getProxyUserName() != null
				&& this.getProxyPassword() != null
				&& this.deploymentType != SPRestDeploymentType.ONLINE) {
			String userNameColonPassword = new String(this.getProxyUserName()
					+ ":" + this.getProxyPassword());
			String encodeUserID = new String(Base64.encodeBase64(new String(
					userNameColonPassword).getBytes()));
			httppost.addHeader("Proxy-Authorization", "Basic " + encodeUserID);
		}

		HttpResponse response = this.executePost(httppost);
		String statusLine = response.getStatusLine().toString();
		String jsonresponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized"))
			if (this.authType == SPRestAuthTypeEnum.OAuth) {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your clientid,clientsecretkey and tenantid!");
			} else {
				throw new SPRestAuthenticationException(
						"Failed to authenticate,please confirm your username,password and permission!");
			}
		if (statusLine.contains("HTTP/1.1 404 ")
				&& jsonresponse.contains("404 NOT FOUND"))
			throw new SPRestAuthenticationException(
					"Failed to authenticate, SharePoint 2010 server does not support REST API!");
		// The same error shape as the other writes: the status line followed by the server's
		// error.message.value text.
		if (statusLine.contains("HTTP/1.1 500 Internal Server Error")
				|| statusLine.contains("HTTP/1.1 400 Bad Request")) {
			ObjectMapper mapper = new ObjectMapper();
			JsonNode errorNode = mapper.readTree(jsonresponse);
			String errorMessage = statusLine
					+ ": "
					+ errorNode.path("error").path("message").path("value")
							.asText();
			throw new SPRestBaseException(errorMessage);
		}
		// If the response code is 200 no need parse response body
		if (!statusLine.contains("HTTP/1.1 200 OK"))
			throw new SPRestBaseException(statusLine + ": " + jsonresponse);

		// On 200 OK the caller receives the status line and raw JSON body under "StatusCode" and
		// "ResponseBody", as in uploadFile.
		Map<String, String> result = new HashMap<String, String>();
		result.put("StatusCode", statusLine);
		result.put("ResponseBody", jsonresponse);

		return result;
	}

}
