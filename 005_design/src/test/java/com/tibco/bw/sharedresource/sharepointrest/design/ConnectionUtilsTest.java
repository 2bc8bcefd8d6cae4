/*
 * Checks that ConnectionUtils turns a SharePoint REST shared resource into the client's
 * SPRestConnection. Field values bound to module properties are resolved, and stored passwords are
 * decrypted. Setup writes module properties into the project and binds three fields to them. It
 * then sets literal values, some of which the bindings must override.
 */
package com.tibco.bw.sharedresource.sharepointrest.design;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.bw.sharedresource.sharepointrest.design.utils.ConnectionUtils;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestPackage;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestAuthTypeEnum;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestDeploymentType;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.security.ObfuscationEngine;
import com.tibco.xpd.resources.WorkingCopy;

/** Module properties of the project resolved into the client's connection, as Test Connection and 003 use it. */
class ConnectionUtilsTest {

	@TempDir
	Path tmp;

	private SharePointRestConnection connection;

	@BeforeEach
	void resourceWithModuleProperties() throws Exception {
		File project = tmp.toFile();
		// The resource comes from the New wizard. The module properties are written into the same
		// project so the bindings can resolve against them.
		File file = Studio.createResource(project);
		// The password property is stored already encrypted, as the editor stores passwords.
		// "Empty" holds an empty string, to show that an empty property still replaces a literal.
		Studio.moduleProperties(project, "SiteUrl", "http://sp.example.com/sites/team", "RuntimePassword",
				ObfuscationEngine.encrypt("Passw0rd!".toCharArray()), "Empty", "");
		connection = (SharePointRestConnection) ((NamedResource) new WorkingCopy(file).getRootElement()).getConfiguration();
		// Bindings are keyed by the attribute's feature name, taken from the package literals.
		bind(SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION.getName(), "SiteUrl");
		bind(SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD.getName(), "RuntimePassword");
		bind(SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__TENANT_ID.getName(), "Empty");
		connection.setRuntimeUsername("alice");
		connection.setRuntimePassword(""); // left empty: the module property gives it
		connection.setDesigntimeUsername("bob");
		connection.setDesigntimePassword(ObfuscationEngine.encrypt("Secret#1".toCharArray()));
		// This literal must not survive: the bound empty property wins, and the resolved tenant is
		// null rather than an empty string.
		connection.setTenantID("literal, replaced by the empty property");
	}

	private void bind(String template, String property) {
		Studio.bind(connection, template, property);
	}

	@Test
	void sharedResourceUiConnectionResolvesModulePropertiesAndPasswords() {
		connection.setDeploymentType("Online");
		connection.setAuthenticationMethod("OAuth");
		// Online and OAuth map to the client's enum values. User names come across as set, and
		// both passwords arrive decrypted, the runtime one from the property.
		SPRestConnection c = ConnectionUtils.getSPRestConnectionFromSharedResUI(connection);
		assertEquals("http://sp.example.com/sites/team", c.getURL());
		assertEquals("alice", c.getUserName());
		assertEquals("Passw0rd!", c.getPassword());
		assertEquals("bob", c.getUserName2());
		assertEquals("Secret#1", c.getPassword2());
		assertEquals(SPRestDeploymentType.ONLINE, c.getDeploymentType());
		assertEquals(SPRestAuthTypeEnum.OAuth, c.getAuthType());
		assertNull(c.getTenantID());
	}

	@Test
	void kerberosFilesAreFoundInTheProject() {
		connection.setAuthenticationMethod("KERBEROS");
		connection.setKerberosKRB5ConfigurationFile("conf/krb5.conf");
		connection.setKerberosLoginConfigurationFile("conf/login.conf");
		SPRestConnection c = ConnectionUtils.getSPRestConnectionFromSharedResUI(connection);
		assertEquals(SPRestAuthTypeEnum.KERBEROS, c.getAuthType());
		// Relative Kerberos file names are resolved against the project folder.
		assertEquals(tmp.resolve("conf/krb5.conf").toString(), c.getKerberosKrb5ConfigFile());
		assertEquals(tmp.resolve("conf/login.conf").toString(), c.getKerberosLoginConfigfile());
		// files not given yet: the connection is still made
		connection.setKerberosKRB5ConfigurationFile(null);
		// Null and empty file names are both accepted, and KERBEROS is still the resulting method.
		connection.setKerberosLoginConfigurationFile("");
		assertEquals(SPRestAuthTypeEnum.KERBEROS, ConnectionUtils.getSPRestConnectionFromSharedResUI(connection).getAuthType());
	}

	@Test
	void emfModelConnectionKeepsRuntimeAndDesignTimeCredentialsApart() {
		// The EMF-model path resolves the same bound URL and runtime password. It keeps the
		// runtime and design-time pairs as the first and second credentials.
		SPRestConnection c = ConnectionUtils.getSPRestConnectionFromEMFModel(connection);
		assertEquals("http://sp.example.com/sites/team", c.getURL());
		assertEquals("alice", c.getUserName());
		assertEquals("Passw0rd!", c.getPassword());
		assertEquals("bob", c.getUserName2());
		assertEquals("Secret#1", c.getPassword2());
	}
}
