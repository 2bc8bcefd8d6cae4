// Stand-in for a SharePoint site collection's content, part of the SharePoint server stand-in.
package com.tibco.sharepoint.server;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Stand-in for the content database of a SharePoint site collection: webs, lists, fields, content
 * types, users, list items, folders and files. It is loaded from a JSON site file (format in the
 * README) and every change made through the REST API lives in memory only.
 */
public class Site {

	/**
	 * Dates are formatted in UTC here, unlike SharePoint, which shows FieldValuesAsText dates in
	 * the time zone of the web's regional settings.
	 */
	static final DateTimeFormatter TEXT_DATE = DateTimeFormatter.ofPattern("M/d/yyyy h:mm a", Locale.US).withZone(ZoneOffset.UTC);

	String path = "";
	String tenantId, clientId, clientSecret;
	final List<User> users = new ArrayList<User>();
	Web root;
	/** The EMS settings of TIBCO's SharePoint solution (the SOAP EMS configuration service answers from them). */
	JsonNode ems;

	public static Site load(Path file) throws IOException {
		try (InputStream in = Files.newInputStream(file)) {
			return load(in);
		}
	}

	public static Site loadResource(String name) throws IOException {
		InputStream in = Site.class.getResourceAsStream(name.startsWith("/") ? name : "/" + name);
		if (in == null) {
			throw new FileNotFoundException(name);
		}
		try (in) {
			return load(in);
		}
	}

	public static Site load(InputStream in) throws IOException {
		JsonNode j = new ObjectMapper().readTree(in);
		Site s = new Site();
		s.path = j.path("path").asText("").replaceAll("/+$", "");
		JsonNode t = j.path("tenant");
		s.tenantId = t.path("id").asText(null);
		s.clientId = t.path("clientId").asText(null);
		s.clientSecret = t.path("clientSecret").asText(null);
		for (JsonNode u : j.path("users")) {
			User user = new User();
			user.id = u.path("id").asInt();
			user.account = u.path("account").asText();
			user.domain = u.path("domain").asText(null);
			user.password = u.path("password").asText(null);
			user.title = u.path("title").asText(user.account);
			user.email = u.path("email").asText("");
			user.admin = u.path("admin").asBoolean();
			s.users.add(user);
		}
		if (s.clientId != null) {
			User app = new User();
			app.id = 1073741822;
			app.account = "app@sharepoint";
			app.title = "SharePoint App";
			app.email = "";
			app.hidden = true;
			s.users.add(app);
		}
		s.root = s.web(null, j.path("web"));
		s.ems = j.path("ems").isObject() ? j.get("ems") : Api.JSON.createObjectNode();
		return s;
	}

	private Web web(Web parent, JsonNode j) {
		Web w = new Web();
		w.site = this;
		w.parent = parent;
		w.url = j.path("url").asText("");
		w.title = j.path("title").asText(w.url);
		w.description = j.path("description").asText("");
		w.language = j.path("language").asInt(1033);
		// Web, list and field IDs are name-based UUIDs built from the URL or name, so they come
		// out the same on every load. SharePoint instead gives each new web, list and field its
		// own generated GUID.
		w.id = uuid("web:" + w.sru());
		for (JsonNode c : j.path("contentTypes")) {
			CType ct = new CType();
			ct.id = c.path("id").asText();
			ct.name = c.path("name").asText();
			ct.group = c.path("group").asText("Custom Content Types");
			ct.description = c.path("description").asText("");
			ct.hidden = c.path("hidden").asBoolean();
			ct.sealed = c.path("sealed").asBoolean();
			for (JsonNode f : c.path("fields")) {
				ct.fields.add(f.asText());
			}
			w.cts.add(ct);
		}
		for (JsonNode f : j.path("fields")) {
			w.fields.add(field(f));
		}
		for (JsonNode l : j.path("lists")) {
			w.lists.add(list(w, l));
		}
		for (JsonNode c : j.path("webs")) {
			w.webs.add(web(w, c));
		}
		return w;
	}

