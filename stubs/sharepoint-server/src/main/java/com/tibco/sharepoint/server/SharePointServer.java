// Stand-in for a SharePoint server (on premises and Online) and its sign-in services, on localhost.
package com.tibco.sharepoint.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Stand-in for a SharePoint server (on-premises and Online) and its sign-in services, serving HTTP/1.1
 * on localhost; the REST API under each web's _api/ is in {@link Api}. Sign-in, checked against the
 * site file: Basic (account, DOMAIN\account or e-mail, and password); NTLM, the three-message handshake
 * on one keep-alive connection, checking the type-3 user name (and domain, if given) but NOT verifying
 * the NTLM response cryptographically; OAuth client credentials (Azure ACS) at POST
 * /&lt;tenantId&gt;/tokens/OAuth/2, whose bearer tokens every _api call checks; SharePoint Online
 * federation: POST /extSTS.srf (WS-Trust, user name and password) answers a BinarySecurityToken or an
 * S:Fault (500), and POST /_forms/default.aspx?wa=wsignin1.0 trades it for FedAuth and rtFa cookies.
 * POSTs need the digest from POST &lt;web&gt;/_api/contextinfo, except with OAuth. No Kerberos.
 */
public class SharePointServer {

	public static final String DEFAULT_SITE = "sharepoint-site.json";
	static final String SHAREPOINT_PRINCIPAL = "00000003-0000-0ff1-ce00-000000000000";
	private static final SecureRandom RANDOM = new SecureRandom();

	private final Site site;
	private final boolean basic, ntlm;
	private final Api api;
	private final Soap soap;
	private EmsBroker broker;
	private final Set<Socket> open = ConcurrentHashMap.newKeySet();
	private final Map<String, Long> bearer = new ConcurrentHashMap<String, Long>();
	private final Map<String, Integer> stsTokens = new ConcurrentHashMap<String, Integer>();
	private final Map<String, Integer> fedAuth = new ConcurrentHashMap<String, Integer>();
	private ServerSocket server;

	public SharePointServer(Site site) {
		this(site, "basic,ntlm");
	}

	/** @param schemes the on-premises sign-in schemes offered: "basic", "ntlm" or "basic,ntlm" */
	public SharePointServer(Site site, String schemes) {
		this.site = site;
		this.basic = schemes.toLowerCase().contains("basic");
		this.ntlm = schemes.toLowerCase().contains("ntlm");
		this.api = new Api(site);
		this.soap = new Soap(site);
	}

	/**
	 * Starts the ActiveMQ broker that stands in for the site's EMS server on localhost (port 0 takes a free port); the
	 * EMS settings that the SOAP EMS configuration service answers then point at it. Returns its port.
	 */
	public int startBroker(int port) throws Exception {
		broker = new EmsBroker(port);
		synchronized (site) {
			soap.broker(broker.getPort());
		}
		return broker.getPort();
	}

	/** Starts serving on localhost; port 0 takes a free port. */
	public SharePointServer start(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::accept, "sharepoint-server-" + getPort());
		t.setDaemon(true);
		t.start();
		return this;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** http://localhost:&lt;port&gt;: the OAuth and STS base URL. */
	public String getBaseUrl() {
		return "http://localhost:" + getPort();
	}

	/** The URL of the root web of the site collection. */
	public String getSiteUrl() {
		return getBaseUrl() + site.path;
	}

	public void stop() throws IOException {
		if (broker != null) {
			try {
				broker.stop();
			} catch (Exception e) {
				throw new IOException("the EMS stand-in did not stop: " + e, e);
			}
		}
		server.close();
		for (Socket s : open) {
			s.close();
		}
	}

