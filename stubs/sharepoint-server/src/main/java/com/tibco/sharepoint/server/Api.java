// Stand-in for SharePoint's REST API (_api), part of the SharePoint server stand-in.
package com.tibco.sharepoint.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.tibco.sharepoint.server.SharePointServer.Request;
import com.tibco.sharepoint.server.SharePointServer.Response;
import com.tibco.sharepoint.server.Site.CType;
import com.tibco.sharepoint.server.Site.Field;
import com.tibco.sharepoint.server.Site.Item;
import com.tibco.sharepoint.server.Site.SpList;
import com.tibco.sharepoint.server.Site.User;
import com.tibco.sharepoint.server.Site.Web;

/**
 * Stand-in for SharePoint's REST API (_api, odata=verbose JSON) as the SharePoint stand-in server
 * serves it: webs, lists, fields, content types, items, folders, files, site users and contextinfo.
 * Every answer is computed from the site model ({@link Site}). Paths come percent-decoded and are
 * matched case-insensitively.
 */
class Api {

	static final ObjectMapper JSON = new ObjectMapper();
	private static final List<String> NOT_DEFAULT = Arrays.asList("FileRef", "FileLeafRef", "FileDirRef", "FSObjType");
	private static final Set<String> READ_ONLY = new HashSet<String>(Arrays.asList("Id", "FileSystemObjectType", "GUID", "OData__UIVersionString"));
	private static final List<String> KINDS = Arrays.asList(("Invalid,Integer,Text,Note,DateTime,Counter,Choice,Lookup,Boolean,Number,Currency,URL,Computed,"
			+ "Threading,Guid,MultiChoice,GridChoice,Calculated,File,Attachments,User,Recurrence,CrossProjectLink,ModStat,Error,ContentTypeId").split(","));
	private static final Map<String, String> FIELD_CLASS = Map.of("Text", "Text", "Note", "MultiLineText", "Number", "Number", "Currency", "Currency", "DateTime", "DateTime",
			"Choice", "Choice", "MultiChoice", "MultiChoice", "User", "User", "URL", "Url", "Lookup", "Lookup");
	private static final DateTimeFormatter DIGEST_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm:ss", Locale.US).withZone(ZoneOffset.UTC);
	private static final SecureRandom RANDOM = new SecureRandom();

	private final Site site;
	/**
	 * Digests are only ever added to this set, never removed or aged out, so every digest this
	 * object has issued stays valid for every later request. The answer still reports a
	 * 1800-second FormDigestTimeoutSeconds, whereas SharePoint rejects a digest once that timeout
	 * has passed.
	 */
	private final Set<String> digests = new HashSet<String>();
	private Request r;
	private User user;
	private String host;

	Api(Site site) {
		this.site = site;
	}

	Response handle(Request r, User user, boolean oauth, String webPath, String rest) {
		this.r = r;
		this.user = user;
		this.host = "http://" + (r.header("host") == null ? "localhost" : r.header("host"));
		Web web = site.web(webPath.isEmpty() ? "/" : webPath);
		if (web == null) {
			throw new Fail(404, "Cannot find resource for the request " + webPath + "/_api.");
		}
		String m = r.method.equals("POST") && r.header("x-http-method") != null ? r.header("x-http-method").toUpperCase() : r.method;
		if (rest.equalsIgnoreCase("contextinfo") && r.method.equals("POST")) {
			return contextInfo(web);
		}
		if (!r.method.equals("GET") && !oauth && !digests.contains(r.header("x-requestdigest"))) {
			throw new Fail(403, "The security validation for this page is invalid and might be corrupted. Please use your web browser's Back button to try your operation again.");
		}
		Object cur = null;
		for (Seg s : segments(rest)) {
			cur = step(cur, web, s);
		}
		return finish(cur, m);
	}

	private Response contextInfo(Web web) {
		byte[] b = new byte[64];
		RANDOM.nextBytes(b);
		StringBuilder digest = new StringBuilder("0x");
		for (byte x : b) {
			digest.append(String.format("%02X", x));
		}
		digest.append(',').append(DIGEST_DATE.format(Instant.now())).append(" -0000");
		digests.add(digest.toString());
		ObjectNode c = JSON.createObjectNode();
		c.putObject("__metadata").put("type", "SP.ContextWebInformation");
		// LibraryVersion is the same fixed string for every answer, whereas SharePoint reports the
		// build the server is actually running.
		c.put("FormDigestTimeoutSeconds", 1800).put("FormDigestValue", digest.toString()).put("LibraryVersion", "16.0.0.0");
		c.put("SiteFullUrl", abs(site.root)).put("WebFullUrl", abs(web));
		ObjectNode d = JSON.createObjectNode();
		d.set("GetContextWebInformation", c);
		return ok(200, d);
	}

	// ---- navigation

