/*
 * Builds SPRestConnection client objects and resolved copies of the SharePointRestConnection
 * model. getSPRestConnectionFromEMFModel copies the model's literal field values as they are.
 * getSPRestConnectionFromSharedResUI and resolveGV first pass each field through
 * resolveModuleProperty, which swaps in a bound module property value and decrypts password-type
 * fields that carry an encryption prefix. Both resolving methods also default the authentication
 * method, and they set the Kerberos file settings only for Kerberos, writing empty strings
 * otherwise.
 */
package com.tibco.bw.palette.sharepointrest.design.utils;

import com.tibco.bw.design.util.BWResourceUtil;
import com.tibco.bw.design.util.ModelHelper;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestFactory;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestPackage;
import com.tibco.neo.svar.svarmodel.SubstitutionBinding;
import com.tibco.palette.bw6.sharepointrest.constants.MessageConstants;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestAuthTypeEnum;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestDeploymentType;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.security.AXSecurityException;
import com.tibco.security.ObfuscationEngine;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.EList;

public class ConnectionUtils implements MessageConstants {

	/**
	 * Copies each non-null model field onto a new connection, with no module-property substitution
	 * and no decryption. A null field skips its setter, so the connection keeps whatever value it
	 * starts with. Design-time credentials go to the setters ending in 2 and runtime credentials
	 * to the plain setters.
	 */
	public static SPRestConnection getSPRestConnectionFromEMFModel(SharePointRestConnection sharePointRestConnection)
			{
		SPRestConnection spRestConnection = new SPRestConnection();
		if (sharePointRestConnection.getSharePointRestSiteCollection() != null) {
			spRestConnection.setURL(sharePointRestConnection.getSharePointRestSiteCollection());

		}
		if (sharePointRestConnection.getDesigntimeUsername() != null) {
			spRestConnection.setUserName2(sharePointRestConnection.getDesigntimeUsername());
		}
		if (sharePointRestConnection.getDesigntimePassword() != null) {
			spRestConnection.setPassword2(sharePointRestConnection.getDesigntimePassword());
		}
		if(sharePointRestConnection.getAuthenticationMethod() != null) {
			spRestConnection.setAuthType(sharePointRestConnection.getAuthenticationMethod());
		}
		if(sharePointRestConnection.getDeploymentType() != null) {
			spRestConnection.setDeploymentType(sharePointRestConnection.getDeploymentType());
		}
		if (sharePointRestConnection.getRuntimeUsername() != null) {
			spRestConnection.setUserName(sharePointRestConnection.getRuntimeUsername());
		}
		if (sharePointRestConnection.getRuntimePassword() != null) {
			spRestConnection.setPassword(sharePointRestConnection.getRuntimePassword());
		}
		if (sharePointRestConnection.getKerberosKRB5ConfigurationFile() != null) {
			spRestConnection.setKerberosKrb5ConfigFile(sharePointRestConnection.getKerberosKRB5ConfigurationFile());
		}
		if (sharePointRestConnection.getKerberosLoginConfigurationFile() != null) {
			spRestConnection.setKerberosLoginConfigfile(sharePointRestConnection.getKerberosLoginConfigurationFile());
		}
		
		return spRestConnection;
	}
	
	
	/**
	 * Returns true for null or a zero-length string; a whitespace-only value such as " " counts as
	 * non-empty.
	 */
	protected static boolean isNullOrEmptyString(String string) {
		if (null != string && string.length() != 0)
			return false;
		return true;
	}

