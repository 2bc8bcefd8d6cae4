/*
 * Checks how ConnectionUtils turns the project's SharePoint REST connection into a resolved copy
 * and into the runtime SPRestConnection. Before each test, a project is written into a new temp
 * folder and its connection is loaded back from disk. One test binds the authentication method to
 * a module property and expects resolveGV to substitute the property's value while carrying over a
 * field set directly. The other test builds the runtime connection from a connection with no
 * method (on-premises deployment, BASIC auth) and then from one set to KERBEROS.
 */
package com.tibco.bw.palette.sharepointrest.design;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.bw.palette.sharepointrest.design.utils.ConnectionUtils;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestPackage;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestAuthTypeEnum;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestDeploymentType;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.xpd.resources.WorkingCopy;

/** The connection that the palette's actions and signatures build from the project's SharePoint REST Connection. */
class ConnectionUtilsTest {

	@TempDir
	Path tmp;

	private SharePointRestConnection connection;

	@BeforeEach
	void projectConnection() throws Exception {
		File project = Studio.project(tmp.toFile(), "http://localhost/sites/team");
		File file = new File(project, "Resources/" + Studio.RESOURCE + ".sharepointrestconnectionResource");
		// Reads the saved resource back through a WorkingCopy, so the tests work on the connection
		// as it was written to disk rather than the in-memory object Studio.project built.
		connection = (SharePointRestConnection) ((NamedResource) new WorkingCopy(file).getRootElement()).getConfiguration();
	}

	@Test
	void authenticationMethodFromAModuleProperty() throws Exception {
		// The module property Auth holds KERBEROS, and bind ties the connection's authentication
		// method feature to that property by the feature's name.
		Studio.moduleProperties(tmp.toFile(), "Auth", "KERBEROS");
		Studio.bind(connection, SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__AUTHENTICATION_METHOD.getName(), "Auth");
		// Set directly rather than through a property, so the second assertion checks that
		// resolveGV keeps fields that are not bound.
		connection.setKerberosKRB5ConfigurationFile("conf/krb5.conf");
		SharePointRestConnection resolved = ConnectionUtils.resolveGV(connection);
		assertEquals("KERBEROS", resolved.getAuthenticationMethod());
		assertEquals("conf/krb5.conf", resolved.getKerberosKRB5ConfigurationFile());
	}

	@Test
	void defaultsAndKerberosFilesNotGivenYet() {
		// With no method set, the runtime connection falls back to ON-PREMISES deployment and
		// BASIC auth, as asserted below.
		connection.setAuthenticationMethod(null);
		SPRestConnection c = ConnectionUtils.getSPRestConnectionFromSharedResUI(connection);
		assertEquals(SPRestDeploymentType.ONPREMISES, c.getDeploymentType());
		assertEquals(SPRestAuthTypeEnum.BASIC, c.getAuthType());

		// The Kerberos configuration file is never set here, yet the conversion still yields the
		// KERBEROS auth type.
		connection.setAuthenticationMethod("KERBEROS");
		assertEquals(SPRestAuthTypeEnum.KERBEROS, ConnectionUtils.getSPRestConnectionFromSharedResUI(connection).getAuthType());
	}
}