	private SpList list(Web w, JsonNode j) {
		SpList l = new SpList();
		l.web = w;
		l.title = j.path("title").asText();
		l.url = j.path("url").asText(l.title);
		l.description = j.path("description").asText("");
		l.template = j.path("template").asInt(100);
		l.library = Arrays.asList(101, 109, 119).contains(l.template);
		l.versioning = j.path("versioning").asBoolean(l.library);
		l.id = uuid("list:" + l.root());
		// Every list gets the same fixed creation and modification time when loaded, unlike
		// SharePoint, which records when the list was actually created.
		l.created = l.modified = Instant.parse("2024-01-02T09:00:00Z");
		l.fields.addAll(builtins(l.library));
		for (JsonNode f : j.path("fields")) {
			Field field = f.isTextual() ? w.field(f.asText()) : field(f);
			if (field == null) {
				throw new IllegalArgumentException("list " + l.title + ": no site column " + f.asText());
			}
			l.fields.add(field);
		}
		for (JsonNode c : j.path("contentTypes")) {
			CType site = w.ct(c.asText());
			if (site == null) {
				throw new IllegalArgumentException("list " + l.title + ": no content type " + c.asText());
			}
			CType ct = new CType();
			ct.id = site.id + "00" + l.id.replace("-", "").toUpperCase();
			ct.name = site.name;
			ct.group = site.group;
			ct.description = site.description;
			ct.hidden = site.hidden;
			ct.fields.addAll(site.fields);
			l.cts.add(ct);
		}
		for (JsonNode i : j.path("items")) {
			String p = i.has("@folder") ? i.get("@folder").asText() : i.path("@file").asText(null);
			String dir = l.root();
			String leaf = null;
			if (p != null) {
				int k = p.lastIndexOf('/');
				dir = k < 0 ? dir : join(dir, p.substring(0, k));
				leaf = p.substring(k + 1);
			}
			User author = user(i.path("@author").asInt(users.get(0).id));
			Item it = add(l, dir, leaf, i.has("@folder"), null, author);
			if (i.has("@created")) {
				it.values.put("Created", date(i.get("@created").asText()));
				it.values.put("Modified", it.values.get("Created"));
			}
			if (i.has("@content")) {
				it.content = i.get("@content").asText().getBytes(StandardCharsets.UTF_8);
			}
			for (Iterator<Map.Entry<String, JsonNode>> e = i.fields(); e.hasNext();) {
				Map.Entry<String, JsonNode> v = e.next();
				if (!v.getKey().startsWith("@")) {
					it.values.put(l.field(v.getKey()).name, value(l.field(v.getKey()), v.getValue()));
				}
			}
		}
		return l;
	}

	private static Field field(JsonNode j) {
		Field f = new Field();
		f.name = j.path("name").asText();
		f.title = j.path("title").asText(f.name);
		f.type = j.path("type").asText("Text");
		f.required = j.path("required").asBoolean();
		f.hidden = j.path("hidden").asBoolean();
		f.group = j.path("group").asText("Custom Columns");
		f.description = j.path("description").asText("");
		f.id = uuid("field:" + f.name);
		for (JsonNode c : j.path("choices")) {
			f.choices.add(c.asText());
		}
		for (String a : new String[] { "MaxLength", "Min", "Max" }) {
			String key = Character.toLowerCase(a.charAt(0)) + a.substring(1);
			if (j.has(key)) {
				f.attrs.put(a, j.get(key).asText());
			}
		}
		return f;
	}

	/** The fields SharePoint puts on every list (and, for libraries, on every document). */
	static List<Field> builtins(boolean library) {
		List<Field> l = new ArrayList<Field>();
		String[][] all = { { "ID", "ID", "Counter", "ro" }, { "ContentTypeId", "Content Type ID", "ContentTypeId", "hidden" },
				{ "ContentType", "Content Type", "Computed", "ro" }, { "Title", "Title", "Text", library ? "" : "required" },
				{ "Modified", "Modified", "DateTime", "ro" }, { "Created", "Created", "DateTime", "ro" },
				{ "Author", "Created By", "User", "ro" }, { "Editor", "Modified By", "User", "ro" },
				{ "FileLeafRef", "Name", "File", library ? "required" : "hidden" }, { "FileRef", "URL Path", "Lookup", "ro hidden" },
				{ "FileDirRef", "Path", "Lookup", "ro hidden" }, { "FSObjType", "Item Type", "Lookup", "ro hidden" },
				library ? new String[] { "CheckoutUser", "Checked Out To", "User", "ro" } : new String[] { "Attachments", "Attachments", "Attachments", "" } };
		for (String[] b : all) {
			Field f = new Field();
			f.name = b[0];
			f.title = b[1];
			f.type = b[2];
			f.readOnly = b[3].contains("ro");
			f.hidden = b[3].contains("hidden");
			f.required = b[3].contains("required");
			f.builtIn = true;
			f.group = "_Hidden";
			f.id = uuid("field:" + f.name);
			if (f.type.equals("Text")) {
				f.attrs.put("MaxLength", "255");
			}
			l.add(f);
		}
		return l;
	}