	/**
	 * Every string field is resolved before it is set, so a field that has neither a literal value
	 * nor a bound value ends up null on the connection. A null argument throws instead of
	 * returning an empty connection.
	 */
	public static SPRestConnection getSPRestConnectionFromSharedResUI(SharePointRestConnection sharePointRestConnection)
	{
		if (sharePointRestConnection == null) {
			throw new RuntimeException("argument is null");
		}
		SPRestConnection sprestconnection = new SPRestConnection();
		String url = resolveModuleProperty(sharePointRestConnection.getSharePointRestSiteCollection(),sharePointRestConnection,SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION.getName(),false);
		sprestconnection.setURL(url);
		String uName = resolveModuleProperty(sharePointRestConnection.getRuntimeUsername(),sharePointRestConnection,SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME.getName(),false);
		sprestconnection.setUserName(uName);
		String pwd = resolveModuleProperty(sharePointRestConnection.getRuntimePassword(),sharePointRestConnection,SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD.getName(),true);
		sprestconnection.setPassword(pwd);
		String superUName = resolveModuleProperty(sharePointRestConnection.getDesigntimeUsername(),sharePointRestConnection,SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME.getName(),false);
		sprestconnection.setUserName2(superUName);
		String superePwd = resolveModuleProperty(sharePointRestConnection.getDesigntimePassword(),sharePointRestConnection,SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD.getName(),true);
		sprestconnection.setPassword2(superePwd);
		// Deployment type strings are matched exactly. Null defaults to ONPREMISES, and any other
		// spelling, such as "online", leaves the deployment type unset.
		String deploymentType = sharePointRestConnection.getDeploymentType();
		if(deploymentType == null) {
			sprestconnection.setDeploymentType(SPRestDeploymentType.ONPREMISES);
		}
		else if (deploymentType.equals("Online")) {
			sprestconnection.setDeploymentType(SPRestDeploymentType.ONLINE);
		}
		else if (deploymentType.equals("On-Premises")) {
			sprestconnection.setDeploymentType(SPRestDeploymentType.ONPREMISES);
		}
		String auth = sharePointRestConnection.getAuthenticationMethod();
		// A missing method defaults by deployment: null or "On-Premises" gives BASIC, and "Online"
		// gives ONLINEFEDERATION.
		if(auth == null && (deploymentType == null || deploymentType.equals("On-Premises"))) {
			auth =  SPRestAuthTypeEnum.BASIC.toString();
		}
		// When deploymentType is null, the check above has already filled auth, so the auth ==
		// null test fails first and equals is never called on null.
		if(auth == null && deploymentType.equals("Online")) {
			auth = SPRestAuthTypeEnum.ONLINEFEDERATION.toString();
		}
		
		// BASIC, NTLM and KERBEROS must match the enum's string exactly. Federation is compared
		// after upper-casing auth. A value that matches none of these leaves the auth type unset.
		if (auth.equals(SPRestAuthTypeEnum.BASIC.toString())) {
			sprestconnection.setAuthType(SPRestAuthTypeEnum.BASIC);
		} else if (auth.equals(SPRestAuthTypeEnum.NTLM.toString())) {
			sprestconnection.setAuthType(SPRestAuthTypeEnum.NTLM);
		} else if (auth.equals(SPRestAuthTypeEnum.KERBEROS.toString())) {
			sprestconnection.setAuthType(SPRestAuthTypeEnum.KERBEROS);
		}else if(auth.toUpperCase().equals(SPRestAuthTypeEnum.ONLINEFEDERATION.toString())) {
			sprestconnection.setAuthType(SPRestAuthTypeEnum.ONLINEFEDERATION);
		}
		
		String kerberosKrb5ConfFile = "";
		String kerberosLoginConfFile = "";
		// Both Kerberos paths are resolved with the password flag set, so values carrying an
		// encryption prefix are decrypted. A null result becomes "" because new File(null) throws
		// NullPointerException.
		if (auth != null && SPRestAuthTypeEnum.KERBEROS.toString().equals(auth)) {
			kerberosKrb5ConfFile = resolveModuleProperty(
					sharePointRestConnection.getKerberosKRB5ConfigurationFile(), sharePointRestConnection,
					SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE
							.getName(),
					true);
			kerberosKrb5ConfFile = kerberosKrb5ConfFile == null ? "" : kerberosKrb5ConfFile;
			// a config file that does not exist as given is taken relative to the project
			File krb5ConfigFile = new File(kerberosKrb5ConfFile);
			// Example: "conf/krb5.conf" in a project located at /ws/proj becomes
			// /ws/proj/conf/krb5.conf. An empty path never exists, so it becomes the project
			// directory plus a separator.
			if (!krb5ConfigFile.exists()) {
				IProject project = BWResourceUtil.getProject(sharePointRestConnection );
				String projectAbsPath;
				if (project != null) {
					projectAbsPath = project.getLocation().toFile().getAbsolutePath();
					if (projectAbsPath != null) {
						kerberosKrb5ConfFile = new StringBuilder(projectAbsPath).append(File.separator)
								.append(kerberosKrb5ConfFile).toString();
					}
				}
			}
			kerberosLoginConfFile = resolveModuleProperty(
					sharePointRestConnection.getKerberosLoginConfigurationFile(), sharePointRestConnection,
					SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE
							.getName(),
					true);
			kerberosLoginConfFile = kerberosLoginConfFile == null ? "" : kerberosLoginConfFile;
			File kerberosLoginConfigFile = new File(kerberosLoginConfFile);
			// The login configuration path gets the same project-relative fallback as the krb5
			// path above.
			if (!kerberosLoginConfigFile.exists()) {
				IProject project = BWResourceUtil.getProject(sharePointRestConnection );
				String projectAbsPath;
				if (project != null) {
					projectAbsPath = project.getLocation().toFile().getAbsolutePath();
					if (projectAbsPath != null) {
						kerberosLoginConfFile = new StringBuilder(projectAbsPath).append(File.separator)
								.append(kerberosLoginConfFile).toString();
					}
				}
			}
			sprestconnection.setKerberosKrb5ConfigFile(kerberosKrb5ConfFile);
			sprestconnection.setKerberosLoginConfigfile(kerberosLoginConfFile);
		} else {
			// Non-Kerberos connections get empty strings rather than null for both file settings.
			sprestconnection.setKerberosKrb5ConfigFile("");
			sprestconnection.setKerberosLoginConfigfile("");
		}
			
		return sprestconnection;
	}
	
