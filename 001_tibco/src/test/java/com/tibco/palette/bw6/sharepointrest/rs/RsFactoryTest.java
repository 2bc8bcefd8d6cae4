/*
 * Checks that RsFactory returns one cached service for unchanged connection settings and a
 * different instance after a setting changes. It also checks how endpoint URLs are built from the
 * site URL and an optional subweb.
 */
package com.tibco.palette.bw6.sharepointrest.rs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.tibco.palette.bw6.sharepointrest.rs.client.RsFactory;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;

import org.junit.jupiter.api.Test;

class RsFactoryTest {

	@Test
	void cachesOneServicePerConnectionSettings() {
		SPRestConnection connection = new SPRestConnection();
		connection.setURL("http://localhost:1/sites/team/");
		connection.setDeploymentType("On-Premises");
		connection.setAuthType("NTLM");
		connection.setUserName("CONTOSO\\alice");
		connection.setPassword("first");
		RsFactory factory = RsFactory.getInstance();

		SPRestListsRS lists = factory.getSPListsService(connection, false);
		// Asking again with unchanged settings gives back the very same instance.
		assertSame(lists, factory.getSPListsService(connection, false));
		// The trailing slash of the site URL is dropped before "/_api/Lists" is appended.
		assertEquals("http://localhost:1/sites/team/_api/Lists", lists.restServiceURL.toString());
		assertEquals(SPRestAuthTypeEnum.NTLM, lists.authType);
		// The deployment string "On-Premises" is mapped to ONPREMISES.
		assertEquals(SPRestDeploymentType.ONPREMISES, lists.deploymentType);

		connection.setPassword("second");
		// Changing only the password is enough to get a different instance.
		assertNotSame(lists, factory.getSPListsService(connection, false));
		connection.setURL("http://localhost:1/sites/team", "/dev");
		// The subweb "/dev" goes between the site URL and the RootWeb path.
		assertEquals("http://localhost:1/sites/team/dev/_api/Site/RootWeb", factory.getSPWebsService(connection, true).restServiceURL.toString());
	}
}
