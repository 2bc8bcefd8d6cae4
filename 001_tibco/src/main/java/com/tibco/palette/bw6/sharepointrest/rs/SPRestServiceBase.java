/*
 * Gives each SharePoint REST service one Apache HttpClient, built in the constructor from a
 * RestServiceConfig and signed in through prepareWebService. For BASIC and NTLM the credentials on
 * the client are enough. Kerberos logs a JAAS Subject in, and execute then runs each request
 * inside it. Online federation and OAuth produce a cookie string or a bearer token that is sent as
 * a request header, as getRequestDigest does. reloginIfRequired and reloginIfRequiredOAuth renew
 * them before they lapse, and every request passes through the synchronized send, which buffers
 * and closes each response.
 */
package com.tibco.palette.bw6.sharepointrest.rs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tibco.palette.bw6.sharepointrest.exception.SPRestAuthenticationException;
import com.tibco.palette.bw6.sharepointrest.exception.SPRestBaseException;
import com.tibco.palette.bw6.sharepointrest.rs.auth.online.OAuthLoginManager;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.io.IOException;
import java.io.StringReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.KerberosCredentials;
import org.apache.http.auth.NTCredentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.AuthSchemes;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Base of the SharePoint REST services: one HTTP client per service, with timeout and proxy, signed in the way the
 * connection asks for.
 * <ul>
 * <li>On premises: BASIC, NTLM (DOMAIN\\user) or KERBEROS (SPNego; the krb5 and JAAS login files are set as the JVM's
 * java.security.krb5.conf and java.security.auth.login.config, and the user signs in through the JAAS entry
 * com.sun.security.jgss.krb5.initiate), answered by HttpClient when the server challenges.</li>
 * <li>Online, ONLINEFEDERATION: the user name and password go to the security-token service (system property
 * com.tibco.sharepoint.sts.url), its token to the site's /_forms/default.aspx, which sets the FedAuth and rtFa
 * cookies; the services send them with every call.</li>
 * <li>OAuth: an app-only bearer token from {@link OAuthLoginManager}.</li>
 * </ul>
 */
public abstract class SPRestServiceBase {

	/**
	 * When this system property is set it replaces the default security-token service address.
	 */
	private static final String STS_URL_PROPERTY = "com.tibco.sharepoint.sts.url";
	private static final String STS_URL_DEFAULT = "https://login.microsoftonline.com/extSTS.srf";
	/**
	 * Name of the JAAS entry looked up in the login configuration file that the connection names.
	 */
	private static final String KERBEROS_LOGIN_ENTRY = "com.sun.security.jgss.krb5.initiate";
	/**
	 * These namespaces are used both to build the request envelope and to find
	 * BinarySecurityToken, the fault Text and Expires in the answer.
	 */
	private static final String SOAP_NS = "http://www.w3.org/2003/05/soap-envelope";
	private static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	private static final String WSU_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
	// the sign-in cookies are renewed when unused for this long; OAuth tokens (valid one hour) a little before they expire
	private static final long COOKIES_IDLE_MILLIS = 60 * 60 * 1000L;
	/**
	 * A token fetched at minute 0 is replaced by the first reloginIfRequiredOAuth call after
	 * minute 55.
	 */
	private static final long OAUTH_TOKEN_MILLIS = 55 * 60 * 1000L;

	protected URL restServiceURL;
	protected SPRestDeploymentType deploymentType;
	protected SPRestAuthTypeEnum authType;

	private RestServiceConfig config;
	private CloseableHttpClient httpClient;
	/**
	 * Every request of this service shares this context, which keeps the authentication state
	 * (such as an NTLM handshake) between calls; send is synchronized so requests do not
	 * interleave in it.
	 */
	private HttpClientContext httpContext = HttpClientContext.create();
	/**
	 * Set only by a Kerberos login; while it is null, execute sends requests directly.
	 */
	private Subject kerberosSubject;
	/**
	 * Online federation cookies; null until loginOnline has run.
	 */
	private SecurityToken securityToken;
	/**
	 * Replaced on each loginOAuth; oauthLoginTime holds the epoch milliseconds of that login.
	 */
	private OAuthLoginManager oauthLoginManager;
	private long oauthLoginTime;