	public static void main(String[] args) throws Exception {
		int port = 8080;
		int broker = -1;
		String schemes = "basic,ntlm";
		Site site = null;
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--port")) {
				port = Integer.parseInt(args[++i]);
			} else if (args[i].equals("--auth")) {
				schemes = args[++i];
			} else if (args[i].equals("--broker")) {
				broker = Integer.parseInt(args[++i]);
			} else {
				site = Site.load(Paths.get(args[i]));
			}
		}
		SharePointServer s = new SharePointServer(site == null ? Site.loadResource(DEFAULT_SITE) : site, schemes).start(port);
		System.out.println("SharePoint stand-in: site " + s.getSiteUrl() + ", OAuth " + s.getBaseUrl() + ", STS " + s.getBaseUrl() + "/extSTS.srf");
		if (broker >= 0) {
			System.out.println("EMS stand-in (ActiveMQ): tcp://localhost:" + s.startBroker(broker));
		}
		synchronized (s) {
			s.wait();
		}
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				open.add(s);
				Thread t = new Thread(() -> serve(s), "sharepoint-connection");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** One connection: requests in turn while the client keeps it alive; NTLM state lives here. */
	private void serve(Socket s) {
		Object[] conn = new Object[2]; // [0] the NTLM-authenticated user, [1] an NTLM challenge was sent
		try (s; InputStream in = new BufferedInputStream(s.getInputStream()); OutputStream out = new BufferedOutputStream(s.getOutputStream())) {
			for (Request r = read(in, out); r != null; r = read(in, out)) {
				write(out, handle(r, conn));
				if ("close".equalsIgnoreCase(r.header("connection"))) {
					return;
				}
			}
		} catch (IOException | RuntimeException e) {
			// the client went away
		} finally {
			open.remove(s);
		}
	}

	private Response handle(Request r, Object[] conn) {
		try {
			String p = r.path.toLowerCase();
			if (p.endsWith("/tokens/oauth/2")) {
				return token(r);
			}
			if (p.equals("/extsts.srf")) {
				return sts(r);
			}
			if (p.endsWith("/_forms/default.aspx")) {
				return signIn(r);
			}
			int soapAt = p.indexOf("/_vti_bin/");
			if (soapAt >= 0) {
				Site.User user = authenticate(r, conn);
				synchronized (site) {
					return soap.handle(r, user, r.path.substring(0, soapAt), r.path.substring(soapAt + 10));
				}
			}
			int i = (p + "/").indexOf("/_api/");
			if (i < 0) {
				throw new Fail(404, "Cannot find resource for the request " + r.path + ".");
			}
			String auth = r.header("authorization");
			boolean oauth = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7);
			Site.User user = authenticate(r, conn);
			synchronized (site) {
				return api.handle(r, user, oauth, r.path.substring(0, i), r.path.length() > i + 6 ? r.path.substring(i + 6) : "");
			}
		} catch (Fail f) {
			return error(f);
		} catch (RuntimeException e) {
			return error(new Fail(500, String.valueOf(e)));
		}
	}

	static Response error(Fail f) {
		ObjectNode e = Api.JSON.createObjectNode();
		ObjectNode err = e.putObject("error");
		err.put("code", f.code());
		err.putObject("message").put("lang", "en-US").put("value", f.getMessage());
		Response r = new Response(f.status, "application/json;odata=verbose;charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
		r.headers.addAll(f.headers);
		return r;
	}

	private Site.User authenticate(Request r, Object[] conn) {
		String auth = r.header("authorization");
		if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
			// The bearer token is only looked up in this server's in-memory map; SharePoint
			// instead validates a signed JWT and checks its issuer, audience and lifetime claims.
			Long expires = bearer.get(auth.substring(7).trim());
			if (expires == null || expires < System.currentTimeMillis()) {
				throw new Fail(401, "Invalid JWT token. The token is expired or not valid.").header("WWW-Authenticate",
						"Bearer realm=\"" + site.tenantId + "\",client_id=\"" + SHAREPOINT_PRINCIPAL + "\"");
			}
			return site.user(1073741822);
		}
		Matcher cookie = Pattern.compile("(?:^|;)\\s*FedAuth=([^;]*)").matcher(String.valueOf(r.header("cookie")));
		if (cookie.find()) {
			Integer id = fedAuth.get(cookie.group(1).trim());
			if (id == null) {
				throw new Fail(403, "Access denied. Before opening files in this location, you must first browse to the web site and select the option to login automatically.");
			}
			return site.user(id);
		}
		if (auth != null && basic && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
			String up = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
			int c = up.indexOf(':');
			for (Site.User u : site.users) {
				if (c > 0 && u.is(up.substring(0, c), null) && up.substring(c + 1).equals(u.password)) {
					return u;
				}
			}
			throw challenge();
		}
		if (auth != null && ntlm && auth.regionMatches(true, 0, "NTLM ", 0, 5)) {
			byte[] m = Base64.getDecoder().decode(auth.substring(5).trim());
			if (m.length > 12 && m[8] == 1) {
				conn[1] = Boolean.TRUE;
				throw new Fail(401, "Access denied.").header("WWW-Authenticate", "NTLM " + Base64.getEncoder().encodeToString(challengeMessage()));
			}
			if (m.length >= 52 && m[8] == 3 && conn[1] != null) {
				boolean unicode = m.length < 64 || (m[60] & 1) != 0;
				String domain = ntlmString(m, 28, unicode), name = ntlmString(m, 36, unicode);
				for (Site.User u : site.users) {
					if (u.is(name, domain)) {
						conn[0] = u;
						return u;
					}
				}
			}
			conn[1] = null;
			throw challenge();
		}
		if (conn[0] != null) {
			return (Site.User) conn[0];
		}
		throw challenge();
	}

	private Fail challenge() {
		Fail f = new Fail(401, "Access denied. You do not have permission to perform this action or access this resource.");
		if (ntlm) {
			f.header("WWW-Authenticate", "NTLM");
		}
		if (basic) {
			f.header("WWW-Authenticate", "Basic realm=\"localhost\"");
		}
		return f;
	}

	/** NTLM type-2 message: Unicode, NTLM, extended session security, target info with the domain name. */
	private static byte[] challengeMessage() {
		byte[] target = "SHAREPOINT".getBytes(StandardCharsets.UTF_16LE);
		ByteBuffer b = ByteBuffer.allocate(48 + target.length + 8 + target.length).order(ByteOrder.LITTLE_ENDIAN);
		b.put("NTLMSSP\0".getBytes(StandardCharsets.US_ASCII)).putInt(2);
		b.putShort((short) target.length).putShort((short) target.length).putInt(48);
		b.putInt(0xA0898205);
		byte[] challenge = new byte[8];
		RANDOM.nextBytes(challenge);
		b.put(challenge).putLong(0);
		b.putShort((short) (target.length + 8)).putShort((short) (target.length + 8)).putInt(48 + target.length);
		b.put(target).putShort((short) 2).putShort((short) target.length).put(target).putInt(0);
		return b.array();
	}

	private static String ntlmString(byte[] m, int at, boolean unicode) {
		ByteBuffer b = ByteBuffer.wrap(m).order(ByteOrder.LITTLE_ENDIAN);
		int length = b.getShort(at) & 0xffff, offset = b.getInt(at + 4);
		return new String(m, offset, length, unicode ? StandardCharsets.UTF_16LE : StandardCharsets.ISO_8859_1);
	}

	/** Azure ACS token endpoint, client credentials grant. */
	private Response token(Request r) {
		Map<String, String> form = new HashMap<String, String>();
		for (String kv : r.text().split("&")) {
			int e = kv.indexOf('=');
			if (e > 0) {
				form.put(decode(kv.substring(0, e), true), decode(kv.substring(e + 1), true));
			}
		}
		String tenant = r.path.split("/")[1];
		String host = String.valueOf(r.header("host")).replaceAll(":.*", "").replaceAll("\\..*", "");
		String resource = SHAREPOINT_PRINCIPAL + "/" + host + ".sharepoint.com@" + site.tenantId;
		ObjectNode o = Api.JSON.createObjectNode();
		int status = 400;
		if (!"client_credentials".equals(form.get("grant_type")) || !tenant.equalsIgnoreCase(site.tenantId)) {
			o.put("error", "invalid_request").put("error_description", "AADSTS90002: Tenant '" + tenant + "' or grant type '" + form.get("grant_type") + "' not supported.");
		} else if (!(site.clientId + "@" + site.tenantId).equalsIgnoreCase(form.get("client_id")) || !site.clientSecret.equals(form.get("client_secret"))) {
			status = 401;
			o.put("error", "invalid_client").put("error_description", "AADSTS7000215: Invalid client secret or client id is provided.");
		} else if (!resource.equalsIgnoreCase(form.get("resource"))) {
			o.put("error", "invalid_resource").put("error_description", "AADSTS500011: The resource principal named " + form.get("resource") + " was not found in the tenant.");
		} else {
			status = 200;
			// ACS answers a signed JWT as access_token; this stub hands out a random string that
			// only this server's bearer map recognizes.
			String token = random();
			long now = System.currentTimeMillis() / 1000;
			bearer.put(token, (now + 3600) * 1000);
			o.put("token_type", "Bearer").put("expires_in", "3599").put("not_before", String.valueOf(now)).put("expires_on", String.valueOf(now + 3599));
			o.put("resource", resource).put("access_token", token);
		}
		return new Response(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** SharePoint Online security token service (WS-Trust 1.3 over SOAP 1.2). */
	private Response sts(Request r) {
		String body = r.text(), name = xml(body, "Username"), password = xml(body, "Password"), to = xml(body, "Address");
		String wsse = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
		String head = "<?xml version=\"1.0\" encoding=\"utf-8\"?><S:Envelope xmlns:S=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:wsse=\"" + wsse
				+ "\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" xmlns:wsa=\"http://www.w3.org/2005/08/addressing\""
				+ " xmlns:wst=\"http://schemas.xmlsoap.org/ws/2005/02/trust\" xmlns:wsp=\"http://schemas.xmlsoap.org/ws/2004/09/policy\"><S:Body>";
		for (Site.User u : site.users) {
			if (name != null && u.is(name, null) && u.password != null && u.password.equals(password)) {
				String token = "t=" + random() + "&p=";
				stsTokens.put(token, u.id);
				Instant now = Instant.now();
				String x = head + "<wst:RequestSecurityTokenResponse><wst:TokenType>urn:passport:compact</wst:TokenType><wsp:AppliesTo><wsa:EndpointReference><wsa:Address>"
						+ Site.esc(String.valueOf(to)) + "</wsa:Address></wsa:EndpointReference></wsp:AppliesTo><wst:Lifetime><wsu:Created>" + now + "</wsu:Created><wsu:Expires>"
						+ now.plusSeconds(86400) + "</wsu:Expires></wst:Lifetime><wst:RequestedSecurityToken><wsse:BinarySecurityToken Id=\"Compact0\">" + Site.esc(token)
						+ "</wsse:BinarySecurityToken></wst:RequestedSecurityToken></wst:RequestSecurityTokenResponse></S:Body></S:Envelope>";
				return new Response(200, "application/soap+xml; charset=utf-8", x.getBytes(StandardCharsets.UTF_8));
			}
		}
		String x = head + "<S:Fault><S:Code><S:Value>S:Sender</S:Value><S:Subcode><S:Value>wst:FailedAuthentication</S:Value></S:Subcode></S:Code>"
				+ "<S:Reason><S:Text xml:lang=\"en-US\">Authentication Failure</S:Text></S:Reason></S:Fault></S:Body></S:Envelope>";
		return new Response(500, "application/soap+xml; charset=utf-8", x.getBytes(StandardCharsets.UTF_8));
	}

	private static String xml(String body, String local) {
		Matcher m = Pattern.compile("<(?:[\\w.-]+:)?" + local + "(?:\\s[^>]*)?>([^<]*)</(?:[\\w.-]+:)?" + local + ">").matcher(body);
		return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&") : null;
	}

	/** Exchanges a security token from the STS for the FedAuth and rtFa cookies. */
	private Response signIn(Request r) {
		String t = r.text().trim();
		Integer id = stsTokens.containsKey(t) ? stsTokens.get(t) : stsTokens.get(decode(t, true));
		if (id == null || !"wsignin1.0".equals(r.params.get("wa"))) {
			throw new Fail(403, "Invalid security token.");
		}
		String cookie = random();
		fedAuth.put(cookie, id);
		Response resp = new Response(302, null, new byte[0]);
		resp.headers.add(new String[] { "Location", site.path + "/" });
		resp.headers.add(new String[] { "Set-Cookie", "rtFa=" + random() + "; path=/; HttpOnly" });
		resp.headers.add(new String[] { "Set-Cookie", "FedAuth=" + cookie + "; path=/; HttpOnly" });
		return resp;
	}

	private static String random() {
		byte[] b = new byte[24];
		RANDOM.nextBytes(b);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
	}

	/** Percent-decodes (UTF-8); with plus, '+' is a space (query strings and forms). */
	static String decode(String s, boolean plus) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && s.substring(i + 1, i + 3).matches("[0-9a-fA-F]{2}")) {
				b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				b.writeBytes(String.valueOf(c == '+' && plus ? ' ' : c).getBytes(StandardCharsets.UTF_8));
			}
		}
		return b.toString(StandardCharsets.UTF_8);
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c = in.read(); c != '\n'; c = in.read()) {
			if (c < 0) {
				return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
			}
			if (c != '\r') {
				b.write(c);
			}
		}
		return b.toString(StandardCharsets.ISO_8859_1);
	}

	private static Request read(InputStream in, OutputStream out) throws IOException {
		String first = line(in);
		while (first != null && first.isEmpty()) {
			first = line(in);
		}
		if (first == null) {
			return null;
		}
		String[] p = first.split(" ");
		Request r = new Request();
		r.method = p[0].toUpperCase();
		for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
			int i = h.indexOf(':');
			String name = h.substring(0, i).trim().toLowerCase();
			r.headers.merge(name, h.substring(i + 1).trim(), (a, b) -> a + (name.equals("cookie") ? "; " : ", ") + b);
		}
		// Only a Content-Length body is read; a chunked request body, which IIS accepts, is not
		// decoded here.
		r.body = in.readNBytes(r.header("content-length") == null ? 0 : Integer.parseInt(r.header("content-length")));
		String target = p[1].replaceFirst("^[a-zA-Z]+://[^/]*", "");
		int q = target.indexOf('?');
		r.rawPath = q < 0 ? target : target.substring(0, q);
		r.path = decode(r.rawPath, false);
		r.query = q < 0 ? "" : target.substring(q + 1);
		for (String kv : r.query.split("&")) {
			int e = kv.indexOf('=');
			if (!kv.isEmpty()) {
				r.params.put(decode(e < 0 ? kv : kv.substring(0, e), true).toLowerCase(), e < 0 ? "" : decode(kv.substring(e + 1), true));
			}
		}
		return r;
	}

	private static void write(OutputStream out, Response r) throws IOException {
		StringBuilder h = new StringBuilder("HTTP/1.1 ").append(r.status).append(' ').append(reason(r.status)).append("\r\n");
		for (String[] header : r.headers) {
			h.append(header[0]).append(": ").append(header[1]).append("\r\n");
		}
		if (r.status != 204) {
			if (r.type != null) {
				h.append("Content-Type: ").append(r.type).append("\r\n");
			}
			h.append("Content-Length: ").append(r.body.length).append("\r\n");
		}
		out.write(h.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
		if (r.status != 204) {
			out.write(r.body);
		}
		out.flush();
	}

	private static final Map<Integer, String> REASONS = Map.of(200, "OK", 201, "Created", 204, "No Content", 302, "Found", 400, "Bad Request", 401, "Unauthorized",
			403, "Forbidden", 404, "Not Found", 405, "Method Not Allowed", 423, "Locked");

	static String reason(int status) {
		return REASONS.getOrDefault(status, "Internal Server Error");
	}

	static class Request {
		String method, rawPath, path, query;
		byte[] body;
		final Map<String, String> headers = new HashMap<String, String>();
		final Map<String, String> params = new HashMap<String, String>();

		String header(String name) {
			return headers.get(name.toLowerCase());
		}

		String text() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	static class Response {
		final int status;
		final String type;
		final byte[] body;
		final List<String[]> headers = new ArrayList<String[]>();

		Response(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}
}