	private Object step(Object cur, Web web, Seg s) {
		String n = s.name().toLowerCase();
		Map<String, String> a = s.args();
		if (cur == null) {
			switch (n) {
			case "web":
				return web;
			case "site":
				return site;
			case "lists":
				return lists(web, a);
			}
		} else if (cur instanceof Site && n.equals("rootweb")) {
			return site.root;
		} else if (cur instanceof Web) {
			Web w = (Web) cur;
			switch (n) {
			case "webs":
				return new Coll("webs", w, w.webs);
			case "lists":
				return lists(w, a);
			case "contenttypes":
				return cts(w, w.cts, a);
			case "siteusers":
				return new Coll("users", w, site.users);
			case "folders":
				List<Folder> roots = new ArrayList<Folder>();
				for (SpList l : w.lists) {
					roots.add(new Folder(l, null));
				}
				return new Coll("folders", w, roots);
			case "getfolderbyserverrelativeurl":
				return findFolder(sru(w.sru(), arg(a, "serverrelativeurl", 0)));
			case "getfilebyserverrelativeurl":
				return findFile(sru(w.sru(), arg(a, "serverrelativeurl", 0)));
			}
		} else if (cur instanceof Coll) {
			Coll c = (Coll) cur;
			String owner = c.owner() instanceof Web ? ((Web) c.owner()).sru() : c.owner() instanceof Folder ? ((Folder) c.owner()).sru() : "/";
			switch (c.kind() + "/" + n) {
			case "lists/getbytitle":
				for (SpList l : ((Web) c.owner()).lists) {
					if (l.title.equalsIgnoreCase(arg(a, "title", 0))) {
						return l;
					}
				}
				throw new Fail(404, "List '" + arg(a, "title", 0) + "' does not exist at site with URL '" + abs((Web) c.owner()) + "'.");
			case "lists/getbyid":
				return lists((Web) c.owner(), a);
			case "folders/getbyurl":
				return findFolder(sru(owner, arg(a, "url", 0)));
			case "folders/add":
				post();
				return addFolder(sru(owner, arg(a, "url", 0)));
			case "files/add":
				post();
				return addFile(sru(owner, arg(a, "url", 0)), "true".equalsIgnoreCase(arg(a, "overwrite", 1)), r.body);
			case "files/addtemplatefile":
				post();
				String type = arg(a, "templatefiletype", 1);
				if (type == null || !type.matches("[012]")) {
					throw new Fail(400, "Invalid TemplateFileType.");
				}
				String page = "<html><head><meta name=\"TemplateFileType\" content=\"" + type + "\"/></head><body><div class=\"ms-wikicontent\"></div></body></html>";
				return addFile(sru(owner, arg(a, "urloffile", 0)), false, page.getBytes(StandardCharsets.UTF_8));
			}
		} else if (cur instanceof SpList) {
			SpList l = (SpList) cur;
			switch (n) {
			case "fields":
				return new Coll("fields", l, wrap(l, l.fields));
			case "contenttypes":
				return cts(l, l.cts, a);
			case "items":
			case "getitembyid":
				if (a == null) {
					return new Coll("items", l, l.items);
				}
				Item it = arg(a, "id", 0).matches("\\d+") ? l.item(Integer.parseInt(arg(a, "id", 0))) : null;
				if (it == null) {
					throw new Fail(404, "Item does not exist. It may have been deleted by another user.");
				}
				return it;
			case "getitems":
				post();
				return caml(l);
			case "rootfolder":
				return new Folder(l, null);
			}
		} else if (cur instanceof Item) {
			Item it = (Item) cur;
			switch (n) {
			case "fieldvaluesastext":
				return new Values(it, false);
			case "fieldvaluesforedit":
				return new Values(it, true);
			case "file":
				if (!it.folder) {
					return new Doc(it);
				}
				throw new Fail(404, "File Not Found.");
			case "folder":
				if (it.folder) {
					return new Folder(it.list, it);
				}
				throw new Fail(404, "File Not Found.");
			}
		} else if (cur instanceof Folder) {
			Folder f = (Folder) cur;
			switch (n) {
			case "files":
				List<Doc> files = new ArrayList<Doc>();
				for (Item it : children(f, false)) {
					files.add(new Doc(it));
				}
				return new Coll("files", f, files);
			case "folders":
				List<Folder> folders = new ArrayList<Folder>();
				for (Item it : children(f, true)) {
					folders.add(new Folder(it.list, it));
				}
				return new Coll("folders", f, folders);
			case "listitemallfields":
				if (f.item() != null) {
					return f.item();
				}
				ObjectNode none = JSON.createObjectNode().putNull("ListItemAllFields");
				return new Out(200, none);
			case "moveto":
				post();
				if (f.item() == null) {
					throw new Fail(400, "Cannot move the root folder of a list.");
				}
				return move(f.item(), a);
			}
		} else if (cur instanceof Doc) {
			Item it = ((Doc) cur).item();
			switch (n) {
			case "$value":
				return new Content(it);
			case "listitemallfields":
				return it;
			case "moveto":
				post();
				return move(it, a);
			case "checkout":
				post();
				if (it.checkedOutBy == user.id) {
					throw new Fail(400, "The file \"" + it.sru() + "\" is already checked out to you.");
				}
				site.lock(it, user);
				it.checkedOutBy = user.id;
				return done("CheckOut");
			case "checkin":
				post();
				site.checkIn(it, user, String.valueOf(arg(a, "checkintype", 1)), String.valueOf(arg(a, "comment", 0)));
				return done("CheckIn");
			}
		}
		throw new Fail(404, "Cannot find resource for the request " + s.name() + ".");
	}

	private Object lists(Web w, Map<String, String> a) {
		if (a == null) {
			return new Coll("lists", w, w.lists);
		}
		for (SpList l : w.lists) {
			if (l.id.equalsIgnoreCase(arg(a, "id", 0))) {
				return l;
			}
		}
		throw new Fail(404, "List does not exist.\n\nThe page you selected contains a list that does not exist. It may have been deleted by another user.");
	}

	private Object cts(Object owner, List<CType> cts, Map<String, String> a) {
		if (a == null) {
			return new Coll("cts", owner, wrap(owner, cts));
		}
		for (CType c : cts) {
			if (c.id.equalsIgnoreCase(arg(a, "id", 0))) {
				return new In(owner, c);
			}
		}
		throw new Fail(404, "Cannot find resource for the request ContentTypes('" + arg(a, "id", 0) + "').");
	}