	/**
	 * The FedAuth and rtFa cookies of a SharePoint Online sign-in.
	 */
	public static class SecurityToken {
		private String authCookiesToken;
		private Date expires;
		private Date lastUsedDateAuthCookies = new Date();

		public SecurityToken(String authCookiesToken, Date expires) {
			this.authCookiesToken = authCookiesToken;
			this.expires = expires;
		}

		public String getAuthCookiesToken() {
			return authCookiesToken;
		}

		public void setLastUsedDateAuthCookies(Date lastUsedDateAuthCookies) {
			this.lastUsedDateAuthCookies = lastUsedDateAuthCookies;
		}

		/**
		 * Expired once past the expiry time the token service gave, or when idle for more than an
		 * hour. With no expiry (null) only the idle rule applies. The idle time counts from
		 * creation and moves only through setLastUsedDateAuthCookies.
		 */
		boolean isExpired() {
			Date now = new Date();
			return (expires != null && now.after(expires)) || now.getTime() - lastUsedDateAuthCookies.getTime() > COOKIES_IDLE_MILLIS;
		}
	}

	public SPRestServiceBase(URL restServiceURL, RestServiceConfig config) throws GeneralSecurityException, IOException, URISyntaxException {
		this.restServiceURL = restServiceURL;
		this.config = config;
		this.deploymentType = config.getDeploymentType();
		this.authType = config.getAuthType();

		RequestConfig.Builder requestConfig = RequestConfig.custom();
		Integer timeout = config.getTimeoutInMilliSeconds();
		// Example: 30000 gives 30 s for connecting, for getting a pooled connection and for each
		// socket read; null or 0 keeps the library defaults.
		if (timeout != null && timeout > 0) {
			requestConfig.setConnectTimeout(timeout).setConnectionRequestTimeout(timeout).setSocketTimeout(timeout);
		}
		// The client keeps no cookies, so the Online sign-in cookies travel only in the Cookie
		// header that callers set.
		HttpClientBuilder builder = HttpClients.custom().disableCookieManagement();
		CredentialsProvider credentials = new BasicCredentialsProvider();
		// A proxy needs both host and port; its credentials are scoped to the proxy's host and
		// port, not to the site.
		if (getProxyHost() != null && getProxyPort() != null) {
			builder.setProxy(new HttpHost(getProxyHost(), getProxyPort()));
			if (getProxyUserName() != null) {
				credentials.setCredentials(new AuthScope(getProxyHost(), getProxyPort()), new UsernamePasswordCredentials(getProxyUserName(), getProxyPassword()));
			}
		}
		// Site credentials are set only on premises without OAuth; Online and OAuth sign in
		// through headers instead. The scope is the site's host on any port, so these credentials
		// answer only that host's challenges.
		if (deploymentType != SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
			AuthScope site = new AuthScope(restServiceURL.getHost(), AuthScope.ANY_PORT);
			String userName = config.getUserName() == null ? "" : config.getUserName();
			if (authType == SPRestAuthTypeEnum.NTLM) {
				// "CORP\alice" gives slash 4, user "alice" and domain "CORP"; "alice" gives slash
				// -1, substring(0) keeps "alice" and the domain is null.
				int slash = userName.indexOf('\\');
				credentials.setCredentials(site, new NTCredentials(userName.substring(slash + 1), config.getPassword(), null,
						slash < 0 ? null : userName.substring(0, slash)));
				requestConfig.setTargetPreferredAuthSchemes(Arrays.asList(AuthSchemes.NTLM));
			} else if (authType == SPRestAuthTypeEnum.KERBEROS) {
				// No GSS credential is given here, so the SPNego exchange draws on the Subject
				// that execute runs under; SPNEGO is tried before plain Kerberos.
				credentials.setCredentials(site, new KerberosCredentials(null));
				requestConfig.setTargetPreferredAuthSchemes(Arrays.asList(AuthSchemes.SPNEGO, AuthSchemes.KERBEROS));
			} else {
				// Every other auth type, BASIC included, sends user name and password with the
				// Basic scheme.
				credentials.setCredentials(site, new UsernamePasswordCredentials(userName, config.getPassword()));
				requestConfig.setTargetPreferredAuthSchemes(Arrays.asList(AuthSchemes.BASIC));
			}
		}
		httpClient = builder.setDefaultCredentialsProvider(credentials).setDefaultRequestConfig(requestConfig.build()).build();
	}