	/**
	 * Scans every substitution binding without stopping, so when several templates name the
	 * attribute, the last one wins. A bound value replaces even a non-empty literal. Null and
	 * empty results both come back as null. For password fields, only values with an encryption
	 * prefix are decrypted. If decryption throws, the stack trace is printed and the
	 * still-encrypted value is returned.
	 */
	public static String resolveModuleProperty(String orginalValue,SharePointRestConnection sharePointRestConnection,String propertyEAttributeName,boolean isPassowrdField){
	    EList<SubstitutionBinding> ds_substvars = sharePointRestConnection.getSubstitutionBindings();  
	     String propertyValue = orginalValue;
	      // a module property bound to this attribute replaces the literal value
	      for (SubstitutionBinding substitutionBinding : ds_substvars) {
	    	   String propName = substitutionBinding.getPropName();
	           String templateName = substitutionBinding.getTemplate();
	           if(templateName.equals(propertyEAttributeName)){
	        	   propertyValue = ModelHelper.INSTANCE.getModulePropertyValue(sharePointRestConnection, propName);
	           }
	      }
	      if(propertyValue == null || propertyValue.isEmpty()) {
	    	  return null;
	      }
	      else {
	    	try {
	    		if(isPassowrdField) {
	    		if (ObfuscationEngine.hasEncryptionPrefix(propertyValue)) {
					  propertyValue = String.valueOf(ObfuscationEngine.decrypt(propertyValue));
				 }
	    		}
			} catch (AXSecurityException e1) {
				e1.printStackTrace();
			}
	          return propertyValue; 
	      }


	}
	
