/*
 * Wraps the SharePoint REST list endpoints: it reads lists, fields, content types, items and site
 * users, and it creates, updates, moves and deletes items, folders and files. Each request is
 * built from restServiceURL and gets JSON verbose Accept headers plus an auth cookie, a bearer
 * token or a proxy Basic header. It is sent through executeGet or executePost from the base class,
 * its status line is mapped to exceptions, and the d node of the reply is bound with Jackson.
 * Writes carry an X-RequestDigest header, and folder creation chains a create, existence checks,
 * moves and clean-up deletes. The callIsFromAddFolderToLinks flag is the one piece of state shared
 * between calls.
 */
package com.tibco.palette.bw6.sharepointrest.rs;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.tibco.palette.bw6.sharepointrest.exception.SPRestAuthenticationException;
import com.tibco.palette.bw6.sharepointrest.exception.SPRestBaseException;
import com.tibco.palette.bw6.sharepointrest.exception.SPRestOnlineAuthenticationException;
import com.tibco.palette.bw6.sharepointrest.resources.SharedMessageBundle;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPFieldType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentTypeCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListItem;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListItemCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPUser;
import com.tibco.palette.bw6.sharepointrest.rs.parameters.SPBatMethodResult;
import com.tibco.palette.bw6.sharepointrest.rs.parameters.SPBatResults;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.security.auth.login.LoginException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.util.URIUtil;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * restServiceURL is used as the lists collection endpoint: methods append GetByTitle('...') or
 * (guid'...') to it, and swap a trailing /Lists for /Web to reach web-level endpoints such as
 * siteusers, GetFolderByServerRelativeUrl and GetFileByServerRelativeUrl.
 */
public class SPRestListsRS extends SPRestServiceBase {

	// Need this to check the request is from addFolderToLinks method or not
	private boolean callIsFromAddFolderToLinks = false;

	/**
	 * prepareWebService runs only after the base constructor has stored the URL and config; every
	 * method below relies on the base class for deployment type, auth type, tokens, proxy settings
	 * and the execute calls.
	 */
	public SPRestListsRS(URL restServiceURL, RestServiceConfig config) throws GeneralSecurityException, IOException, URISyntaxException {
		super(restServiceURL, config);
		prepareWebService();
	}

	/**
	 * Fetches every list under restServiceURL; with fetchFields true the request adds
	 * $Expand=Fields and each list's embedded Fields.results is bound into an SPFieldCollection,
	 * otherwise only list properties are read. fetchFields must not be null, since the if unboxes
	 * it.
	 */
	public SPListCollection getListCollection(Boolean fetchFields) throws IOException, LoginException, URISyntaxException {

		HttpResponse response = null;
		String url = restServiceURL.toString();

		if (fetchFields) {
			url = new URIBuilder(url).addParameter("$Expand", "Fields").build().toString();
		}

		HttpGet httpget = new HttpGet(url);

		httpget.addHeader("Accept", "application/json; odata=verbose");

		// Auth header rule repeated by every request in this class: online deployments not using
		// OAuth send the security token's auth cookies, OAuth sends a bearer token whatever the
		// deployment, and any other combination adds no auth header here.
		if (deploymentType == SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader(org.apache.http.cookie.SM.COOKIE, getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
		}

		// if proxy authorization is specified
		if (getProxyUserName() != null && deploymentType != SPRestDeploymentType.ONLINE) {
			String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
			String encryptedPassword = new String(Base64.encodeBase64(new String(proxyLogin).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic " + encryptedPassword);
		}

		response = executeGet(httpget);

		// Status is matched as text against the whole status line, so the branches depend on the
		// exact HTTP/1.1 reason phrases; the body is read before the checks because the 404 branch
		// looks inside it.
		String statusLine = response.getStatusLine().toString();
		String jsonresponse = EntityUtils.toString(response.getEntity());

		// Order matters: a 401 comes first, with a message chosen by auth type, and a 404 whose
		// body contains 404 NOT FOUND is reported as a server without the REST API before the
		// proxy-specific 404 branch is tried.
		if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
			if (authType == SPRestAuthTypeEnum.OAuth) {
				throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm " + "your clientid,clientsecretkey and tenantid!"));
			}
			throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm " + "your username,password and permission!"));
		} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
				&& (jsonresponse.contains("404 NOT FOUND") == true)) {
			throw (new SPRestAuthenticationException(
					"Failed to authenticate," + " SharePoint 2010 server does not support REST API!"
					));
		}else if((getProxyHost()!=null)&&(statusLine.contains("HTTP/1.1 404 ") == true)) {
			
			// Any other 404 is blamed on the proxy only when a proxy host is configured; without
			// one it falls through to the final non-200 branch with the bare status line.
			throw (new SPRestAuthenticationException(
					"Connection to server is failed. Please check proxy and connection details!"+" Host : " +getProxyHost()+" ProxyPort :" +getProxyPort()));
		} else if (statusLine != null && (statusLine.contains("Connection timed out: connect") || statusLine.contains("Connection reset"))) {
			// Connection failures spelled out in the status line text, a proxy tunnel refusal and
			// a 407 all map to the same connection-timeout message from the shared bundle, raised
			// as SPRestOnlineAuthenticationException.
			throw new SPRestOnlineAuthenticationException(SharedMessageBundle.ERROR_CONNECTION_TIMEOUT.formatWithoutErrorCode(Locale.getDefault(), "Connection to server is failed. Please check proxy and connection details!"));
		} else if (statusLine.contains("Unable to tunnel through proxy. Proxy returns")) {
			throw new SPRestOnlineAuthenticationException(SharedMessageBundle.ERROR_CONNECTION_TIMEOUT.formatWithoutErrorCode(Locale.getDefault(), "Connection to server is failed. Please check proxy and connection details!"));
		} else if (statusLine.contains("HTTP/1.1 407 Proxy authorization required") == true) {
			throw new SPRestOnlineAuthenticationException(SharedMessageBundle.ERROR_CONNECTION_TIMEOUT.formatWithoutErrorCode(Locale.getDefault(), "Connection to server is failed. Please check proxy and connection details!"));
		} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
			// Anything other than 200 OK that reaches this point is raised with the raw status
			// line as its message and no body.
			throw (new SPRestBaseException(statusLine));
		}

		SPListCollection listCollection = new SPListCollection();
		ObjectMapper mapper = new ObjectMapper();

		if (fetchFields) {
			// The verbose OData envelope puts the list array under d.results; each element is
			// bound once as SPList and read again for its nested Fields.results array.
			JsonNode data = mapper.readTree(jsonresponse).path("d");
			ArrayNode resultNodes = (ArrayNode) data.path("results");

			for (JsonNode jsonNode : resultNodes) {
				SPList list = mapper.readValue(jsonNode.toString(), SPList.class);
						// Fields come from the same JSON element, so expansion needs no extra
						// request per list; a list with no Fields node yields whatever Jackson
						// makes of an empty text.
						List<SPField> fields = mapper.readValue(jsonNode.path("Fields").path("results").toString(), new TypeReference<ArrayList<SPField>>() {});
						SPFieldCollection spFieldCollection = new SPFieldCollection();
				spFieldCollection.setSpFieldCollection(fields);
				list.setFields(spFieldCollection);
				listCollection.getLists().add(list);
			}
			return listCollection;
		}

		// Without expansion the whole d.results array binds straight into a list of SPList and
		// replaces the collection's list.
		JsonNode root = mapper.readTree(jsonresponse);
		List<SPList> lists = mapper.readValue(root.path("d").path("results").toString(),new TypeReference<List<SPList>>() {});
		listCollection.setLists(lists);
		return listCollection;

	}