	/**
	 * Signs in: fetches the OAuth token or the SharePoint Online cookies, or logs the Kerberos user in.
	 */
	public void prepareWebService() throws GeneralSecurityException, IOException, URISyntaxException {
		// OAuth is checked first, so it wins even Online. ONLINE with any other type uses
		// federation, and on premises only Kerberos needs a login, because BASIC and NTLM
		// credentials are already on the client.
		if (authType == SPRestAuthTypeEnum.OAuth) {
			loginOAuth();
		} else if (deploymentType == SPRestDeploymentType.ONLINE) {
			securityToken = loginOnline();
		} else if (authType == SPRestAuthTypeEnum.KERBEROS) {
			loginKerberos();
		}
	}

	public void reloginIfRequired(URL url) throws IOException {
		// Fetches new cookies when there are none yet or isExpired holds; only the Online
		// federation path relies on this.
		if (securityToken == null || securityToken.isExpired()) {
			securityToken = loginOnline();
		}
	}

	public void reloginIfRequiredOAuth(URL url) {
		// A new token is fetched when none exists or the last one is older than 55 minutes.
		if (oauthLoginManager == null || System.currentTimeMillis() - oauthLoginTime > OAUTH_TOKEN_MILLIS) {
			loginOAuth();
		}
	}

	public SecurityToken getSecurityToken() {
		return securityToken;
	}

	public OAuthLoginManager getOAuthAccessToken() {
		return oauthLoginManager;
	}

	public String getProxyHost() {
		return config.getProxyHost();
	}

	public Integer getProxyPort() {
		return config.getProxyPort();
	}

	public String getProxyUserName() {
		return config.getProxyUserName();
	}

	public String getProxyPassword() {
		return config.getProxyPassword();
	}

	public HttpResponse executeGet(HttpGet httpget) throws IOException, LoginException {
		return execute(httpget);
	}

	public HttpResponse executePost(HttpPost httppost) throws IOException, LoginException {
		return execute(httppost);
	}