	private Folder findFolder(String sru) {
		Object o = site.locate(sru);
		if (o instanceof SpList) {
			return new Folder((SpList) o, null);
		}
		if (o instanceof Item && ((Item) o).folder) {
			return new Folder(((Item) o).list, (Item) o);
		}
		throw new Fail(404, "File Not Found.");
	}

	private Doc findFile(String sru) {
		Object o = site.locate(sru);
		if (o instanceof Item && !((Item) o).folder) {
			return new Doc((Item) o);
		}
		throw new Fail(404, "File Not Found.");
	}

	private List<Item> children(Folder f, Boolean folders) {
		List<Item> l = new ArrayList<Item>();
		for (Item it : f.list().items) {
			if (it.dir.equalsIgnoreCase(f.sru()) && (folders == null || it.folder == folders)) {
				l.add(it);
			}
		}
		return l;
	}

	private static List<In> wrap(Object owner, List<?> l) {
		List<In> w = new ArrayList<In>();
		for (Object o : l) {
			w.add(new In(owner, o));
		}
		return w;
	}

	private CType ctOf(Item it) {
		for (CType c : it.list.cts) {
			if (c.id.equals(it.values.get("ContentTypeId"))) {
				return c;
			}
		}
		return it.list.cts.get(0);
	}

	/** A server-relative URL from a URL relative to a folder or web, server-relative or absolute. */
	private static String sru(String base, String url) {
		if (url == null) {
			throw new Fail(400, "The expression is not valid: a URL parameter is missing.");
		}
		url = url.replaceFirst("^https?://[^/]+", "").replaceAll("/+$", "");
		return url.startsWith("/") ? url : Site.join(base, url);
	}

	private void post() {
		if (!r.method.equals("POST")) {
			throw new Fail(405, "The HTTP method '" + r.method + "' cannot be used to call a service operation.");
		}
	}

	// ---- changes

	private Response finish(Object cur, String m) {
		if (cur instanceof Out) {
			return ok(((Out) cur).status(), ((Out) cur).d());
		}
		if (cur instanceof Content && m.equals("GET")) {
			byte[] c = ((Content) cur).item().content;
			return new Response(200, "application/octet-stream", c == null ? new byte[0] : c);
		}
		if (cur instanceof Content && m.equals("PUT")) {
			writeContent(((Content) cur).item(), r.body);
			return new Response(204, null, new byte[0]);
		}
		if (m.equals("GET") && cur instanceof Coll) {
			return ok(200, collection((Coll) cur));
		}
		if (m.equals("GET") && cur != null) {
			return ok(200, project(entity(cur, expand()), r.params.get("$select"), cur instanceof Item));
		}
		// The If-Match header is never read, so a MERGE or PATCH with a stale etag still succeeds.
		// SharePoint answers such a request with 412 instead of applying it.
		if ((m.equals("MERGE") || m.equals("PATCH")) && cur instanceof Item) {
			write((Item) cur, body(((Item) cur).list), false);
			((Item) cur).version++;
			return new Response(204, null, new byte[0]);
		}
		Item target = cur instanceof Item ? (Item) cur : cur instanceof Doc ? ((Doc) cur).item() : cur instanceof Folder ? ((Folder) cur).item() : null;
		// Deletion here also ignores If-Match. It removes the item and everything under its path
		// directly, without any etag check.
		if (m.equals("DELETE") && target != null) {
			site.lock(target, user);
			String p = target.sru();
			target.list.items.removeIf(x -> x == target || x.dir.equalsIgnoreCase(p) || x.dir.regionMatches(true, 0, p + "/", 0, p.length() + 1));
			target.list.modified = Instant.now();
			return new Response(200, null, new byte[0]);
		}
		if (m.equals("POST") && cur instanceof Coll && ((Coll) cur).kind().equals("items")) {
			SpList l = (SpList) ((Coll) cur).owner();
			JsonNode body = body(l);
			String ct = body.path("ContentTypeId").asText(null);
			for (CType c : l.cts) {
				if (ct != null && c.id.toUpperCase().startsWith(ct.toUpperCase())) {
					ct = c.id;
					break;
				}
			}
			if (l.library && (ct == null || !ct.startsWith("0x0120"))) {
				throw new Fail(400, "To add an item to a document library, use SPFileCollection.Add()");
			}
			Item it = site.add(l, l.root(), null, ct != null && ct.startsWith("0x0120"), ct, user);
			try {
				write(it, body, true);
			} catch (RuntimeException e) {
				l.items.remove(it);
				l.next--;
				throw e;
			}
			return ok(201, item(it, expand()));
		}
		throw new Fail(405, "The HTTP method '" + m + "' cannot be used for this resource.");
	}

	/** The request's entity; an item must name its list's item type in __metadata. */
	private JsonNode body(SpList l) {
		JsonNode b;
		try {
			b = JSON.readTree(r.body);
		} catch (IOException e) {
			throw new Fail(400, "Invalid JSON. " + e.getMessage());
		}
		String type = b == null ? null : b.path("__metadata").path("type").asText(null);
		if (type == null && l != null) {
			throw new Fail(400, "A type name was not provided in the payload.");
		}
		if (l != null && !type.equals(l.itemType())) {
			throw new Fail(400, "A type named '" + type + "' could not be resolved by the model. When a model is available, each type name must resolve to a valid type.");
		}
		return b;
	}