	/**
	 * Loads a list's fields by GUID and rebuilds each SPField from its XmlText rather than keeping
	 * the JSON-bound object: the JSON pass only supplies the XML, which XmlMapper binds, and the
	 * adjusted XML is stored back on the result.
	 */
	public SPFieldCollection getFieldsCollection(String listId)
			throws JsonParseException, IOException, LoginException {

		HttpResponse response = null;
		// listId is inserted as is, so abc gives .../Lists(guid'abc')/Fields; it is neither
		// validated nor encoded.
		HttpGet httpget = new HttpGet(restServiceURL.toString() + "(guid'" + listId + "')/Fields");

		httpget.addHeader("Accept", "application/json; odata=verbose");

		if (deploymentType == SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader(org.apache.http.cookie.SM.COOKIE, getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
		}

		// if Proxy authorization is specified
		if (getProxyUserName() != null && getProxyPassword() != null && deploymentType != SPRestDeploymentType.ONLINE) {
			String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
			String encryptedPassword = new String(Base64.encodeBase64(new String(proxyLogin).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic " + encryptedPassword);
		}

		response = executeGet(httpget);
		String statusLine = response.getStatusLine().toString();
		String jsonresponse = EntityUtils.toString(response.getEntity());

		// This method tells apart only a 401 and the REST-unsupported 404; every other non-200
		// status, proxy errors included, surfaces as SPRestBaseException carrying the status line.
		if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
			if (authType == SPRestAuthTypeEnum.OAuth) {
				throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm " + "your clientid,clientsecretkey and tenantid!"));
			}
			
			throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm "
					+ "your username,password and permission!"));
		} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
				&& (jsonresponse.contains("404 NOT FOUND") == true)) {
			throw (new SPRestAuthenticationException(
					"Failed to authenticate," + " SharePoint 2010 server does not support REST API!"
					));
		} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
			throw (new SPRestBaseException(statusLine));
		}

		ObjectMapper mapper = new ObjectMapper();
		JsonNode root = mapper.readTree(jsonresponse);
		List<SPField> fields = mapper.readValue(root.path("d").path("results").toString(), new TypeReference<List<SPField>>() {
		});

		SPFieldCollection fieldCollection = new SPFieldCollection();

		for (SPField singleSPField : fields) {
			String xmlText = singleSPField.getXmlText();
			// Every TRUE and FALSE anywhere in the XML text is lowered before binding, so
			// Required="TRUE" becomes Required="true"; the lowered text, not the server's, is what
			// setXmlText keeps.
			xmlText = xmlText.replaceAll("TRUE", "true");
			xmlText = xmlText.replaceAll("FALSE", "false");
			XmlMapper xmlMapper = new XmlMapper();
			SPField spField = xmlMapper.readValue(xmlText, SPField.class);
			spField.setXmlText(xmlText);
			fieldCollection.getSpFieldCollection().add(spField);

		}

		if (fieldCollection != null) {
			// refreshBWDisplayName runs once after all fields are added, so it works over the
			// complete collection.
			fieldCollection.refreshBWDisplayName();
		}

		return fieldCollection;
	}

	/**
	 * Shared by getListByName and getListById: reads the list at url from d, then issues a second
	 * request through getFieldsCollection with the list's Id, so each call costs two round trips
	 * and fails if either fails.
	 */
	public SPList getListByUrl(String url)
			throws URISyntaxException, IOException, LoginException {
		HttpResponse response = null;

		HttpGet httpget = new HttpGet(url);

		httpget.addHeader("Accept", "application/json; odata=verbose");

		if (deploymentType == SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader(org.apache.http.cookie.SM.COOKIE, getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
		}

		// if Proxy authorization is specified
		if (getProxyUserName() != null && getProxyPassword() != null && deploymentType != SPRestDeploymentType.ONLINE) {
			String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
			String encryptedPassword = new String(Base64.encodeBase64(new String(proxyLogin).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic " + encryptedPassword);
		}

		response = executeGet(httpget);
		String statusLine = response.getStatusLine().toString();
		String jsonresponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
			if (authType == SPRestAuthTypeEnum.OAuth) {
				throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm " + "your clientid,clientsecretkey and tenantid!"));
			}
			
			throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm "
					+ "your username,password and permission!"));
		} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
				&& (jsonresponse.contains("404 NOT FOUND") == true)) {
			throw (new SPRestAuthenticationException(
					"Failed to authenticate," + " SharePoint 2010 server does not support REST API!"
					));
		} else if (statusLine != null && (statusLine.contains("Connection timed out: connect")||statusLine.contains("Connection reset")||statusLine.contains("Unable to tunnel through proxy. Proxy returns"))) {
			// Like getListCollection this variant maps connection, reset and tunnel failures to
			// the timeout message, but it has no proxy-specific 404 branch.
			throw new SPRestOnlineAuthenticationException(SharedMessageBundle.ERROR_CONNECTION_TIMEOUT.formatWithoutErrorCode(Locale.getDefault(), "Connection to server is failed. Please check proxy and connection details!"));
		} else if (statusLine.contains("HTTP/1.1 407 Proxy authorization required") == true) {
			throw new SPRestOnlineAuthenticationException(SharedMessageBundle.ERROR_CONNECTION_TIMEOUT.formatWithoutErrorCode(Locale.getDefault(), "Connection to server is failed. Please check proxy and connection details!"));
		} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
			throw (new SPRestBaseException(statusLine));
		}

		ObjectMapper mapper = new ObjectMapper();
		JsonNode root = mapper.readTree(jsonresponse);
		SPList list = mapper.readValue(root.path("d").toString(), SPList.class);
		// The list's own Id from the reply keys the fields request, so lookups by title and by URL
		// both end up with fields loaded by GUID.
		list.setFields(getFieldsCollection(list.getId()));

		return list;
	}

	/**
	 * Only spaces are escaped, so Team Tasks becomes GetByTitle('Team%20Tasks'); the rest of the
	 * title is inserted unchanged.
	 */
	public SPList getListByName(String listName) throws URISyntaxException, IOException, LoginException {
		String url = restServiceURL.toString() + "/GetByTitle('" + listName.replaceAll(" ", "%20") + "')";
		return getListByUrl(url);
	}

	public SPList getListById(String listId) throws URISyntaxException, IOException, LoginException {
		// Builds .../Lists(guid'<id>') with no slash before the parenthesis, the same form
		// getFieldsCollection uses.
		String url = restServiceURL.toString() + "(guid'" + listId + "')";
		return getListByUrl(url);
	}

	public SPContentTypeCollection getListContentTypesById(String listId) throws URISyntaxException, IOException, LoginException {
		String url = restServiceURL.toString() + "(guid'" + listId + "')/ContentTypes";
		// Wrapping the string in java.net.URL makes a malformed result fail with
		// MalformedURLException, an IOException, before any request is sent.
		return getListContentTypesByUrl(new URL(url));
	}

	public SPContentTypeCollection getListContentTypesByName(String listName) throws URISyntaxException, IOException, LoginException {
		// Same title escaping as getListByName: spaces only, then /ContentTypes is appended.
		String url = restServiceURL.toString() + "/GetByTitle('" + listName.replaceAll(" ", "%20") + "')/ContentTypes";
		return getListContentTypesByUrl(new URL(url));
	}

	/**
	 * Reads all content types at url and, like getFieldsCollection, rebuilds each from its
	 * XmlText; on top of the bound properties it picks the folder target name and the three form
	 * template names out of the XML tree by path.
	 */
	public SPContentTypeCollection getListContentTypesByUrl(URL url) throws URISyntaxException, IOException, LoginException {
		HttpResponse response = null;
		HttpGet httpget = new HttpGet(url.toString());

		httpget.addHeader("Accept", "application/json; odata=verbose");

		if (deploymentType == SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader(org.apache.http.cookie.SM.COOKIE, getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
		}

		// if Proxy authorization is specified
		if (getProxyUserName() != null && getProxyPassword() != null && deploymentType != SPRestDeploymentType.ONLINE) {
			String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
			String encryptedPassword = new String(Base64.encodeBase64(new String(proxyLogin).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic " + encryptedPassword);
		}

		response = executeGet(httpget);
		String statusLine = response.getStatusLine().toString();
		String jsonresponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
			if (authType == SPRestAuthTypeEnum.OAuth) {
				throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm " + "your clientid,clientsecretkey and tenantid!"));
			}
			
			throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm "
					+ "your username,password and permission!"));
		} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
				&& (jsonresponse.contains("404 NOT FOUND") == true)) {
			throw (new SPRestAuthenticationException(
					"Failed to authenticate," + " SharePoint 2010 server does not support REST API!"
					));
		} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
			throw (new SPRestBaseException(statusLine));
		}

		ObjectMapper mapper = new ObjectMapper();
		JsonNode root = mapper.readTree(jsonresponse);
		List<SPContentType> contentTypes = mapper.readValue(root.path("d").path("results").toString(), new TypeReference<List<SPContentType>>() {
		});

		SPContentTypeCollection contentTypeCollection = new SPContentTypeCollection();

		for (SPContentType spContentType : contentTypes) {
			String xmlText = spContentType.getXmlText();
			xmlText = xmlText.replaceAll("TRUE", "true");
			xmlText = xmlText.replaceAll("FALSE", "false");

			XmlMapper xmlMapper = new XmlMapper();
			SPContentType contentType = xmlMapper.readValue(xmlText, SPContentType.class);
			contentType.setXmlText(xmlText);

			// The same lowered XML is also read as a tree so the nested Folder and FormTemplates
			// values can be reached by path.
			JsonNode rootNode = xmlMapper.readTree(xmlText);

			// path never returns null; when the element is absent, textValue yields null and that
			// null is what gets stored.
			String folder_TargetName = rootNode.path("Folder").path("TargetName").textValue();
			contentType.setFolder_TargetName(folder_TargetName);

			JsonNode formTemplate = rootNode.path("XmlDocuments").path("XmlDocument").path("FormTemplates");
			contentType.setFormDisplay(formTemplate.path("Display").textValue());
			contentType.setFormEdit(formTemplate.path("Edit").textValue());
			contentType.setFormNew(formTemplate.path("New").textValue());

			// A content type may come back with no fields collection, so the null check guards
			// refreshBWDisplayName.
			SPFieldCollection spFieldCollection = contentType.getFields();
			if (spFieldCollection != null) {
				spFieldCollection.refreshBWDisplayName();
			}

			contentTypeCollection.getContentTypes().add(contentType);
		}
		return contentTypeCollection;
	}

	/**
	 * Fetches one content type by list title and content type id, then repeats the XML handling of
	 * getListContentTypesByUrl for that single object; contentTypeId is inserted unencoded.
	 */
	public SPContentType getListContentTypeById(String listName, String contentTypeId) throws URISyntaxException, IOException, LoginException {
		HttpResponse response = null;
		String url = restServiceURL.toString() + "/GetByTitle('" + listName.replaceAll(" ", "%20") + "')/ContentTypes('" + contentTypeId + "')";
		HttpGet httpget = new HttpGet(url);

		httpget.addHeader("Accept", "application/json; odata=verbose");

		if (deploymentType == SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader(org.apache.http.cookie.SM.COOKIE, getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
		}

		// if Proxy authorization is specified
		if (getProxyUserName() != null && getProxyPassword() != null && deploymentType != SPRestDeploymentType.ONLINE) {
			String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
			String encryptedPassword = new String(Base64.encodeBase64(new String(proxyLogin).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic " + encryptedPassword);
		}

		response = executeGet(httpget);
		String statusLine = response.getStatusLine().toString();
		String jsonresponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
			if (authType == SPRestAuthTypeEnum.OAuth) {
				throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm " + "your clientid,clientsecretkey and tenantid!"));
			}
			
			throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm "
					+ "your username,password and permission!"));
		} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
				&& (jsonresponse.contains("404 NOT FOUND") == true)) {
			throw (new SPRestAuthenticationException(
					"Failed to authenticate," + " SharePoint 2010 server does not support REST API!"
					));
		} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
			throw (new SPRestBaseException(statusLine));
		}

		ObjectMapper mapper = new ObjectMapper();
		JsonNode root = mapper.readTree(jsonresponse);
		SPContentType contentType = mapper.readValue(root.path("d").toString(), SPContentType.class);
		String xmlText = contentType.getXmlText();
		xmlText = xmlText.replaceAll("TRUE", "true");
		xmlText = xmlText.replaceAll("FALSE", "false");

		XmlMapper xmlMapper = new XmlMapper();
		// The JSON-bound object only supplies the XML: it is replaced by the one bound from the
		// lowered XML, so properties present only in the JSON are not carried over.
		contentType = xmlMapper.readValue(xmlText, SPContentType.class);
		contentType.setXmlText(xmlText);

		JsonNode rootNode = xmlMapper.readTree(xmlText);

		String folder_TargetName = rootNode.path("Folder").path("TargetName").textValue();
		contentType.setFolder_TargetName(folder_TargetName);

		JsonNode formTemplate = rootNode.path("XmlDocuments").path("XmlDocument").path("FormTemplates");
		contentType.setFormDisplay(formTemplate.path("Display").textValue());
		contentType.setFormEdit(formTemplate.path("Edit").textValue());
		contentType.setFormNew(formTemplate.path("New").textValue());

		SPFieldCollection spFieldCollection = contentType.getFields();
		if (spFieldCollection != null) {
			spFieldCollection.refreshBWDisplayName();
		}

		return contentType;
	}

	/**
	 * Loads every content type of the list and returns the first whose name equals contentTypeName
	 * exactly, case included; returns null when none matches, so callers must check for null.
	 */
	public SPContentType getListContentTypeByName(String listName,
			String contentTypeName) throws URISyntaxException, IOException, LoginException {
		SPContentTypeCollection contentTypes = getListContentTypesByName(listName);

		for (SPContentType contentType : contentTypes.getContentTypes()) {
			if (contentType.getName().equals(contentTypeName)) {
				return contentType;
			}
		}

		return null;
	}

	/**
	 * Creates one item per map in listMap, posting each separately in order. Each new item is
	 * re-read through FieldValuesAsText and, when rootFolder is given, then moved into the folder
	 * named by rootFolder's last segment, the new item being deleted again if that move fails. An
	 * exception part way leaves earlier items created and returns no results.
	 */
	public SPBatResults addGenericListItems(String listTitle, List<Map<String, String>> listMap, String rootFolder, String listItemEntityTypeFullName)
			throws IOException, LoginException, URISyntaxException {

		SPBatResults results = new SPBatResults();

		for (Map<String, String> map : listMap) {
			String urlHost = null;
			String path = null;
			String protocol = null;
			String url = null;

			// When Enable proxy is checked
			// if proxy authorization is specified
			if (getProxyUserName() != null && getProxyPassword() != null) {

				// With proxy credentials only the path is escaped and rebuilt after scheme and
				// authority; the GetByTitle part is appended afterwards, so only its spaces are
				// encoded.
				urlHost = restServiceURL.getAuthority();
				protocol = restServiceURL.getProtocol();
				path = handleSpecialCharacter(restServiceURL.getPath());
				url = protocol + "://" + urlHost + path + "/GetByTitle('" + listTitle.replaceAll(" ", "%20") + "')/items";

			} else {

				// When Enable proxy is unchecked

				url = restServiceURL.toString() + "/GetByTitle('" + listTitle.replaceAll(" ", "%20") + "')/items";

				// Here the whole URL past its origin is escaped, so /_api/web/Lists/GetByTitle('My
				// List')/items becomes /%5Fapi/web/Lists/GetByTitle%28'My%20List'%29/items; the
				// %20 already present survives because % is not in the escaped set.
				url = handleSpecialCharacter(url);
			}

			HttpPost httppost = new HttpPost(url);

			httppost.addHeader("Accept", "application/json; odata=verbose");
			httppost.addHeader("content-type", "application/json; odata=verbose");
			// getRequestDigest is consulted once per item, inside the loop; every POST in this
			// class carries this header.
			httppost.addHeader("X-RequestDigest", getRequestDigest());

			if (deploymentType == SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
				httppost.addHeader(org.apache.http.cookie.SM.COOKIE, getSecurityToken().getAuthCookiesToken());
			} else if (authType == SPRestAuthTypeEnum.OAuth) {
				httppost.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
			}

			// if Proxy authorization is specified
			if (getProxyUserName() != null && getProxyPassword() != null && deploymentType != SPRestDeploymentType.ONLINE) {
				String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
				String encryptedPassword = new String(Base64.encodeBase64(new String(proxyLogin).getBytes()));
				httppost.addHeader("Proxy-Authorization", "Basic " + encryptedPassword);
			}

			ObjectMapper mapper = new ObjectMapper();
			// The map is written to JSON and read back as a tree so the helpers below can rewrite
			// single properties in place; every value starts out as a string.
			String json = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(map);

			JsonNode root = mapper.readTree(json);
			// Order of rewrites: URL-type properties become Url/Description objects, people
			// properties are swapped for <name>Id by a site user lookup that costs one
			// getSiteUsers request per present property, and two properties are dropped before
			// __metadata is added.
			addUrlNodes(root, new String[] { "URL", "WebPage", "BackgroundImageLocation" });
			addUserNodes(root, new String[] { "VideoSetOwner", "ReportOwner", "AssignedTo" });
			removeNodes(root, new String[] { "AlternateThumbnailUrl", "PeopleInMedia" });

			// __metadata becomes an object holding only type = listItemEntityTypeFullName; it is
			// the only property this method adds that the caller did not supply.
			Map<String, String> typeMap = new HashMap<String, String>();
			typeMap.put("type", listItemEntityTypeFullName);
			String typeJson = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(typeMap);
			JsonNode entityTypeNode = mapper.readTree(typeJson);

			((ObjectNode) root).putPOJO("__metadata", entityTypeNode);

			// root.toString writes the rewritten tree compactly; the pretty-printed json above was
			// only an intermediate step.
			StringEntity params = new StringEntity(root.toString(), ContentType.APPLICATION_JSON);

			httppost.setEntity(params);

			HttpResponse response = executePost(httppost);
			String statusLine = response.getStatusLine().toString();
			String jsonresponse = EntityUtils.toString(response.getEntity());

			// Creation must answer 201; 400 and 500 replies are reduced to the server's
			// error.message.value, giving e.g. HTTP/1.1 400 Bad Request: <server text>, and any
			// other status carries the raw body.
			if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
				if (authType == SPRestAuthTypeEnum.OAuth) {
					throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm " + "your clientid,clientsecretkey and tenantid!"));
				}
				throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm "
						+ "your username,password and permission!"));
			} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
					&& (jsonresponse.contains("404 NOT FOUND") == true)) {
				throw (new SPRestAuthenticationException(
						"Failed to authenticate,"
						+ " SharePoint 2010 server does not support REST API!"
						));
			} else if ((statusLine
					.contains("HTTP/1.1 500 Internal Server Error") == true)
					|| (statusLine.contains("HTTP/1.1 400 Bad Request") == true)) {

				JsonNode errorNode = new ObjectMapper().readTree(jsonresponse);
				String errorMessage = statusLine + ": " + errorNode.path("error").path("message").path("value").asText();
				throw new SPRestBaseException(errorMessage);

			} else if (statusLine.contains("HTTP/1.1 201") != true) {

				throw (new SPRestBaseException(statusLine + ": " + jsonresponse));
			}

			JsonNode listItemNode = mapper.readTree(jsonresponse);
			// The created item comes back under d; it is bound, serialized to XML for XmlText, and
			// its text field values are then fetched with a further GET.
			SPListItem listItem = mapper.readValue(listItemNode.path("d").toString(), SPListItem.class);
			SPBatMethodResult result = new SPBatMethodResult();

			String xmlText = new XmlMapper().writer().writeValueAsString(listItem);
			listItem.setXmlText(xmlText);

			// Get current item field values
			listItem.setFieldValues(getFieldValuesByUrl(url + "(" + listItem.getId() + ")/FieldValuesAsText"));

			result.setID(String.valueOf(listItem.getId()));
			result.setRowData(listItem);
			result.setXmlText(xmlText);
			results.getResults().add(result);

			// The ID is read again from the raw reply; it is used only if the move below fails and
			// the new item has to be deleted.
			int itemId = new ObjectMapper().readTree(jsonresponse).path("d")
					.path("ID").asInt();

			// Handling Folder from Folder CrateAction
			if (rootFolder != null && !rootFolder.isEmpty()) {
				try {

					rootFolder.lastIndexOf('/');
					// Only rootFolder's last segment counts, so Links/A/B gives B, and the item is
					// moved into a folder of that name in the same directory as the item, located
					// by getFolderInfoForHyperlinks.
					String parentPath = rootFolder
							.substring((rootFolder.lastIndexOf('/') + 1));

					LinkedHashMap<String, String> folderData = getFolderInfoForHyperlinks(
							jsonresponse, parentPath);
					// moveFiles takes the single map entry as target folder to source FileRef.
					moveFiles(folderData);

				} catch (Exception e) {
					// Any failure in the lookup or move deletes the just-created item before
					// rethrowing; items created in earlier iterations stay.
					removeGenericListItems(listTitle, new int[] { itemId });
					throw new SPRestBaseException(
							"Unable to Create Folder inside Links list: "
									+ e.getMessage());
				}
			}
		}

		return results;
	}

	/**
	 * Creates folders through the list's root folder one entry at a time and, for a nested
	 * BaseName, moves each new folder into its parent with moveFolders. A folder whose last path
	 * segment already exists at the list's root raises an error before that entry creates
	 * anything. Results hold the list item behind each new folder, read via getListItemForFolder.
	 */
	public SPBatResults addFolders(String listTitle, List<Map<String, String>> listMap, String rootFolder,
			String listItemEntityTypeFullName) throws IOException, LoginException, URISyntaxException {

		// Titles may arrive with the _x0020_ space encoding; both it and plain spaces become %20,
		// so My_x0020_Docs and My Docs both give My%20Docs.
		listTitle = listTitle.replaceAll("_x0020_", "%20");
		listTitle = listTitle.replaceAll(" ", "%20");
		SPBatResults results = new SPBatResults();
		LinkedHashMap<String, String> folderData = new LinkedHashMap<String, String>();

		for (Map<String, String> singleFolderEntry : listMap) {
			// BaseName is required; a missing key leaves folderPathToAdd null and fails at the
			// first string call on it.
			String folderPathToAdd = singleFolderEntry.get("BaseName");

			// Handling Folder from Folder CrateAction
			if (rootFolder != null && rootFolder.trim().length() > 0) {
				// With a root folder the list title is put in front, so Docs plus A/B gives
				// Docs/A/B and the second-to-last segment becomes the folder to move into.
				folderPathToAdd = listTitle + "/" + folderPathToAdd.replaceAll(" ", "%20");
			}

			// Check Nested directory path and if Nested directory exist create
			// it else create root directory
			String[] splitedPath = folderPathToAdd.split("/");
			String parentPath = "";

			// if current folder path is nested then create parent path
			if (splitedPath.length > 1) {
				// parentPath is everything before the last slash, e.g. Docs/A for Docs/A/B; for a
				// single segment it stays empty and no move happens.
				int index = folderPathToAdd.lastIndexOf('/');
				parentPath = folderPathToAdd.substring(0, index);
			}

			// Checking For Folder Availability at Specified Directory
			boolean folderExist = isFolderExist(listTitle, splitedPath[splitedPath.length - 1]);

			if (folderExist == true) {
				throw new SPRestBaseException(
						"Folder Already Exist at specified Directory");
			}

			// The folder is always created at the root folder under its last segment alone;
			// nesting is reached afterwards by moving it.
			String url = restServiceURL.toString() + "/GetByTitle('" + listTitle + "')/rootFolder/folders/add(url='" + splitedPath[splitedPath.length - 1] + "')";
			url = url.replaceAll(" ", "%20");
			HttpPost httppost = new HttpPost(url);

			httppost.addHeader("Accept", "application/json; odata=verbose");
			httppost.addHeader("content-type", "application/json; odata=verbose");
			httppost.addHeader("X-RequestDigest", getRequestDigest());

			if (deploymentType == SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
				httppost.addHeader(org.apache.http.cookie.SM.COOKIE, getSecurityToken().getAuthCookiesToken());
			} else if (authType == SPRestAuthTypeEnum.OAuth) {
				httppost.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
			}

			// if Proxy authorization is specified
			if (getProxyUserName() != null && getProxyPassword() != null && deploymentType != SPRestDeploymentType.ONLINE) {
				String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
				String encryptedPassword = new String(Base64.encodeBase64(new String(proxyLogin).getBytes()));
				httppost.addHeader("Proxy-Authorization", "Basic " + encryptedPassword);
			}

			// Execute folder creation request
			HttpResponse response = executePost(httppost);
			String statusLine = response.getStatusLine().toString();
			String jsonresponse = EntityUtils.toString(response.getEntity());

			if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
				if (authType == SPRestAuthTypeEnum.OAuth) {
					throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm " + "your clientid,clientsecretkey and tenantid!"));
				}
				throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm "
						+ "your username,password and permission!"));
			} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
					&& (jsonresponse.contains("404 NOT FOUND") == true)) {
				throw (new SPRestAuthenticationException(
						"Failed to authenticate,"
						+ " SharePoint 2010 server does not support REST API!"
						));
			} else if ((statusLine
					.contains("HTTP/1.1 500 Internal Server Error") == true)
					|| (statusLine.contains("HTTP/1.1 400 Bad Request") == true)) {

				JsonNode errorNode = new ObjectMapper().readTree(jsonresponse);
				String errorMessage = statusLine + ": " + errorNode.path("error").path("message").path("value").asText();
				throw new SPRestBaseException(errorMessage);

			} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {

				// This endpoint must answer 200 OK, whereas item creation in addGenericListItems
				// expects 201.
				throw (new SPRestBaseException(statusLine + ": "+ jsonresponse));
			}

			ObjectMapper mapper = new ObjectMapper();
			JsonNode folderDataNode = mapper.readTree(jsonresponse).path("d");

			// __metadata.uri is the new folder's REST address and ServerRelativeUrl its path;
			// moveFolders needs both.
			String uri = folderDataNode.path("__metadata").path("uri").asText();
			String serverRelativeUrl = folderDataNode.path("ServerRelativeUrl").asText();

			// creation nested folder path
			if (!parentPath.isEmpty()) {
				// Only the last parent segment is kept, so Docs/A becomes A, and the parent is
				// built as a sibling of the new folder: /s/Docs/B gives /s/Docs/A, and the uri's
				// text after its last slash is swapped for A').
				parentPath = parentPath.substring(parentPath.lastIndexOf('/') + 1);

				serverRelativeUrl = serverRelativeUrl.replaceAll("_x0020_", "%20");
				serverRelativeUrl = serverRelativeUrl.replaceAll(" ", "%20");
				uri = uri.replaceAll("_x0020_", "%20");
				uri = uri.replaceAll(" ", "%20");

				int index = serverRelativeUrl.lastIndexOf('/');
				String parent_ServerRelativeUrl = serverRelativeUrl.substring(0, index) + "/"+ parentPath;
				index = uri.lastIndexOf('/');
				String parent_Uri = uri.substring(0, index) + "/" + parentPath + "')";

				// folderData is reused across entries, so it is cleared; insertion order matters
				// because moveFolders walks the keys backwards and moves the last entry into the
				// one before it.
				folderData.clear();
				folderData.put(parent_ServerRelativeUrl, parent_Uri);
				folderData.put(serverRelativeUrl, uri);

				try {

					moveFolders(folderData);

					// After Moving Folder, Destination Folder path is Parent
					// path after Moving
					int index1 = serverRelativeUrl.lastIndexOf('/');
					// After the move the folder sits under its parent, so the base path loses its
					// last segment and folderPathToAdd its first, e.g. /s/Docs and A/B, which
					// getListItemForFolder joins back into /s/Docs/A/B.
					serverRelativeUrl = serverRelativeUrl.substring(0, index1);
					folderPathToAdd = folderPathToAdd.substring(folderPathToAdd.indexOf("/") + 1);
				} catch (Exception e) {

					// On a failed move the new folder's own list item is looked up, an empty
					// folderPath keeping serverRelativeUrl as it is, and deleted before the error
					// is thrown.
					SPBatMethodResult result = getListItemForFolder(serverRelativeUrl, "").getResults().get(0);
					removeGenericListItems(listTitle, new int[] { result.getRowData().getId() });
					throw (new SPRestBaseException("Unable to Create Folder" + e.getMessage()));
				}

			}
			// When serverRelativeUrl already contains folderPathToAdd, as for an unnested folder,
			// the URL is used unchanged; the first result of that read is recorded.
			SPBatMethodResult result = getListItemForFolder(serverRelativeUrl,folderPathToAdd).getResults().get(0);
			results.getResults().add(result);
		}
		return results;
	}

	/**
	 * Updates one item in place with a MERGE sent as POST, then re-reads the item so the returned
	 * result shows the server's stored values rather than the input. When called from
	 * addFolderToLinks and the server reports the name as already in use, the body is sent once
	 * more with the FileLeafRef value moved into Title.
	 */
	public SPBatResults updateOneGenericListItem(String listTitle, int id, Map<String, String> fieldsValue, String listItemEntityTypeFullName)
			throws LoginException, IOException, URISyntaxException {

		String url = restServiceURL
				.toString()
				+ "/GetByTitle('"
				+ listTitle.replaceAll(" ", "%20")
				+ "')/items(" + id + ")";
		HttpPost httppost = new HttpPost(url);

		httppost.addHeader("Accept", "application/json; odata=verbose");
		httppost.addHeader("content-type", "application/json; odata=verbose");
		httppost.addHeader("X-RequestDigest", getRequestDigest());
		// X-HTTP-Method MERGE makes the POST a partial update, and IF-MATCH * applies it whatever
		// the item's current ETag is.
		httppost.addHeader("X-HTTP-Method", "MERGE");
		httppost.addHeader("IF-MATCH", "*");

		if (deploymentType == SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader(org.apache.http.cookie.SM.COOKIE, getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
		}

		Map<String, String> fieldValues = new HashMap<String, String>();

		for (String key : fieldsValue.keySet()) {
			String fieldName = key;
			String fieldValue = fieldsValue.get(key);

			// Keys starting with an underscore get an OData_ prefix, mirroring how
			// getListItemsODATA names such fields, so _Status becomes OData__Status; other keys
			// pass through unchanged.
			if (key.startsWith("_")) {
				fieldName = "OData_" + key;
			}

			fieldValues.put(fieldName, fieldValue);
		}

		// if Proxy authorization is specified
		if (getProxyUserName() != null && getProxyPassword() != null && deploymentType != SPRestDeploymentType.ONLINE) {
			String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
			String encryptedPassword = new String(Base64.encodeBase64(new String(proxyLogin).getBytes()));
			httppost.addHeader("Proxy-Authorization", "Basic " + encryptedPassword);
		}

		ObjectMapper mapper = new ObjectMapper();
		String json = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(fieldValues);

		JsonNode root = mapper.readTree(json);
		addUrlNodes(root, new String[] { "URL", "WebPage", "BackgroundImageLocation" });
		addUserNodes(root, new String[] { "VideoSetOwner", "ReportOwner", "AssignedTo" });
		removeNodes(root, new String[] { "AlternateThumbnailUrl", "PeopleInMedia" });

		Map<String, String> typeMap = new HashMap<String, String>();
		typeMap.put("type", listItemEntityTypeFullName);
		String typeJson = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(typeMap);
		JsonNode entityTypeNode = mapper.readTree(typeJson);

		((ObjectNode) root).putPOJO("__metadata", entityTypeNode);

		// Upper-case boolean values in the request body
		String jsonString = root.toString().replaceAll("true", "TRUE");
		jsonString = jsonString.replaceAll("false", "FALSE");

		StringEntity params = new StringEntity(jsonString, ContentType.APPLICATION_JSON);
		httppost.setEntity(params);

		HttpResponse response = executePost(httppost);
		String statusLine = response.getStatusLine().toString();

		// A successful MERGE answers 204 No Content; a status other than 204, 400 or 500 throws
		// with the body, while 400 and 500 go to the error branch below.
		if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
			if (authType == SPRestAuthTypeEnum.OAuth) {
				throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm " + "your clientid,clientsecretkey and tenantid!"));
			}
			throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm "
					+ "your username,password and permission!"));

		} else if (!(statusLine
					.contains("HTTP/1.1 500 Internal Server Error") == true)
					&& !(statusLine.contains("HTTP/1.1 400 Bad Request") == true)) {

			if (statusLine.contains("HTTP/1.1 204 No Content") != true) {
				String jsonresponse = EntityUtils.toString(response.getEntity());

				throw (new SPRestBaseException(statusLine + ": "
						+ jsonresponse));
			}
		} else {

			// The server's error.message.value text decides whether a retry is allowed.
			String jsonresponse = EntityUtils.toString(response.getEntity());
			JsonNode errorNode = new ObjectMapper().readTree(jsonresponse);
			String	errorMessage = errorNode.path("error").path("message").path("value").asText();

			// When called from addFolderToLinks and the name is already in use,
			// retry with the name set as Title instead of FileLeafRef

			if (callIsFromAddFolderToLinks && errorMessage.toLowerCase().contains(
							"the specified name is already in use") == true) {
				((ObjectNode) root).put("Title",
						((ObjectNode) root).get("FileLeafRef").asText());
				((ObjectNode) root).remove("FileLeafRef");

				// The retry reuses the same HttpPost, headers included, and only swaps the entity;
				// root must contain FileLeafRef here, as the body built by addFolderToLinks does.
				jsonString = root.toString().replaceAll("true", "TRUE").replaceAll("false", "FALSE");

				params = new StringEntity(jsonString, ContentType.APPLICATION_JSON);
				httppost.setEntity(params);

				// Only one retry is made; its failures are reported like a first attempt, and it
				// too must answer 204.
				HttpResponse response1 = executePost(httppost);
				String statusLine1 = response1.getStatusLine().toString();

				if (statusLine1.contains("HTTP/1.1 401 Unauthorized") == true) {

					if (authType == SPRestAuthTypeEnum.OAuth) {
						throw (new SPRestAuthenticationException(
								"Failed to authenticate,please confirm "
										+ "your clientid,clientsecretkey and tenantid!"));

					} else {
						throw (new SPRestAuthenticationException(
								"Failed to authenticate,please confirm your username,password and permission!"));
					}

				} else if ((statusLine1
						.contains("HTTP/1.1 500 Internal Server Error") == true)
						|| (statusLine1
								.contains("HTTP/1.1 400 Bad Request") == true)) {
					jsonresponse = EntityUtils.toString(response1.getEntity());
					errorNode = new ObjectMapper().readTree(jsonresponse);
					errorMessage = statusLine1
							+ ": "
							+ errorNode.path("error").path("message")
									.path("value").asText();

					throw new SPRestBaseException(errorMessage);

				} else if (statusLine1.contains("HTTP/1.1 204 No Content") != true) {
					jsonresponse = EntityUtils.toString(response1
							.getEntity());
					throw (new SPRestBaseException(statusLine1 + ": "
							+ jsonresponse));
				}
			} else {
				// Any other 400 or 500, or a name clash outside addFolderToLinks, is raised with
				// the server's message.
				throw (new SPRestBaseException(statusLine + ": "
						+ errorMessage));
			}

		}

		// The item is returned through a fresh GET, so the caller gets an SPBatResults with one
		// result keyed by the item id.
		return getListItemById(listTitle, id);
	}

	public SPBatResults getListItemById(String listTitle, int id) throws LoginException, IOException {
		// Reads one item by list title and numeric id through getListItemByUrl, which also fetches
		// its text field values.
		String url = restServiceURL.toString() + "/GetByTitle('" + listTitle.replaceAll(" ", "%20") + "')/items(" + id + ")";
		return getListItemByUrl(url);
	}

	/**
	 * Builds a web-level GetFolderByServerRelativeUrl(...)/ListItemAllFields URL for a folder and
	 * reads the list item behind it. folderPath is appended unless serverRelativeUrl already
	 * contains it as a substring: (/s/Docs, A/B) gives /s/Docs/A/B while (/s/Docs/B, B) stays
	 * /s/Docs/B.
	 */
	private SPBatResults getListItemForFolder(String serverRelativeUrl, String folderPath) throws LoginException, IOException {
		String relativeUrl = null;
		if (!serverRelativeUrl.contains(folderPath)) {
			relativeUrl = serverRelativeUrl + "/" + folderPath;
		} else {
			relativeUrl = serverRelativeUrl;
		}

		// %20 is turned back into spaces first so URIUtil.encodePath encodes the path once rather
		// than escaping the percent signs again.
		String url = URIUtil.encodePath("/GetFolderByServerRelativeUrl('" + relativeUrl.replaceAll("%20", " ") + "')/ListItemAllFields");
		// The trailing /Lists of the service URL is swapped for /Web to reach the web-level folder
		// endpoint; a URL not ending in /Lists is left as it is.
		url = restServiceURL.toString().replaceAll("/Lists$", "/Web") + url;
		return getListItemByUrl(url);
	}

	/**
	 * Reads a single item at url, stores its XML form and its field values, and wraps it as the
	 * only result of a new SPBatResults keyed by the item id.
	 */
	private SPBatResults getListItemByUrl(String url) throws LoginException, IOException {
		HttpGet httpget = new HttpGet(url);

		httpget.addHeader("Accept", "application/json; odata=verbose");

		if (deploymentType == SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader(org.apache.http.cookie.SM.COOKIE, getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
		}

		// if Proxy authorization is specified
		if (getProxyUserName() != null && getProxyPassword() != null && deploymentType != SPRestDeploymentType.ONLINE) {
			String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
			String encryptedPassword = new String(Base64.encodeBase64(new String(proxyLogin).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic " + encryptedPassword);
		}

		HttpResponse response = executeGet(httpget);
		String statusLine = response.getStatusLine().toString();
		String jsonresponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
			if (authType == SPRestAuthTypeEnum.OAuth) {
				throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm " + "your clientid,clientsecretkey and tenantid!"));
			}
			throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm "
					+ "your username,password and permission!"));
		} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
				&& (jsonresponse.contains("404 NOT FOUND") == true)) {
			throw (new SPRestAuthenticationException(
					"Failed to authenticate,"
					+ " SharePoint 2010 server does not support REST API!"
					));
		} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
			throw (new SPRestBaseException(statusLine));
		}

		ObjectMapper mapper = new ObjectMapper();
		JsonNode root = mapper.readTree(jsonresponse);
		SPListItem listItem = mapper.readValue(root.path("d").toString(), SPListItem.class);
		SPBatMethodResult result = new SPBatMethodResult();

		String xmlText = new XmlMapper().writer().writeValueAsString(listItem);
		listItem.setXmlText(xmlText);

		// Get current item field values
		if (listItem.getId() == -1) {
			// Assume request for folder
			listItem.setFieldValues(getFieldValuesByUrl(url.replaceAll("/ListItemAllFields$", "")));
		} else {
			listItem.setFieldValues(getFieldValuesByUrl(url + "/FieldValuesAsText"));
		}

		result.setID(String.valueOf(listItem.getId()));
		result.setRowData(listItem);
		result.setXmlText(xmlText);

		SPBatResults results = new SPBatResults();
		results.getResults().add(result);
		return results;
	}

	/**
	 * Returns field values as a string map in one of two modes picked by the URL: a
	 * FieldValuesAsText URL yields every text value under decoded keys, and any other URL is read
	 * as a folder and yields four fixed properties.
	 */
	private HashMap<String, String> getFieldValuesByUrl(String url) throws LoginException, IOException {
		HttpGet httpget = new HttpGet(url);

		httpget.addHeader("Accept", "application/json; odata=verbose");

		if (deploymentType == SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader(org.apache.http.cookie.SM.COOKIE, getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
		}

		// if Proxy authorization is specified
		if (getProxyUserName() != null && getProxyPassword() != null && deploymentType != SPRestDeploymentType.ONLINE) {
			String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
			String encryptedPassword = new String(Base64.encodeBase64(new String(proxyLogin).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic " + encryptedPassword);
		}

		HttpResponse response = executeGet(httpget);
		String statusLine = response.getStatusLine().toString();
		String jsonresponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
			if (authType == SPRestAuthTypeEnum.OAuth) {
				throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm " + "your clientid,clientsecretkey and tenantid!"));
			}
			throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm "
					+ "your username,password and permission!"));
		} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
				&& (jsonresponse.contains("404 NOT FOUND") == true)) {
			throw (new SPRestAuthenticationException(
					"Failed to authenticate,"
					+ " SharePoint 2010 server does not support REST API!"
					));
		} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
			throw (new SPRestBaseException(statusLine));
		}

		ObjectMapper mapper = new ObjectMapper();
		HashMap<String, String> fieldValues = new HashMap<String, String>();

		JsonNode root = mapper.readTree(jsonresponse).path("d");

		if (url.endsWith("/FieldValuesAsText")) {
			((ObjectNode) root).remove("__metadata");
			// __metadata is removed first because it is a JSON object and would not bind into a
			// String-to-String map.
			HashMap<String, String> tmpFieldValues = mapper.readValue(root.toString(), new TypeReference<HashMap<String, String>>() {
			});

			for (String tmpFieldKey : tmpFieldValues.keySet()) {
				// Replacement order matters: OData__x005f_ModerationStatus gives
				// _ModerationStatus, and My_x005f_x0020_x005f_Field gives My_Field only because
				// the longer pattern runs before the plain _x005f_, which on its own would leave
				// My_x0020_Field.
				String fieldKey = tmpFieldKey.replaceAll("OData__x005f_", "_").replaceAll("_x005f_x0020_x005f_", "_").replaceAll("_x005f_", "_");
				fieldValues.put(fieldKey, tmpFieldValues.get(tmpFieldKey));
			}
		} else {
			// Assume request for folder
			fieldValues.put("ItemCount", root.path("ItemCount").asText());
			fieldValues.put("Name", root.path("Name").asText());
			fieldValues.put("ServerRelativeUrl", root.path("ServerRelativeUrl").asText());
			fieldValues.put("WelcomePage", root.path("WelcomePage").asText());
		}

		return fieldValues;
	}

	/**
	 * Deletes items one by one with DELETE sent as POST; a null or empty id array returns an empty
	 * result without any request. An error stops the loop, so earlier ids are already deleted
	 * while the results gathered so far are not returned.
	 */
	public SPBatResults removeGenericListItems(String listName, int[] itemIds) throws IOException, LoginException, URISyntaxException {
		listName = listName.replaceAll("_x0020_", "%20");
		listName = listName.replaceAll(" ", "%20");

		SPBatResults results = new SPBatResults();

		if (itemIds != null && itemIds.length > 0) {
			for (int id : itemIds) {
				// listName is already %20-encoded above; this space replacement only touches the
				// rest of the service URL.
				String url = restServiceURL.toString() + "/GetByTitle('" + listName + "')/Items(" + id + ")";
				url = url.replaceAll(" ", "%20");
				HttpPost httppost = new HttpPost(url);

				httppost.addHeader("Accept", "application/json; odata=verbose");
				httppost.addHeader("content-type", "application/json; odata=verbose");
				httppost.addHeader("X-RequestDigest", getRequestDigest());
				// IF-MATCH * lets the delete go through whatever the item's ETag is.
				httppost.addHeader("IF-MATCH", "*");
				httppost.addHeader("X-HTTP-Method", "DELETE");

				if (deploymentType == SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
					httppost.addHeader(org.apache.http.cookie.SM.COOKIE, getSecurityToken().getAuthCookiesToken());
				} else if (authType == SPRestAuthTypeEnum.OAuth) {
					httppost.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
				}

				// if Proxy authorization is specified
				if (getProxyUserName() != null && getProxyPassword() != null && deploymentType != SPRestDeploymentType.ONLINE) {
					String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
					String encryptedPassword = new String(Base64.encodeBase64(new String(proxyLogin).getBytes()));
					httppost.addHeader("Proxy-Authorization", "Basic " + encryptedPassword);
				}

				HttpResponse response = executePost(httppost);
				String statusLine = response.getStatusLine().toString();
				String jsonresponse = EntityUtils.toString(response.getEntity());

				if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
					if (authType == SPRestAuthTypeEnum.OAuth) {
						throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm " + "your clientid,clientsecretkey and tenantid!"));
					}
					throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm "
							+ "your username,password and permission!"));
				} else if ((statusLine.contains("HTTP/1.1 404 ") == true) && (jsonresponse.contains("404 NOT FOUND") == true)) {
					throw (new SPRestAuthenticationException(
							"Failed to authenticate," + " SharePoint 2010 server does not support REST API!"
							));
				} else if ((statusLine.contains("HTTP/1.1 500 Internal Server Error") == true) || (statusLine.contains("HTTP/1.1 400 Bad Request") == true)) {
					JsonNode errorNode = new ObjectMapper().readTree(jsonresponse);
					String errorMessage = statusLine + ": " + errorNode.path("error").path("message").path("value").asText();
					throw new SPRestBaseException(errorMessage);
				} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
					throw (new SPRestBaseException(statusLine + ": " + jsonresponse));
				}

				// Only the id is recorded; no row data is fetched for a deleted item.
				SPBatMethodResult result = new SPBatMethodResult();
				result.setID(String.valueOf(id));
				results.getResults().add(result);
			}

			return results;
		}

		return results;
	}

	/**
	 * Returns the server-relative path of an item's file or folder: fileSystemObjectType 0 reads
	 * Items(id)/File, 1 reads Items(id)/Folder, and any other value queries the item itself,
	 * returning whatever d.ServerRelativeUrl holds there or an empty string if it is absent.
	 */
	public String getServerRelativeURL(String listName, int id, int fileSystemObjectType) throws LoginException, IOException {
		listName = listName.replaceAll("_x0020_", "%20");
		listName = listName.replaceAll(" ", "%20");

		String url = restServiceURL.toString()+ "/GetByTitle('" + listName + "')/Items(" + id + ")";

		if (fileSystemObjectType == 0) {
			url += "/File";
		} else if (fileSystemObjectType == 1) {
			url += "/Folder";
		}

		HttpGet httpget = new HttpGet(url);

		httpget.addHeader("Accept", "application/json; odata=verbose");

		if (deploymentType == SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader(org.apache.http.cookie.SM.COOKIE, getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
		}

		// if Proxy authorization is specified
		if (getProxyUserName() != null && getProxyPassword() != null && deploymentType != SPRestDeploymentType.ONLINE) {
			String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
			String encryptedPassword = new String(Base64.encodeBase64(new String(proxyLogin).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic " + encryptedPassword);
		}

		HttpResponse response = executeGet(httpget);
		String statusLine = response.getStatusLine().toString();
		String jsonresponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
			if (authType == SPRestAuthTypeEnum.OAuth) {
				throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm " + "your clientid,clientsecretkey and tenantid!"));
			}
			throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm "
					+ "your username,password and permission!"));
		} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
				&& (jsonresponse.contains("404 NOT FOUND") == true)) {
			throw (new SPRestAuthenticationException(
					"Failed to authenticate,"
					+ " SharePoint 2010 server does not support REST API!"
					));
		} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
			throw (new SPRestBaseException(statusLine));
		}

		JsonNode root = new ObjectMapper().readTree(jsonresponse);
		String serverRelativeUrl = root.path("d").path("ServerRelativeUrl").asText();

		return serverRelativeUrl;
	}
	
	/**
	 * Deletes the file or folder behind each item rather than the list item. For each id it reads
	 * the item to learn its file system object type, looks up the server-relative path, then sends
	 * DELETE to GetFileByServerRelativeUrl or GetFolderByServerRelativeUrl on the web endpoint.
	 * That is several requests per id, in order, stopping at the first error.
	 */
	public SPBatResults removeDocumentItems(String listName, int[] ids) throws LoginException, IOException, URISyntaxException {
		listName = listName.replaceAll("_x0020_", "%20");
		listName = listName.replaceAll(" ", "%20");

		SPBatResults results = new SPBatResults();

		if (ids != null && ids.length > 0) {
			for (int id : ids) {
				
				String url = restServiceURL.toString().replaceAll("/Lists$", "/Web");
				
				// getResultById with the same id string picks the one result that getListItemById
				// produced.
				SPListItem listItem = getListItemById(listName,id).getResultById(String.valueOf(id)).getRowData();
				int fileSystemObjectType = listItem.getfSObjType();
				String serverRelativeUrl = getServerRelativeURL(listName, id, fileSystemObjectType);

				String urlHost = restServiceURL.getAuthority();
				String path = null;
				String protocol = restServiceURL.getProtocol();

				// With proxy credentials only the path, server-relative URL included, is escaped
				// and then joined to protocol and authority; without them the assembled URL is
				// escaped and handleSpecialCharacter keeps its scheme and host.
				if (getProxyUserName() != null && getProxyPassword() != null) {
					if (fileSystemObjectType == 0) {
						path = restServiceURL.getPath().replaceAll("/Lists$", "/Web")+ "/GetFileByServerRelativeUrl('" + serverRelativeUrl + "')";
					} else if (fileSystemObjectType == 1) {
						path = restServiceURL.getPath().replaceAll("/Lists$", "/Web")+ "/GetFolderByServerRelativeUrl('" + serverRelativeUrl + "')";
					}

					// For example .../Web/GetFileByServerRelativeUrl('/s/Docs/a.txt') becomes
					// .../Web/GetFileByServerRelativeUrl%28'/s/Docs/a%2Etxt'%29, the quotes and
					// slashes staying as they are.
					path = handleSpecialCharacter(path);
					url = protocol + "://" + urlHost + path;

				} else {

					if (fileSystemObjectType == 0) {
						path = restServiceURL.getPath().replaceAll("/Lists$", "/Web") + "/GetFileByServerRelativeUrl('"	+ serverRelativeUrl + "')";
					} else if (fileSystemObjectType == 1) {
						path = restServiceURL.getPath().replaceAll("/Lists$",	"/Web") + "/GetFolderByServerRelativeUrl('" + serverRelativeUrl + "')";
					}

					url = protocol + "://" + urlHost + path;

					url = handleSpecialCharacter(url);
				}

				HttpPost httppost = new HttpPost(url);

				httppost.addHeader("Accept", "application/json; odata=verbose");
				httppost.addHeader("content-type", "application/json; odata=verbose");
				httppost.addHeader("X-RequestDigest", getRequestDigest());
				httppost.addHeader("IF-MATCH", "*");
				httppost.addHeader("X-HTTP-Method", "DELETE");

				if (deploymentType == SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
					httppost.addHeader(org.apache.http.cookie.SM.COOKIE, getSecurityToken().getAuthCookiesToken());
				} else if (authType == SPRestAuthTypeEnum.OAuth) {
					httppost.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
				}

				// if Proxy authorization is specified
				if (getProxyUserName() != null && getProxyPassword() != null
						&& deploymentType != SPRestDeploymentType.ONLINE) {
					String proxyLogin = getProxyUserName() + ":"
							+ getProxyPassword();
					String encryptedPassword = new String(Base64
							.encodeBase64(new String(proxyLogin).getBytes()));
					httppost.addHeader("Proxy-Authorization", "Basic "
							+ encryptedPassword);
				}

				HttpResponse response = executePost(httppost);

				String statusLine = response.getStatusLine().toString();

				String jsonresponse = EntityUtils.toString(response.getEntity());

				if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
					if (authType == SPRestAuthTypeEnum.OAuth) {
						throw (new SPRestAuthenticationException(
								"Failed to authenticate,please confirm "
										+ "your clientid,clientsecretkey and tenantid!"));
					}
					throw (new SPRestAuthenticationException(
							"Failed to authenticate,please confirm "
									+ "your username,password and permission!"));
				} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
						&& (jsonresponse.contains("404 NOT FOUND") == true)) {
					throw (new SPRestAuthenticationException(
							"Failed to authenticate,"
									+ " SharePoint 2010 server does not support REST API!"));
				} else if ((statusLine
						.contains("HTTP/1.1 500 Internal Server Error") == true)
						|| (statusLine
								.contains("HTTP/1.1 400 Bad Request") == true)) {
					JsonNode errorNode = new ObjectMapper().readTree(jsonresponse);
					String errorMessage = statusLine	+ ": "	+ errorNode.path("error").path("message").path("value").asText();
					throw new SPRestBaseException(errorMessage);

				} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
					throw (new SPRestBaseException(statusLine + ": " + jsonresponse));
				}

				SPBatMethodResult result = new SPBatMethodResult();
				result.setID(String.valueOf(id));
				results.getResults().add(result);
			}

			return results;
		}

		return results;
	}
	
	/**
	 * Lists all users of the site from the web-level siteusers endpoint, so a service URL ending
	 * in /Lists gives .../Web/siteusers; addUserNodes calls it once for each people property it
	 * resolves.
	 */
	public List<SPUser> getSiteUsers() throws LoginException, IOException {
		String url = restServiceURL.toString().replaceAll("/Lists$", "/Web")+ "/siteusers";
		HttpGet httpget = new HttpGet(url);
		
		httpget.addHeader("Accept", "application/json; odata=verbose");
		httpget.addHeader("content-type", "application/json; odata=verbose");
		
		if (deploymentType == SPRestDeploymentType.ONLINE
				&& authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader(org.apache.http.cookie.SM.COOKIE,
					getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer "+ getOAuthAccessToken().getoauthAccessToken());
		}
		
		// if Proxy authorization is specified
		if (getProxyUserName() != null && getProxyPassword() != null && deploymentType != SPRestDeploymentType.ONLINE) {
			String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
			String encryptedPassword = new String(Base64
					.encodeBase64(new String(proxyLogin).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic "
					+ encryptedPassword);
		}
		
		HttpResponse response = executeGet(httpget);
		
		String statusLine = response.getStatusLine().toString();
		
		String jsonresponse = EntityUtils.toString(response.getEntity());
		
		// Here 400 and 500 carry the server message and there is no REST-unsupported 404 check;
		// any other non-200 status throws with the body.
		if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
			if (authType == SPRestAuthTypeEnum.OAuth) {
				throw (new SPRestAuthenticationException(
						"Failed to authenticate,please confirm "
								+ "your clientid,clientsecretkey and tenantid!"));
			}
			throw (new SPRestAuthenticationException(
					"Failed to authenticate,please confirm "
							+ "your username,password and permission!"));
		} else if ((statusLine
			.contains("HTTP/1.1 500 Internal Server Error") == true)
			|| (statusLine
			.contains("HTTP/1.1 400 Bad Request") == true)) {
			
			JsonNode errorNode = new ObjectMapper().readTree(jsonresponse);
			String errorMessage = statusLine
			+ ": "
			+ errorNode.path("error").path("message")
			.path("value").asText();
			throw new SPRestBaseException(errorMessage);
			
		} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
			throw (new SPRestBaseException(statusLine + ": "
					+ jsonresponse));
		}
		
		ObjectMapper mapper = new ObjectMapper();
		
		JsonNode responseNode = mapper.readTree(jsonresponse);
		
		List<SPUser> users = mapper
				.readValue(responseNode.path("d").path("results").toString(),
						new TypeReference<List<SPUser>>() {
						});
		
		return users;
	}

	/**
	 * Updates items one at a time in the map's iteration order and collects each re-read result;
	 * the first failure propagates and no partial results are returned.
	 */
	public SPBatResults updateGenericListItems(String listTitle, Map<Integer, Map<String, String>> listMap, String listItemEntityTypeFullName)
			throws LoginException, IOException, URISyntaxException {
		SPBatResults results = new SPBatResults();

		for (Integer itemId : listMap.keySet()) {
			// updateOneGenericListItem returns a fresh read of the item, and the entry keyed by
			// the same id is taken from it.
			SPBatMethodResult result = updateOneGenericListItem(listTitle, itemId, listMap.get(itemId), listItemEntityTypeFullName).getResultById(String.valueOf(itemId));
			results.getResults().add(result);
		}

		return results;
	}

	/**
	 * Turns each named text property into an object with Url and Description by splitting on
	 * comma-space: page.aspx, Start page, extra gives Url page.aspx and Description Start page,
	 * the third part being dropped; a value without comma-space yields Url only.
	 */
	private JsonNode addUrlNodes(JsonNode root, String[] nodeNames)
			throws IOException {
		for (String nodeName : nodeNames) {
			JsonNode urlNode = root.get(nodeName);

			// Absent properties are skipped, so callers can pass every URL-type name whatever the
			// list holds.
			if (urlNode != null) {
				Map<String, String> urlNodeMap = new HashMap<String, String>();
				String[] urlNodeVal = urlNode.asText().split(", ");
				urlNodeMap.put("Url", urlNodeVal[0]);

				if (urlNodeVal.length > 1) {
					urlNodeMap.put("Description", urlNodeVal[1]);
				}

				ObjectMapper mapper = new ObjectMapper();
				// Round-tripping the small map through JSON gives a node that replaces the string
				// in place under the same property name.
				String urlNodeJson = mapper
						.writeValueAsString(urlNodeMap);

				((ObjectNode) root).putPOJO(nodeName, mapper.readTree(urlNodeJson));
			}
		}

		return root;
	}

	/**
	 * Replaces each named people property, whose value is a display name or login, with <name>Id
	 * holding the matching site user's Id, and removes the original; an unmatched name throws, so
	 * one unknown user fails the whole write.
	 */
	private JsonNode addUserNodes(JsonNode root, String[] nodeNames)
			throws IOException, LoginException {
		for (String nodeName : nodeNames) {
			JsonNode userNode = root.get(nodeName);
			if (userNode != null) {
				String name = userNode.asText();

				List<SPUser> users = getSiteUsers();
				String userId = null;

				for (SPUser user : users) {
					String loginName = user.getLoginName();
					if (loginName.contains("\\")) {
						loginName = loginName.substring(loginName.lastIndexOf("\\") + 1);
					} else if (loginName.contains("|")) {
						loginName = loginName.substring(loginName.lastIndexOf("|") + 1);
					}

					if (user.getTitle().equals(name)
							|| loginName.equals(name)) {
						userId = user.getId();
						break;
					}
				}

				if (userId == null) {
					throw (new SPRestBaseException("User not found in SharePoint Site Users"));
				}

				// AssignedTo is stored as a text node and the other names as a POJO node wrapping
				// the same string id; both write the id as a JSON string.
				if (nodeName.equals("AssignedTo")) {
					((ObjectNode) root).put(nodeName + "Id",userId);
				} else {
					((ObjectNode) root).putPOJO(nodeName + "Id",userId);
				}
				((ObjectNode) root).remove(nodeName);
			}
		}

		return root;
	}

	/**
	 * Drops the named properties when present; names not in the object are ignored, and the same
	 * root is returned, changed in place.
	 */
	private JsonNode removeNodes(JsonNode root, String[] nodeNames) throws IOException {
		for (String nodeName : nodeNames) {
			JsonNode node = root.get(nodeName);
			if (node != null) {
				((ObjectNode) root).remove(nodeName);
			}
		}

		return root;
	}

	/**
	 * Runs a CAML query through POST GetItems with FieldValuesAsText expanded and returns each
	 * item with its text values under decoded field names. camlviewFields, camlQuery and an
	 * optional RowLimit are joined in that order and wrapped in a recursive View element unless
	 * the result already is one.
	 */
	public SPListItemCollection getListItemsCAML(String listTitle, String camlQuery, String camlviewFields, int itemCount)
			throws LoginException, IOException, URISyntaxException {
		// listTitle is inserted raw; only spaces in the whole URL are then turned into %20.
		String url = restServiceURL.toString() + "/GetByTitle('"
				+ listTitle + "')/GetItems";
		url = url.replaceAll(" ", "%20");
		// $Expand=FieldValuesAsText is added as a query parameter so each returned item carries
		// its text values in the same reply.
		url = new URIBuilder(url).addParameter("$Expand",
				"FieldValuesAsText").build().toString();

		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("Accept", "application/json; odata=verbose");
		httppost.addHeader("content-type", "application/json; odata=verbose");
		httppost.addHeader("X-RequestDigest", getRequestDigest());

		if (deploymentType == SPRestDeploymentType.ONLINE
				&& authType != SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader(org.apache.http.cookie.SM.COOKIE,
					getSecurityToken().getAuthCookiesToken());
		}else if (authType == SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
		}
		
		// if Proxy authorization is specified
		if (getProxyUserName() != null && getProxyPassword() != null && deploymentType != SPRestDeploymentType.ONLINE) {
			String proxyLogin = getProxyUserName() + ":"
					+ getProxyPassword();
			String encryptedPassword = new String(Base64
					.encodeBase64(new String(proxyLogin).getBytes()));
			httppost.addHeader("Proxy-Authorization", "Basic "
					+ encryptedPassword);
		}

		String rowLimit = "";

		// An itemCount of 0 or less adds no RowLimit; 25 appends <RowLimit>25</RowLimit> after the
		// query.
		if (itemCount > 0) {
			rowLimit = new StringBuilder().append("<RowLimit>")
					.append(itemCount).append("</RowLimit>").toString();
		}

		String viewXml = camlviewFields + camlQuery + rowLimit;

		// Worked case: <ViewFields>..</ViewFields><Query>..</Query><RowLimit>25</RowLimit> becomes
		// <View Scope='RecursiveAll'>...</View> around that text; a string already starting with
		// that exact View tag and ending with </View> is left alone.
		if (!viewXml.startsWith("<View Scope='RecursiveAll'>")
				|| !viewXml.endsWith("</View>")) {

			viewXml = new StringBuilder().append("<View Scope='RecursiveAll'>")
					.append(viewXml).append("</View>").toString();
		}

		if (viewXml.startsWith("<Query><Where>")
				&& viewXml.endsWith("</Where></Query>")) {

			viewXml = new StringBuilder().append("<Query Scope='RecursiveAll'>'")
					.append(viewXml).append("</Query>").toString();
		}

		ObjectMapper mapper = new ObjectMapper();

		// The body is {query: {__metadata: {type: SP.CamlQuery}, ViewXml: ...}}; put on the query
		// node adds ViewXml next to __metadata.
		String json = "{\"query\": {\"__metadata\": {\"type\": \"SP.CamlQuery\"}}}";

		JsonNode root = mapper.readTree(json);
		JsonNode queryNode = root.path("query");

		((ObjectNode) queryNode).put("ViewXml", viewXml);

		StringEntity params = new StringEntity(root.toString(), ContentType.APPLICATION_JSON);

		httppost.setEntity(params);

		HttpResponse response = executePost(httppost);
		String statusLine = response.getStatusLine().toString();
		String jsonresponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
			if (authType == SPRestAuthTypeEnum.OAuth) {
				throw (new SPRestAuthenticationException(
						"Failed to authenticate,please confirm "
								+ "your clientid,clientsecretkey and tenantid!"));

			}

			throw (new SPRestAuthenticationException(
					"Failed to authenticate,please confirm "
							+ "your username,password and permission!"));

		} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
				&& (jsonresponse.contains("404 NOT FOUND") == true)) {

			throw (new SPRestAuthenticationException(
					"Failed to authenticate,"
							+ " SharePoint 2010 server does not support REST API!"));

		} else if ((statusLine
				.contains("HTTP/1.1 500 Internal Server Error") == true)
				|| (statusLine.contains("HTTP/1.1 400 Bad Request") == true)) {

			JsonNode errorNode = new ObjectMapper().readTree(jsonresponse);
			String errorMessage = statusLine
					+ ": "
					+ errorNode.path("error").path("message").path("value")
							.asText();

			throw new SPRestBaseException(errorMessage);

		} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
			throw (new SPRestBaseException(statusLine + ": " + jsonresponse));
		}

		JsonNode data = mapper.readTree(jsonresponse).path("d");
		ArrayNode resultNodes = (ArrayNode) data.path("results");

		SPListItemCollection listItemCollection = new SPListItemCollection();

		// Each result carries its FieldValuesAsText object inline; __metadata is removed from that
		// node before it binds as a String-to-String map, and MetaInfo is dropped afterwards.
		for (JsonNode jsonNode : resultNodes) {
			SPListItem listItem = mapper.readValue(jsonNode.toString(),	SPListItem.class);
			JsonNode fieldValuesNode = jsonNode.path("FieldValuesAsText");

			((ObjectNode) fieldValuesNode).remove("__metadata");

			HashMap<String, String> tmpFieldValues = mapper.readValue(
					jsonNode.path("FieldValuesAsText").toString(),
					new TypeReference<HashMap<String, String>>() {
					});
			tmpFieldValues.remove("MetaInfo");

			HashMap<String, String> fieldValues = new HashMap<String, String>();
			for (String fieldValueKey : tmpFieldValues.keySet()) {
				// Keys are decoded with the same replacement order as getFieldValuesByUrl.
				String fieldName = fieldValueKey
						.replaceAll("OData__x005f_", "_")
						.replaceAll("_x005f_x0020_x005f_", "_")
						.replaceAll("_x005f_", "_");
				String fieldValue = tmpFieldValues.get(fieldValueKey);
				fieldValues.put(fieldName, fieldValue);
			}

			listItem.setFieldValues(fieldValues);
			listItemCollection.getSpListItemList().add(listItem);
		}

		return listItemCollection;
	}

	/**
	 * Reads items with an OData GET, building $Select, $Filter, $OrderBy, $top and $expand from
	 * comma-separated field lists, or following nextPageUrl when one is given. selectFields drives
	 * both the query and which values are copied into each item's field map, so a next-page call
	 * needs the same selectFields and viewFields as the first page for values to be extracted.
	 */
	public SPListItemCollection getListItemsODATA(String listTitle, String selectFields, String filterFields, String orderByFields,
			List<SPField> viewFields, int itemCount, String nextPageUrl) throws IOException, URISyntaxException, LoginException {
		String url = "";

		List<String> selectFieldsList = new ArrayList<String>();
		List<String> expandFieldsList = new ArrayList<String>();
		List<String> filterFieldsList = new ArrayList<String>();
		List<String> orderByFieldsList = new ArrayList<String>();

		Map<String, SPFieldType> viewFieldsType = new HashMap<String, SPFieldType>();

		// With selectFields null no query URL is built and url stays empty, so only a non-empty
		// nextPageUrl then gives a request target.
		if (selectFields != null) {
			url = restServiceURL.toString() + "/GetByTitle('" + listTitle
					+ "')/Items";
			url = url.replaceAll(" ", "%20");

			// Creates select parameter
			String[] selectFieldsArr = selectFields.split(",");

			// viewFields supplies the types that decide how each selected name is requested and
			// later read; a selected name missing from viewFields is handled as a plain field.
			for (SPField field : viewFields) {
				viewFieldsType.put(field.getName(), field.getType());
			}

			for (String field : selectFieldsArr) {
				SPFieldType type = viewFieldsType.get(field);

				// Example: Title,AssignedTo,_Status,ContentType with AssignedTo of type User gives
				// $Select=Title,AssignedTo/Title,OData__Status,ContentType/Name and
				// $expand=AssignedTo,ContentType.
				if (type == SPFieldType.User || type ==SPFieldType.UserMulti) {
					expandFieldsList.add(field);
					selectFieldsList.add(field + "/Title");
				} else if (field.equals("ContentType")) {
					expandFieldsList.add(field);
					selectFieldsList.add(field + "/Name");
				} else if (field.startsWith("_")) {
					selectFieldsList.add("OData_" + field);
				} else {
					selectFieldsList.add(field);
				}
			}

			if (selectFieldsList.size() > 0) {
				url = new URIBuilder(url).addParameter("$Select",	SPRestStringUtils.join(selectFieldsList.toArray(new String[selectFieldsList.size()]), ",")).build().toString();
			}

			// Creates Filter parameter
			if (filterFields != null) {
				// Filter text is split on commas, each piece starting with an underscore is
				// prefixed, and the pieces are rejoined with commas, so _Status eq 'x' becomes
				// OData__Status eq 'x'.
				String[] filterFieldsArr = filterFields.split(",");

				for (String field : filterFieldsArr) {
					if (field.startsWith("_")) {
						filterFieldsList.add("OData_" + field);
					} else {
						filterFieldsList.add(field);
					}
				}

				if (filterFieldsList.size() > 0) {
					url = new URIBuilder(url).addParameter("$Filter", SPRestStringUtils.join(filterFieldsList.toArray(new String[filterFieldsList.size()]), ",")).build().toString();
				}
			}

			// Creates Order By parameter
			if (orderByFields != null) {
				// Order-by names follow the same split, prefix and rejoin rule as the filter.
				String[] orderByFieldsArr = orderByFields.split(",");

				for (String field : orderByFieldsArr) {
					if (field.startsWith("_")) {
						orderByFieldsList.add("OData_" + field);
					} else {
						orderByFieldsList.add(field);
					}
				}

				if (orderByFieldsList.size() > 0) {
					url = new URIBuilder(url).addParameter("$OrderBy",SPRestStringUtils.join(orderByFieldsList.toArray(new String[orderByFieldsList.size()]), ",")).build().toString();
				}
			}

			// Creates Top parameter
			if (itemCount > 0) {
				// An itemCount of 0 or less adds no $top parameter.
				url = new URIBuilder(url).addParameter("$top",String.valueOf(itemCount)).build().toString();
			}

			// Creates Expand Parameter
			if (expandFieldsList.size() > 0) {
				url = new URIBuilder(url).addParameter("$expand", SPRestStringUtils.join(expandFieldsList.toArray(new String[expandFieldsList.size()]), ",")).build().toString();
			}

		}
		// A non-empty nextPageUrl replaces whatever URL was built and is used verbatim, such as
		// the __next value this method stores on the returned collection.
		if (nextPageUrl != null && !nextPageUrl.equals("")) {
			url = nextPageUrl;
		}

		HttpGet httpget = new HttpGet(url);

		httpget.addHeader("Accept", "application/json; odata=verbose");
		httpget.addHeader("content-type", "application/json; odata=verbose");

		if (deploymentType == SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader(org.apache.http.cookie.SM.COOKIE, getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
		}

		// if Proxy authorization is specified
		if (getProxyUserName() != null && getProxyPassword() != null && deploymentType != SPRestDeploymentType.ONLINE) {
			String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
			String encryptedPassword = new String(Base64.encodeBase64(new String(proxyLogin).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic " + encryptedPassword);
		}

		HttpResponse response = executeGet(httpget);
		String statusLine = response.getStatusLine().toString();
		String jsonresponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
			if (authType == SPRestAuthTypeEnum.OAuth) {
				throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm " + "your clientid,clientsecretkey and tenantid!"));
			}
			throw (new SPRestAuthenticationException("Failed to authenticate," + "please confirm "
					+ "your username,password and permission!"));
		} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
				&& (jsonresponse.contains("404 NOT FOUND") == true)) {
			throw (new SPRestAuthenticationException(
					"Failed to authenticate," + " SharePoint 2010 server does not support REST API!"
					));
		} else if ((statusLine.contains("HTTP/1.1 500 Internal Server Error") == true) || (statusLine.contains("HTTP/1.1 400 Bad Request") == true)) {

			JsonNode errorNode = new ObjectMapper().readTree(jsonresponse);
			String errorMessage = statusLine + ": " + errorNode.path("error").path("message").path("value").asText();
			throw new SPRestBaseException(errorMessage);

		} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
			throw (new SPRestBaseException(statusLine + ": " + jsonresponse));
		}

		ObjectMapper mapper = new ObjectMapper();
		JsonNode data = mapper.readTree(jsonresponse).path("d");
		ArrayNode resultNodes = (ArrayNode) data.path("results");

		SPListItemCollection listItemCollection = new SPListItemCollection();

		for (JsonNode jsonNode : resultNodes) {
			// The item is bound before __metadata is removed from its node, so the binding still
			// sees it.
			SPListItem listItem = mapper.readValue(jsonNode.toString(), SPListItem.class);
			((ObjectNode) jsonNode).remove("__metadata");

			HashMap<String, String> fieldValues = new HashMap<String, String>();

			// Each selected name is mapped back to its field name, e.g. AssignedTo/Title to
			// AssignedTo and OData__Status to _Status, and that name keys the stored value.
			for (String field : selectFieldsList) {
				String fieldName = "";
				if (field.endsWith("/Title")) {
					fieldName = field.replace("/Title", "");
				} else if (field.endsWith("/Name")) {
					fieldName = field.replace("/Name", "");
				} else if (field.startsWith("OData_")) {
					fieldName = field.replaceFirst("OData_", "");
				} else {
					fieldName = field;
				}

				SPFieldType type = viewFieldsType.get(fieldName);
				String fieldVal = "";

				if (type == SPFieldType.UserMulti) {
					// A multi-user value is an expanded results array; the Title of every entry is
					// joined with commas, so two users give User A,User B.
					JsonNode userNodes =  jsonNode.path(fieldName).path("results");

					if (!userNodes.isMissingNode()) {
						List<String> users = ((ArrayNode) userNodes).findValuesAsText("Title");
						fieldVal = SPRestStringUtils.join(users.toArray(new String[users.size()]), ",");
					}
				} else if (type == SPFieldType.User) {
					fieldVal = jsonNode.path(fieldName).path("Title").asText();
				} else if (fieldName.equals("ContentType")) {
					fieldVal = jsonNode.path(fieldName).path("Name").asText();
				} else if (field.startsWith("OData_")) {
					// Underscore fields are read under their OData_ name in the reply but stored
					// under the plain name.
					fieldVal = jsonNode.path(field).asText();
				} else {
					fieldVal = jsonNode.path(fieldName).asText();
				}

				// A JSON null reads as the text null and is left out of the map.
				if (!fieldVal.equals("null")) {
					fieldValues.put(fieldName, fieldVal);
				}
			}

			listItem.setFieldValues(fieldValues);
			listItemCollection.getSpListItemList().add(listItem);
		}

		// __next holds the following page's URL; with no further page asText gives an empty
		// string, which this method ignores if it is passed back as nextPageUrl.
		listItemCollection.setListItemCollectionPositionNext(data.path("__next").asText());
		return listItemCollection;
	}

	/**
	 * Creates folders by posting list items with FileSystemObjectType 1 rather than through the
	 * folders endpoint used by addFolders. Each new item is then updated with FSObjType, ID and
	 * FileLeafRef while callIsFromAddFolderToLinks is set. A nested BaseName is moved into its
	 * parent folder, and the item is deleted if that move fails.
	 */
	public SPBatResults addFolderToLinks(String listTitle,
			List<Map<String, String>> listMap, String rootFolder,
			String listItemEntityTypeFullName) throws IOException,
			LoginException, URISyntaxException {

		listTitle = listTitle.replaceAll("_x0020_", "%20");
		listTitle = listTitle.replaceAll(" ", "%20");
		SPBatResults results = new SPBatResults();

		// creates plain folder
		for (Map<String, String> singleFolderEntry : listMap) {
			// Each entry needs BaseName; FSObjType and ContentTypeId may be absent and are then
			// sent as nulls.
			String nestedPath = singleFolderEntry.get("BaseName");
			String FSObjType = singleFolderEntry.get("FSObjType");
			String ContentTypeId = singleFolderEntry.get("ContentTypeId");

			// Check Nested directory path and if Nested directory exist create it else create root directory
			String[] splitedPath = nestedPath.split("/");
			String parentPath = "";

			// Nested names such as A/B keep A as parentPath, which getFolderInfoForLink places
			// beside the new folder; a single segment means no move.
			if (splitedPath.length > 1) {
				int index = nestedPath.lastIndexOf('/');
				parentPath = nestedPath.substring(0, index);
			}

			// Checking For Folder Availability at Specified Directory
			boolean folderExist = isFolderExist(listTitle,
					splitedPath[splitedPath.length - 1]);

			if (folderExist) {
				throw new SPRestBaseException(
						"Folder Already Exist at specified Directory");
			}

			String url = restServiceURL.toString() + "/GetByTitle('"
					+ listTitle + "')/items";
			url = url.replaceAll(" ", "%20");
			HttpPost httppost = new HttpPost(url);

			ObjectMapper mapper = new ObjectMapper();
			ObjectNode jNode = mapper.createObjectNode();

			Map<String, String> typeMap = new HashMap<String, String>();
			typeMap.put("type", listItemEntityTypeFullName);

			// Title and FileLeafRef both take the last path segment, so A/B gives B; the folder is
			// created at the list root and moved afterwards.
			jNode.put("Title", splitedPath[splitedPath.length - 1]);
			jNode.put("FileLeafRef", splitedPath[splitedPath.length - 1]);
			jNode.put("FileSystemObjectType", 1);
			jNode.put("ContentTypeId", ContentTypeId);

			JsonNode metaData = mapper.convertValue(typeMap, JsonNode.class);
			jNode.putPOJO("__metadata", metaData);

			// The entity is given no JSON content type of its own; the content-type header added
			// below states JSON verbose.
			StringEntity stringEntity = new StringEntity(jNode.toString());
			httppost.setEntity(stringEntity);

			httppost.addHeader("Accept", "application/json; odata=verbose");
			httppost.addHeader("content-type", "application/json; odata=verbose");
			httppost.addHeader("X-RequestDigest", getRequestDigest());

			if (deploymentType == SPRestDeploymentType.ONLINE
					&& authType != SPRestAuthTypeEnum.OAuth) {
				httppost.addHeader(org.apache.http.cookie.SM.COOKIE,
						getSecurityToken().getAuthCookiesToken());
			} else if (authType == SPRestAuthTypeEnum.OAuth) {
				httppost.addHeader("Authorization", "Bearer "
						+ getOAuthAccessToken().getoauthAccessToken());
			}

			// if Proxy authorization is specified
			if (getProxyUserName() != null && getProxyPassword() != null
					&& deploymentType != SPRestDeploymentType.ONLINE) {
				String proxyLogin = getProxyUserName() + ":"
						+ getProxyPassword();
				String encryptedPassword = new String(Base64
						.encodeBase64(new String(proxyLogin).getBytes()));
				httppost.addHeader("Proxy-Authorization", "Basic "
						+ encryptedPassword);
			}

			HttpResponse response = executePost(httppost);
			String statusLine = response.getStatusLine().toString();
			String jsonresponse = EntityUtils.toString(response.getEntity());

			if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
				if (authType == SPRestAuthTypeEnum.OAuth) {
					throw (new SPRestAuthenticationException(
							"Failed to authenticate,please confirm "
									+ "your clientid,clientsecretkey and tenantid!"));
				}
				throw (new SPRestAuthenticationException(
						"Failed to authenticate,please confirm "
								+ "your username,password and permission!"));
			} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
					&& (jsonresponse.contains("404 NOT FOUND") == true)) {
				throw (new SPRestAuthenticationException(
						"Failed to authenticate,"
								+ " SharePoint 2010 server does not support REST API!"));
			} else if ((statusLine
					.contains("HTTP/1.1 500 Internal Server Error") == true)
					|| (statusLine.contains("HTTP/1.1 400 Bad Request") == true)) {

				JsonNode errorNode = new ObjectMapper().readTree(jsonresponse);
				String errorMessage = statusLine
						+ ": "
						+ errorNode.path("error").path("message").path("value")
								.asText();
				throw new SPRestBaseException(errorMessage);

			} else if (statusLine.contains("HTTP/1.1 201 Created") != true) {
				// This call must answer 201 Created, whereas the folders endpoint in addFolders
				// answers 200.
				throw (new SPRestBaseException(statusLine + ": " + jsonresponse));
			}

			int itemId = new ObjectMapper().readTree(jsonresponse).path("d")
					.path("ID").asInt();
			Map<Integer, Map<String, String>> itemMap = new HashMap<Integer, Map<String, String>>();
			HashMap<String, String> map = new HashMap<String, String>();

			map.put("FSObjType", FSObjType);
			map.put("ID", String.valueOf(itemId));
			map.put("FileLeafRef", splitedPath[splitedPath.length - 1]);

			itemMap.put(itemId, map);

			// The flag is true only while updateGenericListItems runs, letting
			// updateOneGenericListItem retry a name clash with the value moved into Title; the
			// recorded results come from that update's re-read, not from the create reply.
			callIsFromAddFolderToLinks = true;
			results.getResults().addAll(updateGenericListItems(listTitle, itemMap,	listItemEntityTypeFullName).getResults());
			callIsFromAddFolderToLinks = false;

			if (!parentPath.isEmpty()) {
				try {
					// getFolderInfoForLink maps the parent path to the parent uri and the new
					// folder's path to its uri, in the order moveFolders walks.
					LinkedHashMap<String, String> folderData = getFolderInfoForLink(jsonresponse, parentPath);
					moveFolders(folderData);

				} catch (Exception e) {
					// if unable to move folder then delete Folder
					removeGenericListItems(listTitle, new int[] { itemId });
					// Only this entry's item is deleted; folders created for earlier entries
					// remain.
					throw new SPRestBaseException(
							"Unable to Create Folder inside Links list: "
									+ e.getMessage());
				}
			}
		}
		return results;
	}

	/**
	 * Checks whether folderPath exists under the list's root folder with two GETs: the first reads
	 * the root folder's ServerRelativeUrl, and the second asks the web endpoint for
	 * GetFolderByServerRelativeUrl of that path plus folderPath.
	 */
	public boolean isFolderExist(String listTitle, String folderPath)
			throws LoginException, IOException {

		listTitle = listTitle.replaceAll("_x0020_", "%20");
		listTitle = listTitle.replaceAll(" ", "%20");

		String url = restServiceURL.toString() + "/GetByTitle('" + listTitle
				+ "')/RootFolder";
		url = url.replaceAll(" ", "%20");
		HttpGet httpget = new HttpGet(url);

		httpget.addHeader("Accept", "application/json; odata=verbose");

		if (deploymentType == SPRestDeploymentType.ONLINE
				&& authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader(org.apache.http.cookie.SM.COOKIE,
					getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer "
					+ getOAuthAccessToken().getoauthAccessToken());
		}

		// if Proxy authorization is specified
		if (getProxyUserName() != null && getProxyPassword() != null
				&& deploymentType != SPRestDeploymentType.ONLINE) {
			String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
			String encryptedPassword = new String(Base64
					.encodeBase64(new String(proxyLogin).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic "
					+ encryptedPassword);
		}

		HttpResponse response = executeGet(httpget);
		String statusLine = response.getStatusLine().toString();
		String jsonResponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
			if (authType == SPRestAuthTypeEnum.OAuth) {
				throw (new SPRestAuthenticationException(
						"Failed to authenticate,please confirm "
								+ "your clientid,clientsecretkey and tenantid!"));
			}
			throw (new SPRestAuthenticationException(
					"Failed to authenticate,please confirm "
							+ "your username,password and permission!"));
		} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
				&& (jsonResponse.contains("404 NOT FOUND"))) {
			throw (new SPRestAuthenticationException(
					"Failed to authenticate,"
							+ " SharePoint 2010 server does not support REST API!"));
		} else if ((statusLine
				.contains("HTTP/1.1 500 Internal Server Error") == true)
				|| (statusLine.contains("HTTP/1.1 400 Bad Request") == true)) {

			JsonNode errorNode = new ObjectMapper().readTree(jsonResponse);
			String errorMessage = statusLine
					+ ": "
					+ errorNode.path("error").path("message").path("value")
							.asText();
			throw new SPRestBaseException(errorMessage);

		} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
			throw (new SPRestBaseException(statusLine + ": " + jsonResponse));
		}

		JsonNode root = new ObjectMapper().readTree(jsonResponse);
		String serverRelativeUrl = root.path("d")
				.path("ServerRelativeUrl").asText();
		// %20 is turned back into spaces before encodePath, then any space left is replaced on the
		// full URL, so root /s/My Docs with folder A%20B gives
		// .../GetFolderByServerRelativeUrl('/s/My%20Docs/A%20B').
		url = URIUtil.encodePath("/GetFolderByServerRelativeUrl('"
				+ serverRelativeUrl + "/" + folderPath.replaceAll("%20", " ") + "')");
		url = restServiceURL.toString().replaceAll("/Lists$", "/Web") + url;
		url = url.replaceAll(" ", "%20");
		httpget = new HttpGet(url);

		httpget.addHeader("Accept", "application/json; odata=verbose");

		if (deploymentType == SPRestDeploymentType.ONLINE
				&& authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader(org.apache.http.cookie.SM.COOKIE,
					getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer "
					+ getOAuthAccessToken().getoauthAccessToken());
		}

		// if Proxy authorization is specified
		if (getProxyUserName() != null && getProxyPassword() != null
				&& deploymentType != SPRestDeploymentType.ONLINE) {
			String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
			String encryptedPassword = new String(Base64
					.encodeBase64(new String(proxyLogin).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic "
					+ encryptedPassword);
		}

		response = executeGet(httpget);
		statusLine = response.getStatusLine().toString();
		jsonResponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
			if (authType == SPRestAuthTypeEnum.OAuth) {
				throw (new SPRestAuthenticationException(
						"Failed to authenticate,please confirm "
								+ "your clientid,clientsecretkey and tenantid!"));
			}
			throw (new SPRestAuthenticationException(
					"Failed to authenticate,please confirm "
							+ "your username,password and permission!"));
		} else if (statusLine.contains("HTTP/1.1 404 ") == true) {
			if (jsonResponse.contains("404 NOT FOUND") == true) {
				throw (new SPRestAuthenticationException(
						"Failed to authenticate,"
								+ " SharePoint 2010 server does not support REST API!"));
			} else if (jsonResponse.contains("File Not Found")) {
				return false;
			}
		} else if ((statusLine
				.contains("HTTP/1.1 500 Internal Server Error") == true)
				|| (statusLine.contains("HTTP/1.1 400 Bad Request") == true)) {

			JsonNode errorNode = new ObjectMapper().readTree(jsonResponse);
			String errorMessage = errorNode.path("error").path("message")
					.path("value").asText();

			// A 400 or 500 whose error message is exactly Unknown Error is also read as a missing
			// folder.
			if (errorMessage.equals("Unknown Error")) {
				errorMessage = errorNode.path("error").path("innererror")
						.path("message").asText();
				return false;
			}

		} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
			throw (new SPRestBaseException(statusLine + ": " + jsonResponse));
		}

		return true;
	}

	/**
	 * Percent-escapes a fixed set of characters in a URL or path, leaving slashes, quotes, colons
	 * and existing %XX sequences as they are; an absolute URL keeps its scheme and host. For
	 * example /s/_api/Web/Lists('My List') becomes /s/%5Fapi/Web/Lists%28'My%20List'%29.
	 */
	public static String handleSpecialCharacter(String url) {

		// the scheme and host of an absolute URL are kept as they are
		String origin = url.matches("[a-zA-Z]+://.*") ? url.replaceFirst("(//[^/]*).*", "$1") : "";
		// % is not in the set, so input that is already escaped, such as %20, comes through
		// unchanged; dots, hyphens and underscores become %2E, %2D and %5F wherever they appear
		// after the origin.
		url = origin + url.substring(origin.length()).replaceAll("[\\]\\\\]", "%5D").replaceAll("[\\[\\\\]", "%5B")
				.replaceAll("[\\)\\\\]", "%29").replaceAll("[\\(\\\\]", "%28")
				.replaceAll("[\\}\\\\]", "%7D").replaceAll("[\\{\\\\]", "%7B")
				.replaceAll("[\\@\\\\]", "%40").replaceAll("[\\$\\\\]", "%24")
				.replaceAll("[\\&\\\\]", "%26").replaceAll("[\\!\\\\]", "%21")
				.replaceAll("[\\~\\\\]", "%7E").replaceAll("[\\^\\\\]", "%5E")
				.replaceAll("[\\-\\\\]", "%2D").replaceAll("[\\_\\\\]", "%5F")
				.replaceAll("[\\.\\\\]", "%2E").replaceAll(" ", "%20");

		return url;
	}

	/**
	 * Moves folders along a chain given as path-to-uri entries: it walks the keys from last to
	 * first and moves each folder into the one listed before it with moveto(newurl='<earlier
	 * path>/<name>'). Entries /s/L/A then /s/L/B produce one POST to
	 * uriB/moveto(newurl='/s/L/A/B'); a single entry sends nothing.
	 */
	public void moveFolders(LinkedHashMap<String, String> folderData) throws URISyntaxException, LoginException, IOException {

		String endLink = "";
		String secondEndLink = "";
		List<String> reverseOrderedKeys = new ArrayList<String>(
				folderData.keySet());
		Collections.reverse(reverseOrderedKeys);

		for (String key : reverseOrderedKeys) {
			if (endLink.isEmpty()) {
				endLink = key;
			} else if (secondEndLink.isEmpty()) {
				secondEndLink = key;
			}

			// After each move the earlier key becomes the next folder to move, so keys X, Y, Z
			// move Z into Y and then Y into X, each using the uri stored for the moving folder.
			if (!endLink.isEmpty() && !secondEndLink.isEmpty()) {
				String endFolderName = endLink.substring(endLink.lastIndexOf('/') + 1);
				// endFolderName is the last segment of the moving folder's path; the new URL is
				// built by plain concatenation with no escaping.
				String path = folderData.get(endLink) + "/moveto(newurl='"+ secondEndLink + "/" + endFolderName + "')";
				HttpPost httpPost = new HttpPost(path);

				httpPost.addHeader("Accept","application/json; odata=verbose");
				httpPost.addHeader("content-type","application/json; odata=verbose");
				httpPost.addHeader("X-RequestDigest", getRequestDigest());

				if (deploymentType == SPRestDeploymentType.ONLINE
						&& authType != SPRestAuthTypeEnum.OAuth) {
					httpPost.addHeader(org.apache.http.cookie.SM.COOKIE,
							getSecurityToken().getAuthCookiesToken());
				} else if (authType == SPRestAuthTypeEnum.OAuth) {
					httpPost.addHeader("Authorization", "Bearer "
							+ getOAuthAccessToken().getoauthAccessToken());
				}

				// if Proxy authorization is specified
				if (getProxyUserName() != null && getProxyPassword() != null
						&& deploymentType != SPRestDeploymentType.ONLINE) {
					String proxyLogin = getProxyUserName() + ":"
							+ getProxyPassword();
					String encryptedPassword = new String(Base64
							.encodeBase64(new String(proxyLogin).getBytes()));
					httpPost.addHeader("Proxy-Authorization", "Basic "
							+ encryptedPassword);
				}

				HttpResponse response = executePost(httpPost);
				String statusLine = response.getStatusLine().toString();
				String jsonresponse = EntityUtils.toString(response
						.getEntity());

				if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
					if (authType == SPRestAuthTypeEnum.OAuth) {
						throw (new SPRestAuthenticationException(
								"Failed to authenticate,please confirm "
										+ "your clientid,clientsecretkey and tenantid!"));
					}
					throw (new SPRestAuthenticationException(
							"Failed to authenticate,please confirm "
									+ "your username,password and permission!"));
				} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
						&& (jsonresponse.contains("404 NOT FOUND") == true)) {
					throw (new SPRestAuthenticationException(
							"Failed to authenticate,"
									+ " SharePoint 2010 server does not support REST API!"));
				} else if ((statusLine
						.contains("HTTP/1.1 500 Internal Server Error") == true)
						|| (statusLine
								.contains("HTTP/1.1 400 Bad Request") == true)) {

					JsonNode errorNode = new ObjectMapper()
							.readTree(jsonresponse);
					String errorMessage = statusLine
							+ ": "
							+ errorNode.path("error").path("message")	.path("value").asText();
					throw new SPRestBaseException(errorMessage);

				} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
					// moveto must answer 200 OK; any other unrecognised status stops the chain
					// with the raw body.
					throw (new SPRestBaseException(statusLine + ": "	+ jsonresponse));
				}

				if (!secondEndLink.isEmpty()) {
					endLink = secondEndLink;
					secondEndLink = "";
				}
			}
		}
	}

	/**
	 * Given the JSON reply of an item creation, fetches that item's Folder and returns a two-entry
	 * ordered map for moveFolders: parent path to parent uri first, then the folder's path to its
	 * uri. The parent swaps the last segment for parentPath, so /s/Links/B with parentPath A gives
	 * /s/Links/A.
	 */
	public LinkedHashMap<String, String> getFolderInfoForLink(String jsonString, String parentPath) throws Exception {

		HttpResponse response = null;
		ObjectMapper mapper = new ObjectMapper();
		JsonNode folderData = mapper.readTree(jsonString).path("d");
		String url = folderData.path("__metadata").path("uri").asText();
		HttpGet httpget = new HttpGet(url + "/Folder");

		httpget.addHeader("Accept", "application/json; odata=verbose");

		if (deploymentType == SPRestDeploymentType.ONLINE
				&& authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader(org.apache.http.cookie.SM.COOKIE,
					getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer "
					+ getOAuthAccessToken().getoauthAccessToken());
		}

		// if Proxy authorization is specified
		if (getProxyUserName() != null && getProxyPassword() != null
				&& deploymentType != SPRestDeploymentType.ONLINE) {
			String proxyLogin = getProxyUserName() + ":" + getProxyPassword();
			String encryptedPassword = new String(Base64
					.encodeBase64(new String(proxyLogin).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic "
					+ encryptedPassword);
		}

		response = executeGet(httpget);
		String statusLine = response.getStatusLine().toString();
		String jsonResponse = EntityUtils.toString(response.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
			if (authType == SPRestAuthTypeEnum.OAuth) {
				throw (new SPRestAuthenticationException(
						"Failed to authenticate,please confirm "
								+ "your clientid,clientsecretkey and tenantid!"));
			}
			throw (new SPRestAuthenticationException(
					"Failed to authenticate,please confirm "
							+ "your username,password and permission!"));
		} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
				&& (jsonResponse.contains("404 NOT FOUND") == true)) {
			throw (new SPRestAuthenticationException(
					"Failed to authenticate,"
							+ " SharePoint 2010 server does not support REST API!"));
		} else if ((statusLine
				.contains("HTTP/1.1 500 Internal Server Error") == true)
				|| (statusLine.contains("HTTP/1.1 400 Bad Request") == true)) {

			JsonNode errorNode = new ObjectMapper().readTree(jsonResponse);
			String errorMessage = statusLine
					+ ": "
					+ errorNode.path("error").path("message").path("value")
							.asText();
			throw new SPRestBaseException(errorMessage);

		} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
			throw (new SPRestBaseException(statusLine + ": " + jsonResponse));
		}

		JsonNode folderDetails = new ObjectMapper().readTree(jsonResponse)
				.path("d");

		String ServerRelativeUrl = folderDetails.path("ServerRelativeUrl")
				.asText();
		String uriFolder = folderDetails.path("__metadata").path("uri")
				.asText();
		LinkedHashMap<String, String> folderDataMap = new LinkedHashMap<String, String>();

		String parentServerRelativeUrl = ServerRelativeUrl.substring(0,
				ServerRelativeUrl.lastIndexOf("/"))
				+ "/"
				+ parentPath;
		// The uri's text after its last slash is replaced by parentPath plus ')', so a uri ending
		// in /B') ends in /A'); this relies on the uri ending with the folder path inside quoted
		// parentheses.
		String parentUri = uriFolder.substring(0, uriFolder.lastIndexOf("/"))
				+ "/" + parentPath + "')";

		folderDataMap.put(parentServerRelativeUrl, parentUri);
		folderDataMap.put(ServerRelativeUrl, uriFolder);

		return folderDataMap;
	}

	/**
	 * Builds the same parent-then-child map as getFolderInfoForLink directly from the given JSON
	 * without a request, reading d.__metadata.uri and d.ServerRelativeUrl and turning _x0020_ and
	 * spaces into %20 in both.
	 */
	public LinkedHashMap<String, String> getFolderInfo(String jsonString,
			String parentPath) throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		LinkedHashMap<String, String> folderDataMap = new LinkedHashMap<String, String>();

		JsonNode folderData = mapper.readTree(jsonString).path("d");
		String uri = folderData.path("__metadata").path("uri").asText();
		String ServerRelativeUrl = folderData.path("ServerRelativeUrl")
				.asText();

		// After Moving Former Folder Path is Parent path
		parentPath = parentPath.substring(parentPath.lastIndexOf('/') + 1);
		ServerRelativeUrl = ServerRelativeUrl.replaceAll("_x0020_", "%20");
		ServerRelativeUrl = ServerRelativeUrl.replaceAll(" ", "%20");
		uri = uri.replaceAll("_x0020_", "%20");
		uri = uri.replaceAll(" ", "%20");

		int index = ServerRelativeUrl.lastIndexOf('/');
		String parent_ServerRelativeUrl = ServerRelativeUrl.substring(0, index)	+ "/" + parentPath;

		index = uri.lastIndexOf('/');
		String parent_Uri = uri.substring(0, index) + "/" + parentPath	+ "')";

		folderDataMap.put(parent_ServerRelativeUrl, parent_Uri);
		folderDataMap.put(ServerRelativeUrl, uri);

		return folderDataMap;
	}

	/**
	 * Reads the created item's FieldValuesForEdit to get its FileRef and returns a one-entry map
	 * from target folder path to that FileRef, which moveFiles reads as destination and source.
	 * The target swaps FileRef's last segment for parentPath, so /s/Links/item with parentPath B
	 * gives /s/Links/B.
	 */
	public LinkedHashMap<String, String> getFolderInfoForHyperlinks(String jsonString, String parentPath) throws Exception {
		HttpResponse response = null;

		ObjectMapper mapper = new ObjectMapper();

		JsonNode folderData = mapper.readTree(jsonString).path("d");
		String url = folderData.path("__metadata").path("uri").asText();

		HttpGet httpget = new HttpGet(url + "/FieldValuesForEdit");

		httpget.addHeader("Accept", "application/json; odata=verbose");

		if (deploymentType == SPRestDeploymentType.ONLINE	&& authType != SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader(org.apache.http.cookie.SM.COOKIE,getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httpget.addHeader("Authorization", "Bearer "+ getOAuthAccessToken().getoauthAccessToken());
		}

		// if Proxy authorization is specified
		if (getProxyUserName() != null && getProxyPassword() != null && deploymentType != SPRestDeploymentType.ONLINE) {
			String proxyLogin = getProxyUserName() + ":"	+ getProxyPassword();
			String encryptedPassword = new String(Base64.encodeBase64(new String(proxyLogin).getBytes()));
			httpget.addHeader("Proxy-Authorization", "Basic "+ encryptedPassword);
		}

		response = executeGet(httpget);
		String statusLine = response.getStatusLine().toString();
		String jsonResponse = EntityUtils.toString(response
				.getEntity());

		if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
			if (authType == SPRestAuthTypeEnum.OAuth) {
				throw (new SPRestAuthenticationException(
						"Failed to authenticate,please confirm "
								+ "your clientid,clientsecretkey and tenantid!"));
			}
			throw (new SPRestAuthenticationException(
					"Failed to authenticate,please confirm "
							+ "your username,password and permission!"));
		} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
				&& (jsonResponse.contains("404 NOT FOUND") == true)) {
			throw (new SPRestAuthenticationException(
					"Failed to authenticate,"
							+ " SharePoint 2010 server does not support REST API!"));
		} else if ((statusLine
				.contains("HTTP/1.1 500 Internal Server Error") == true)
				|| (statusLine.contains("HTTP/1.1 400 Bad Request") == true)) {

			JsonNode errorNode = new ObjectMapper().readTree(jsonResponse);
			String errorMessage = statusLine	+ ": "
					+ errorNode.path("error").path("message").path("value").asText();
			throw new SPRestBaseException(errorMessage);

		} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
			throw (new SPRestBaseException(statusLine + ": "+ jsonResponse));
		}

		JsonNode folderDetails = new ObjectMapper().readTree(jsonResponse).path("d");
		String ServerRelativeUrl = folderDetails.path("FileRef").asText();
		LinkedHashMap<String, String> folderDataMap = new LinkedHashMap<String, String>();
		String parentServerRelativeUrl = ServerRelativeUrl.substring(0,ServerRelativeUrl.lastIndexOf("/"))+ "/" + parentPath;
		folderDataMap.put(parentServerRelativeUrl, ServerRelativeUrl);

		return folderDataMap;
	}

	/**
	 * Moves one file using only the first entry of folderData, key as destination folder and value
	 * as source path, by posting
	 * GetFileByServerRelativeUrl('<source>')/moveto(newurl='<destination>/<name>') on the web
	 * endpoint, where name is the source's last segment. Nothing is sent when either path is
	 * empty, and an empty map makes next() throw NoSuchElementException.
	 */
	public void moveFiles(LinkedHashMap<String, String> folderData)
			throws URISyntaxException, LoginException, IOException {

		Map.Entry<String, String> entry = folderData.entrySet().iterator().next();
		String sourceRealtivePath = entry.getValue();
		String destionationRealtivePath = entry.getKey();

		String[] splitedPath = sourceRealtivePath.split("/");

		if (!sourceRealtivePath.isEmpty()
				&& !destionationRealtivePath.isEmpty()) {

			String linkName = sourceRealtivePath.substring(sourceRealtivePath
					.lastIndexOf('/') + 1);

			String path = restServiceURL.toString().replaceAll("/Lists$", "/Web")
					+ "/GetFileByServerRelativeUrl('" + sourceRealtivePath
					+ "')" + "/moveto(newurl='" + destionationRealtivePath
					+ "/" + linkName + "')";

			// When Enable proxy is checked
			String urlHost = null;
			String urlPath = null;
			String protocol = null;

			// if proxy authorization is specified
			if (getProxyUserName() != null && getProxyPassword() != null) {

				// With proxy credentials only the service path is escaped and the source and
				// destination are appended raw; otherwise the whole URL, paths included, goes
				// through handleSpecialCharacter, which keeps scheme and host.
				urlHost = restServiceURL.getAuthority();
				protocol = restServiceURL.getProtocol();
				urlPath = handleSpecialCharacter(restServiceURL.getPath());

				path = protocol + "://" + urlHost + urlPath;

				path = path.replaceAll("/Lists$", "/Web")+ "/GetFileByServerRelativeUrl('" + sourceRealtivePath + "')"+ "/moveto(newurl='"+ destionationRealtivePath+ "/"+ linkName+ "')";

			} else {

				// When Enable proxy is unchecked
				path = handleSpecialCharacter(path);
			}

			HttpPost httpPost = new HttpPost(path);

			httpPost.addHeader("Accept", "application/json; odata=verbose");
			httpPost.addHeader("content-type", "application/json; odata=verbose");
			httpPost.addHeader("X-RequestDigest", getRequestDigest());

			if (deploymentType == SPRestDeploymentType.ONLINE
					&& authType != SPRestAuthTypeEnum.OAuth) {
				httpPost.addHeader(org.apache.http.cookie.SM.COOKIE,
						getSecurityToken().getAuthCookiesToken());
			} else if (authType == SPRestAuthTypeEnum.OAuth) {
				httpPost.addHeader("Authorization", "Bearer "
						+ getOAuthAccessToken().getoauthAccessToken());
			}

			// if Proxy authorization is specified
			if (getProxyUserName() != null && getProxyPassword() != null
					&& deploymentType != SPRestDeploymentType.ONLINE) {
				String proxyLogin = getProxyUserName() + ":"
						+ getProxyPassword();
				String encryptedPassword = new String(Base64
						.encodeBase64(new String(proxyLogin).getBytes()));
				httpPost.addHeader("Proxy-Authorization", "Basic "
						+ encryptedPassword);
			}

			HttpResponse response = executePost(httpPost);

			String statusLine = response.getStatusLine().toString();
			String jsonresponse = EntityUtils.toString(response.getEntity());

			if (statusLine.contains("HTTP/1.1 401 Unauthorized") == true) {
				if (authType == SPRestAuthTypeEnum.OAuth) {
					throw (new SPRestAuthenticationException(
							"Failed to authenticate,please confirm "
									+ "your clientid,clientsecretkey and tenantid!"));
				}
				throw (new SPRestAuthenticationException(
						"Failed to authenticate,please confirm "
								+ "your username,password and permission!"));
			} else if ((statusLine.contains("HTTP/1.1 404 ") == true)
					&& (jsonresponse.contains("404 NOT FOUND") == true)) {
				throw (new SPRestAuthenticationException(
						"Failed to authenticate,"
								+ " SharePoint 2010 server does not support REST API!"));
			} else if ((statusLine
					.contains("HTTP/1.1 500 Internal Server Error") == true)
					|| (statusLine.contains("HTTP/1.1 400 Bad Request") == true)) {

				JsonNode errorNode = new ObjectMapper().readTree(jsonresponse);
				String errorMessage = statusLine	+ ": "	+ errorNode.path("error").path("message").path("value").asText();
				throw new SPRestBaseException(errorMessage);

			} else if (statusLine.contains("HTTP/1.1 200 OK") != true) {
				// moveto must answer 200 OK; on success the method returns without reading the
				// reply body's content.
				throw (new SPRestBaseException(statusLine + ": "+ jsonresponse));
			}
		}
	}
}