	/**
	 * The form digest that SharePoint asks of every POST: POST &lt;site&gt;/_api/contextinfo.
	 */
	public String getRequestDigest() throws IOException, LoginException {
		String siteUrl = restServiceURL.toString().replaceAll("(?i)/_api(/.*)?$", "");
		HttpPost httppost = new HttpPost(siteUrl + "/_api/contextinfo");
		httppost.addHeader("Accept", "application/json; odata=verbose");
		// Online without OAuth sends the cookies and OAuth sends the bearer token; on premises the
		// client's credentials answer the challenge. prepareWebService must have run first, or the
		// token or manager read here is null.
		if (deploymentType == SPRestDeploymentType.ONLINE && authType != SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader("Cookie", getSecurityToken().getAuthCookiesToken());
		} else if (authType == SPRestAuthTypeEnum.OAuth) {
			httppost.addHeader("Authorization", "Bearer " + getOAuthAccessToken().getoauthAccessToken());
		}
		HttpResponse response = executePost(httppost);
		// The body is read before the status checks so that the error can quote it: 401 gets the
		// credential message, any other non-200 the status line and the body.
		String jsonresponse = EntityUtils.toString(response.getEntity());
		if (response.getStatusLine().getStatusCode() == 401) {
			throw new SPRestAuthenticationException("Failed to authenticate,please confirm your username,password and permission!");
		}
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new SPRestBaseException(response.getStatusLine() + ": " + jsonresponse);
		}
		// The digest sits at d.GetContextWebInformation.FormDigestValue in the verbose JSON; if a
		// level is missing, path yields a missing node and the result is null.
		return new ObjectMapper().readTree(jsonresponse).path("d").path("GetContextWebInformation").path("FormDigestValue").textValue();
	}

	private HttpResponse execute(final HttpUriRequest request) throws IOException {
		if (kerberosSubject == null) {
			return send(request);
		}
		try {
			// Inside the Subject, the SPNego exchange can use the ticket from loginKerberos,
			// because javax.security.auth.useSubjectCredsOnly is set to true.
			return Subject.doAs(kerberosSubject, new PrivilegedExceptionAction<HttpResponse>() {
				public HttpResponse run() throws IOException {
					return send(request);
				}
			});
		} catch (PrivilegedActionException e) {
			// run throws only IOException, so the checked exception wrapped here is always an
			// IOException.
			throw (IOException) e.getException();
		}
	}

	// reads the whole answer, so that the connection goes back to the pool whatever the caller does with it
	private synchronized HttpResponse send(HttpUriRequest request) throws IOException {
		// The entity is copied into memory before close, so callers can still read the body after
		// the connection has been released.
		CloseableHttpResponse response = httpClient.execute(request, httpContext);
		try {
			if (response.getEntity() != null) {
				response.setEntity(new BufferedHttpEntity(response.getEntity()));
			}
		} finally {
			response.close();
		}
		return response;
	}

	private void loginOAuth() {
		oauthLoginManager = new OAuthLoginManager(config.getClientID(), config.getTenantID(), config.getClientSecretKey(),
				restServiceURL.getHost(), getProxyPort(), getProxyHost(), getProxyUserName(), getProxyPassword());
		oauthLoginManager.login();
		oauthLoginTime = System.currentTimeMillis();
	}

	private void loginKerberos() throws LoginException {
		// System.setProperty affects the whole JVM, so these paths hold for every Kerberos login
		// in the process; refresh makes JAAS read the login file again.
		System.setProperty("java.security.krb5.conf", config.getKerberosKrb5ConfigFile());
		System.setProperty("java.security.auth.login.config", config.getKerberosLoginConfigFile());
		System.setProperty("javax.security.auth.useSubjectCredsOnly", "true");
		Configuration.getConfiguration().refresh();
		// The callback hands over the connection's user name and password; a null password is
		// passed on as null.
		LoginContext login = new LoginContext(KERBEROS_LOGIN_ENTRY, new CallbackHandler() {
			public void handle(Callback[] callbacks) {
				for (Callback callback : callbacks) {
					if (callback instanceof NameCallback) {
						((NameCallback) callback).setName(config.getUserName());
					} else if (callback instanceof PasswordCallback) {
						((PasswordCallback) callback).setPassword(config.getPassword() == null ? null : config.getPassword().toCharArray());
					}
				}
			}
		});
		login.login();
		// The Subject now holds the Kerberos ticket, and from here on execute runs every request
		// inside it.
		kerberosSubject = login.getSubject();
	}

	private SecurityToken loginOnline() throws IOException {
		String host = restServiceURL.getProtocol() + "://" + restServiceURL.getAuthority();
		String stsUrl = System.getProperty(STS_URL_PROPERTY, STS_URL_DEFAULT);
		// The user name, password, token service address and site address are XML-escaped before
		// they go into the envelope; AppliesTo is the site root with a trailing slash.
		String envelope = "<s:Envelope xmlns:s=\"" + SOAP_NS + "\" xmlns:a=\"http://www.w3.org/2005/08/addressing\" xmlns:u=\"" + WSU_NS + "\">"
				+ "<s:Header><a:Action s:mustUnderstand=\"1\">http://schemas.xmlsoap.org/ws/2005/02/trust/RST/Issue</a:Action>"
				+ "<a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo>"
				+ "<a:To s:mustUnderstand=\"1\">" + escape(stsUrl) + "</a:To>"
				+ "<o:Security s:mustUnderstand=\"1\" xmlns:o=\"" + WSSE_NS + "\"><o:UsernameToken>"
				+ "<o:Username>" + escape(config.getUserName()) + "</o:Username><o:Password>" + escape(config.getPassword()) + "</o:Password>"
				+ "</o:UsernameToken></o:Security></s:Header>"
				+ "<s:Body><t:RequestSecurityToken xmlns:t=\"http://schemas.xmlsoap.org/ws/2005/02/trust\">"
				+ "<wsp:AppliesTo xmlns:wsp=\"http://schemas.xmlsoap.org/ws/2004/09/policy\"><a:EndpointReference><a:Address>" + escape(host + "/")
				+ "</a:Address></a:EndpointReference></wsp:AppliesTo>"
				+ "<t:KeyType>http://schemas.xmlsoap.org/ws/2005/05/identity/NoProofKey</t:KeyType>"
				+ "<t:RequestType>http://schemas.xmlsoap.org/ws/2005/02/trust/Issue</t:RequestType>"
				+ "<t:TokenType>urn:oasis:names:tc:SAML:1.0:assertion</t:TokenType></t:RequestSecurityToken></s:Body></s:Envelope>";
		HttpPost stsRequest = new HttpPost(stsUrl);
		stsRequest.setEntity(new StringEntity(envelope, ContentType.create("application/soap+xml", "UTF-8")));
		// The token service and the sign-in form are called through send directly, outside any
		// Kerberos Subject and without a Cookie or Authorization header.
		String answer = EntityUtils.toString(send(stsRequest).getEntity());

		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(answer)));
		} catch (ParserConfigurationException | SAXException e) {
			// Text that cannot be parsed as XML becomes an authentication error quoting the raw
			// answer.
			throw new SPRestAuthenticationException("Failed to authenticate, the security token service answered: " + answer);
		}
		NodeList tokens = document.getElementsByTagNameNS(WSSE_NS, "BinarySecurityToken");
		// Without a token the answer is a fault: the message gives the first SOAP Text element, or
		// the whole answer if there is none.
		if (tokens.getLength() == 0) {
			NodeList reasons = document.getElementsByTagNameNS(SOAP_NS, "Text");
			throw new SPRestAuthenticationException("Failed to authenticate,please confirm your username,password and permission! "
					+ (reasons.getLength() > 0 ? reasons.item(0).getTextContent() : answer));
		}
		NodeList expires = document.getElementsByTagNameNS(WSU_NS, "Expires");

		HttpPost signIn = new HttpPost(host + "/_forms/default.aspx?wa=wsignin1.0");
		// The token text is posted as the form body; the cookies come back in Set-Cookie headers.
		signIn.setEntity(new StringEntity(tokens.item(0).getTextContent(), ContentType.APPLICATION_FORM_URLENCODED));
		HttpResponse response = send(signIn);
		String fedAuth = null;
		String rtFa = null;
		for (Header header : response.getHeaders("Set-Cookie")) {
			// Only the name=value part is kept: "FedAuth=abc; path=/; secure" gives "FedAuth=abc".
			// If a cookie repeats, the later header wins.
			String cookie = header.getValue().split(";")[0].trim();
			if (cookie.startsWith("FedAuth=")) {
				fedAuth = cookie;
			} else if (cookie.startsWith("rtFa=")) {
				rtFa = cookie;
			}
		}
		// Both cookies are required; if either is missing the sign-in fails with the site's status
		// line.
		if (fedAuth == null || rtFa == null) {
			throw new SPRestAuthenticationException("Failed to authenticate, " + host + " did not accept the security token: " + response.getStatusLine());
		}
		// The result is a ready Cookie value such as "FedAuth=a; rtFa=b". Expires goes through
		// Instant.parse, so it must be an ISO-8601 UTC instant, and text it cannot parse throws
		// DateTimeParseException.
		return new SecurityToken(fedAuth + "; " + rtFa,
				expires.getLength() > 0 ? Date.from(Instant.parse(expires.item(0).getTextContent().trim())) : null);
	}

	/**
	 * Null becomes an empty string, so a missing user name or password yields an empty XML
	 * element.
	 */
	protected static String escape(String text) {
		return text == null ? "" : SPRestStringUtils.escapeXMLCharacterInText(text);
	}
}
