/*
 * Turns a SharePoint connection shared resource, held as an EMF model object, into the
 * SPRestConnection used by the REST client, and also into a resolved copy of the model itself.
 * Both resolving paths pass each property through resolveModuleProperty. That method swaps in a
 * module property value when a substitution binding targets the attribute, and it decrypts
 * password-type values that carry the encryption prefix. getSPConnectionFromEMFModel instead
 * copies raw values with no substitution at all. A separate helper gathers certificate files from
 * a trusted-certificates folder.
 */
package com.tibco.bw.palette.sharepoint.design.utils;

import com.tibco.bw.design.util.BWResourceUtil;
import com.tibco.bw.design.util.ModelHelper;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointFactory;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointPackage;
import com.tibco.neo.svar.svarmodel.SubstitutionBinding;
import com.tibco.palette.bw6.sharepointrest.constants.Constants;
import com.tibco.palette.bw6.sharepointrest.constants.MessageConstants;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestAuthTypeEnum;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestDeploymentType;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.security.AXSecurityException;
import com.tibco.security.ObfuscationEngine;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.EList;

/**
 * Holds only static helpers and no state; implementing MessageConstants brings its constants into
 * scope without qualification.
 */
public class ConnectionUtils implements MessageConstants {
	
	/**
	 * Copies the model's fields straight across without substitution or decryption, so a value
	 * bound to a module property arrives as its literal text. Each setter runs only for a non-null
	 * field, and otherwise the SPRestConnection keeps its default. The design-time username and
	 * password go to setUserName/setPassword and the runtime pair to setUserName2/setPassword2.
	 * Authentication method and deployment type are passed as plain strings.
	 */
	@SuppressWarnings({ "deprecation" })
	public static SPRestConnection getSPConnectionFromEMFModel(SharePointConnection sharePointConnection){
		SPRestConnection spConnection = new SPRestConnection();
		if (sharePointConnection.getSharePointSiteCollection()!=null) {
			spConnection.setURL(sharePointConnection.getSharePointSiteCollection());
		}
		if (sharePointConnection.getDesigntimeUsername() != null) {
			spConnection.setUserName(sharePointConnection.getDesigntimeUsername());
		}
		if (sharePointConnection.getDesigntimePassword() != null) {
			spConnection.setPassword(sharePointConnection.getDesigntimePassword());
		}
		
		
		if (sharePointConnection.getAuthenticationMethod() != null) {
			spConnection.setAuthType(sharePointConnection.getAuthenticationMethod());
		}
		
		if (sharePointConnection.getDeploymentType() != null) {
			spConnection.setDeploymentType(sharePointConnection.getDeploymentType());
		}
		
		if (sharePointConnection.getRuntimeUsername() != null) {
			spConnection.setUserName2(sharePointConnection.getRuntimeUsername());
		}
		if (sharePointConnection.getRuntimePassword() != null) {
			spConnection.setPassword2(sharePointConnection.getRuntimePassword());
		}
		
		if(sharePointConnection.getKerberosKRB5ConfigurationFile()!=null){
			spConnection.setKerberosKrb5ConfigFile(sharePointConnection.getKerberosKRB5ConfigurationFile());
		}
		if(sharePointConnection.getKerberosLoginConfigurationFile()!=null){
			spConnection.setKerberosLoginConfigfile(sharePointConnection.getKerberosLoginConfigurationFile());
		}
		
		
		return spConnection;
	}
	
	/**
	 * Collects the certificate files found directly in the given folder.
	 *
	 * @param jmsSSLTrustedCertsPath folder holding the trusted certificates
	 * @param projectPath unused
	 * @return absolute paths of the files with a certificate suffix
	 */
	protected static Vector<String> getCertsFilesPath(String jmsSSLTrustedCertsPath,
			String projectPath) {
		Vector<String> vFilePaths = new Vector<String>();
		String certFilesPath = jmsSSLTrustedCertsPath;
		try {
			File sharePointResourcesFolder = new File(certFilesPath);
			// listFiles returns null when the path is not a directory or cannot be read; the loop
			// then throws, and the catch below turns that, like any other failure, into
			// IllegalArgumentException.
			File[] subFolders = sharePointResourcesFolder.listFiles();
			for (File file : subFolders) {
				String tmpFileName = file.getAbsolutePath();
				// Only the full path is lowercased before matching, so the suffix entries must be
				// lowercase to match. Each matching suffix adds the path once more. Directories
				// whose names match are not excluded, and subfolders are not searched.
				for (int suffixIndex = 0; suffixIndex < Constants.JMS_SSL_CERTIFICATION_SUFIX_ARRAY.length; suffixIndex++) {
					if (tmpFileName.toLowerCase().endsWith(
							Constants.JMS_SSL_CERTIFICATION_SUFIX_ARRAY[suffixIndex])) {
						vFilePaths.add(file.getAbsolutePath());
					}
				}
			}

			return vFilePaths;

		} catch (Exception e) {
			throw new IllegalArgumentException("Please check the Trusted "
					+ "Certificates Path.");
		}
	}
    /**
     * Check if a string is null or of zero length.
     *
     * @param string String to check
     * @return a boolean indicating if the string is null or empty
     */
	protected static boolean isNullOrEmptyString(String string) {
		// A string of only whitespace counts as non-empty.
		if ((string != null) && (string.length() != 0)) {
			return false;
		}
		return true;
	} 
	
