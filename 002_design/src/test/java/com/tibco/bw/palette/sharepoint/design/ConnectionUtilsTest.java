/*
 * Checks two ConnectionUtils conversions of the project's SharePoint Connection. resolveGV should
 * replace a module-property binding with the property's value and keep the fields set directly.
 * getSPConnectionFromSharedResUI should map the authentication method text to an
 * SPRestAuthTypeEnum. Each test reads a fresh connection from its own temporary project.
 */
package com.tibco.bw.palette.sharepoint.design;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.bw.palette.sharepoint.design.utils.ConnectionUtils;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointPackage;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestAuthTypeEnum;
import com.tibco.xpd.resources.WorkingCopy;

/** The connection that the palette's actions and signatures build from the project's SharePoint Connection. */
class ConnectionUtilsTest {

	@TempDir
	Path tmp;

	private SharePointConnection connection;

	@BeforeEach
	void projectConnection() throws Exception {
		File project = Studio.project(tmp.toFile(), "http://localhost/sites/team");
		File file = new File(project, "Resources/" + Studio.RESOURCE + ".sharepointconnectionResource");
		// The resource file's root element is a NamedResource. Its configuration is the connection
		// the tests change, read back from disk rather than built in memory.
		connection = (SharePointConnection) ((NamedResource) new WorkingCopy(file).getRootElement()).getConfiguration();
	}

	@Test
	void authenticationMethodFromAModuleProperty() throws Exception {
		Studio.moduleProperties(tmp.toFile(), "Auth", "KERBEROS");
		// Binds the authenticationMethod feature, looked up by the feature's name, to the "Auth"
		// property just written. The literal KERBEROS then appears only through resolution.
		Studio.bind(connection, SharepointPackage.Literals.SHARE_POINT_CONNECTION__AUTHENTICATION_METHOD.getName(), "Auth");
		connection.setKerberosKRB5ConfigurationFile("conf/krb5.conf");
		SharePointConnection resolved = ConnectionUtils.resolveGV(connection);
		assertEquals("KERBEROS", resolved.getAuthenticationMethod());
		// The Kerberos file is set directly, not bound, so it must pass through resolveGV
		// unchanged.
		assertEquals("conf/krb5.conf", resolved.getKerberosKRB5ConfigurationFile());
	}

	@Test
	void kerberosFilesNotGivenYet() {
		// No Kerberos configuration or login file is set here, yet the auth type must still come
		// out as KERBEROS.
		connection.setAuthenticationMethod("KERBEROS");
		assertEquals(SPRestAuthTypeEnum.KERBEROS, ConnectionUtils.getSPConnectionFromSharedResUI(connection).getAuthType());
	}
}
