/*
 * Converts a SharePointConnection shared-resource model into runtime objects: SPRestConnection in
 * two variants and a JMSConnectionParameter. Nearly every string setting passes through
 * resolveModuleProperty. That method substitutes a bound module property, decrypts password values
 * carrying the encryption prefix, and returns null for an empty result. A Kerberos configuration
 * path that does not exist as given is prefixed with the project's absolute location. The JMS
 * builder checks required settings and throws IllegalArgumentException naming the first one found
 * missing. All methods are static and keep no state between calls.
 */
package com.tibco.bw.sharedresource.sharepoint.design.utils;

import com.tibco.bw.core.design.resource.util.EncryptionService;
import com.tibco.bw.design.util.BWResourceUtil;
import com.tibco.bw.design.util.ModelHelper;
import com.tibco.bw.sharedresource.sharepoint.design.Messages;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointPackage;
import com.tibco.neo.svar.svarmodel.SubstitutionBinding;
import com.tibco.palette.bw6.sharepointrest.constants.Constants;
import com.tibco.palette.bw6.sharepointrest.constants.MessageConstants;
import com.tibco.palette.bw6.sharepoint.jms.JMSConnectionParameter;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestAuthTypeEnum;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestDeploymentType;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.security.AXSecurityException;
import com.tibco.security.ObfuscationEngine;

import java.io.File;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.EList;

/**
 * A Utility class having different utility methods to get connection
 * properties of the SharePoint shared resource from the SharePoint config
 * model.
 * 
 */

public class ConnectionUtils implements MessageConstants {

	/**
	 * Method converts the SharePoint config model to SharePoint special
	 * connection.
	 * 
	 * @param sharePointConnection
	 *            SharePoint config model
	 * @return SPConnection
	 */
	public static SPRestConnection getSPConnectionFromEMFModel(SharePointConnection sharePointConnection) {
		// Any setting whose model value is null is left unset on the new connection.
		SPRestConnection spConnection = new SPRestConnection();

		// set SharePoint site collection URL
		if (sharePointConnection.getSharePointSiteCollection() != null) {
			// The null check above looks only at the raw model value; a binding that resolves to
			// empty still makes this null, and null is then passed to the setter.
			String siteCollectionName = ModelPropertyUtil.resolveModuleProperty(
					sharePointConnection.getSharePointSiteCollection(), sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__SHARE_POINT_SITE_COLLECTION.getName(), false);
			spConnection.setURL(siteCollectionName);
		}

		// set design time user name
		if (sharePointConnection.getDesigntimeUsername() != null) {
			String userName = ModelPropertyUtil.resolveModuleProperty(sharePointConnection.getDesigntimeUsername(),
					sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__DESIGNTIME_USERNAME.getName(), false);
			// Here the design-time credentials become the primary user name and password and the
			// runtime ones the secondary pair. getSPConnectionFromSharedResUI does the reverse.
			spConnection.setUserName(userName);
		}

		// set design time password
		if (sharePointConnection.getDesigntimePassword() != null) {
			String password = ModelPropertyUtil.resolveModuleProperty(sharePointConnection.getDesigntimePassword(),
					sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__DESIGNTIME_PASSWORD.getName(), true);
			spConnection.setPassword(password);
		}

		// set authentication method
		if (sharePointConnection.getAuthenticationMethod() != null) {
			String authType = ModelPropertyUtil.resolveModuleProperty(sharePointConnection.getAuthenticationMethod(),
					sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__AUTHENTICATION_METHOD.getName(), false);
			// Passed on as the resolved string, without mapping to SPRestAuthTypeEnum as
			// getSPConnectionFromSharedResUI does.
			spConnection.setAuthType(authType);
		}

		// set runtime user name
		if (sharePointConnection.getRuntimeUsername() != null) {
			String userName2 = ModelPropertyUtil.resolveModuleProperty(sharePointConnection.getRuntimeUsername(),
					sharePointConnection, SharepointPackage.Literals.SHARE_POINT_CONNECTION__RUNTIME_USERNAME.getName(),
					false);
			spConnection.setUserName2(userName2);
		}

		// set runtime password
		if (sharePointConnection.getRuntimePassword() != null) {
			String password2 = ModelPropertyUtil.resolveModuleProperty(sharePointConnection.getRuntimePassword(),
					sharePointConnection, SharepointPackage.Literals.SHARE_POINT_CONNECTION__RUNTIME_PASSWORD.getName(),
					true);
			spConnection.setPassword2(password2);
		}

		// set Kerberos KRB5 configuration file
		if (sharePointConnection.getKerberosKRB5ConfigurationFile() != null) {
			String KerberosKRB5ConfigurationFile = ModelPropertyUtil.resolveModuleProperty(sharePointConnection.getKerberosKRB5ConfigurationFile(),
					sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE.getName(),
					false);

			// A path that does not exist as given is treated as relative to the project location
			if (!(new File(KerberosKRB5ConfigurationFile)).exists()) {
				// Without a project the unresolved path is kept as entered.
				IProject project = BWResourceUtil.getProject(sharePointConnection);
				if (project != null) {
					String projectAbsPath = project.getLocation().toFile().getAbsolutePath();

					if (projectAbsPath != null) {
						// For example, krb5.conf with the project at /ws/proj becomes
						// /ws/proj/krb5.conf, joined with the platform separator.
						KerberosKRB5ConfigurationFile = new StringBuilder(projectAbsPath)
								.append(File.separator)
								.append(KerberosKRB5ConfigurationFile).toString();
					}
				}
			}

			// The path is stored even if the prefixed file does not exist either; nothing here
			// checks it again.
			spConnection.setKerberosKrb5ConfigFile(KerberosKRB5ConfigurationFile);
		}

		// set Kerberos login configuration file
		if (sharePointConnection.getKerberosLoginConfigurationFile() != null) {
			String KerberosLoginConfigurationFile = ModelPropertyUtil.resolveModuleProperty(sharePointConnection.getKerberosLoginConfigurationFile(),
					sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE.getName(),
					false);

			// A path that does not exist as given is treated as relative to the project location
			if (!(new File(KerberosLoginConfigurationFile)).exists()) {
				IProject project = BWResourceUtil.getProject(sharePointConnection);
				if (project != null) {
					String projectAbsPath = project.getLocation().toFile().getAbsolutePath();

					if (projectAbsPath != null) {
						KerberosLoginConfigurationFile = new StringBuilder(projectAbsPath)
								.append(File.separator)
								.append(KerberosLoginConfigurationFile).toString();
					}
				}
			}

			spConnection.setKerberosLoginConfigfile(KerberosLoginConfigurationFile);
		}
		// Settings whose model value was null stay at SPRestConnection's defaults.
		return spConnection;
	}