	/** Sets an item's fields from REST properties; checks every name and value before changing anything. */
	private void write(Item it, JsonNode body, boolean create) {
		Map<String, Object> next = new HashMap<String, Object>(it.values);
		String rename = null;
		for (Iterator<Map.Entry<String, JsonNode>> e = body.fields(); e.hasNext();) {
			Map.Entry<String, JsonNode> p = e.next();
			String k = p.getKey();
			Field f = null;
			for (Field x : it.list.fields) {
				if (x.prop().equals(k)) {
					f = x;
				}
			}
			if (k.equals("__metadata") || READ_ONLY.contains(k) || f == null && k.endsWith("StringId")) {
				continue;
			}
			if (f == null) {
				Field nav = it.list.field(k);
				throw new Fail(400, nav != null && nav.byId()
						? "A 'PrimitiveValue' node with non-null value was found when trying to read the value of a navigation property; however, a 'StartArray' node, a 'StartObject' node, or a 'PrimitiveValue' node with null value was expected."
						: "The property '" + k + "' does not exist on type '" + it.list.itemType() + "'. Make sure to only use property names that are defined by the type.");
			}
			if (f.name.equals("FileLeafRef")) {
				rename = create ? null : p.getValue().asText();
				continue;
			}
			if (f.readOnly || create && f.name.equals("ContentTypeId")) {
				continue;
			}
			Object v = Site.value(f, p.getValue());
			for (Object id : !f.user() || v == null ? Collections.emptyList() : v instanceof List ? (List<?>) v : Collections.singletonList(v)) {
				if (site.user((Integer) id) == null) {
					throw new Fail(400, "The user does not exist or is not unique.");
				}
			}
			next.put(f.name, v);
		}
		if (rename != null && !rename.equals(it.leaf)) {
			for (Item x : it.list.items) {
				if (x != it && x.dir.equalsIgnoreCase(it.dir) && x.leaf.equalsIgnoreCase(rename)) {
					throw new Fail(400, "The specified name is already in use.\n\nA document cannot have the same name as another document or folder in this document library or folder.");
				}
			}
			relocate(it, it.dir, rename);
		}
		next.put("Modified", Instant.now());
		next.put("Editor", user.id);
		it.values.clear();
		it.values.putAll(next);
		it.list.modified = Instant.now();
	}

	private Out addFolder(String sru) {
		Object o = site.locate(sru);
		if (o instanceof SpList || o instanceof Item && ((Item) o).folder) {
			return new Out(200, folder(findFolder(sru)));
		}
		if (o != null) {
			throw new Fail(400, "A file with the name '" + sru.substring(1) + "' already exists.");
		}
		int k = sru.lastIndexOf('/');
		Folder parent = findFolder(sru.substring(0, k));
		Item it = site.add(parent.list(), parent.sru(), sru.substring(k + 1), true, null, user);
		it.values.put("Title", it.leaf);
		return new Out(200, folder(new Folder(parent.list(), it)));
	}

	private Out addFile(String sru, boolean overwrite, byte[] content) {
		Object o = site.locate(sru);
		if (o instanceof Item && !((Item) o).folder && overwrite) {
			writeContent((Item) o, content);
			return new Out(200, file((Item) o));
		}
		if (o != null) {
			throw new Fail(400, "A file with the name '" + sru.substring(1) + "' already exists.");
		}
		int k = sru.lastIndexOf('/');
		Folder parent = findFolder(sru.substring(0, k));
		Item it = site.add(parent.list(), parent.sru(), sru.substring(k + 1), false, null, user);
		it.content = content;
		return new Out(200, file(it));
	}

	private void writeContent(Item it, byte[] content) {
		site.lock(it, user);
		it.content = content;
		it.version++;
		if (it.checkedOutBy == 0 && it.list.versioning) {
			it.major++;
			it.minor = 0;
		}
		it.values.put("Modified", Instant.now());
		it.values.put("Editor", user.id);
	}

	private Out move(Item it, Map<String, String> a) {
		String to = sru(it.list.web.sru(), arg(a, "newurl", 0));
		Object dest = site.locate(to);
		if (dest == it) {
			return done("MoveTo");
		}
		if (dest instanceof Item && !it.folder && !((Item) dest).folder && arg(a, "flags", 1) != null && (Integer.parseInt(arg(a, "flags", 1)) & 1) != 0) {
			((Item) dest).list.items.remove(dest);
		} else if (dest != null) {
			throw new Fail(400, "A file or folder with the name " + to + " already exists.");
		}
		int k = to.lastIndexOf('/');
		Folder target = findFolder(to.substring(0, k));
		if (target.list() != it.list || it.folder && to.regionMatches(true, 0, it.sru() + "/", 0, it.sru().length() + 1)) {
			throw new Fail(400, "Cannot move " + it.sru() + " to " + to + ".");
		}
		relocate(it, target.sru(), to.substring(k + 1));
		return done("MoveTo");
	}

	/** Moves or renames an item; the items inside a folder move with it. */
	private static void relocate(Item it, String dir, String leaf) {
		String old = it.sru();
		it.dir = dir;
		it.leaf = leaf;
		if (it.folder) {
			for (Item x : it.list.items) {
				if (x.dir.equalsIgnoreCase(old) || x.dir.regionMatches(true, 0, old + "/", 0, old.length() + 1)) {
					x.dir = it.sru() + x.dir.substring(old.length());
				}
			}
		}
	}

	private static Out done(String method) {
		return new Out(200, JSON.createObjectNode().putNull(method));
	}

