/*
 * Turns a SharePointRestConnection model object into an SPRestConnection client object, resolving
 * attributes through ModelPropertyUtil so that module-property references become concrete values.
 * The two builders cover different ground. The first copies only attributes that are non-null in
 * the model and passes the authentication method on as text. The second also maps the deployment
 * type, authentication method and HTTP proxy into their client forms and applies defaults. Both
 * rewrite a Kerberos configuration path that does not exist as given by prefixing it with the
 * project's location on disk, and neither keeps any state between calls.
 */
package com.tibco.bw.sharedresource.sharepointrest.design.utils;

import com.tibco.bw.design.util.BWResourceUtil;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestPackage;
import com.tibco.palette.bw6.sharepointrest.constants.MessageConstants;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestAuthTypeEnum;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestDeploymentType;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;

import java.io.File;

import org.eclipse.core.resources.IProject;

public class ConnectionUtils implements MessageConstants {

    /**
     * All other members are static; this constructor only allows instantiation and sets nothing.
     */
    public ConnectionUtils() {
    } 
    
	/**
	 * Builds a connection from the EMF model, resolving module properties.
	 * Relative Kerberos configuration files are resolved against the project location.
	 */
	public static SPRestConnection getSPRestConnectionFromEMFModel(SharePointRestConnection sharePointRestConnection) {

		// An attribute left null in the model is simply not set on the new connection, so it keeps
		// whatever SPRestConnection starts with.
		SPRestConnection spConnection = new SPRestConnection();
		
		if (sharePointRestConnection.getSharePointRestSiteCollection()!=null) {
			
			// The last argument is false for plain attributes and true for the two passwords and
			// the client secret, a pattern that holds for every resolve call in this method.
			String siteCollectionName = ModelPropertyUtil.resolveModuleProperty(sharePointRestConnection.getSharePointRestSiteCollection(),
					                                                          sharePointRestConnection,
					                                                          SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION.getName(),
					                                                          false);
			spConnection.setURL(siteCollectionName);
		}  
		
		if (sharePointRestConnection.getDesigntimeUsername()!=null) {
			
			String designtimeUsername = ModelPropertyUtil.resolveModuleProperty(sharePointRestConnection.getDesigntimeUsername(),
					                                                          sharePointRestConnection,
					                                                          SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME.getName(),
					                                                          false);
			spConnection.setUserName2(designtimeUsername);
		} 	
		
		if (sharePointRestConnection.getDesigntimePassword()!=null) {
			
			String designtimePassword = ModelPropertyUtil.resolveModuleProperty(sharePointRestConnection.getDesigntimePassword(),
					                                                          sharePointRestConnection,
					                                                          SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD.getName(),
					                                                          true);
			spConnection.setPassword2(designtimePassword);
		}
		
		// The resolved method is handed over as text, whereas getSPRestConnectionFromSharedResUI
		// maps it to an SPRestAuthTypeEnum constant and defaults null to BASIC.
		if (sharePointRestConnection.getAuthenticationMethod()!=null) {
			
			String authType = ModelPropertyUtil.resolveModuleProperty(sharePointRestConnection.getAuthenticationMethod(),
					                                                          sharePointRestConnection,
					                                                          SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__AUTHENTICATION_METHOD.getName(),
					                                                          false);
			spConnection.setAuthType(authType);
		}
		
		if (sharePointRestConnection.getRuntimeUsername()!=null) {
			
			String runtimeUsername = ModelPropertyUtil.resolveModuleProperty(sharePointRestConnection.getRuntimeUsername(),
					                                                          sharePointRestConnection,
					                                                          SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME.getName(),
					                                                          false);
			spConnection.setUserName(runtimeUsername);
		}
		
		if (sharePointRestConnection.getRuntimePassword()!=null) {
			
			String runtimePassword = ModelPropertyUtil.resolveModuleProperty(sharePointRestConnection.getRuntimePassword(),
					                                                          sharePointRestConnection,
					                                                          SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD.getName(),
					                                                          true);
			spConnection.setPassword(runtimePassword);
		} 
		
		if (sharePointRestConnection.getKerberosKRB5ConfigurationFile()!=null) {
			
			String KerberosKRB5ConfigurationFile = ModelPropertyUtil.resolveModuleProperty(sharePointRestConnection.getKerberosKRB5ConfigurationFile(),
					                                                          sharePointRestConnection,
					                                                          SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE.getName(),
					                                                          false);
			// If the path does not exist as given, it is joined to the project's location. For
			// example, conf/krb5.conf in a project at /ws/proj becomes /ws/proj/conf/krb5.conf.
			// The joined path is not checked again, and the prefix is added whenever the first
			// check fails, even for an absolute path.
			File f = new File(KerberosKRB5ConfigurationFile);
			if(!f.exists()){
				IProject project=BWResourceUtil.getProject(sharePointRestConnection);
				// Without a project for the model object, the path is kept exactly as resolved.
				if(project!=null){
			       String projectAbsPath=project.getLocation().toFile().getAbsolutePath();
				    if(projectAbsPath!=null){
				    	KerberosKRB5ConfigurationFile=projectAbsPath+File.separator+KerberosKRB5ConfigurationFile;
				    }
				}
			}
			spConnection.setKerberosKrb5ConfigFile(KerberosKRB5ConfigurationFile);
		  }
		
		if (sharePointRestConnection.getKerberosLoginConfigurationFile()!=null) {
			
			String KerberosLoginConfigurationFile = ModelPropertyUtil.resolveModuleProperty(sharePointRestConnection.getKerberosLoginConfigurationFile(),
					                                                          sharePointRestConnection,
					                                                          SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE.getName(),
					                                                          false);
			
			// Applies the same project-relative fallback as the KRB5 file above.
			File f = new File(KerberosLoginConfigurationFile);
			if(!f.exists()){
				IProject project=BWResourceUtil.getProject(sharePointRestConnection);
				if(project!=null){
			       String projectAbsPath=project.getLocation().toFile().getAbsolutePath();
				    if(projectAbsPath!=null){
				    	KerberosLoginConfigurationFile=projectAbsPath+File.separator+KerberosLoginConfigurationFile;
				    }
				}
			}
			spConnection.setKerberosLoginConfigfile(KerberosLoginConfigurationFile);
		} 
		
		if (sharePointRestConnection.getClientID()!=null) {
			
			String clientID = ModelPropertyUtil.resolveModuleProperty(sharePointRestConnection.getClientID(),
					                                                          sharePointRestConnection,
					                                                          SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__CLIENT_ID.getName(),
					                                                          false);
			spConnection.setClientID(clientID);
		}  
		
		if (sharePointRestConnection.getClientSecret()!=null) {
			
			String clientSecretKey = ModelPropertyUtil.resolveModuleProperty(sharePointRestConnection.getClientSecret(),
					                                                          sharePointRestConnection,
					                                                          SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__CLIENT_SECRET.getName(),
					                                                          true);
			spConnection.setClientSecretKey(clientSecretKey);
		} 
		
		if (sharePointRestConnection.getTenantID()!=null) {
			
			String tenantID = ModelPropertyUtil.resolveModuleProperty(sharePointRestConnection.getTenantID(),
					                                                          sharePointRestConnection,
					                                                          SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__TENANT_ID.getName(),
					                                                          false);
			spConnection.setTenantID(tenantID);
		} 

		// The deployment type and HTTP proxy are never set by this builder.
		return spConnection;

	}
	/**
	 * Returns true for null or zero length. A string of spaces counts as non-empty here, unlike
	 * the trim-based checks in SPRestConnectionContact.
	 */
	protected static boolean isNullOrEmptyString(String string){
		if (string == null  ||  string.length() == 0) {
    		return true;
    	}else {
    		return false;
    	}
	}

