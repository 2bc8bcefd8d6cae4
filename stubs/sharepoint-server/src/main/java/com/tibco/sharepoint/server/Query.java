// Stand-in for SharePoint's CAML and OData query evaluation, part of the SharePoint server stand-in.
package com.tibco.sharepoint.server;

import java.io.StringReader;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.fasterxml.jackson.databind.JsonNode;
import com.tibco.sharepoint.server.Site.Field;
import com.tibco.sharepoint.server.Site.Item;
import com.tibco.sharepoint.server.Site.SpList;
import com.tibco.sharepoint.server.Site.User;

/**
 * Stand-in for SharePoint's query evaluation: CAML view XML (GetItems) on the item model, and OData
 * $filter / $orderby on the JSON entities.
 */
class Query {

	private static final List<String> NUMERIC = Arrays.asList("Number", "Integer", "Counter", "Currency", "ModStat");

	/** The items a CAML view selects: Scope, Query/Where, Query/OrderBy and RowLimit. */
	static List<Item> caml(Site site, SpList l, String viewXml, User user) {
		Element view = null;
		if (!viewXml.isBlank()) {
			try {
				view = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(viewXml))).getDocumentElement();
			} catch (Exception e) {
				throw new Fail(400, "Cannot complete this action.\n\nPlease try again. " + e.getMessage());
			}
			if (!view.getTagName().equals("View")) {
				throw new Fail(400, "Value does not fall within the expected range.");
			}
		}
		String scope = view == null ? "" : view.getAttribute("Scope");
		Element query = child(view, "Query"), where = child(child(query, "Where"), null), rowLimit = child(view, "RowLimit");
		List<Item> out = new ArrayList<Item>();
		for (Item it : l.items) {
			boolean in = scope.equals("RecursiveAll") || (scope.equals("Recursive") ? !it.folder : it.dir.equalsIgnoreCase(l.root()) && !(it.folder && scope.equals("FilesOnly")));
			if (in && (where == null || test(site, l, where, it, user))) {
				out.add(it);
			}
		}
		Comparator<Item> order = null;
		for (Element ref : children(child(query, "OrderBy"))) {
			Field f = field(l, ref);
			Comparator<Item> k = (a, b) -> compare(value(site, f, a.get(f), false), value(site, f, b.get(f), false));
			k = "FALSE".equalsIgnoreCase(ref.getAttribute("Ascending")) ? k.reversed() : k;
			order = order == null ? k : order.thenComparing(k);
		}
		Comparator<Item> byId = Comparator.comparingInt(it -> it.id);
		out.sort(order == null ? byId : order.thenComparing(byId));
		int limit = rowLimit == null ? out.size() : Integer.parseInt(rowLimit.getTextContent().trim());
		return out.subList(0, Math.min(limit, out.size()));
	}

	private static boolean test(Site site, SpList l, Element e, Item it, User user) {
		String op = e.getTagName();
		if (op.equals("And") || op.equals("Or")) {
			for (Element k : children(e)) {
				if (test(site, l, k, it, user) != op.equals("And")) {
					return !op.equals("And");
				}
			}
			return op.equals("And");
		}
		Field f = field(l, child(e, "FieldRef"));
		Object v = it.get(f);
		if (op.equals("IsNull") || op.equals("IsNotNull")) {
			return (v == null || "".equals(v) || v instanceof List && ((List<?>) v).isEmpty()) == op.equals("IsNull");
		}
		Element val = child(e, "Value");
		// CAML comparison elements outside this list, such as In, Includes, NotIncludes,
		// DateRangesOverlap and Membership, fail here with 400, whereas SharePoint evaluates them.
		if (val == null || !Arrays.asList("Eq", "Neq", "Lt", "Gt", "Leq", "Geq", "Contains", "BeginsWith").contains(op)) {
			throw new Fail(400, "Cannot complete this action.\n\nPlease try again. (CAML element " + op + ")");
		}
		Element special = child(val, null);
		String type = val.getAttribute("Type"), tag = special == null ? "" : special.getTagName();
		boolean byId = "TRUE".equalsIgnoreCase(child(e, "FieldRef").getAttribute("LookupId")) || tag.equals("UserID");
		boolean dateOnly = !"TRUE".equalsIgnoreCase(val.getAttribute("IncludeTimeValue"));
		Object b;
		if (tag.equals("Today")) {
			String offset = special.hasAttribute("OffsetDays") ? special.getAttribute("OffsetDays") : "0";
			// Today resolves to midnight UTC in this stub, while SharePoint takes the date in the
			// site's regional time zone, so near midnight the two can be a day apart.
			b = LocalDate.now(ZoneOffset.UTC).plusDays(Integer.parseInt(offset.trim())).atStartOfDay().toInstant(ZoneOffset.UTC);
		} else if (tag.equals("Now")) {
			b = Instant.now();
		} else if (tag.equals("UserID")) {
			b = (double) user.id;
		} else if (type.equals("DateTime")) {
			b = Site.date(val.getTextContent().trim());
		} else if (NUMERIC.contains(type) || byId) {
			b = Double.valueOf(val.getTextContent().trim());
		} else if (type.equals("Boolean")) {
			b = val.getTextContent().trim().matches("(?i)1|true|yes") ? 1.0 : 0.0;
		} else {
			b = val.getTextContent();
		}
		if (v == null) {
			return op.equals("Neq");
		}
		for (Object x : v instanceof List ? (List<?>) v : Collections.singletonList(v)) {
			Object a = value(site, f, x, byId);
			if (a instanceof Instant && b instanceof Instant && dateOnly) {
				a = ((Instant) a).truncatedTo(ChronoUnit.DAYS);
				b = ((Instant) b).truncatedTo(ChronoUnit.DAYS);
			}
			int c = op.equals("Contains") || op.equals("BeginsWith") ? 0 : compare(a, b);
			String as = String.valueOf(a).toLowerCase(), bs = String.valueOf(b).toLowerCase();
			boolean hit = op.equals("Contains") ? as.contains(bs) : op.equals("BeginsWith") ? as.startsWith(bs) : op.equals("Eq") ? c == 0 : op.equals("Neq") ? c != 0
					: op.equals("Lt") ? c < 0 : op.equals("Gt") ? c > 0 : op.equals("Leq") ? c <= 0 : c >= 0;
			if (hit) {
				return true;
			}
		}
		return false;
	}

	/** An item value as CAML compares it: numbers and booleans as doubles, users by name (or id). */
	private static Object value(Site site, Field f, Object x, boolean byId) {
		if (x instanceof Boolean) {
			return (Boolean) x ? 1.0 : 0.0;
		}
		if (x instanceof Integer && f.user() && !byId) {
			return site.userTitle((Integer) x);
		}
		if (x instanceof Number) {
			return ((Number) x).doubleValue();
		}
		return x instanceof String[] ? ((String[]) x)[0] : x;
	}

	private static Field field(SpList l, Element ref) {
		Field f = ref == null ? null : l.field(ref.getAttribute("Name"));
		if (f == null) {
			throw new Fail(400, "One or more field types are not installed properly. Go to the list settings page to delete these fields.");
		}
		return f;
	}

	private static Element child(Element e, String name) {
		for (Element k : children(e)) {
			if (name == null || k.getTagName().equals(name)) {
				return k;
			}
		}
		return null;
	}

	/** The child elements of an element, in order; none for null (also for the SOAP service). */
	static List<Element> children(Element e) {
		List<Element> l = new ArrayList<Element>();
		for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				l.add((Element) n);
			}
		}
		return l;
	}

	/** Orders two values: dates as dates, numbers as numbers, the rest as text ignoring case; null first. */
	static int compare(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		try {
			if (a instanceof Instant || b instanceof Instant) {
				return (a instanceof Instant ? (Instant) a : Site.date(a.toString())).compareTo(b instanceof Instant ? (Instant) b : Site.date(b.toString()));
			}
			if (a instanceof Number || b instanceof Number) {
				return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
			}
		} catch (RuntimeException e) {
			// not comparable as dates or numbers: compare as text
		}
		return a.toString().compareToIgnoreCase(b.toString());
	}

	/** Whether a JSON entity matches an OData $filter expression. */
	static boolean filter(String expr, JsonNode node) {
		Filter f = new Filter(expr, node);
		Object v = f.or();
		if (f.pos < f.tokens.size()) {
			throw f.invalid();
		}
		return Boolean.TRUE.equals(v);
	}

	/** An OData $orderby ("A desc, B") on JSON entities. */
	static Comparator<JsonNode> order(String orderBy) {
		Comparator<JsonNode> c = (a, b) -> 0;
		for (String part : orderBy.split(",")) {
			String[] p = part.trim().split("\\s+");
			Comparator<JsonNode> k = (a, b) -> compare(path(a, p[0]), path(b, p[0]));
			c = c.thenComparing(p.length > 1 && p[1].equalsIgnoreCase("desc") ? k.reversed() : k);
		}
		return c;
	}

	/** The value at a property path (A or A/B) of a JSON entity; null when absent. */
	static Object path(JsonNode n, String path) {
		for (String p : path.split("/")) {
			n = n.path(Api.key(n, p));
		}
		return n.isNumber() ? (Object) n.asDouble() : n.isBoolean() ? (Object) n.asBoolean() : n.isValueNode() && !n.isNull() ? n.asText() : null;
	}

	/** Recursive descent over the tokens of a $filter expression, evaluated against one entity. */
	private static class Filter {
		static final Pattern TOKEN = Pattern.compile("\\s*((?:datetime|guid)?'(?:[^']|'')*'|[(),]|[^\\s(),']+)");
		final List<String> tokens = new ArrayList<String>();
		final String expr;
		final JsonNode node;
		int pos;

		Filter(String expr, JsonNode node) {
			this.expr = expr;
			this.node = node;
			for (Matcher m = TOKEN.matcher(expr); m.find();) {
				tokens.add(m.group(1));
			}
		}

		Fail invalid() {
			return new Fail(400, "The expression \"" + expr + "\" is not valid.");
		}

		String peek() {
			return pos < tokens.size() ? tokens.get(pos) : "";
		}

		String next() {
			if (pos >= tokens.size()) {
				throw invalid();
			}
			return tokens.get(pos++);
		}

		Object or() {
			Object v = and();
			while (peek().equals("or")) {
				pos++;
				Object w = and();
				v = Boolean.TRUE.equals(v) || Boolean.TRUE.equals(w);
			}
			return v;
		}

		Object and() {
			Object v = not();
			while (peek().equals("and")) {
				pos++;
				Object w = not();
				v = Boolean.TRUE.equals(v) && Boolean.TRUE.equals(w);
			}
			return v;
		}

		Object not() {
			if (peek().equals("not")) {
				pos++;
				return !Boolean.TRUE.equals(not());
			}
			Object a = term();
			String op = peek();
			if (!Arrays.asList("eq", "ne", "gt", "ge", "lt", "le").contains(op)) {
				return a;
			}
			pos++;
			Object b = term();
			if (a == null || b == null) {
				return op.equals("eq") ? a == b : op.equals("ne") && a != b;
			}
			int c = compare(a, b);
			return op.equals("eq") ? c == 0 : op.equals("ne") ? c != 0 : op.equals("gt") ? c > 0 : op.equals("ge") ? c >= 0 : op.equals("lt") ? c < 0 : c <= 0;
		}

		Object term() {
			String t = next();
			if (t.equals("(")) {
				Object v = or();
				if (!next().equals(")")) {
					throw invalid();
				}
				return v;
			}
			if (peek().equals("(")) {
				pos++;
				List<String> a = new ArrayList<String>();
				while (!peek().equals(")")) {
					a.add(String.valueOf(or()).toLowerCase());
					if (peek().equals(",")) {
						pos++;
					}
				}
				pos++;
				switch (t.toLowerCase() + "/" + a.size()) {
				case "substringof/2":
					return a.get(1).contains(a.get(0));
				case "startswith/2":
					return a.get(0).startsWith(a.get(1));
				case "endswith/2":
					return a.get(0).endsWith(a.get(1));
				default:
					throw new Fail(400, "Unknown function '" + t + "'.");
				}
			}
			if (t.startsWith("'")) {
				return t.substring(1, t.length() - 1).replace("''", "'");
			}
			if (t.startsWith("datetime'")) {
				return Site.date(t.substring(9, t.length() - 1));
			}
			if (t.startsWith("guid'")) {
				return t.substring(5, t.length() - 1);
			}
			if (t.equals("true") || t.equals("false") || t.equals("null")) {
				return t.equals("null") ? null : Boolean.valueOf(t);
			}
			if (t.matches("-?\\d+(\\.\\d+)?[LMDdmf]?")) {
				return Double.valueOf(t.replaceAll("[LMDdmf]$", ""));
			}
			if (!node.has(Api.key(node, t.split("/")[0]))) {
				throw new Fail(400, "The field or property '" + t.split("/")[0] + "' does not exist.");
			}
			return path(node, t);
		}
	}
}