	/**
	 * Get a JMSConnectionParameter with the input <code>SharePointConnection</code>
	 * instance.
	 * 
	 * @param sharePointConnection
	 *            the SharePoint config shared resource
	 * @return JMSConnectionParameter
	 */
	public static JMSConnectionParameter getJMSConnectionParameter(SharePointConnection sharePointConnection) {

		// The check must come first because every resolveModuleProperty call below dereferences
		// the connection.
		if (sharePointConnection == null) {
			throw new RuntimeException("argument is null");
		}

		// All values are resolved up front, before any check, so any exception comes from the
		// checks below, in their order.
		JMSConnectionParameter jmsConnectionParameter = new JMSConnectionParameter();

		// JMS Server Propeties
		String jmsUrl = resolveModuleProperty(sharePointConnection.getJMSProviderURL(), sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__JMS_PROVIDER_URL.getName(), false);
		String jndiNamingUrl = resolveModuleProperty(sharePointConnection.getJNDIContextURL(), sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__JNDI_CONTEXT_URL.getName(), false);
		String jmsUserName = resolveModuleProperty(sharePointConnection.getJMSUsername(), sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__JMS_USERNAME.getName(), false);
		String jmsPassword = resolveModuleProperty(sharePointConnection.getJMSPassword(), sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__JMS_PASSWORD.getName(), true);
		// Read directly from the model with no substitution, like useJndi, jndiFactory and
		// useJmsSSL.
		Boolean autoGenClientId = sharePointConnection.isAutoGeneratedJMSClientID();
		String clientId = resolveModuleProperty(sharePointConnection.getClientID(), sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__CLIENT_ID.getName(), false);

		// JNDI Properties
		Boolean useJndi = sharePointConnection.isUseJNDI();
		// The JNDI context factory is taken as stored, without going through substitution
		// bindings.
		String jndiFactory = sharePointConnection.getJNDIContextFactory();
		String jndiNamingTopicFactory = resolveModuleProperty(sharePointConnection.getTopicConnectionFactory(),
				sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__TOPIC_CONNECTION_FACTORY.getName(), false);
		String jndiUserName = resolveModuleProperty(sharePointConnection.getJNDIUsername(), sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__JNDI_USERNAME.getName(), false);
		String jndiPassword = resolveModuleProperty(sharePointConnection.getJNDIPassword(), sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__JNDI_PASSWORD.getName(), true);
		String jndiFactorySSLPassword = resolveModuleProperty(sharePointConnection.getJNDISslPassword(),
				sharePointConnection, SharepointPackage.Literals.SHARE_POINT_CONNECTION__JNDI_SSL_PASSWORD.getName(),
				true);
		String jndiNamingQueueFactory = resolveModuleProperty(sharePointConnection.getQueueConnectionFactory(),
				sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__QUEUE_CONNECTION_FACTORY.getName(), false);

		// JMS SSL Properties
		Boolean useJmsSSL = sharePointConnection.isUseSSLForJMS();
		String jmsSSLTrustedCertsPath = resolveModuleProperty(sharePointConnection.getTrustedCertificatesPath(),
				sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__TRUSTED_CERTIFICATES_PATH.getName(), false);
		String jmsSSLIdentityFile = resolveModuleProperty(sharePointConnection.getIdentityFile(), sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__IDENTITY_FILE.getName(), false);
		String jmsSSLIdentityPassword = resolveModuleProperty(sharePointConnection.getIdentityPassword(),
				sharePointConnection, SharepointPackage.Literals.SHARE_POINT_CONNECTION__IDENTITY_PASSWORD.getName(),
				true);
		String jmsSSLTargetHostName = resolveModuleProperty(sharePointConnection.getTargetHostName(),
				sharePointConnection, SharepointPackage.Literals.SHARE_POINT_CONNECTION__TARGET_HOST_NAME.getName(),
				false);

		// JMS Server Properties
		if (!isNullOrEmptyString(jmsUserName)) {
			// Credentials are set only when a user name is present; a password given without a
			// user name is dropped.
			jmsConnectionParameter.setJmsUserName(jmsUserName);
			jmsConnectionParameter.setJmsPassword(jmsPassword);
		}
		// An explicit client ID is passed on only when auto-generation is switched off.
		if (!autoGenClientId) {
			jmsConnectionParameter.setClientId(clientId);
		}

		// JNDI Properties
		if (useJndi) {
			// With JNDI, the provider URL comes from the JNDI context URL, not the JMS provider
			// URL. The URL, factory, topic factory and queue factory are each required, checked in
			// that order.
			jmsConnectionParameter.setUseJndi(true);

			// Set JNDI Provider URL (JMS Provider URL)
			if (!isNullOrEmptyString(jndiNamingUrl)) {
				jmsConnectionParameter.setProviderUrl(jndiNamingUrl);
			} else {
				// Each missing JNDI value throws with its own message from Messages, so the editor
				// can say which field is empty.
				throw new IllegalArgumentException(Messages.SCA_POP_CONTENT_JMS_PAR_JNDI_CONTEXT_URL_NULL);
			}

			// Set JNDI Initial Context Factory
			if (!isNullOrEmptyString(jndiFactory)) {
				jmsConnectionParameter.setJndiFactory(jndiFactory);
			} else {
				throw new IllegalArgumentException(Messages.SCA_POP_CONTENT_JMS_PAR_JNDI_FAC_NULL);
			}

			// Set JNDI Topic Connection Factory
			if (!isNullOrEmptyString(jndiNamingTopicFactory)) {
				jmsConnectionParameter.setTopicConnectionFactory(jndiNamingTopicFactory);
			} else {
				throw new IllegalArgumentException(Messages.SCA_POP_CONTENT_JMS_PAR_TOPIC_PAC_NULL);
			}

			// Set JNDI Queue Connection Factory
			if (!isNullOrEmptyString(jndiNamingQueueFactory)) {
				jmsConnectionParameter.setQueueConnectionFactory(jndiNamingQueueFactory);
			} else {
				throw new IllegalArgumentException(Messages.SCA_POP_CONTENT_JMS_PAR_QUEUE_PAC_NULL);
			}

			if (!isNullOrEmptyString(jndiUserName)) {
				jmsConnectionParameter.setJndiUserName(jndiUserName);
				// The JNDI password is also passed through the EncryptionService encryptor before
				// it is stored, unlike the JMS password, which is stored as resolved.
				jmsConnectionParameter.setJndiPassword(EncryptionService.INSTANCE.getEncryptor().decrypt(jndiPassword));
			}

			// Set JNDI SSL Password
			jmsConnectionParameter.setJndiFactorySSLPwd(jndiFactorySSLPassword);
		} else {
			// Set JMS Server URL
			if (!isNullOrEmptyString(jmsUrl)) {
				// Without JNDI the JMS provider URL is the only required server setting.
				jmsConnectionParameter.setProviderUrl(jmsUrl);
			} else {
				throw new IllegalArgumentException(Messages.SCA_POP_CONTENT_JMS_PROVIDER_URL_NULL);
			}
		}

		// JMS SSL Properties
		if (useJmsSSL) {
			// With SSL, a trusted-certificates directory is required. An identity password is
			// required only when an identity file is given.
			jmsConnectionParameter.setUsedJmsSSL(true);

			// Set SSL Trusted Certificates Path
			if (!isNullOrEmptyString(jmsSSLTrustedCertsPath)) {
				jmsConnectionParameter.setSslTrustedCertsPath(jmsSSLTrustedCertsPath);
				// Both the directory and the certificate files found in it are recorded; an
				// unreadable directory throws from getCertsFilesPath.
				jmsConnectionParameter.setSsl_trusted_files(getCertsFilesPath(jmsSSLTrustedCertsPath, null));
			} else {
				throw new IllegalArgumentException("JMS SSL Trusted Certs path is null");
			}

			// Set SSL Identity File
			jmsConnectionParameter.setSslIdentityFile(jmsSSLIdentityFile);

			if (!isNullOrEmptyString(jmsSSLIdentityFile)) {
				if (!isNullOrEmptyString(jmsSSLIdentityPassword)) {
					jmsConnectionParameter.setSslIdentityPassword(jmsSSLIdentityPassword);
				} else {
					// An identity file with no password is rejected here, before any connection is
					// attempted.
					throw new IllegalArgumentException("JMS SSL Identity password is null");
				}
			} else {
				// With no identity file the password is stored as resolved, which may be null.
				jmsConnectionParameter.setSslIdentityPassword(jmsSSLIdentityPassword);
			}

			// Set SSL Target Host Name
			jmsConnectionParameter.setSslTargetHostName(jmsSSLTargetHostName);
		} else {
			// With SSL off, the path and identity fields are reset to empty strings rather than
			// left null; the target host name is not set.
			jmsConnectionParameter.setUsedJmsSSL(false);
			jmsConnectionParameter.setSslTrustedCertsPath("");
			jmsConnectionParameter.setSslIdentityFile("");
			jmsConnectionParameter.setSslIdentityPassword("");
		}

		return jmsConnectionParameter;
	}

