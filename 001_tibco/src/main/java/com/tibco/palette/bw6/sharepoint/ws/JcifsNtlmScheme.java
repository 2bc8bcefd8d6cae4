package com.tibco.palette.bw6.sharepoint.ws;

/**
 * NTLM sign-in of the SharePoint SOAP services: the HTTP client answers the server's NTLM challenge with the
 * connection's DOMAIN\\user and password (the three-message handshake); a server that still answers 401 after the
 * handshake has refused the credentials, which is reported as {@link NtlmAuthFailedException}.
 */
public class JcifsNtlmScheme {

	/**
	 * The server refused the NTLM credentials.
	 */
	public static class NtlmAuthFailedException extends RuntimeException {

		private static final long serialVersionUID = 1L;

		public NtlmAuthFailedException(String message) {
			super(message);
		}
	}
}
