/*
 * Singleton that builds SharePoint REST service clients for lists and webs and caches them, keyed
 * by credential choice and connection. convertToServiceConfig copies connection settings into a
 * RestServiceConfigImpl, choosing design-time or runtime credentials. Each getter looks up its
 * cached client; on a hit for non-Kerberos auth it asks the client to log in again if needed, and
 * otherwise it creates a client and stores it. getInstance is synchronized on the class, and both
 * getters are synchronized on the single instance, which guards the shared map.
 */
package com.tibco.palette.bw6.sharepointrest.rs.client;

import com.tibco.palette.bw6.sharepointrest.rs.RestServiceConfig;
import com.tibco.palette.bw6.sharepointrest.rs.RestServiceConfigImpl;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestAuthTypeEnum;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestDeploymentType;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestListsRS;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestServiceAddress;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestServiceBase;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestWebsRS;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RsFactory {
	
	private static RsFactory _instance;
	
	private RsFactory() {
		
	}
	public static synchronized RsFactory getInstance() {
		if (_instance == null) {
			_instance = new RsFactory();
		}
		return _instance;
	}
	
	/**
	 * Keys join the credential flag, connection.hashKey() and the service type, for example "true"
	 * + hashKey + "SPRestListsRS", so design-time and runtime clients are cached separately.
	 */
	private Map<String, SPRestServiceBase> servicesMap = new HashMap<String, SPRestServiceBase>();

	public RestServiceConfig convertToServiceConfig(SPRestConnection m_connection, Boolean useDesignCred){
		RestServiceConfigImpl sc = new RestServiceConfigImpl();
		sc.setDeploymentType(m_connection.getDeploymentType());
		sc.setAuthType(m_connection.getAuthType());
		// The Kerberos check compares names ignoring case; for every other auth type both Kerberos
		// file paths are set to empty strings.
		if(m_connection.getAuthType() != null && SPRestAuthTypeEnum.KERBEROS.toString().equalsIgnoreCase(m_connection.getAuthType().toString())){
			sc.setKerberosKrb5ConfigFile(m_connection.getKerberosKrb5ConfigFile());
			sc.setKerberosLoginConfigFile(m_connection.getKerberosLoginConfigfile());
		}
		else{
			sc.setKerberosKrb5ConfigFile("");
			sc.setKerberosLoginConfigFile("");
		}
		sc.setTimeoutInMilliSeconds(m_connection.getTimeoutInMilliSeconds());
		// true selects getUserName2/getPassword2, and false selects getUserName/getPassword; a
		// null flag throws NullPointerException on unboxing.
		if ( useDesignCred ) {
			sc.setUserName(m_connection.getUserName2());
			sc.setPassword(m_connection.getPassword2());
		}else{
			sc.setUserName(m_connection.getUserName());
			sc.setPassword(m_connection.getPassword());
		}
		sc.setClientID(m_connection.getClientID());
		sc.setTenantID(m_connection.getTenantID());
		
		String clientSecretKeys=m_connection.getClientSecret();
		// Only secrets containing '+' are rewritten, for example "ab+c" becomes "ab%2Bc"; secrets
		// without '+' pass through unchanged, backslashes included.
		if(clientSecretKeys!=null && clientSecretKeys.contains("+")){
			clientSecretKeys=handelSpecialChar(m_connection.getClientSecret());
			sc.setClientSecretKey(clientSecretKeys);
		}else{
		sc.setClientSecretKey(m_connection.getClientSecret());
		}
		
		// Proxy settings are copied only when non-null, so missing values keep whatever defaults
		// the config holds.
		if(m_connection.getProxyPort()!=null){
			sc.setProxyPort(m_connection.getProxyPort());
		}
		if(m_connection.getProxyHost()!=null){
			sc.setProxyHost(m_connection.getProxyHost());
		}
		if(m_connection.getProxyUserName()!=null){
			sc.setProxyUserName(m_connection.getProxyUserName());
		}
		if(m_connection.getProxyPassword()!=null){
			sc.setProxyPassword(m_connection.getProxyPassword());
		}
		return sc;
		
	}
	
	private String handelSpecialChar(String clientSecret) {
		// The character class matches both '+' and '\', and each match becomes "%2B".
		clientSecret = clientSecret.replaceAll("[\\+\\\\]", "%2B");
		return clientSecret;
	}

	public synchronized SPRestListsRS getSPListsService(final SPRestConnection connection, Boolean useDesignCred) {
		
		SPRestServiceAddress serviceAddress = new SPRestServiceAddress(connection.getURL(), connection.getAuthType());
		SPRestListsRS lists = null;
		
		String key = useDesignCred.toString() + connection.hashKey() + "SPRestListsRS" ;
		
		try {				
				lists = (SPRestListsRS) servicesMap.get(key);
				URL listsEndpointUrl = new URL(serviceAddress.getListsEndpoint());

				// Kerberos connections never reuse a cached client: a new one is built and
				// replaces the map entry on every call.
				if (lists != null && connection.getAuthType() != SPRestAuthTypeEnum.KERBEROS) {

					// Online federation is matched here by comparing enum names ignoring case,
					// while getSPWebsService compares the enum values directly.
					if (connection.getDeploymentType() == SPRestDeploymentType.ONLINE &&
						connection.getAuthType()
								  .toString().equalsIgnoreCase(SPRestAuthTypeEnum.ONLINEFEDERATION
										  .toString())) {
						lists.reloginIfRequired(listsEndpointUrl);
						// Stamps the auth cookies as used now, after any re-login has run.
						lists.getSecurityToken().setLastUsedDateAuthCookies(new Date());
					} else if(connection.getAuthType()	== SPRestAuthTypeEnum.OAuth){
						lists.reloginIfRequiredOAuth(listsEndpointUrl);
					}

				} else {

					// Also reached for auth types other than online federation and OAuth only on a
					// cache miss; their cached clients are returned without any re-login.
					lists = new SPRestListsRS(listsEndpointUrl, convertToServiceConfig(connection, useDesignCred));
					servicesMap.put(key, lists);

				}

	            
		} catch (URISyntaxException e) {
            // Checked exceptions from URL parsing, security setup or I/O are printed and then
            // rethrown unchecked, so callers see RuntimeException.
            e.printStackTrace();
            throw new RuntimeException( e );
		} catch (GeneralSecurityException e) {
            e.printStackTrace();
            throw new RuntimeException( e );
		} catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException( e );
		}
		return lists;
	}
	
	public synchronized SPRestWebsRS getSPWebsService (final SPRestConnection connection, Boolean useDesignCred) {
		
		SPRestServiceAddress serviceAddress = new SPRestServiceAddress(connection.getURL(), connection.getAuthType());
		SPRestWebsRS webs = null;
	
				
		String key = useDesignCred.toString() +  connection.hashKey() + "SPRestWebsRS";
		
		try {
				webs = (SPRestWebsRS) servicesMap.get(key);
				URL websEndpointUrl = new URL(serviceAddress.getWebsEndpoint());

				// Same reuse rule as the lists service: Kerberos always rebuilds, and other auth
				// types reuse the cached client.
				if (webs != null && connection.getAuthType() != SPRestAuthTypeEnum.KERBEROS) {
					
					if (connection.getDeploymentType() == SPRestDeploymentType.ONLINE
							&& connection.getAuthType() == SPRestAuthTypeEnum.ONLINEFEDERATION) {
						webs.reloginIfRequired(websEndpointUrl);
						webs.getSecurityToken().setLastUsedDateAuthCookies(new Date());
					}else if(connection.getAuthType()	== SPRestAuthTypeEnum.OAuth){
						webs.reloginIfRequiredOAuth(websEndpointUrl);
					}

				} else {

					// The new client is cached under the key, so later calls reuse it until a
					// Kerberos call or another miss replaces it.
					webs = new SPRestWebsRS(websEndpointUrl, convertToServiceConfig(connection, useDesignCred));
					servicesMap.put(key, webs);

				}

	            
		} catch (URISyntaxException e) {
            e.printStackTrace();
            throw new RuntimeException( e );
		} catch (GeneralSecurityException e) {
            e.printStackTrace();
            throw new RuntimeException( e );
		} catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException( e );
		}
	
		return webs;
	}
	
	
	
	
}
