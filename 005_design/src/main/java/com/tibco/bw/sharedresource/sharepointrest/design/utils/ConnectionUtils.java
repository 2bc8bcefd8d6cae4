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
	 * Builds a connection from the EMF model, resolving module properties.
	 * Relative Kerberos configuration files are resolved against the project location.
	 */
	public static SPRestConnection getSPRestConnectionFromEMFModel(SharePointRestConnection sharePointRestConnection) {
		SPRestConnection spConnection = new SPRestConnection();

			if (sharePointRestConnection.getSharePointRestSiteCollection() != null) {
				String siteCollectionName = ModelPropertyUtil
						.resolveModuleProperty(
								sharePointRestConnection
										.getSharePointRestSiteCollection(),
								sharePointRestConnection,
								SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION
										.getName(), false);
				spConnection.setURL(siteCollectionName);
			}
			if (sharePointRestConnection.getDesigntimeUsername() != null) {
				String userName = ModelPropertyUtil
						.resolveModuleProperty(
								sharePointRestConnection.getDesigntimeUsername(),
								sharePointRestConnection,
								SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME
										.getName(), false);
				spConnection.setUserName(userName);
			}
			if (sharePointRestConnection.getDesigntimePassword() != null) {
				String password = ModelPropertyUtil
						.resolveModuleProperty(
								sharePointRestConnection.getDesigntimePassword(),
								sharePointRestConnection,
								SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD
										.getName(), true);
				spConnection.setPassword(password);
			}
			if (sharePointRestConnection.getAuthenticationMethod() != null) {
				String authType = ModelPropertyUtil
						.resolveModuleProperty(
								sharePointRestConnection.getAuthenticationMethod(),
								sharePointRestConnection,
								SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__AUTHENTICATION_METHOD
										.getName(), false);
				spConnection.setAuthType(authType);
			}
			if (sharePointRestConnection.getRuntimeUsername() != null) {
				String userName2 = ModelPropertyUtil
						.resolveModuleProperty(
								sharePointRestConnection.getRuntimeUsername(),
								sharePointRestConnection,
								SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME
										.getName(), false);
				spConnection.setUserName2(userName2);
			}
			if (sharePointRestConnection.getRuntimePassword() != null) {
				String password2 = ModelPropertyUtil
						.resolveModuleProperty(
								sharePointRestConnection.getRuntimePassword(),
								sharePointRestConnection,
								SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD
										.getName(), true);
				spConnection.setPassword2(password2);
			}
			if(sharePointRestConnection.getKerberosKRB5ConfigurationFile()!=null){
				String KerberosKRB5ConfigurationFile = ModelPropertyUtil
						.resolveModuleProperty(sharePointRestConnection
								.getKerberosKRB5ConfigurationFile(),
								sharePointRestConnection,
								SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE.getName(), false);
				if (!(new File(KerberosKRB5ConfigurationFile)).exists()) {
					IProject project = BWResourceUtil.getProject(sharePointRestConnection);
					if (project != null) {
						String projectAbsPath = project.getLocation().toFile().getAbsolutePath();
						if (projectAbsPath != null) {
							KerberosKRB5ConfigurationFile = new StringBuilder(String.valueOf(projectAbsPath))
									.append(File.separator).append(KerberosKRB5ConfigurationFile)
									.toString();
						}
					}
				}
				spConnection.setKerberosKrb5ConfigFile(KerberosKRB5ConfigurationFile);
			}
			if(sharePointRestConnection.getKerberosLoginConfigurationFile()!=null){
				String KerberosLoginConfigurationFile = ModelPropertyUtil
						.resolveModuleProperty(sharePointRestConnection
								.getKerberosLoginConfigurationFile(),
								sharePointRestConnection,
								SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE.getName(), false);
				if (!(new File(KerberosLoginConfigurationFile)).exists()) {
					IProject project = BWResourceUtil.getProject(sharePointRestConnection);
					if (project != null) {
						String projectAbsPath = project.getLocation().toFile().getAbsolutePath();
						if (projectAbsPath != null) {
							KerberosLoginConfigurationFile = new StringBuilder(String.valueOf(projectAbsPath))
									.append(File.separator).append(KerberosLoginConfigurationFile)
									.toString();
						}
					}
				}
				spConnection.setKerberosLoginConfigfile(KerberosLoginConfigurationFile);
			}
			return spConnection;
	}

	protected static boolean isNullOrEmptyString(String string) {
		if (string == null || string.length() == 0) {
			return true;
		}
		return false;
	}

    /**
     * Builds a connection from the shared resource UI model.
     * Throws a RuntimeException if the argument is null.
     */
    public static SPRestConnection getSPRestConnectionFromSharedResUI( SharePointRestConnection sharePointRestConnection )
    {
        if ( sharePointRestConnection == null )
        {
            throw new RuntimeException( "argument is null" );
        }

        SPRestConnection sprestconnection = new SPRestConnection();         
        
        String url=ModelPropertyUtil.resolveModuleProperty(sharePointRestConnection.getSharePointRestSiteCollection(), sharePointRestConnection,SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION.getName(), false);
        sprestconnection.setURL( url );
        
        String uName=ModelPropertyUtil.resolveModuleProperty(sharePointRestConnection.getRuntimeUsername(), sharePointRestConnection,SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME.getName(), false);
        sprestconnection.setUserName( uName );

		String pwd=ModelPropertyUtil.resolveModuleProperty(sharePointRestConnection.getRuntimePassword(), sharePointRestConnection,SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD.getName(), true);
        sprestconnection.setPassword( pwd );
        
        String superUName=ModelPropertyUtil.resolveModuleProperty(sharePointRestConnection.getDesigntimeUsername(), sharePointRestConnection,SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME.getName(), false);
        sprestconnection.setUserName2( superUName ); 
        
        String superePwd=ModelPropertyUtil.resolveModuleProperty(sharePointRestConnection.getDesigntimePassword(), sharePointRestConnection,SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD.getName(), true);
        sprestconnection.setPassword2( superePwd );      
        
        String deploymentType = sharePointRestConnection.getDeploymentType();
        if (deploymentType == null) {
            sprestconnection.setDeploymentType( SPRestDeploymentType.ONPREMISES );
        } else {
            if (deploymentType.equals( "On-Premises" )) {
                sprestconnection.setDeploymentType( SPRestDeploymentType.ONPREMISES );
            } else if (deploymentType.equals( "Online" )) {
                sprestconnection.setDeploymentType( SPRestDeploymentType.ONLINE );
            }
        }
        
        String auth = sharePointRestConnection.getAuthenticationMethod();
        if(auth == null){
            auth = SPRestAuthTypeEnum.BASIC.toString();
        }
        if (auth.equals( SPRestAuthTypeEnum.BASIC.toString() )) {
            sprestconnection.setAuthType( SPRestAuthTypeEnum.BASIC );
        } else if (auth.equals( SPRestAuthTypeEnum.NTLM.toString())){
            sprestconnection.setAuthType(SPRestAuthTypeEnum.NTLM);
        } else if (auth.equals( SPRestAuthTypeEnum.KERBEROS.toString())) {
            sprestconnection.setAuthType(SPRestAuthTypeEnum.KERBEROS);
        } else if (auth.equals( "OnlineFederation" ))  {
            sprestconnection.setAuthType( SPRestAuthTypeEnum.ONLINEFEDERATION );
        } 
        
        String kerberosKrb5ConfFile ="";
        String kerberosLoginConfFile = "";
		if (auth != null && SPRestAuthTypeEnum.KERBEROS.toString().equals(auth)) {
			kerberosKrb5ConfFile = ModelPropertyUtil .resolveModuleProperty(sharePointRestConnection.getKerberosKRB5ConfigurationFile(),
							sharePointRestConnection,
							SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE
									.getName(), true);
			if (!(new File(kerberosKrb5ConfFile)).exists()) {
				IProject project = BWResourceUtil
						.getProject(sharePointRestConnection);
				if (project != null) {
					String projectAbsPath = project.getLocation().toFile()
							.getAbsolutePath();
					if (projectAbsPath != null) {
						kerberosKrb5ConfFile = new StringBuilder(projectAbsPath)
								.append(File.separator)
								.append(kerberosKrb5ConfFile).toString();
					}
				}
			}

			kerberosLoginConfFile =ModelPropertyUtil 
					.resolveModuleProperty(
							sharePointRestConnection
									.getKerberosLoginConfigurationFile(),
							sharePointRestConnection,
							SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE
									.getName(), true);
			if (!(new File(kerberosLoginConfFile)).exists()) {
				IProject project = BWResourceUtil
						.getProject(sharePointRestConnection);
				if (project != null) {
					String projectAbsPath = project.getLocation().toFile()
							.getAbsolutePath();
					if (projectAbsPath != null) {
						kerberosLoginConfFile = new StringBuilder(projectAbsPath)
								.append(File.separator)
								.append(kerberosLoginConfFile).toString();
					}
				}
			}
            

            sprestconnection.setKerberosKrb5ConfigFile(kerberosKrb5ConfFile);
            sprestconnection.setKerberosLoginConfigfile(kerberosLoginConfFile);
        } else {
        	  sprestconnection.setKerberosKrb5ConfigFile("");
              sprestconnection.setKerberosLoginConfigfile("");
		}   

        return sprestconnection;
    }
	
}