    /**
     * Builds a connection from the shared resource UI model.
     * Throws a RuntimeException if the argument is null.
     */
	public static SPRestConnection getSPRestConnectionFromSharedResUI(
			SharePointRestConnection sharePointRestConnection) {
		if (sharePointRestConnection == null)
			throw new RuntimeException("argument is null");

		SPRestConnection sprestconnection = new SPRestConnection();
		
		// Unlike the EMF builder, every attribute here is resolved even when the model holds null,
		// so what the connection receives for an unset attribute depends on ModelPropertyUtil.
		String url = ModelPropertyUtil.resolveModuleProperty(
				sharePointRestConnection.getSharePointRestSiteCollection(),
				sharePointRestConnection,
				SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION.getName(),
				false);
		sprestconnection.setURL(url);
		String uName = ModelPropertyUtil
				.resolveModuleProperty(
						sharePointRestConnection.getRuntimeUsername(),
						sharePointRestConnection,
						SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME
								.getName(), false);
		sprestconnection.setUserName(uName);

		String pwd = ModelPropertyUtil
				.resolveModuleProperty(
						sharePointRestConnection.getRuntimePassword(),
						sharePointRestConnection,
						SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD
								.getName(), true);
		sprestconnection.setPassword(pwd);

		String superUName = ModelPropertyUtil
				.resolveModuleProperty(
						sharePointRestConnection.getDesigntimeUsername(),
						sharePointRestConnection,
						SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME
								.getName(), false);
		sprestconnection.setUserName2(superUName);
		String superePwd =  ModelPropertyUtil
			    .resolveModuleProperty(
			    		sharePointRestConnection.getDesigntimePassword(),
						sharePointRestConnection,
						SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD
						.getName(), true);
		sprestconnection.setPassword2(superePwd);

		// The deployment type is read raw, without module-property resolution.
		String deploymentType = sharePointRestConnection
				.getDeploymentType();
		// Null defaults to ONPREMISES, and On-Premises and Online map to their constants. Any
		// other text leaves the deployment type unset.
		if (deploymentType == null) {
			// supply default value
			sprestconnection.setDeploymentType(SPRestDeploymentType.ONPREMISES);
		}else if(deploymentType.equals("On-Premises")){

			sprestconnection.setDeploymentType(SPRestDeploymentType.ONPREMISES);
		}else if(deploymentType.equals("Online")){
			sprestconnection.setDeploymentType(SPRestDeploymentType.ONLINE);
		}

		// Also read raw. Null becomes the string form of BASIC before matching, so a model without
		// a method behaves as Basic.
		String auth = sharePointRestConnection.getAuthenticationMethod();
		if (auth == null) {
		  // supply default value
			auth = SPRestAuthTypeEnum.BASIC.toString();
		}
		// BASIC, NTLM and KERBEROS are matched against the enum's toString, while OnlineFederation
		// and OAuth are matched against literal text. An unmatched value leaves the auth type
		// unset.
		if (auth.equals(SPRestAuthTypeEnum.BASIC.toString()) ) {

			sprestconnection.setAuthType(SPRestAuthTypeEnum.BASIC);
		}else if(auth.equals(SPRestAuthTypeEnum.NTLM.toString())){
			sprestconnection.setAuthType(SPRestAuthTypeEnum.NTLM);
		}else if(auth.equals(SPRestAuthTypeEnum.KERBEROS.toString())){
			sprestconnection.setAuthType(SPRestAuthTypeEnum.KERBEROS);
		}else if(auth.equals("OnlineFederation")){
			sprestconnection.setAuthType(SPRestAuthTypeEnum.ONLINEFEDERATION);
		}else if(auth.equals("OAuth")){
			sprestconnection.setAuthType(SPRestAuthTypeEnum.OAuth);
		}

		String kerberosKrb5ConfFile = "";
		String kerberosLoginConfFile = "";
		// Kerberos paths are resolved only for the Kerberos method; every other method gets empty
		// paths for both files. Here the paths are resolved with the flag set to true, unlike the
		// EMF builder.
		if (auth != null  &&  SPRestAuthTypeEnum.KERBEROS.toString().equals(auth)) {
			kerberosKrb5ConfFile = ModelPropertyUtil.resolveModuleProperty(
					sharePointRestConnection.getKerberosKRB5ConfigurationFile(),
					sharePointRestConnection,
					SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE
							.getName(), true);
			// A null resolved path becomes empty so that the File check below has a value. An
			// empty path does not exist, so it turns into the project location followed by a
			// separator.
			kerberosKrb5ConfFile = kerberosKrb5ConfFile == null ? "" : kerberosKrb5ConfFile;
			
			 // Applies the same project-prefix fallback as the EMF builder, separately for each of
			 // the two files.
			 File f = new File(kerberosKrb5ConfFile);
				if(!f.exists()){
					IProject project=BWResourceUtil.getProject(sharePointRestConnection);
					if(project!=null){
				       String projectAbsPath=project.getLocation().toFile().getAbsolutePath();
					    if(projectAbsPath!=null){
					    	kerberosKrb5ConfFile=projectAbsPath+File.separator+kerberosKrb5ConfFile;
					    }
					}
				}

			kerberosLoginConfFile = ModelPropertyUtil.resolveModuleProperty(
					sharePointRestConnection.getKerberosLoginConfigurationFile(),
					sharePointRestConnection,
					SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE
							.getName(), true);
			kerberosLoginConfFile = kerberosLoginConfFile == null ? "" : kerberosLoginConfFile;
			File f2 = new File(kerberosLoginConfFile);
			if(!f2.exists()){
				IProject project=BWResourceUtil.getProject(sharePointRestConnection);
				if(project!=null){
			       String projectAbsPath=project.getLocation().toFile().getAbsolutePath();
				    if(projectAbsPath!=null){
				    	kerberosLoginConfFile=projectAbsPath+File.separator+kerberosLoginConfFile;
				    }
				}
			}

			sprestconnection.setKerberosKrb5ConfigFile(kerberosKrb5ConfFile);
			sprestconnection.setKerberosLoginConfigfile(kerberosLoginConfFile);
		}else{
			sprestconnection.setKerberosKrb5ConfigFile("");
			sprestconnection.setKerberosLoginConfigfile("");
		}
		
		// The client ID, secret and tenant are resolved for every auth type, not just OAuth, and
		// the secret alone uses the true flag.
		String clientID = ModelPropertyUtil.resolveModuleProperty(
				sharePointRestConnection.getClientID(),
				sharePointRestConnection,
				SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__CLIENT_ID
						.getName(), false);
		sprestconnection.setClientID(clientID);
		
		String clientSecretKey = ModelPropertyUtil.resolveModuleProperty(
				sharePointRestConnection.getClientSecret(),
				sharePointRestConnection,
				SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__CLIENT_SECRET
						.getName(), true);
		sprestconnection.setClientSecretKey(clientSecretKey);

		String tenantID = ModelPropertyUtil.resolveModuleProperty(
				sharePointRestConnection.getTenantID(),
				sharePointRestConnection,
				SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__TENANT_ID
						.getName(), false);
		sprestconnection.setTenantID(tenantID);

		// The HTTP proxy is carried over only by this builder; the EMF builder leaves it unset.
		String httpProxy = ModelPropertyUtil.resolveModuleProperty(
				sharePointRestConnection.getHttpProxy(),
				sharePointRestConnection,
				SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__HTTP_PROXY
						.getName(), false);
		sprestconnection.setHttpProxy(httpProxy);

		return sprestconnection;
	}
}