	/**
	 * Returns a new model object built by the factory and leaves the argument unchanged; null
	 * input returns null. Unlike the UI method, it resolves the authentication method through
	 * module properties too. It sets deployment type only for federation, so other cases keep the
	 * factory default.
	 */
	public static SharePointRestConnection resolveGV(SharePointRestConnection sharePointRestConnection) {
		if(sharePointRestConnection == null) {
			return null;
		}
		SharePointRestConnection connection = SharepointRestFactory.eINSTANCE.createSharePointRestConnection();
		connection.setSharePointRestSiteCollection(resolveModuleProperty(sharePointRestConnection.getSharePointRestSiteCollection(), sharePointRestConnection,SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION.getName(),false));
		connection.setDesigntimeUsername(resolveModuleProperty(sharePointRestConnection.getDesigntimeUsername(), sharePointRestConnection,SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME.getName(),false));
		connection.setDesigntimePassword(resolveModuleProperty(sharePointRestConnection.getDesigntimePassword(), sharePointRestConnection,SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD.getName(),true));
		connection.setRuntimeUsername(resolveModuleProperty(sharePointRestConnection.getRuntimeUsername(), sharePointRestConnection,SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME.getName(),false));
		connection.setRuntimePassword(resolveModuleProperty(sharePointRestConnection.getRuntimePassword(), sharePointRestConnection,SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD.getName(),true));
		String authenticationMthodName = resolveModuleProperty(sharePointRestConnection.getAuthenticationMethod(), sharePointRestConnection,  SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__AUTHENTICATION_METHOD.getName(),false);
		connection.setAuthenticationMethod(authenticationMthodName);
		String auth = authenticationMthodName;
		// A null method becomes BASIC. Known methods are then rewritten in the enum's string form,
		// with federation matched case-insensitively. An unrecognised value keeps what was set
		// earlier.
		if(auth == null) {
			auth = SPRestAuthTypeEnum.BASIC.toString();
		}
		if (auth.equals(SPRestAuthTypeEnum.BASIC.toString())) {
			connection.setAuthenticationMethod(SPRestAuthTypeEnum.BASIC.toString());
		} else if (auth.equals(SPRestAuthTypeEnum.NTLM.toString())) {
			connection.setAuthenticationMethod(SPRestAuthTypeEnum.NTLM.toString());
		} else if (auth.equals(SPRestAuthTypeEnum.KERBEROS.toString())) {
			connection.setAuthenticationMethod(SPRestAuthTypeEnum.KERBEROS.toString());
		} else if (auth.equalsIgnoreCase(SPRestAuthTypeEnum.ONLINEFEDERATION.toString())) {
			connection.setAuthenticationMethod(SPRestAuthTypeEnum.ONLINEFEDERATION.toString());
			connection.setDeploymentType(SPRestDeploymentType.ONLINE.toString());
		}
		String kerberosKrb5ConfFile ="";
		String kerberosLoginConfFile="";
		// The Kerberos paths are resolved and decrypted here, but unlike
		// getSPRestConnectionFromSharedResUI they get no project-relative fallback.
		if (SPRestAuthTypeEnum.KERBEROS.toString().equals(auth)) {
			kerberosKrb5ConfFile = resolveModuleProperty(
					sharePointRestConnection.getKerberosKRB5ConfigurationFile(), sharePointRestConnection,
							SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE
									.getName(),
					true);
			kerberosLoginConfFile =  resolveModuleProperty(
					sharePointRestConnection.getKerberosLoginConfigurationFile(), sharePointRestConnection, 
					SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE.getName(), 
					true);
			connection.setKerberosKRB5ConfigurationFile(kerberosKrb5ConfFile);
			connection.setKerberosLoginConfigurationFile(kerberosLoginConfFile);
		} else {
			connection.setKerberosKRB5ConfigurationFile("");
			connection.setKerberosLoginConfigurationFile("");
		}
		
		
		return connection;
	}
	
}
