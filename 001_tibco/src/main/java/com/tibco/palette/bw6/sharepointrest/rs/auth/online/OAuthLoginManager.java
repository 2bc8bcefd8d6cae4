/*
 * Obtains an OAuth access token from an access-control token endpoint with the client-credentials
 * grant and keeps it for later reads. Both constructors cut the host name down to its first label.
 * login() calls requestToken(), which posts a form body (directly or through an HTTP proxy), reads
 * the whole response and takes the access_token field from the JSON. I/O failures are sorted by
 * their message text into SPRestOnlineAuthenticationException with a category message. The token
 * field stays null until login() has run.
 */
package com.tibco.palette.bw6.sharepointrest.rs.auth.online;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tibco.palette.bw6.sharepointrest.exception.SPRestOnlineAuthenticationException;
import com.tibco.palette.bw6.sharepointrest.resources.SharedMessageBundle;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPGrantType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class OAuthLoginManager {

	private static final String ERROR_CONNECTING_AUTH_SERVER_MESSAGE = "An Unexpected Error has occurred while connecting to Sharepoint Online Authentication Server";
	private static final String ERROR_WHILE_PARSING_MESSAGE = "An Unexpected Error has occurred while parsing Authentication Response from Sharepoint Online Authentication Server";
	private static final String ERROR_CONNECTING_AUTH_INVALID_CONFIG_MESSAGE = "Invalid Configuration";
	private static final String  ERROR_CONNECTION_TIMEOUT_MESSAGE="Connection to  Sharepoint Server is timed out Please check proxy and connection details!";
    private static final String  ERROR_PROXY_ERROR_MESSAGE="Connection to  Sharepoint Server is timed out Please check proxy details!";
    
	private String clientID;
	private String tenantID;
	private String clientSecretKey;
	private String hostname;
	private String oauthAccessToken;
    private Integer proxyPort;
    private String proxyHost;

    private String proxyUserName;
    private String proxyPassword;

	public OAuthLoginManager(String clientID,
			String tenantID, String clientSecretKey, String hostname) {
		super();
		this.clientID = clientID;
		this.tenantID = tenantID;
		this.clientSecretKey = clientSecretKey;
		// Keeps only the label before the first dot, so "contoso.sharepoint.com" becomes
		// "contoso"; requestToken later appends ".sharepoint.com" again. A null hostname throws
		// NullPointerException here.
		this.hostname = getContextFromHostName(hostname);
	}
	
	public OAuthLoginManager(String clientID,
			String tenantID, String clientSecretKey, String hostname, Integer proxyPort, String proxyHost,String proxyUserName, String proxyPassword) {
		super();
		this.clientID = clientID;
		this.tenantID = tenantID;
		this.clientSecretKey = clientSecretKey;
		this.hostname = getContextFromHostName(hostname);
		// The four-argument constructor leaves all proxy fields null, which makes requestToken
		// connect directly.
		this.proxyPort = proxyPort;
		this.proxyHost = proxyHost;
		this.proxyUserName = proxyUserName;
		this.proxyPassword = proxyPassword;
	}	
	
	/**
	 * If requestToken throws, the stored token is left unchanged; if the response has no
	 * access_token, null is stored.
	 */
	public void login() {
		String token = requestToken();
		setOAuthAccessToken(token);
	}

	/**
	 * @return String
	 */
	private String requestToken() {

		StringBuilder sb = new StringBuilder("");
		try {
			// Rebuilds the full host, for example "contoso" becomes "contoso.sharepoint.com".
			String hostname = String.format("%s.sharepoint.com", this.hostname);

			String url = new StringBuilder(
					System.getProperty("com.tibco.sharepoint.oauth.url", "https://accounts.accesscontrol.windows.net") + "/").append(
					tenantID).append("/tokens/OAuth/2").toString();

			String resource = new StringBuilder(
					"00000003-0000-0ff1-ce00-000000000000/").append(hostname)
					.append("@").append(tenantID).toString();
			// client_id is sent as clientID@tenantID; values are inserted as given with no URL
			// encoding here, and String.valueOf turns a null clientID into "null".
			String postBody = String
					.format(new StringBuilder("grant_type=")
							.append(SPGrantType.Client_Credentials.toString())
							.append("&client_id=%s&client_secret=%s&resource=%s")
							.toString(), new StringBuilder(String
							.valueOf(clientID)).append("@").append(tenantID)
							.toString(), clientSecretKey, resource);
			URL u = new URL(url);
			URLConnection uc;

			// A proxy is used only when both host and port are set; a host without a port, or the
			// reverse, connects directly.
			if(proxyPort!=null && proxyHost!=null){
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						proxyHost, proxyPort));

				if (proxyUserName != null && proxyPassword != null) {
					Authenticator authenticator = new Authenticator() {

						public PasswordAuthentication getPasswordAuthentication() {
							return (new PasswordAuthentication(proxyUserName,
									proxyPassword.toCharArray()));
						}
					};

					// Authenticator.setDefault is process-wide and stays installed after this
					// call, so it answers proxy challenges for other connections too.
					Authenticator.setDefault(authenticator);
				}
				uc = u.openConnection(proxy);
				
			}else{
				uc = u.openConnection();
			}
			HttpURLConnection connection = (HttpURLConnection) uc;
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.addRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			// Writing the body before getInputStream is required, because getInputStream sends the
			// POST and reads the reply.
			OutputStream out = connection.getOutputStream();
			Writer wout = new OutputStreamWriter(out);

			wout.write(postBody);
			wout.flush();
			wout.close();

			// make a connection, and get the response data
			InputStream in = connection.getInputStream();
			// turn the response data into a string
			int c;
			// Reads byte by byte until end of stream, appending each byte as a char.
			while ((c = in.read()) != -1) {
				sb.append((char) c);
			}
			in.close();

		} catch (IOException e) {
			// HttpURLConnection reports non-2xx replies as an IOException whose message reads
			// "Server returned HTTP response code: NNN for URL ..."; the code is cut out of that
			// text, so "401" maps to invalid configuration and "500" to the generic server
			// message.
			if (e.getMessage().contains("Server returned HTTP response code:")) {
				String errorMsg = "Server returned HTTP response code: ";
				String serverMsg = e.getMessage();
				String code = serverMsg.substring(errorMsg.length(),
						serverMsg.indexOf(" for URL"));
				if (code.startsWith("4")) {
					throw new SPRestOnlineAuthenticationException(
							SharedMessageBundle.ERROR_ONLINE_TESTCONNECTION_FAIL
									.formatWithoutErrorCode(Locale.getDefault(),
											ERROR_CONNECTING_AUTH_INVALID_CONFIG_MESSAGE));
				}
				throw new SPRestOnlineAuthenticationException(
						SharedMessageBundle.ERROR_ONLINE_TESTCONNECTION_FAIL
								.formatWithoutErrorCode(Locale.getDefault(),
										ERROR_CONNECTING_AUTH_SERVER_MESSAGE));
			}else if(e.getMessage() != null &&
					(   e.getMessage().contains("Connection timed out: connect") ||
						e.getMessage().contains("Connection reset") ||
						e.getMessage().contains("Unable to tunnel through proxy. Proxy returns") ||
						e.getMessage().contains("Software caused connection abort: recv failed")
							)
					){
				throw new SPRestOnlineAuthenticationException(
						SharedMessageBundle.ERROR_CONNECTION_TIMEOUT
						.formatWithoutErrorCode(Locale.getDefault(),ERROR_CONNECTION_TIMEOUT_MESSAGE));				
			}else if(e.getMessage().contains("HTTP/1.1 407 Proxy authorization required")){
				throw new SPRestOnlineAuthenticationException(
						SharedMessageBundle.ERROR_CONNECTION_TIMEOUT
						.formatWithoutErrorCode(Locale.getDefault(),ERROR_PROXY_ERROR_MESSAGE));
			}else if(proxyHost!=null && (e.getMessage().contains(proxyHost) ||
					e.getMessage().contains("or port is not valid") || 
					e.getMessage().contains("Connection refused: connect"))){
				throw new SPRestOnlineAuthenticationException(
						SharedMessageBundle.ERROR_CONNECTION_HOST_TIMEOUT
						.formatWithoutErrorCode(Locale.getDefault(),ERROR_PROXY_ERROR_MESSAGE));
			}
			else {
				throw new SPRestOnlineAuthenticationException(
						SharedMessageBundle.ERROR_ONLINE_TESTCONNECTION_FAIL
								.formatWithoutErrorCode(Locale.getDefault(),
										ERROR_CONNECTING_AUTH_SERVER_MESSAGE));
			}
		}
		
		String token = null;
		
		String result = sb.toString();
		ObjectMapper mapper = new ObjectMapper();
		try {
			JsonNode root = mapper.readTree(result);
			// path() returns a missing node instead of null, and its textValue() is null, so a
			// reply without access_token returns null without an exception.
			token = root.path("access_token").textValue();
		} catch (Exception e) {
			// Any parse failure is reported with the parsing message rather than the underlying
			// exception.
			throw new SPRestOnlineAuthenticationException(
					SharedMessageBundle.ERROR_ONLINE_TESTCONNECTION_FAIL
							.formatWithoutErrorCode(Locale.getDefault(),
									ERROR_WHILE_PARSING_MESSAGE));
		}
		return token;
	}

	/**
	 * Returns the part of the host name before the first dot.
	 *
	 * @return String
	 */	
	private String getContextFromHostName(String hostname) {
		if (hostname.indexOf(".") != -1) {
			return hostname.substring(0, hostname.indexOf("."));
		}
		return hostname;
	}

	public String getoauthAccessToken() {
		return oauthAccessToken;
	}

	public void setOAuthAccessToken(String oauthAccessToken) {
		this.oauthAccessToken = oauthAccessToken;
	}

}