	/**
	 * Get all root certs from a directory.
	 * 
	 * @param jmsSSLTrustedCertsPath
	 *            the directory holding the certificates.
	 * @param projectPath
	 *            not used.
	 * @return Vector<String>
	 */
	protected static Vector<String> getCertsFilesPath(String jmsSSLTrustedCertsPath, String projectPath) {
		// Collects the absolute paths of the directory's files whose names end with one of the
		// configured certificate suffixes; the order follows listFiles.
		Vector<String> vFilePaths = new Vector<String>();
		String certFilesPath = jmsSSLTrustedCertsPath;
		try {
			File sharePointResourcesFolder = new File(certFilesPath);
			// listFiles returns null when the path is not a directory or cannot be read. The loop
			// then fails, and the catch below turns that into an IllegalArgumentException.
			File[] subFolders = sharePointResourcesFolder.listFiles();
			for (File file : subFolders) {
				String tmpFileName = file.getAbsolutePath();
				for (int j = 0; j < Constants.JMS_SSL_CERTIFICATION_SUFIX_ARRAY.length; j++) {
					// Only the file name is lower-cased, so a suffix entry matches names in any
					// case only if the entry is itself lower case.
					if (tmpFileName.toLowerCase().endsWith(Constants.JMS_SSL_CERTIFICATION_SUFIX_ARRAY[j])) {
						vFilePaths.add(file.getAbsolutePath());
					}
				}
			}
		} catch (Exception e) {
			// Every failure, including a missing directory, becomes this single message, and the
			// original exception is dropped.
			throw new IllegalArgumentException("Please check the Trusted Certificates Path.");
		}

		return vFilePaths;
	}

