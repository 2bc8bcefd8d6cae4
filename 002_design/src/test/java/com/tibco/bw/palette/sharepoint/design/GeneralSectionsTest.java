/*
 * Runs one parameterized test over six General sections, each opened on a fresh activity preset
 * with a connection, a web and a list. It checks that the combos show the saved values. It then
 * checks that switching to a connection naming no resource writes the new name, clears the web and
 * list items and dirties the working copy. A separate test opens a Notification Listener with a
 * durable topic subscription and checks that the durable name control starts out visible.
 */
package com.tibco.bw.palette.sharepoint.design;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import com.tibco.bw.design.propertysection.AbstractBWTransactionalSection;
import com.tibco.bw.palette.sharepoint.design.addlistitem.AddListItemGeneralSection;
import com.tibco.bw.palette.sharepoint.design.deletelistitem.DeleteListItemGeneralSection;
import com.tibco.bw.palette.sharepoint.design.notificationlistener.NotificationListenerGeneralSection;
import com.tibco.bw.palette.sharepoint.design.selectlistitem.SelectListItemGeneralSection;
import com.tibco.bw.palette.sharepoint.design.sharepointquery.SharePointQueryGeneralSection;
import com.tibco.bw.palette.sharepoint.design.updatelistitem.UpdateListItemGeneralSection;
import com.tibco.bw.palette.sharepoint.design.utils.LayoutUtils;
import com.tibco.bw.palette.sharepoint.model.sharepoint.NotificationListener;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointFactory;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage.Literals;
import com.tibco.xpd.resources.WorkingCopy;

/** The General tab of each activity: built, bound to the activity, web and list reset when the connection changes. */
class GeneralSectionsTest {

	/**
	 * A new folder for each invocation, so every parameterized case builds and saves its own
	 * project.
	 */
	@TempDir
	Path tmp;

	private Shell shell;

	@AfterEach
	void close() {
		shell.dispose();
	}

	/**
	 * Each row holds a supplier, so the section instance is created when its case runs. It also
	 * holds a new model object, the web and list features, and the list combo's label. Five
	 * activities share the list-item features and label. SharePoint Query has its own features and
	 * the List Template label.
	 */
	static Stream<Arguments> sections() {
		SharepointFactory f = SharepointFactory.eINSTANCE;
		EStructuralFeature web = Literals.LIST_ITEM_ACTIVITY__WEB_NAME, list = Literals.LIST_ITEM_ACTIVITY__LIST_NAME;
		return Stream.of(
				Arguments.of((Supplier<AbstractBWTransactionalSection>) AddListItemGeneralSection::new, f.createAddListItem(), web, list, Messages.LISTITEMACTIVITY_LISTNAME),
				Arguments.of((Supplier<AbstractBWTransactionalSection>) UpdateListItemGeneralSection::new, f.createUpdateListItem(), web, list, Messages.LISTITEMACTIVITY_LISTNAME),
				Arguments.of((Supplier<AbstractBWTransactionalSection>) DeleteListItemGeneralSection::new, f.createDeleteListItem(), web, list, Messages.LISTITEMACTIVITY_LISTNAME),
				Arguments.of((Supplier<AbstractBWTransactionalSection>) SelectListItemGeneralSection::new, f.createSelectListItem(), web, list, Messages.LISTITEMACTIVITY_LISTNAME),
				Arguments.of((Supplier<AbstractBWTransactionalSection>) NotificationListenerGeneralSection::new, f.createNotificationListener(), web, list, Messages.LISTITEMACTIVITY_LISTNAME),
				Arguments.of((Supplier<AbstractBWTransactionalSection>) SharePointQueryGeneralSection::new, f.createSharePointQuery(),
						Literals.SHARE_POINT_QUERY__WEB_NAME, Literals.SHARE_POINT_QUERY__LIST_TEMPLATE, Messages.SHAREPOINTQUERY_LISTTEMPLATE));
	}

	@ParameterizedTest
	@MethodSource("sections")
	void builtBoundAndResetWhenTheConnectionChanges(Supplier<AbstractBWTransactionalSection> section, EObject activity,
			EStructuralFeature webFeature, EStructuralFeature listFeature, String listLabel) throws Exception {
		File project = Studio.project(tmp.toFile(), "http://localhost/sites/team");
		// Values are set before Studio.process saves the process, so the section opens on them.
		activity.eSet(Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION, Studio.PROPERTY);
		activity.eSet(webFeature, "/projects");
		activity.eSet(listFeature, "Lists---Milestones");
		WorkingCopy workingCopy = Studio.process(project, activity);
		shell = Studio.open(section.get(), workingCopy, activity);

		// The connection combo is the first Combo inside the composite that follows the connection
		// label, whose text carries a trailing asterisk. The predicate accepts any Combo.
		Combo connection = Studio.find((Composite) Studio.after(shell, Messages.LISTITEMACTIVITY_SHAREDCONNECTION + "*"), Combo.class, c -> true);
		Combo web = Studio.combo(shell, Messages.LISTITEMACTIVITY_WEBNAME);
		Combo list = Studio.combo(shell, listLabel);
		// The combos show the saved values without any Fetch being pressed.
		assertEquals(Studio.PROPERTY, connection.getText());
		assertEquals("/projects", web.getText());
		assertEquals("Lists---Milestones", list.getText());

		// OTHER_PROPERTY is the second shared connection property, which names no resource.
		Studio.choose(connection, Studio.OTHER_PROPERTY);
		// The choice is written to the model before the checks on the other combos.
		assertEquals(Studio.OTHER_PROPERTY, activity.eGet(Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION));
		// Web and list items from the old connection are dropped, so nothing stale can be chosen
		// for the new one.
		assertEquals(0, web.getItemCount());
		assertEquals(0, list.getItemCount());
		// The working copy is dirty, so the changed connection and cleared values count as an
		// unsaved edit.
		assertEquals(true, workingCopy.isWorkingCopyDirty());
	}

	@Test
	void savedDurableSubscriptionShowsItsName() throws Exception {
		File project = Studio.project(tmp.toFile(), "http://localhost/sites/team");
		NotificationListener activity = SharepointFactory.eINSTANCE.createNotificationListener();
		// A Topic factory with durable subscription true should make the Durable Name control
		// visible as soon as the section opens.
		activity.eSet(Literals.NOTIFICATION_LISTENER__CONNECTION_FACTORY_TYPE, "Topic");
		activity.eSet(Literals.NOTIFICATION_LISTENER__DURABLE_SUBSCRIPTION, true);
		shell = Studio.open(new NotificationListenerGeneralSection(), Studio.process(project, activity), activity);
		assertTrue(Studio.after(shell, Messages.NOTIFICATIONLISTENER_DURABLENAME + "*").getVisible());
		// addErrorLabel is expected to return a widget even when its second argument is null.
		assertNotNull(LayoutUtils.addErrorLabel(shell, null));
	}
}