	/**
	 * get SPConnection from SPConnection Shared Resource (Properties tab)
	 */
	public static SPRestConnection getSPConnectionFromSharedResUI(SharePointConnection sharePointConnection) {
		if (sharePointConnection == null) {
			throw new RuntimeException("argument is null");
		}
		SPRestConnection spconnection = new SPRestConnection();

		// Each string property is resolved through module-property bindings, with password fields
		// passing true so encrypted values are decrypted. A property that resolves to empty ends
		// up null on the connection, because resolveModuleProperty maps empty to null.
		String url = resolveModuleProperty(sharePointConnection.getSharePointSiteCollection(),
				sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__SHARE_POINT_SITE_COLLECTION.getName(), false);
		spconnection.setURL(url);

		// Here the runtime credentials become the primary user name and password and the
		// design-time pair goes to the secondary slots, the reverse of the mapping in
		// getSPConnectionFromEMFModel.
		String uName = resolveModuleProperty(sharePointConnection.getRuntimeUsername(),
				sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__RUNTIME_USERNAME.getName(), false);
		spconnection.setUserName(uName);

		String pwd = resolveModuleProperty(sharePointConnection.getRuntimePassword(),
				sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__RUNTIME_PASSWORD.getName(), true);
		spconnection.setPassword(pwd);
		
		String superUName = resolveModuleProperty(sharePointConnection.getDesigntimeUsername(),
				sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__DESIGNTIME_USERNAME.getName(), false);
		spconnection.setUserName2(superUName);

		String superePwd = resolveModuleProperty(sharePointConnection.getDesigntimePassword(),
				sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__DESIGNTIME_PASSWORD.getName(), true);
		spconnection.setPassword2(superePwd);

		
		// Deployment type is read raw, not resolved. Null defaults to ONPREMISES, and the exact
		// strings "Online" and "On-Premises" map to their enums. Any other value, including a
		// different letter case, leaves the deployment type unset.
		String deploymentType=sharePointConnection.getDeploymentType();
		if(deploymentType==null){
			spconnection.setDeploymentType(SPRestDeploymentType.ONPREMISES);
		}else if(deploymentType.equals("Online")){
			spconnection.setDeploymentType(SPRestDeploymentType.ONLINE);
		}else if(deploymentType.equals("On-Premises")){
			spconnection.setDeploymentType(SPRestDeploymentType.ONPREMISES);
		}
		
		// A missing method is treated as BASIC. Matching is exact against each enum's toString, so
		// an unmatched value sets no auth type; since it is not KERBEROS, it also blanks both
		// Kerberos file settings below.
		String auth=sharePointConnection.getAuthenticationMethod();
		if(auth==null){
			auth= SPRestAuthTypeEnum.BASIC.toString();
		}
		if(auth.equals(SPRestAuthTypeEnum.BASIC.toString())){
			spconnection.setAuthType(SPRestAuthTypeEnum.BASIC);
		} else if(auth.equals(SPRestAuthTypeEnum.NTLM.toString())){
			spconnection.setAuthType(SPRestAuthTypeEnum.NTLM);
		} else if(auth.equals(SPRestAuthTypeEnum.KERBEROS.toString())){
			spconnection.setAuthType(SPRestAuthTypeEnum.KERBEROS);
		}
		
		String kerberosKrb5ConfFile="";
		String kerberosLoginConfFile="";
		// Kerberos file paths are resolved with the decrypt flag set, so values with the
		// encryption prefix are decrypted just like passwords. A null result becomes empty before
		// the existence check.
		if(auth!=null && SPRestAuthTypeEnum.KERBEROS.toString().equals(auth)){
			
			kerberosKrb5ConfFile =resolveModuleProperty(sharePointConnection.getKerberosKRB5ConfigurationFile(),
					sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE.getName(), true);
			kerberosKrb5ConfFile = kerberosKrb5ConfFile == null ? "" : kerberosKrb5ConfFile;
			
			// A path not found as given, which java.io.File resolves against the process working
			// directory, is taken as relative to the project folder: krb5.conf becomes
			// <project>/krb5.conf. An empty path always fails the check and becomes the project
			// folder plus a separator. The joined result is not checked again.
			if(!new File(kerberosKrb5ConfFile).exists()){
				IProject project=BWResourceUtil.getProject(sharePointConnection);
				if(project!=null){
					String projectAbsPath=project.getLocation().toFile().getAbsolutePath();
					if(projectAbsPath!=null){
						kerberosKrb5ConfFile=projectAbsPath+File.separator+kerberosKrb5ConfFile;
					}
				}
			}
			
			kerberosLoginConfFile=resolveModuleProperty(sharePointConnection.getKerberosLoginConfigurationFile(),
					sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE.getName(), true);
			kerberosLoginConfFile = kerberosLoginConfFile == null ? "" : kerberosLoginConfFile;
			
			// Same project-folder fallback as for the krb5 file.
			if(!new File(kerberosLoginConfFile).exists()){
				IProject project=BWResourceUtil.getProject(sharePointConnection);
				if(project!=null){
					String projectAbsPath=project.getLocation().toFile().getAbsolutePath();
					if(projectAbsPath!=null){
						kerberosLoginConfFile=projectAbsPath+File.separator+kerberosLoginConfFile;
					}
				}
			}
			
			spconnection.setKerberosKrb5ConfigFile(kerberosKrb5ConfFile);
			spconnection.setKerberosLoginConfigfile(kerberosLoginConfFile);
		}else{
			// Any non-Kerberos method gets empty strings, not null, for both file settings.
			spconnection.setKerberosKrb5ConfigFile("");
			spconnection.setKerberosLoginConfigfile("");
		}
		return spconnection;
	}
	
	
	/**
	 * resolve module property
	 * @param orginalValue value used when no substitution binding applies
	 * @param sharePointConnection connection holding the substitution bindings
	 * @param propertyEAttributeName attribute name the binding template must match
	 * @param isPassowrdField whether an encrypted value is decrypted
	 * @return the resolved value, or null if it is null or empty
	 */
	public static String resolveModuleProperty(String orginalValue, SharePointConnection sharePointConnection, String propertyEAttributeName, boolean isPassowrdField) {
		EList<SubstitutionBinding> ds_substvars = sharePointConnection.getSubstitutionBindings();
		String propertyValue = orginalValue;
		// Every binding is checked with no early exit, so when several bindings share this
		// attribute's template the last one wins, and with none the original value is kept. A
		// matched binding replaces the value even if its module property comes back null.
		for (Iterator<SubstitutionBinding> iterator = ds_substvars
				.iterator(); iterator.hasNext();) {
			SubstitutionBinding substitutionBinding = iterator
					.next();
			String propName = substitutionBinding.getPropName();
			String templateName = substitutionBinding.getTemplate();
			if (templateName.equals(propertyEAttributeName)) {
				propertyValue = ModelHelper.INSTANCE
						.getModulePropertyValue(sharePointConnection, propName);
			}
		}

		// Both null and empty collapse to null, so callers never get an empty string from this
		// method.
		if (propertyValue == null || propertyValue.isEmpty()) {
			return null;
		}
		
		// Decryption happens only for password-type fields and only when the value carries the
		// encryption prefix, so plain text passes through unchanged. If decryption throws
		// AXSecurityException, the stack trace is printed and the still-encrypted value is
		// returned.
		try {
			if(isPassowrdField && ObfuscationEngine.hasEncryptionPrefix(propertyValue)){
				propertyValue = String.valueOf(ObfuscationEngine.decrypt(propertyValue));
			}
		} catch (AXSecurityException securityException) {
			securityException.printStackTrace();
		}
	    return propertyValue;
	}
	
	
	/**
	 * Creates a copy of the connection with its module properties resolved.
	 * @param sharePointConnection connection to resolve
	 * @return the resolved connection, or null if the argument is null
	 */
	public static SharePointConnection resolveGV(SharePointConnection sharePointConnection) {
		  if (sharePointConnection == null) {
	            return null;
	        }
	        // The copy is a fresh object from the model factory, and only the attributes set below
	        // are carried over. Each is resolved through module-property bindings with password
	        // fields decrypted, so empty values become null.
	        SharePointConnection connection = SharepointFactory.eINSTANCE.createSharePointConnection();
	        connection.setSharePointSiteCollection(resolveModuleProperty(sharePointConnection.getSharePointSiteCollection(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__SHARE_POINT_SITE_COLLECTION.getName(), false));
	        connection.setDesigntimeUsername(resolveModuleProperty(sharePointConnection.getDesigntimeUsername(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__DESIGNTIME_USERNAME.getName(), false));
	        connection.setDesigntimePassword(resolveModuleProperty(sharePointConnection.getDesigntimePassword(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__DESIGNTIME_PASSWORD.getName(), true));
	        connection.setRuntimeUsername(resolveModuleProperty(sharePointConnection.getRuntimeUsername(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__RUNTIME_USERNAME.getName(), false));
	        connection.setRuntimePassword(resolveModuleProperty(sharePointConnection.getRuntimePassword(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__RUNTIME_PASSWORD.getName(), true));
	        String authenticationMthodName = resolveModuleProperty(sharePointConnection.getAuthenticationMethod(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__AUTHENTICATION_METHOD.getName(), false);
	        connection.setAuthenticationMethod(authenticationMthodName);
	        // Deployment type is copied as is, without binding resolution.
	        connection.setDeploymentType(sharePointConnection.getDeploymentType());
	        connection.setJMSProviderURL(resolveModuleProperty(sharePointConnection.getJMSProviderURL(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__JMS_PROVIDER_URL.getName(), false));
	        connection.setJNDIContextURL(resolveModuleProperty(sharePointConnection.getJNDIContextURL(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__JNDI_CONTEXT_URL.getName(), false));
	        connection.setJMSUsername(resolveModuleProperty(sharePointConnection.getJMSUsername(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__JMS_USERNAME.getName(), false));
	        connection.setJMSPassword(resolveModuleProperty(sharePointConnection.getJMSPassword(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__JMS_PASSWORD.getName(), true));
	        String clientId = resolveModuleProperty(sharePointConnection.getClientID(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__CLIENT_ID.getName(), false);
	        connection.setClientID(clientId);
	        String  jndiNamingTopicFactory= resolveModuleProperty(sharePointConnection.getTopicConnectionFactory(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__TOPIC_CONNECTION_FACTORY.getName(), false);
	        connection.setTopicConnectionFactory(jndiNamingTopicFactory);
	        String jndiUserName= resolveModuleProperty(sharePointConnection.getJNDIUsername(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__JNDI_USERNAME.getName(), false);
	        connection.setJNDIUsername(jndiUserName);
	        String jndiPassword= resolveModuleProperty(sharePointConnection.getJNDIPassword(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__JNDI_PASSWORD.getName(), true);
	        connection.setJNDIPassword(jndiPassword);
	        String  jndiNamingQueueFactory= resolveModuleProperty(sharePointConnection.getQueueConnectionFactory(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__QUEUE_CONNECTION_FACTORY.getName(), false);
	        connection.setQueueConnectionFactory(jndiNamingQueueFactory);
	        String jmsSSLIdentityPassword = resolveModuleProperty(sharePointConnection.getIdentityPassword(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__IDENTITY_PASSWORD.getName(), true);
	        connection.setIdentityPassword(jmsSSLIdentityPassword);
	        String jmsSSLTargetHostName = resolveModuleProperty(sharePointConnection.getTargetHostName(),sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__TARGET_HOST_NAME.getName(), false);
	        connection.setTargetHostName(jmsSSLTargetHostName);
	        
	        // The method stored earlier is normalized here. Null becomes the BASIC string, a
	        // recognized name is rewritten to its enum's string, and any other value stays as
	        // resolved.
	        String auth=authenticationMthodName;
			if(auth==null){
				auth=SPRestAuthTypeEnum.BASIC.toString();
			}
			if(auth.equals(SPRestAuthTypeEnum.BASIC.toString())){
				connection.setAuthenticationMethod(SPRestAuthTypeEnum.BASIC.toString());
			} else if(auth.equals(SPRestAuthTypeEnum.NTLM.toString())){
				connection.setAuthenticationMethod(SPRestAuthTypeEnum.NTLM.toString());
			} else if(auth.equals(SPRestAuthTypeEnum.KERBEROS.toString())){
				connection.setAuthenticationMethod(SPRestAuthTypeEnum.KERBEROS.toString());
			}
			
			String kerberosKrb5ConfFile="";
			String kerberosLoginConfFile="";
			// Kerberos paths here are neither defaulted from null to empty nor joined to the
			// project folder, so they may be null or relative. Non-Kerberos methods get empty
			// strings.
			if(SPRestAuthTypeEnum.KERBEROS.toString().equals(auth)){
				kerberosKrb5ConfFile =resolveModuleProperty(sharePointConnection.getKerberosKRB5ConfigurationFile(),
						sharePointConnection,
						SharepointPackage.Literals.SHARE_POINT_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE.getName(), true);

				kerberosLoginConfFile =resolveModuleProperty(sharePointConnection.getKerberosLoginConfigurationFile(),
						sharePointConnection,
						SharepointPackage.Literals.SHARE_POINT_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE.getName(), true);

				
				connection.setKerberosKRB5ConfigurationFile(kerberosKrb5ConfFile);
				connection.setKerberosLoginConfigurationFile(kerberosLoginConfFile);
			}else{
				connection.setKerberosKRB5ConfigurationFile("");
				connection.setKerberosLoginConfigurationFile("");
			}
	        
	        return connection;


	}
}