	/**
	 * Check null or empty string
	 * 
	 * @param string
	 *            the target string
	 * @return boolean
	 */
	protected static boolean isNullOrEmptyString(String string) {
		// Only null and zero length count as empty; a value of " " returns false and is used as
		// given.
		if (string == null || string.length() == 0) {
			return true;
		}

		return false;
	}

	/**
	 * Method converts the SharePoint config model to SharePoint special
	 * connection. This method is used while reading details from the shared
	 * resource editor
	 * 
	 * 
	 * @param sharePointConnection
	 *            SharePoint config model
	 * @return SPConnection
	 */
	public static SPRestConnection getSPConnectionFromSharedResUI(SharePointConnection sharePointConnection) {
		// Unlike getSPConnectionFromEMFModel, every field is resolved unconditionally, so setters
		// may receive null.
		if (sharePointConnection == null) {
			throw new RuntimeException("argument is null");
		}
		SPRestConnection spconnection = new SPRestConnection();
		String url = resolveModuleProperty(sharePointConnection.getSharePointSiteCollection(), sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__SHARE_POINT_SITE_COLLECTION.getName(), false);
		spconnection.setURL(url);

		String uName = resolveModuleProperty(sharePointConnection.getRuntimeUsername(), sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__RUNTIME_USERNAME.getName(), false);
		// Runtime credentials become the primary user name and password and design-time ones the
		// secondary pair, the reverse of getSPConnectionFromEMFModel.
		spconnection.setUserName(uName);

		String pwd = resolveModuleProperty(sharePointConnection.getRuntimePassword(), sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__RUNTIME_PASSWORD.getName(), true);
		spconnection.setPassword(pwd);

		String superUName = resolveModuleProperty(sharePointConnection.getDesigntimeUsername(), sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__DESIGNTIME_USERNAME.getName(), false);
		spconnection.setUserName2(superUName);

		String superePwd = resolveModuleProperty(sharePointConnection.getDesigntimePassword(), sharePointConnection,
				SharepointPackage.Literals.SHARE_POINT_CONNECTION__DESIGNTIME_PASSWORD.getName(), true);
		spconnection.setPassword2(superePwd);

		// Read without substitution. Null defaults to on-premises, and any value other than the
		// two literals leaves the deployment type unset.
		String deploymentType = sharePointConnection.getDeploymentType();
		if (deploymentType == null) {
			spconnection.setDeploymentType(SPRestDeploymentType.ONPREMISES);
		} else if (deploymentType.equals("On-Premises")) {
			spconnection.setDeploymentType(SPRestDeploymentType.ONPREMISES);
		} else if (deploymentType.equals("Online")) {
			spconnection.setDeploymentType(SPRestDeploymentType.ONLINE);
		}

		// Read without substitution. A null method is treated as BASIC; any unrecognised value
		// leaves the auth type unset but still reaches the Kerberos check below.
		String auth = sharePointConnection.getAuthenticationMethod();
		if (auth == null) {
			auth = SPRestAuthTypeEnum.BASIC.toString();
		}
		if (auth.equals(SPRestAuthTypeEnum.BASIC.toString())) {
			spconnection.setAuthType(SPRestAuthTypeEnum.BASIC);
		} else if (auth.equals(SPRestAuthTypeEnum.NTLM.toString())) {
			spconnection.setAuthType(SPRestAuthTypeEnum.NTLM);
		} else if (auth.equals(SPRestAuthTypeEnum.KERBEROS.toString())) {
			spconnection.setAuthType(SPRestAuthTypeEnum.KERBEROS);
		} else if (auth.equals("OnlineFederation")) {
			spconnection.setAuthType(SPRestAuthTypeEnum.ONLINEFEDERATION);
		}

		String kerberosKrb5ConfFile = "";
		String kerberosLoginConfFile = "";
		if (auth != null && SPRestAuthTypeEnum.KERBEROS.toString().equals(auth)) {
			// Kerberos files are resolved only for Kerberos authentication, with the password flag
			// set, so a value carrying the encryption prefix is decrypted.
			kerberosKrb5ConfFile = resolveModuleProperty(sharePointConnection.getKerberosKRB5ConfigurationFile(),
					sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE.getName(), true);
			// An empty setting becomes "". new File("") does not exist, so the path becomes the
			// project location followed by a separator.
			kerberosKrb5ConfFile = kerberosKrb5ConfFile == null ? "" : kerberosKrb5ConfFile;

			// A path that does not exist as given is treated as relative to the project location
			if (!(new File(kerberosKrb5ConfFile)).exists()) {
				IProject project = BWResourceUtil.getProject(sharePointConnection);
				if (project != null) {
					String projectAbsPath = project.getLocation().toFile().getAbsolutePath();

					if (projectAbsPath != null) {
						kerberosKrb5ConfFile = new StringBuilder(projectAbsPath)
								.append(File.separator)
								.append(kerberosKrb5ConfFile).toString();
					}
				}
			}

			kerberosLoginConfFile = resolveModuleProperty(sharePointConnection.getKerberosLoginConfigurationFile(),
					sharePointConnection,
					SharepointPackage.Literals.SHARE_POINT_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE.getName(), true);
			kerberosLoginConfFile = kerberosLoginConfFile == null ? "" : kerberosLoginConfFile;

			// A path that does not exist as given is treated as relative to the project location
			if (!(new File(kerberosLoginConfFile)).exists()) {
				// The project is looked up again for each file; either lookup may leave its path
				// unchanged.
				IProject project = BWResourceUtil.getProject(sharePointConnection);
				if (project != null) {
					String projectAbsPath = project.getLocation().toFile().getAbsolutePath();

					if (projectAbsPath != null) {
						kerberosLoginConfFile = new StringBuilder(projectAbsPath)
								.append(File.separator)
								.append(kerberosLoginConfFile).toString();
					}
				}
			}

			// The two Kerberos paths are stored together, only in the Kerberos branch.
			spconnection.setKerberosKrb5ConfigFile(kerberosKrb5ConfFile);
			spconnection.setKerberosLoginConfigfile(kerberosLoginConfFile);

		} else {
			// For non-Kerberos methods both paths are empty strings, never null.
			spconnection.setKerberosKrb5ConfigFile("");
			spconnection.setKerberosLoginConfigfile("");
		}

		return spconnection;

	}