	/** Adds an item (a folder, a file when the list is a library, else a list item) with its system fields set. */
	Item add(SpList l, String dir, String leaf, boolean folder, String ctId, User user) {
		Item it = new Item();
		it.list = l;
		it.id = l.next++;
		it.folder = folder;
		it.dir = dir;
		it.leaf = leaf == null ? it.id + "_.000" : leaf;
		it.guid = UUID.randomUUID().toString();
		if (ctId == null) {
			for (CType ct : l.cts) {
				if (ctId == null && ct.id.startsWith("0x0120") == folder) {
					ctId = ct.id;
				}
			}
		}
		it.values.put("ContentTypeId", ctId == null ? (folder ? "0x0120" : "0x01") : ctId);
		Instant now = Instant.now();
		it.values.put("Created", now);
		it.values.put("Modified", now);
		it.values.put("Author", user.id);
		it.values.put("Editor", user.id);
		it.content = folder || !l.library ? null : new byte[0];
		l.items.add(it);
		l.modified = now;
		return it;
	}

	/** Refuses a change to a file that is checked out to another user than the one given. */
	void lock(Item it, User user) {
		if (it.checkedOutBy != 0 && it.checkedOutBy != user.id) {
			throw new Fail(423, "The file \"" + it.sru() + "\" is checked out for editing by " + userTitle(it.checkedOutBy) + ".");
		}
	}

	/** Checks in a file checked out to the user: type 0 a minor version, 1 a major one, 2 overwrites the current one. */
	void checkIn(Item it, User user, String type, String comment) {
		lock(it, user);
		if (it.checkedOutBy == 0) {
			throw new Fail(400, "The file \"" + it.sru() + "\" is not checked out. You must first check out this document before making changes.");
		}
		if (type.equals("0")) {
			it.minor++;
		} else if (type.equals("1")) {
			it.major++;
			it.minor = 0;
		} else if (!type.equals("2")) {
			throw new Fail(400, "Invalid check-in type: " + type + ".");
		}
		it.comment = comment;
		it.checkedOutBy = 0;
		it.version++;
	}

	/** A field value from REST (odata=verbose) or site-file JSON, in the form the model keeps. */
	static Object value(Field f, JsonNode v) {
		if (v == null || v.isNull()) {
			return null;
		}
		String t = v.asText();
		try {
			switch (f.type) {
			case "Number":
			case "Currency":
				return v.isNumber() ? v.asDouble() : Double.valueOf(t);
			case "Integer":
			case "Counter":
			case "User":
			case "Lookup":
				return v.isNumber() ? v.asInt() : Integer.valueOf(t);
			case "Boolean":
				if (v.isBoolean() || t.matches("(?i)true|false|1|0|yes|no")) {
					return v.isBoolean() ? v.asBoolean() : t.matches("(?i)true|1|yes");
				}
				throw new IllegalArgumentException();
			case "DateTime":
				return t.isEmpty() ? null : date(t);
			case "UserMulti":
			case "LookupMulti":
			case "MultiChoice":
				List<Object> list = new ArrayList<Object>();
				for (JsonNode e : v.has("results") ? v.get("results") : v) {
					list.add(f.type.equals("MultiChoice") ? e.asText() : (Object) Integer.valueOf(e.asText()));
				}
				return list;
			case "URL":
				return v.isObject() ? new String[] { v.path("Url").asText(), v.path("Description").asText() } : new String[] { t.split(", ", 2)[0], t.contains(", ") ? t.split(", ", 2)[1] : t };
			default:
				return t;
			}
		} catch (RuntimeException e) {
			throw new Fail(400, "Cannot convert the literal '" + t + "' to the expected type of field '" + f.name + "' (" + f.type + ").");
		}
	}

	static Instant date(String t) {
		if (t.length() == 10) {
			return LocalDate.parse(t).atStartOfDay().toInstant(ZoneOffset.UTC);
		}
		return t.length() == 19 || t.endsWith("Z") ? Instant.parse(t.length() == 19 ? t + "Z" : t) : OffsetDateTime.parse(t).toInstant();
	}