	private Out caml(SpList l) {
		JsonNode q = body(null);
		String xml = q == null ? "" : q.path("query").path("ViewXml").asText("");
		Set<String> expand = expand();
		ObjectNode d = JSON.createObjectNode();
		ArrayNode results = d.putArray("results");
		for (Item it : Query.caml(site, l, xml, user)) {
			results.add(project(item(it, expand), r.params.get("$select"), true));
		}
		return new Out(200, d);
	}

	// ---- rendering

	private Response ok(int status, JsonNode d) {
		ObjectNode o = JSON.createObjectNode();
		o.set("d", d);
		return new Response(status, "application/json;odata=verbose;charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	private Set<String> expand() {
		Set<String> s = new HashSet<String>();
		for (String e : String.valueOf(r.params.get("$expand")).split(",")) {
			s.add(e.trim().toLowerCase());
		}
		return s;
	}

	private ObjectNode collection(Coll c) {
		Set<String> expand = expand();
		List<ObjectNode> all = new ArrayList<ObjectNode>();
		for (Object o : c.all()) {
			all.add(entity(o, expand));
		}
		String filter = r.params.get("$filter"), order = r.params.get("$orderby"), skip = r.params.get("$skiptoken");
		if (filter != null) {
			all.removeIf(n -> !Query.filter(filter, n));
		}
		if (order != null) {
			all.sort(Query.order(order));
		}
		int start = 0;
		Matcher id = Pattern.compile("p_ID=(\\d+)").matcher(String.valueOf(skip));
		if (id.find()) {
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i).path("ID").asText().equals(id.group(1))) {
					start = i + 1;
				}
			}
		}
		boolean items = c.kind().equals("items");
		int top = r.params.containsKey("$top") ? Integer.parseInt(r.params.get("$top")) : items ? 100 : Integer.MAX_VALUE;
		int end = (int) Math.min((long) start + top, all.size());
		ObjectNode d = JSON.createObjectNode();
		ArrayNode results = d.putArray("results");
		for (int i = start; i < end; i++) {
			results.add(project(all.get(i), r.params.get("$select"), items));
		}
		if (items && end > start && end < all.size()) {
			StringBuilder next = new StringBuilder(host + r.rawPath + "?%24skiptoken=Paged%3dTRUE%26p_ID%3d" + all.get(end - 1).path("ID").asText());
			for (String kv : r.query.split("&")) {
				if (!kv.isEmpty() && !SharePointServer.decode(kv.split("=")[0], true).equalsIgnoreCase("$skiptoken")) {
					next.append('&').append(kv);
				}
			}
			d.put("__next", next.toString());
		}
		return d;
	}

	/** Keeps the $select'ed properties (A or A/B of an expanded A); without $select, the default ones. */
	private static ObjectNode project(ObjectNode n, String select, boolean item) {
		if (select == null) {
			return item ? n.remove(NOT_DEFAULT) : n;
		}
		Map<String, List<String>> want = new LinkedHashMap<String, List<String>>();
		for (String p : select.split(",")) {
			String[] ab = p.trim().split("/", 2);
			if (ab[0].equals("*")) {
				n.fieldNames().forEachRemaining(k -> want.putIfAbsent(k, new ArrayList<String>()));
			} else if (!ab[0].isEmpty()) {
				want.computeIfAbsent(key(n, ab[0]), k -> new ArrayList<String>());
				if (ab.length > 1) {
					want.get(key(n, ab[0])).add(ab[1]);
				}
			}
		}
		ObjectNode o = JSON.createObjectNode();
		o.set("__metadata", n.get("__metadata"));
		for (Map.Entry<String, List<String>> w : want.entrySet()) {
			JsonNode v = n.get(w.getKey());
			if (v == null) {
				throw new Fail(400, "The field or property '" + w.getKey() + "' does not exist.");
			}
			if (w.getValue().isEmpty() || v.isNull()) {
				o.set(w.getKey(), v);
			} else if (v.has("__deferred")) {
				throw new Fail(400, "The query to field '" + w.getKey() + "/" + w.getValue().get(0) + "' is not valid. The $select query string must specify the target fields and the $expand query string must contains "
						+ w.getKey() + ".");
			} else if (v.has("results")) {
				ArrayNode a = o.putObject(w.getKey()).putArray("results");
				for (JsonNode e : v.get("results")) {
					a.add(pick(e, w.getValue()));
				}
			} else {
				o.set(w.getKey(), pick(v, w.getValue()));
			}
		}
		return o;
	}

	private static ObjectNode pick(JsonNode v, List<String> names) {
		ObjectNode o = JSON.createObjectNode();
		o.set("__metadata", v.get("__metadata"));
		for (String s : names) {
			o.set(s, v.has(key((ObjectNode) v, s)) ? v.get(key((ObjectNode) v, s)) : NullNode.instance);
		}
		return o;
	}

	/** The property name as the entity spells it (names match case-insensitively). */
	static String key(JsonNode n, String name) {
		for (Iterator<String> i = n.fieldNames(); !n.has(name) && i.hasNext();) {
			String k = i.next();
			if (k.equalsIgnoreCase(name)) {
				return k;
			}
		}
		return name;
	}

	private ObjectNode entity(Object o, Set<String> expand) {
		if (o instanceof Web) {
			return web((Web) o);
		}
		if (o instanceof SpList) {
			return list((SpList) o, expand);
		}
		if (o instanceof In && ((In) o).o() instanceof Field) {
			return field(((In) o).owner(), (Field) ((In) o).o());
		}
		if (o instanceof In) {
			return ct(((In) o).owner(), (CType) ((In) o).o());
		}
		if (o instanceof Item) {
			return item((Item) o, expand);
		}
		if (o instanceof Values) {
			return values(((Values) o).item(), ((Values) o).edit());
		}
		if (o instanceof Folder) {
			return folder((Folder) o);
		}
		if (o instanceof Doc) {
			return file(((Doc) o).item());
		}
		if (o instanceof User) {
			return user((User) o);
		}
		throw new Fail(404, "Cannot find resource for the request.");
	}

	private String abs(Web w) {
		return host + (w.sru().equals("/") ? "" : w.sru());
	}

	private String api(Web w) {
		return abs(w) + "/_api/Web";
	}

	private String uri(SpList l) {
		return api(l.web) + "/Lists(guid'" + l.id + "')";
	}

	private String uri(Item it) {
		return uri(it.list) + "/Items(" + it.id + ")";
	}

	private static ObjectNode meta(String uri, String type, String etag) {
		ObjectNode n = JSON.createObjectNode();
		ObjectNode m = n.putObject("__metadata").put("id", uri).put("uri", uri);
		if (etag != null) {
			m.put("etag", etag);
		}
		m.put("type", type);
		return n;
	}

	private static void nav(ObjectNode n, String uri, Set<String> expand, String name, Supplier<JsonNode> value) {
		if (expand.contains(name.toLowerCase())) {
			n.set(name, value.get());
		} else {
			n.putObject(name).putObject("__deferred").put("uri", uri + "/" + name);
		}
	}

	private static ObjectNode results(List<ObjectNode> l) {
		ObjectNode o = JSON.createObjectNode();
		o.putArray("results").addAll(l);
		return o;
	}

	private static String iso(Object instant) {
		return ((Instant) instant).truncatedTo(ChronoUnit.SECONDS).toString();
	}

	private ObjectNode web(Web w) {
		ObjectNode n = meta(api(w), "SP.Web", null);
		for (String s : new String[] { "ContentTypes", "Lists", "SiteUsers", "Webs" }) {
			// The web's ContentTypes, Lists, SiteUsers and Webs are always written as deferred
			// links, because an empty expand set is passed and $expand is ignored. SharePoint
			// expands these properties, for example Lists, when $expand asks for them.
			nav(n, api(w), Collections.emptySet(), s, null);
		}
		Instant modified = Instant.parse("2024-01-02T09:00:00Z");
		for (SpList l : w.lists) {
			modified = l.modified.isAfter(modified) ? l.modified : modified;
		}
		n.put("Description", w.description).put("Id", w.id).put("Language", w.language).put("LastItemModifiedDate", iso(modified));
		// WebTemplate is "STS" for every web, whereas SharePoint reports the template each web was
		// actually created from.
		return n.put("ServerRelativeUrl", w.sru()).put("Title", w.title).put("Url", abs(w)).put("WebTemplate", "STS");
	}

	private ObjectNode list(SpList l, Set<String> expand) {
		String u = uri(l);
		ObjectNode n = meta(u, "SP.List", "\"" + l.next + "\"");
		nav(n, u, expand, "ContentTypes", () -> results(entities(wrap(l, l.cts), expand)));
		nav(n, u, expand, "Fields", () -> results(entities(wrap(l, l.fields), expand)));
		nav(n, u, Collections.emptySet(), "Items", null);
		nav(n, u, expand, "RootFolder", () -> folder(new Folder(l, null)));
		n.put("AllowContentTypes", true).put("BaseTemplate", l.template).put("BaseType", l.library ? 1 : 0).put("ContentTypesEnabled", l.cts.size() > 1);
		n.put("Created", iso(l.created)).put("DefaultContentApprovalWorkflowId", "00000000-0000-0000-0000-000000000000").put("Description", l.description);
		n.put("Direction", "none").put("DocumentTemplateUrl", l.library ? l.root() + "/Forms/template.dotx" : null).put("DraftVersionVisibility", 0);
		n.put("EnableAttachments", !l.library).put("EnableFolderCreation", l.library).put("EnableMinorVersions", false).put("EnableModeration", false);
		n.put("EnableVersioning", l.versioning).put("EntityTypeName", l.entity()).put("ForceCheckout", false);
		for (String b : "HasExternalDataSource,Hidden,IrmEnabled,IrmExpire,IrmReject,IsApplicationList,IsCatalog,IsPrivate,MultipleDataList,NoCrawl".split(",")) {
			n.put(b, false);
		}
		n.put("Id", l.id).put("ImageUrl", "/_layouts/15/images/" + (l.library ? "itdl.png" : "itgen.png")).put("ItemCount", l.items.size());
		// LastItemDeletedDate repeats the list's creation time, and deleting items never changes
		// it. SharePoint records the time of the latest deletion.
		n.put("LastItemDeletedDate", iso(l.created)).put("LastItemModifiedDate", iso(l.modified)).put("ListItemEntityTypeFullName", l.itemType());
		n.put("ParentWebUrl", l.web.sru()).put("ServerTemplateCanCreateFolders", true).put("TemplateFeatureId", Site.uuid("template:" + l.template));
		return n.put("Title", l.title);
	}

	private List<ObjectNode> entities(List<?> l, Set<String> expand) {
		List<ObjectNode> e = new ArrayList<ObjectNode>();
		for (Object o : l) {
			e.add(entity(o, expand));
		}
		return e;
	}

	private ObjectNode field(Object owner, Field f) {
		String base = owner instanceof SpList ? uri((SpList) owner) : api((Web) owner);
		String kind = f.type.equals("UserMulti") || f.type.equals("LookupMulti") ? f.type.replace("Multi", "") : f.type;
		ObjectNode n = meta(base + "/Fields(guid'" + f.id + "')", "SP.Field" + FIELD_CLASS.getOrDefault(kind, ""), null);
		n.put("Description", f.description).put("EntityPropertyName", f.prop());
		// Filterable and Sortable are true for every field type. SharePoint reports Sortable as
		// false for some types, such as multi-line text.
		n.put("Filterable", true).put("FromBaseType", f.builtIn).put("Group", f.group).put("Hidden", f.hidden).put("Id", f.id);
		n.put("InternalName", f.name).put("ReadOnlyField", f.readOnly).put("Required", f.required).put("SchemaXml", f.schemaXml());
		n.put("Scope", owner instanceof SpList ? ((SpList) owner).root() : ((Web) owner).sru()).put("Sealed", f.builtIn).put("Sortable", true);
		n.put("StaticName", f.name).put("Title", f.title).put("FieldTypeKind", Math.max(0, KINDS.indexOf(kind))).put("TypeAsString", f.type);
		return n;
	}

	private ObjectNode ct(Object owner, CType c) {
		String base = owner instanceof SpList ? uri((SpList) owner) : api((Web) owner), u = base + "/ContentTypes('" + c.id + "')";
		List<Field> fields = new ArrayList<Field>();
		for (String name : c.fields) {
			Field f = owner instanceof SpList ? ((SpList) owner).field(name) : ((Web) owner).field(name);
			if (f != null) {
				fields.add(f);
			}
		}
		ObjectNode n = meta(u, "SP.ContentType", null);
		nav(n, u, Collections.emptySet(), "Fields", null);
		String form = c.id.startsWith("0x0101") ? "DocumentLibraryForm" : "ListForm";
		n.put("Description", c.description).put("DisplayFormTemplateName", form).put("EditFormTemplateName", form).put("Group", c.group).put("Hidden", c.hidden);
		ObjectNode id = n.putObject("Id");
		id.putObject("__metadata").put("type", "SP.ContentTypeId");
		id.put("StringValue", c.id);
		n.put("Name", c.name).put("NewFormTemplateName", form).put("SchemaXml", c.schemaXml(fields));
		return n.put("Scope", owner instanceof SpList ? ((SpList) owner).root() : ((Web) owner).sru()).put("Sealed", c.sealed).put("StringId", c.id);
	}

	private ObjectNode item(Item it, Set<String> expand) {
		String u = uri(it);
		ObjectNode n = meta(u, it.list.itemType(), "\"" + it.version + "\"");
		nav(n, u, expand, "FieldValuesAsText", () -> values(it, false));
		nav(n, u, expand, "FieldValuesForEdit", () -> values(it, true));
		nav(n, u, expand, "File", () -> it.folder ? NullNode.instance : file(it));
		nav(n, u, expand, "Folder", () -> it.folder ? folder(new Folder(it.list, it)) : NullNode.instance);
		nav(n, u, expand, "ContentType", () -> ct(it.list, ctOf(it)));
		n.put("FileSystemObjectType", it.folder ? 1 : 0).put("Id", it.id);
		for (Field f : it.list.fields) {
			Object v = it.get(f) == null && f.type.endsWith("Multi") ? Collections.emptyList() : it.get(f);
			if (f.user()) {
				nav(n, u, expand, f.name, () -> users(v));
			}
			if (!f.name.equals("ContentType")) {
				n.set(f.prop(), json(f, v));
			}
			if (f.type.equals("User")) {
				n.put(f.name + "StringId", v == null ? null : String.valueOf(v));
			}
		}
		if (it.list.library) {
			n.put("OData__UIVersionString", it.major + "." + it.minor);
		}
		return n.put("GUID", it.guid);
	}

	private static JsonNode json(Field f, Object v) {
		if (v instanceof Instant) {
			return JSON.valueToTree(iso(v));
		}
		if (v instanceof String[]) {
			ObjectNode o = JSON.createObjectNode();
			o.putObject("__metadata").put("type", "SP.FieldUrlValue");
			return o.put("Description", ((String[]) v)[1]).put("Url", ((String[]) v)[0]);
		}
		if (v instanceof List) {
			ObjectNode o = JSON.createObjectNode();
			List<?> l = (List<?>) v;
			o.putObject("__metadata").put("type", f.type.equals("MultiChoice") ? "Collection(Edm.String)" : "Collection(Edm.Int32)");
			o.set("results", JSON.valueToTree(l));
			return o;
		}
		return JSON.valueToTree(v);
	}

	private JsonNode users(Object v) {
		if (v instanceof List) {
			List<ObjectNode> l = new ArrayList<ObjectNode>();
			for (Object id : (List<?>) v) {
				l.add(userInfo(site.user((Integer) id)));
			}
			return results(l);
		}
		return v == null ? NullNode.instance : userInfo(site.user((Integer) v));
	}

	private ObjectNode userInfo(User u) {
		ObjectNode n = meta(api(site.root) + "/SiteUserInfoList/Items(" + u.id + ")", "SP.Data.UserInfoItem", null);
		return n.put("Id", u.id).put("Title", u.title).put("Name", u.login()).put("EMail", u.email);
	}

	private ObjectNode values(Item it, boolean edit) {
		ObjectNode n = meta(uri(it) + (edit ? "/FieldValuesForEdit" : "/FieldValuesAsText"), "SP.FieldStringValues", null);
		for (Field f : it.list.fields) {
			String k = f.name.replace("_", "_x005f_");
			n.put(k.startsWith("_") ? "OData_" + k : k, site.text(f, it.get(f)));
		}
		return n;
	}

	private ObjectNode folder(Folder f) {
		String sru = f.sru(), u = api(f.list().web) + "/GetFolderByServerRelativeUrl('" + sru.replace("'", "''") + "')";
		ObjectNode n = meta(u, "SP.Folder", null);
		// A folder's Files, Folders and ListItemAllFields always stay deferred whatever $expand
		// says, unlike SharePoint, which expands them on request.
		for (String s : new String[] { "Files", "Folders", "ListItemAllFields" }) {
			nav(n, u, Collections.emptySet(), s, null);
		}
		Object created = f.item() == null ? f.list().created : f.item().values.get("Created"), modified = f.item() == null ? f.list().modified : f.item().values.get("Modified");
		n.put("Exists", true).put("IsWOPIEnabled", false).put("ItemCount", children(f, null).size()).put("Name", f.item() == null ? f.list().url : f.item().leaf);
		n.putNull("ProgID");
		n.put("ServerRelativeUrl", sru).put("TimeCreated", iso(created)).put("TimeLastModified", iso(modified));
		return n.put("UniqueId", f.item() == null ? f.list().id : f.item().guid).put("WelcomePage", "");
	}

	private ObjectNode file(Item it) {
		String u = api(it.list.web) + "/GetFileByServerRelativeUrl('" + it.sru().replace("'", "''") + "')";
		ObjectNode n = meta(u, "SP.File", null);
		// A file's ListItemAllFields also ignores $expand and is always a deferred link here.
		nav(n, u, Collections.emptySet(), "ListItemAllFields", null);
		n.put("CheckInComment", it.comment).put("CheckOutType", it.checkedOutBy == 0 ? 2 : 0).put("ETag", "\"{" + it.guid.toUpperCase() + "}," + it.version + "\"");
		n.put("Exists", true).put("Length", String.valueOf(it.content == null ? 0 : it.content.length));
		n.put("Level", it.checkedOutBy != 0 ? 255 : it.minor > 0 ? 2 : 1).put("MajorVersion", it.major).put("MinorVersion", it.minor).put("Name", it.leaf);
		n.put("ServerRelativeUrl", it.sru()).put("TimeCreated", iso(it.values.get("Created"))).put("TimeLastModified", iso(it.values.get("Modified")));
		n.put("Title", (String) it.values.get("Title")).put("UIVersionLabel", it.major + "." + it.minor);
		return n.put("UniqueId", it.guid);
	}

	private ObjectNode user(User u) {
		String uri = api(site.root) + "/GetUserById(" + u.id + ")";
		ObjectNode n = meta(uri, "SP.User", null);
		nav(n, uri, Collections.emptySet(), "Groups", null);
		n.put("Id", u.id).put("IsHiddenInUI", u.hidden).put("LoginName", u.login()).put("Title", u.title);
		// Every site user is reported with PrincipalType 1, a single user. SharePoint gives other
		// values for groups that appear among site users.
		return n.put("PrincipalType", 1).put("Email", u.email).put("IsSiteAdmin", u.admin);
	}

	// ---- path segments: Name or Name(args), args 'text' (quotes doubled), guid'..', numbers, name=value

	private static List<Seg> segments(String path) {
		List<Seg> l = new ArrayList<Seg>();
		for (String s : split(path, '/')) {
			if (s.isEmpty()) {
				continue;
			}
			int p = s.indexOf('(');
			Seg g = new Seg(p < 0 || !s.endsWith(")") ? s : s.substring(0, p), p < 0 || !s.endsWith(")") ? null : new HashMap<String, String>());
			if (g.args() != null) {
				List<String> parts = split(s.substring(p + 1, s.length() - 1), ',');
				for (int i = 0; i < parts.size(); i++) {
					String part = parts.get(i).trim();
					int e = part.indexOf('='), q = part.indexOf('\'');
					boolean named = e > 0 && (q < 0 || e < q);
					Matcher m = Pattern.compile("^(?:guid)?'(.*)'$", Pattern.DOTALL).matcher(named ? part.substring(e + 1).trim() : part);
					String v = m.matches() ? m.group(1).replace("''", "'") : named ? part.substring(e + 1).trim() : part;
					if (!part.isEmpty()) {
						g.args().put(named ? part.substring(0, e).trim().toLowerCase() : String.valueOf(i), v);
					}
				}
			}
			l.add(g);
		}
		return l;
	}

	private static List<String> split(String s, char sep) {
		List<String> l = new ArrayList<String>();
		StringBuilder b = new StringBuilder();
		boolean quoted = false;
		for (char c : s.toCharArray()) {
			quoted ^= c == '\'';
			if (c == sep && !quoted) {
				l.add(b.toString());
				b.setLength(0);
			} else {
				b.append(c);
			}
		}
		l.add(b.toString());
		return l;
	}

	private static String arg(Map<String, String> a, String name, int position) {
		return a == null ? null : a.containsKey(name) ? a.get(name) : a.get(String.valueOf(position));
	}

	record Seg(String name, Map<String, String> args) {
	}

	/** A collection resource: kind, the web/list/folder it belongs to, its members. */
	record Coll(String kind, Object owner, List<?> all) {
	}

	/** A field or content type as seen from its web or list. */
	record In(Object owner, Object o) {
	}

	/** A list's root folder (item null) or a folder item. */
	record Folder(SpList list, Item item) {
		String sru() {
			return item == null ? list.root() : item.sru();
		}
	}

	/** An item seen as a file. */
	record Doc(Item item) {
	}

	/** A file's content ($value). */
	record Content(Item item) {
	}

	record Values(Item item, boolean edit) {
	}

	/** The answer of a service operation. */
	record Out(int status, JsonNode d) {
	}
}