	/**
	 * Resolves the property value through the substitution bindings of the
	 * given connection, decrypting obfuscated password values. Returns null
	 * for a null or empty value.
	 * 
	 * @param orginalValue
	 * @param sharePointConnection
	 * @param propertyEAttributeName
	 * @param isPassowrdField
	 * @return String
	 */

	public static String resolveModuleProperty(String orginalValue, SharePointConnection sharePointConnection,
			String propertyEAttributeName, boolean isPassowrdField) {
		// The connection's bindings are searched for the property; with no matching binding, the
		// original model value is kept.
		EList<SubstitutionBinding> ds_substvars = sharePointConnection.getSubstitutionBindings();
		String propertyValue = orginalValue;
		for (SubstitutionBinding substitutionBinding : ds_substvars) {
			String propName = substitutionBinding.getPropName();
			String templateName = substitutionBinding.getTemplate();
			// A binding matches when its template equals the attribute name passed in. If several
			// match, the last one in the list wins.
			if (templateName.equals(propertyEAttributeName)) {
				// The value becomes that of the module property the binding names, replacing the
				// value typed into the editor.
				propertyValue = ModelHelper.INSTANCE.getModulePropertyValue(sharePointConnection, propName);
			}
		}
		
		// Empty and null both come back as null, so callers test for null or use
		// isNullOrEmptyString.
		if (propertyValue == null || propertyValue.isEmpty()) {
			return null;
		}
		try {
			// Decryption applies only to password fields whose value carries the encryption
			// prefix; plain-text passwords pass through unchanged.
			if (isPassowrdField && ObfuscationEngine.hasEncryptionPrefix(propertyValue)) {
				propertyValue = String.valueOf(ObfuscationEngine.decrypt(propertyValue));
			}
		} catch (AXSecurityException e1) {
			// If decryption fails, the stack trace is printed and the still-prefixed value is
			// returned instead of an error.
			e1.printStackTrace();
		}

		return propertyValue;

	}

}