	/** A field value as SharePoint shows it as text (FieldValuesAsText, FieldValuesForEdit). */
	String text(Field f, Object v) {
		if (v == null) {
			return "";
		}
		if (v instanceof Instant) {
			return TEXT_DATE.format((Instant) v);
		}
		if (v instanceof Boolean) {
			return (Boolean) v ? "Yes" : "No";
		}
		if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
			return String.valueOf(((Double) v).longValue());
		}
		if (v instanceof String[]) {
			return String.join(", ", (String[]) v);
		}
		if (v instanceof List) {
			List<String> l = new ArrayList<String>();
			for (Object o : (List<?>) v) {
				l.add(f.user() ? userTitle((Integer) o) : String.valueOf(o));
			}
			return String.join(f.user() ? ", " : "; ", l);
		}
		if (f.user() && v instanceof Integer) {
			return userTitle((Integer) v);
		}
		return String.valueOf(v);
	}

	String userTitle(int id) {
		User u = user(id);
		return u == null ? "" : u.title;
	}

	User user(int id) {
		for (User u : users) {
			if (u.id == id) {
				return u;
			}
		}
		return null;
	}

	List<Web> webs() {
		List<Web> all = new ArrayList<Web>();
		all.add(root);
		for (int i = 0; i < all.size(); i++) {
			all.addAll(all.get(i).webs);
		}
		return all;
	}

	Web web(String sru) {
		for (Web w : webs()) {
			if (w.sru().replaceAll("/$", "").equalsIgnoreCase(sru.replaceAll("/$", ""))) {
				return w;
			}
		}
		return null;
	}

	/** The list whose root folder is at the server-relative URL, or the folder or file item there, or null. */
	Object locate(String sru) {
		sru = sru.replaceAll("/$", "");
		for (Web w : webs()) {
			for (SpList l : w.lists) {
				if (l.root().equalsIgnoreCase(sru)) {
					return l;
				}
				for (Item it : l.items) {
					if (it.sru().equalsIgnoreCase(sru)) {
						return it;
					}
				}
			}
		}
		return null;
	}

	static String join(String a, String b) {
		return a.endsWith("/") ? a + b : a + "/" + b;
	}

	static String uuid(String seed) {
		return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
	}

	static class User {
		int id;
		String account, domain, password, title, email;
		boolean admin, hidden;

		String login() {
			return hidden ? "i:0i.t|ms.sp.ext|" + account : "i:0#.w|" + (domain == null ? "" : domain.toLowerCase() + "\\") + account.toLowerCase();
		}

		/** Whether a sign-in name (account, DOMAIN\account or e-mail) names this user. */
		boolean is(String name, String inDomain) {
			if (name.contains("\\")) {
				inDomain = name.substring(0, name.indexOf('\\'));
				name = name.substring(name.indexOf('\\') + 1);
			}
			boolean domainOk = inDomain == null || inDomain.isEmpty() || inDomain.equalsIgnoreCase(domain);
			return !hidden && (domainOk && name.equalsIgnoreCase(account) || name.equalsIgnoreCase(email));
		}
	}

	static class Web {
		Site site;
		Web parent;
		String url, id, title, description;
		int language;
		final List<Web> webs = new ArrayList<Web>();
		final List<SpList> lists = new ArrayList<SpList>();
		final List<CType> cts = new ArrayList<CType>();
		final List<Field> fields = new ArrayList<Field>();

		String sru() {
			return parent == null ? (site.path.isEmpty() ? "/" : site.path) : join(parent.sru(), url);
		}

		CType ct(String id) {
			for (Web w = this; w != null; w = w.parent) {
				for (CType c : w.cts) {
					if (c.id.equalsIgnoreCase(id)) {
						return c;
					}
				}
			}
			return null;
		}

		/** A site column by internal name: the web's own, its parents', or a built-in one. */
		Field field(String name) {
			for (Web w = this; w != null; w = w.parent) {
				for (Field f : w.fields) {
					if (f.name.equals(name)) {
						return f;
					}
				}
			}
			for (Field f : builtins(name.startsWith("File") || name.equals("CheckoutUser"))) {
				if (f.name.equals(name)) {
					return f;
				}
			}
			return null;
		}
	}

	static class SpList {
		Web web;
		String id, title, url, description;
		int template, next = 1;
		boolean library, versioning;
		Instant created, modified;
		final List<Field> fields = new ArrayList<Field>();
		final List<CType> cts = new ArrayList<CType>();
		final List<Item> items = new ArrayList<Item>();

		String root() {
			return join(web.sru(), library ? url : "Lists/" + url);
		}

		String entity() {
			String e = url.replace(" ", "_x0020_");
			return library ? e : e + "List";
		}

		String itemType() {
			return "SP.Data." + entity() + "Item";
		}

		Field field(String name) {
			for (Field f : fields) {
				if (f.name.equals(name)) {
					return f;
				}
			}
			for (Field f : fields) {
				if (f.name.equalsIgnoreCase(name)) {
					return f;
				}
			}
			return null;
		}

		Item item(int id) {
			for (Item it : items) {
				if (it.id == id) {
					return it;
				}
			}
			return null;
		}
	}

	static class Field {
		String id, name, title, type, group, description = "";
		boolean required, hidden, readOnly, builtIn;
		final List<String> choices = new ArrayList<String>();
		final Map<String, String> attrs = new HashMap<String, String>();

		boolean user() {
			return type.startsWith("User");
		}

		/** Whether REST carries the value as &lt;Name&gt;Id (users and lookups). */
		boolean byId() {
			return user() || type.startsWith("Lookup") && !builtIn;
		}

		/** The name of the item property that carries this field in REST. */
		String prop() {
			return (name.startsWith("_") ? "OData_" + name : name) + (byId() ? "Id" : "");
		}

		String schemaXml() {
			StringBuilder b = new StringBuilder("<Field ID=\"{").append(id).append("}\"");
			attr(b, "Type", type).append(" Name=\"").append(name).append("\" StaticName=\"").append(name).append('"');
			attr(b, "DisplayName", title);
			attr(b, "Required", required ? "TRUE" : "FALSE");
			attr(b, "Hidden", hidden ? "TRUE" : "FALSE");
			attr(b, "ReadOnly", readOnly ? "TRUE" : "FALSE");
			attr(b, "Group", group);
			attr(b, "Description", description);
			attr(b, "SourceID", builtIn ? "http://schemas.microsoft.com/sharepoint/v3" : "{" + uuid("source") + "}");
			if (type.endsWith("Multi")) {
				attr(b, "Mult", "TRUE");
			}
			for (Map.Entry<String, String> a : attrs.entrySet()) {
				attr(b, a.getKey(), a.getValue());
			}
			if (choices.isEmpty()) {
				return b.append("/>").toString();
			}
			b.append("><CHOICES>");
			for (String c : choices) {
				b.append("<CHOICE>").append(esc(c)).append("</CHOICE>");
			}
			return b.append("</CHOICES></Field>").toString();
		}
	}

	static StringBuilder attr(StringBuilder b, String name, String value) {
		return b.append(' ').append(name).append("=\"").append(esc(value)).append('"');
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static class CType {
		String id, name, group, description;
		boolean hidden, sealed;
		final List<String> fields = new ArrayList<String>();

		String schemaXml(List<Field> resolved) {
			StringBuilder b = new StringBuilder("<ContentType");
			attr(b, "ID", id);
			attr(b, "Name", name);
			attr(b, "Group", group);
			attr(b, "Description", description);
			attr(b, "Version", "0");
			attr(b, "Hidden", hidden ? "TRUE" : "FALSE");
			attr(b, "Sealed", sealed ? "TRUE" : "FALSE");
			b.append("><Folder TargetName=\"_cts/").append(esc(name)).append("\"/><Fields>");
			for (Field f : resolved) {
				b.append(f.schemaXml());
			}
			String form = id.startsWith("0x0101") ? "DocumentLibraryForm" : "ListForm";
			String ns = "http://schemas.microsoft.com/sharepoint/v3/contenttype/forms";
			b.append("</Fields><XmlDocuments><XmlDocument NamespaceURI=\"").append(ns).append("\"><FormTemplates xmlns=\"").append(ns).append("\">");
			b.append("<Display>").append(form).append("</Display><Edit>").append(form).append("</Edit><New>").append(form).append("</New>");
			return b.append("</FormTemplates></XmlDocument></XmlDocuments></ContentType>").toString();
		}
	}

	static class Item {
		SpList list;
		int id, checkedOutBy, major = 1, minor, version = 1;
		boolean folder;
		String dir, leaf, guid, comment = "";
		byte[] content;
		final Map<String, Object> values = new HashMap<String, Object>();

		String sru() {
			return join(dir, leaf);
		}

		/** The value of a field, computed for the system fields. */
		Object get(Field f) {
			switch (f.name) {
			case "ID":
				return id;
			case "FileRef":
				return sru();
			case "FileLeafRef":
				return leaf;
			case "FileDirRef":
				return dir;
			case "FSObjType":
				return folder ? 1 : 0;
			case "Attachments":
				// Attachments is always false in this stub, whereas SharePoint reports true for an
				// item that has attachments.
				return false;
			case "CheckoutUser":
				return checkedOutBy == 0 ? null : checkedOutBy;
			case "ContentType":
				for (CType ct : list.cts) {
					if (ct.id.equals(values.get("ContentTypeId"))) {
						return ct.name;
					}
				}
				return folder ? "Folder" : "Item";
			default:
				return values.get(f.name);
			}
		}
	}
}
