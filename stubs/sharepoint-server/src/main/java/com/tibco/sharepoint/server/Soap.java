// Stand-in for SharePoint's SOAP web services (_vti_bin), part of the SharePoint server stand-in.
package com.tibco.sharepoint.server;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.tibco.sharepoint.server.SharePointServer.Request;
import com.tibco.sharepoint.server.SharePointServer.Response;
import com.tibco.sharepoint.server.Site.Field;
import com.tibco.sharepoint.server.Site.Item;
import com.tibco.sharepoint.server.Site.SpList;
import com.tibco.sharepoint.server.Site.User;
import com.tibco.sharepoint.server.Site.Web;

/**
 * Stand-in for SharePoint's SOAP 1.1 web services under each web's _vti_bin, on the same site model as the REST
 * API: Lists.asmx (GetListCollection, GetListItems, UpdateListItems, CheckInFile), Webs.asmx
 * (GetAllSubWebCollection), Copy.asmx (CopyIntoItems, GetItem); and the EMS configuration service that TIBCO's
 * SharePoint solution adds (EMSServerConfigManagement.asmx: GetEMSServerConfigInfoByKey, GetEMSDestinationConfig),
 * answered from the "ems" settings of the site file. Errors are SOAP faults (status 500) carrying SharePoint's
 * errorstring; the methods of an UpdateListItems batch fail one by one, with an ErrorCode.
 */
class Soap {

	static final String SP = "http://schemas.microsoft.com/sharepoint/soap/";
	static final String EMS = "http://www.tibco.com/sharepoint/ems/";
	/**
	 * GetListItems and GetItem write dates in UTC here, unlike SharePoint, which writes them in
	 * the web's regional time zone unless the query options ask for UTC.
	 */
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
	private static final DateTimeFormatter LIST_DATE = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss").withZone(ZoneOffset.UTC);

	private final Site site;
	private User user;
	private String host;

	Soap(Site site) {
		this.site = site;
	}

	/** The EMS server is the broker on localhost at the port: the EMS settings' URLs name it. */
	void broker(int port) {
		ObjectNode ems = (ObjectNode) site.ems;
		ems.put("providerUrl", ems.path("providerUrl").asText("tcp://localhost:7222").replaceFirst("//[^/]*", "//localhost:" + port));
		ems.put("jndiContextUrl", ems.path("jndiContextUrl").asText("tibjmsnaming://localhost:7222").replaceFirst("//[^/]*", "//localhost:" + port));
	}

