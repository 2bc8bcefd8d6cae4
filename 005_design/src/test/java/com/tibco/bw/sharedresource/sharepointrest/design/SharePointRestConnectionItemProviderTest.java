/*
 * Checks how the SharePoint REST connection's item provider presents a connection: its label text,
 * an image, nine property descriptors with the runtime password's texts, and that a model change
 * reaches the provider's listeners as a label update. The plug-in's start-up runs before the model
 * object and the provider are made.
 */
package com.tibco.bw.sharedresource.sharepointrest.design;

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

import com.tibco.bw.sharedresource.sharepointrest.design.provider.SharePointRestConnectionItemProvider;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestFactory;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestPackage;

/** The connection's label, icon and property sheet, as the host's viewers show it. */
class SharePointRestConnectionItemProviderTest {

	@Test
	void labelPropertyDescriptorsAndLabelUpdates() throws Exception {
		// Runs the plug-in's start-up with no bundle context before any provider call.
		new SharePointRestUIPlugin().start(null);
		SharePointRestConnection connection = SharepointRestFactory.eINSTANCE.createSharePointRestConnection();
		SharePointRestConnectionItemProvider provider = new SharePointRestConnectionItemProvider(new ComposedAdapterFactory());

		assertEquals("SharePoint REST Connection", provider.getText(connection));
		assertNotNull(provider.getImage(connection));
		List<IItemPropertyDescriptor> descriptors = provider.getPropertyDescriptors(connection);
		assertEquals(9, descriptors.size());
		// Index 5 relies on the order in which the provider builds its nine descriptors.
		IItemPropertyDescriptor password = descriptors.get(5);
		assertEquals(SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD, password.getFeature(connection));
		assertEquals("Runtime Password", password.getDisplayName(connection));
		assertEquals("The Runtime Password of the SharePoint REST Connection", password.getDescription(connection));

		List<Notification> seen = new ArrayList<Notification>();
		provider.addListener(seen::add);
		// Adding the provider as an adapter lets it receive the connection's change notifications;
		// without it the setter below reaches no listener and seen stays empty.
		connection.eAdapters().add(provider);
		connection.setRuntimeUsername("alice");
		assertEquals(1, seen.size());
		// The provider passes the change on wrapped as a viewer notification and marks it as a
		// label update.
		assertTrue(((IViewerNotification) seen.get(0)).isLabelUpdate());
	}
}
