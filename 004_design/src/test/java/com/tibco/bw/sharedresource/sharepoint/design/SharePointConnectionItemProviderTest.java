/*
 * Checks how the item provider presents a SharePoint connection to viewers: its label, its icon
 * and its property descriptors. It also checks that a model change reaches the provider's
 * listeners as a label update. The UI plugin is started before the provider is built.
 */
package com.tibco.bw.sharedresource.sharepoint.design;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IViewerNotification;
import org.junit.jupiter.api.Test;

import com.tibco.bw.sharedresource.sharepoint.design.provider.SharePointConnectionItemProvider;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointFactory;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointPackage;

/** The connection's label, icon and property sheet, as the host's viewers show it. */
class SharePointConnectionItemProviderTest {

	@Test
	void labelPropertyDescriptorsAndLabelUpdates() throws Exception {
		new SharePointUIPlugin().start(null);
		SharePointConnection connection = SharepointFactory.eINSTANCE.createSharePointConnection();
		SharePointConnectionItemProvider provider = new SharePointConnectionItemProvider(new ComposedAdapterFactory());

		assertEquals("SharePoint Connection", provider.getText(connection));
		assertNotNull(provider.getImage(connection));
		List<IItemPropertyDescriptor> descriptors = provider.getPropertyDescriptors(connection);
		// 28 descriptors are expected, against the 30 features the package declares for the class.
		// Index 18 must be the JNDI password, so adding or reordering descriptors shifts the
		// index.
		assertEquals(28, descriptors.size());
		IItemPropertyDescriptor jndiPassword = descriptors.get(18);
		assertEquals(SharepointPackage.Literals.SHARE_POINT_CONNECTION__JNDI_PASSWORD, jndiPassword.getFeature(connection));
		assertEquals("JNDI Password", jndiPassword.getDisplayName(connection));
		assertEquals("The JNDI Password of the SharePoint Connection", jndiPassword.getDescription(connection));

		List<Notification> seen = new ArrayList<Notification>();
		provider.addListener(seen::add);
		// Registering the provider as an adapter is what routes the connection's notifications to
		// it; without it the listener would see nothing.
		connection.eAdapters().add(provider);
		// A single set call must yield exactly one notification, and it must be flagged as a label
		// update.
		connection.setJMSProviderURL("tcp://localhost:7222");
		assertEquals(1, seen.size());
		assertTrue(((IViewerNotification) seen.get(0)).isLabelUpdate());
	}
}