	/** Answers a call to the service (e.g. "Lists.asmx") of the web at the server-relative path. */
	Response handle(Request r, User user, String webPath, String service) {
		this.user = user;
		this.host = "http://" + (r.header("host") == null ? "localhost" : r.header("host"));
		Web web = site.web(webPath.isEmpty() ? "/" : webPath);
		if (web == null || !r.method.equals("POST")) {
			throw new Fail(web == null ? 404 : 405, "Cannot find resource for the request " + r.path + ".");
		}
		Element op;
		try {
			Element envelope = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(r.body)).getDocumentElement();
			op = child(child(envelope, "Body"), null);
		} catch (Exception e) {
			return fault("soap:Client", "The request is not a SOAP message: " + e.getMessage());
		}
		String name = op == null ? "" : local(op);
		try {
			String result = operation(web, service.toLowerCase(Locale.ROOT) + "/" + name, op);
			String ns = service.equalsIgnoreCase("EMSServerConfigManagement.asmx") ? EMS : SP;
			return envelope(200, "<" + name + "Response xmlns=\"" + ns + "\">" + result + "</" + name + "Response>");
		} catch (Fail f) {
			return fault("soap:Server", f.getMessage());
		}
	}

	private String operation(Web web, String call, Element op) {
		switch (call) {
		case "lists.asmx/GetListCollection":
			StringBuilder lists = new StringBuilder("<GetListCollectionResult><Lists>");
			for (SpList l : web.lists) {
				lists.append(list(l));
			}
			return lists.append("</Lists></GetListCollectionResult>").toString();
		case "lists.asmx/GetListItems":
			return listItems(web, op);
		case "lists.asmx/UpdateListItems":
			return updateListItems(web, op);
		case "lists.asmx/CheckInFile":
			return checkIn(op);
		case "webs.asmx/GetAllSubWebCollection":
			StringBuilder webs = new StringBuilder("<GetAllSubWebCollectionResult><Webs>");
			for (Web w : site.webs()) {
				Site.attr(Site.attr(webs.append("<Web"), "Title", w.title), "Url", abs(w.sru())).append("/>");
			}
			return webs.append("</Webs></GetAllSubWebCollectionResult>").toString();
		case "copy.asmx/CopyIntoItems":
			return copy(op);
		case "copy.asmx/GetItem":
			return getItem(op);
		case "emsserverconfigmanagement.asmx/GetEMSServerConfigInfoByKey":
			return emsConfig(text(op, "key"));
		case "emsserverconfigmanagement.asmx/GetEMSDestinationConfig":
			return emsDestination(op);
		default:
			throw new Fail(500, "Server did not recognize the value of HTTP Header SOAPAction: " + call + ".");
		}
	}

	private String list(SpList l) {
		StringBuilder b = new StringBuilder("<List");
		Site.attr(b, "ID", "{" + l.id.toUpperCase() + "}");
		Site.attr(b, "Title", l.title);
		Site.attr(b, "Description", l.description);
		Site.attr(b, "Name", "{" + l.id.toUpperCase() + "}");
		Site.attr(b, "BaseType", l.library ? "1" : "0");
		Site.attr(b, "ServerTemplate", String.valueOf(l.template));
		Site.attr(b, "Created", LIST_DATE.format(l.created));
		Site.attr(b, "Modified", LIST_DATE.format(l.modified));
		Site.attr(b, "ItemCount", String.valueOf(l.items.size()));
		// Every list is reported as not hidden, whereas SharePoint reports the list's own Hidden
		// setting.
		Site.attr(b, "Hidden", "False");
		Site.attr(b, "EnableVersioning", l.versioning ? "True" : "False");
		Site.attr(b, "WebFullUrl", l.web.sru());
		Site.attr(b, "RootFolder", l.root());
		return b.append("/>").toString();
	}

	private String listItems(Web web, Element op) {
		SpList l = list(web, text(op, "listName"));
		Element query = child(child(op, "query"), null), attributes = child(child(child(op, "queryOptions"), null), "ViewAttributes");
		String rowLimit = text(op, "rowLimit");
		String view = "<View" + (attributes == null || !attributes.hasAttribute("Scope") ? "" : " Scope=\"" + Site.esc(attributes.getAttribute("Scope")) + "\"") + ">"
				+ (query == null ? "" : xml(query)) + (rowLimit == null || rowLimit.isBlank() ? "" : "<RowLimit>" + rowLimit.trim() + "</RowLimit>") + "</View>";
		List<Field> fields = new ArrayList<Field>();
		fields.add(l.field("ID"));
		for (Element ref : Query.children(child(child(op, "viewFields"), null))) {
			Field f = l.field(ref.getAttribute("Name"));
			if (f != null && !fields.contains(f)) {
				fields.add(f);
			}
		}
		if (fields.size() == 1) {
			fields = visible(l);
		}
		List<Item> items = Query.caml(site, l, view, user);
		StringBuilder b = new StringBuilder("<GetListItemsResult><listitems xmlns:s=\"uuid:BDC6E3F0-6DA3-11d1-A2A3-00AA00C14882\""
				+ " xmlns:dt=\"uuid:C2F41010-65B3-11d1-A29F-00AA00C14882\" xmlns:rs=\"urn:schemas-microsoft-com:rowset\" xmlns:z=\"#RowsetSchema\">");
		b.append("<rs:data ItemCount=\"").append(items.size()).append("\">");
		for (Item it : items) {
			b.append(row(it, fields));
		}
		return b.append("</rs:data></listitems></GetListItemsResult>").toString();
	}

	private String updateListItems(Web web, Element op) {
		SpList l = list(web, text(op, "listName"));
		StringBuilder b = new StringBuilder("<UpdateListItemsResult><Results>");
		for (Element method : Query.children(child(child(op, "updates"), null))) {
			String cmd = method.getAttribute("Cmd");
			Map<String, String> values = new LinkedHashMap<String, String>();
			for (Element f : Query.children(method)) {
				values.put(f.getAttribute("Name"), f.getTextContent());
			}
			Site.attr(b.append("<Result"), "ID", method.getAttribute("ID") + "," + cmd).append('>');
			try {
				Item it = update(l, cmd, values);
				b.append("<ErrorCode>0x00000000</ErrorCode>");
				if (it != null) {
					b.append(row(it, visible(l)).replace("<z:row ", "<z:row xmlns:z=\"#RowsetSchema\" "));
				}
			} catch (Fail f) {
				b.append("<ErrorCode>").append(f.status == 404 ? "0x81020016" : "0x80070057").append("</ErrorCode><ErrorText>").append(Site.esc(f.getMessage()))
						.append("</ErrorText>");
			}
			b.append("</Result>");
		}
		return b.append("</Results></UpdateListItemsResult>").toString();
	}

	/** One method of a batch: New, Update or Delete; the item written, or null. */
	private Item update(SpList l, String cmd, Map<String, String> values) {
		Item it;
		if (cmd.equals("New")) {
			it = site.add(l, l.root(), null, false, values.get("ContentTypeId"), user);
		} else if (cmd.equals("Update") || cmd.equals("Delete")) {
			it = values.get("ID") == null || !values.get("ID").trim().matches("\\d+") ? null : l.item(Integer.parseInt(values.get("ID").trim()));
			if (it == null) {
				throw new Fail(404, "Item does not exist. It may have been deleted by another user.");
			}
			site.lock(it, user);
			if (cmd.equals("Delete")) {
				l.items.remove(it);
				return null;
			}
		} else {
			throw new Fail(400, "Invalid command: " + cmd + ".");
		}
		Map<String, Object> next = new LinkedHashMap<String, Object>(it.values);
		try {
			for (Map.Entry<String, String> v : values.entrySet()) {
				Field f = l.field(v.getKey());
				if (f == null) {
					throw new Fail(400, "The field " + v.getKey() + " does not exist in the list " + l.title + ".");
				}
				if (!f.readOnly && !f.name.equals("ContentTypeId")) {
					next.put(f.name, value(f, v.getValue()));
				}
			}
		} catch (Fail f) {
			if (cmd.equals("New")) {
				l.items.remove(it);
			}
			throw f;
		}
		next.put("Modified", Instant.now());
		next.put("Editor", user.id);
		it.values.clear();
		it.values.putAll(next);
		l.modified = Instant.now();
		return it;
	}

	/** A field value sent as SOAP text (users and lookups as "id;#text", dates with a space). */
	private static Object value(Field f, String text) {
		String t = f.user() || f.type.startsWith("Lookup") ? text.split(";#")[0] : text;
		return Site.value(f, TextNode.valueOf(f.type.equals("DateTime") ? t.trim().replace(' ', 'T') : t));
	}

	private String checkIn(Element op) {
		site.checkIn(file(text(op, "pageUrl")), user, String.valueOf(text(op, "CheckinType")).trim(), String.valueOf(text(op, "comment")));
		return "<CheckInFileResult>true</CheckInFileResult>";
	}

	private String copy(Element op) {
		byte[] content = Base64.getMimeDecoder().decode(String.valueOf(text(op, "Stream")).trim());
		Map<String, String> values = new LinkedHashMap<String, String>();
		for (Element f : Query.children(child(op, "Fields"))) {
			values.put(f.getAttribute("InternalName"), f.getAttribute("Value"));
		}
		StringBuilder b = new StringBuilder();
		boolean failed = false;
		for (Element u : Query.children(child(op, "DestinationUrls"))) {
			String url = u.getTextContent().trim(), code = "Success", message = null;
			try {
				store(path(url), content, values);
			} catch (Fail f) {
				failed = true;
				code = f.status == 423 ? "DestinationCheckedOut" : f.status == 404 ? "DestinationInvalid" : "Unknown";
				message = f.getMessage();
			}
			Site.attr(b.append("<CopyResult"), "ErrorCode", code);
			if (message != null) {
				Site.attr(b, "ErrorMessage", message);
			}
			Site.attr(b, "DestinationUrl", url).append("/>");
		}
		return "<CopyIntoItemsResult>" + (failed ? 1 : 0) + "</CopyIntoItemsResult><Results>" + b + "</Results>";
	}

	/** Writes a document of a library (a new one, or a new version) with its field values. */
	private void store(String sru, byte[] content, Map<String, String> values) {
		int k = sru.lastIndexOf('/');
		Object parent = k < 0 ? null : site.locate(sru.substring(0, k));
		SpList l = parent instanceof SpList ? (SpList) parent : parent instanceof Item && ((Item) parent).folder ? ((Item) parent).list : null;
		if (l == null || !l.library) {
			throw new Fail(404, "The destination " + sru + " is not in a folder of a document library.");
		}
		Object o = site.locate(sru);
		Item it;
		if (o instanceof Item && !((Item) o).folder) {
			it = (Item) o;
			site.lock(it, user);
			it.version++;
			if (it.checkedOutBy == 0 && l.versioning) {
				it.major++;
				it.minor = 0;
			}
		} else if (o != null) {
			throw new Fail(400, "A folder with the name '" + sru + "' already exists.");
		} else {
			it = site.add(l, sru.substring(0, k), sru.substring(k + 1), false, null, user);
		}
		it.content = content;
		for (Map.Entry<String, String> v : values.entrySet()) {
			Field f = l.field(v.getKey());
			if (f != null && !f.readOnly && !f.name.equals("FileLeafRef") && !f.name.equals("ContentTypeId")) {
				it.values.put(f.name, value(f, v.getValue()));
			}
		}
		it.values.put("Modified", Instant.now());
		it.values.put("Editor", user.id);
	}

	private String getItem(Element op) {
		Object o = site.locate(path(String.valueOf(text(op, "Url"))));
		if (!(o instanceof Item) || ((Item) o).folder) {
			return "<GetItemResult>0</GetItemResult><Fields/>";
		}
		Item it = (Item) o;
		StringBuilder b = new StringBuilder("<GetItemResult>0</GetItemResult><Fields>");
		for (Field f : visible(it.list)) {
			Site.attr(Site.attr(Site.attr(Site.attr(b.append("<FieldInformation"), "Type", f.type), "DisplayName", f.title), "InternalName", f.name), "Value",
					text(it, f)).append("/>");
		}
		return b.append("</Fields><Stream>").append(Base64.getEncoder().encodeToString(it.content == null ? new byte[0] : it.content)).append("</Stream>").toString();
	}

	private String emsConfig(String key) {
		String root = abs(site.root.sru());
		JsonNode e = site.ems;
		if (key == null || e == null || e.isMissingNode() || !(key.trim().replaceAll("/+$", "").equalsIgnoreCase(root) || key.trim().equalsIgnoreCase(site.root.sru()))) {
			return "<GetEMSServerConfigInfoByKeyResult/>";
		}
		StringBuilder b = new StringBuilder("<GetEMSServerConfigInfoByKeyResult>");
		String[][] names = { { "ClientID", "clientId" }, { "EMSUserName", "userName" }, { "UsedJNDI", "useJndi" }, { "JNDIContextURL", "jndiContextUrl" },
				{ "JNDIContextFactory", "jndiContextFactory" }, { "JNDITopicConnectionFactory", "topicConnectionFactory" },
				{ "JNDIQueueConnectionFactory", "queueConnectionFactory" }, { "JNDIUsername", "jndiUserName" }, { "ProviderURL", "providerUrl" },
				{ "UsedSSL", "useSsl" }, { "SSLTargetHostname", "sslTargetHostname" } };
		for (String[] n : names) {
			b.append('<').append(n[0]).append('>').append(Site.esc(e.path(n[1]).asText(""))).append("</").append(n[0]).append('>');
		}
		return b.append("</GetEMSServerConfigInfoByKeyResult>").toString();
	}

	private String emsDestination(Element op) {
		String web = String.valueOf(text(op, "web")).replaceAll("^/+|/+$", ""), siteCollection = String.valueOf(text(op, "siteCollection"));
		StringBuilder b = new StringBuilder("<GetEMSDestinationConfigResult>");
		if (path(siteCollection).replaceAll("/+$", "").equalsIgnoreCase(site.root.sru().replaceAll("/+$", ""))) {
			for (JsonNode d : site.ems.path("destinations")) {
				if (d.path("web").asText("").replaceAll("^/+|/+$", "").equalsIgnoreCase(web) && d.path("list").asText().equalsIgnoreCase(text(op, "listTitle"))
						&& d.path("notificationType").asText().equalsIgnoreCase(text(op, "notificationType"))) {
					b.append("<string>").append(Site.esc(d.path("connectionFactoryType").asText())).append("</string><string>")
							.append(Site.esc(d.path("destination").asText())).append("</string>");
					break;
				}
			}
		}
		return b.append("</GetEMSDestinationConfigResult>").toString();
	}

	private SpList list(Web web, String name) {
		for (SpList l : web.lists) {
			if (l.title.equalsIgnoreCase(String.valueOf(name).trim()) || ("{" + l.id + "}").equalsIgnoreCase(String.valueOf(name).trim())) {
				return l;
			}
		}
		throw new Fail(404, "List does not exist.\n\nThe page you selected contains a list that does not exist.  It may have been deleted by another user.");
	}

	private static List<Field> visible(SpList l) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : l.fields) {
			if (!f.hidden || f.name.equals("FileRef")) {
				fields.add(f);
			}
		}
		return fields;
	}

	private String row(Item it, List<Field> fields) {
		StringBuilder b = new StringBuilder("<z:row");
		for (Field f : fields) {
			Object v = it.get(f);
			if (v != null && !"".equals(v)) {
				Site.attr(b, "ows_" + f.name, text(it, f));
			}
		}
		return b.append("/>").toString();
	}

	/** A value as the SOAP services write it: users and lookups as "id;#text", dates as "yyyy-MM-dd HH:mm:ss". */
	private String text(Item it, Field f) {
		Object v = it.get(f);
		if (v instanceof Instant) {
			return DATE.format((Instant) v);
		}
		if (v instanceof Boolean) {
			return (Boolean) v ? "1" : "0";
		}
		if (f.name.equals("FileRef") || f.name.equals("FileDirRef")) {
			return it.id + ";#" + String.valueOf(v).replaceFirst("^/", "");
		}
		if (f.user() && v instanceof Integer) {
			return v + ";#" + site.userTitle((Integer) v);
		}
		if (f.user() && v instanceof List) {
			StringBuilder b = new StringBuilder();
			for (Object id : (List<?>) v) {
				b.append(b.length() == 0 ? "" : ";#").append(id).append(";#").append(site.userTitle((Integer) id));
			}
			return b.toString();
		}
		// A LookupMulti value comes out as bare IDs, such as ";#1;#2;#", unlike SharePoint, which
		// pairs each ID with its lookup text as "1;#Title;#2;#Title".
		if (v instanceof List) {
			return ";#" + String.join(";#", ((List<?>) v).stream().map(String::valueOf).toArray(String[]::new)) + ";#";
		}
		return site.text(f, v);
	}

	private Item file(String url) {
		Object o = site.locate(path(url));
		if (!(o instanceof Item) || ((Item) o).folder) {
			throw new Fail(404, "File Not Found.");
		}
		return (Item) o;
	}

	private String abs(String sru) {
		return host + (sru.equals("/") ? "" : sru);
	}

	/** The server-relative path of an absolute or server-relative URL. */
	private static String path(String url) {
		return SharePointServer.decode(url.trim().replaceFirst("^[a-zA-Z]+://[^/]*", ""), false);
	}

	private static Response envelope(int status, String body) {
		String x = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
		return new Response(status, "text/xml; charset=utf-8", x.getBytes(StandardCharsets.UTF_8));
	}

	private static Response fault(String code, String message) {
		return envelope(500, "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>Exception of type 'Microsoft.SharePoint.SoapServer.SoapServerException' was thrown."
				+ "</faultstring><detail><errorstring xmlns=\"" + SP + "\">" + Site.esc(message) + "</errorstring></detail></soap:Fault>");
	}

	private static String text(Element parent, String name) {
		Element e = child(parent, name);
		return e == null ? null : e.getTextContent();
	}

	private static String local(Element e) {
		return e.getTagName().substring(e.getTagName().indexOf(':') + 1);
	}

	private static Element child(Element parent, String name) {
		for (Element e : Query.children(parent)) {
			if (name == null || local(e).equals(name)) {
				return e;
			}
		}
		return null;
	}

	private static String xml(Element e) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter w = new StringWriter();
			t.transform(new DOMSource(e), new StreamResult(w));
			return w.toString();
		} catch (Exception x) {
			throw new Fail(400, "Cannot read the query: " + x.getMessage());
		}
	}
}
