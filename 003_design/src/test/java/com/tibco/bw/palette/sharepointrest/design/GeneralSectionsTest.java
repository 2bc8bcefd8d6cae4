/*
 * Runs one parameterized test over the General sections of the five activities. sections pairs
 * each section's constructor with a new model object of the matching class. Each run writes a
 * project, sets the activity's connection property, web and list, saves it in a process and opens
 * the section on it. The run then checks that the combos show the model's values, and that
 * choosing the other connection property writes it to the model, empties the web and list combos
 * and leaves the working copy dirty.
 */
package com.tibco.bw.palette.sharepointrest.design;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import com.tibco.bw.design.propertysection.AbstractBWTransactionalSection;
import com.tibco.bw.palette.sharepointrest.design.addlistitemrest.AddListItemRestGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.deletelistitemrest.DeleteListItemRestGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.httpnotificationlistener.HTTPNotificationListenerGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.selectlistitemrest.SelectListItemRestGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.updatelistitemrest.UpdateListItemRestGeneralSection;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestFactory;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage.Literals;
import com.tibco.xpd.resources.WorkingCopy;

/** The General tab of each activity: built, bound to the activity, web and list reset when the connection changes. */
class GeneralSectionsTest {

	/**
	 * An instance field, so each parameterized run gets its own folder for Studio.project to write
	 * into.
	 */
	@TempDir
	Path tmp;

	private Shell shell;

	@AfterEach
	void close() {
		shell.dispose();
	}

	/**
	 * Gives suppliers rather than section objects, so each run builds a fresh section; the casts
	 * give the constructor references a target type inside Arguments.of.
	 */
	static Stream<Arguments> sections() {
		SharepointRestFactory f = SharepointRestFactory.eINSTANCE;
		return Stream.of(
				Arguments.of((Supplier<AbstractBWTransactionalSection>) AddListItemRestGeneralSection::new, f.createAddListItemRest()),
				Arguments.of((Supplier<AbstractBWTransactionalSection>) UpdateListItemRestGeneralSection::new, f.createUpdateListItemRest()),
				Arguments.of((Supplier<AbstractBWTransactionalSection>) DeleteListItemRestGeneralSection::new, f.createDeleteListItemRest()),
				Arguments.of((Supplier<AbstractBWTransactionalSection>) SelectListItemRestGeneralSection::new, f.createSelectListItemRest()),
				Arguments.of((Supplier<AbstractBWTransactionalSection>) HTTPNotificationListenerGeneralSection::new, f.createHTTPNotificationListener()));
	}

	@ParameterizedTest
	@MethodSource("sections")
	void builtBoundAndResetWhenTheConnectionChanges(Supplier<AbstractBWTransactionalSection> section, EObject activity)
			throws Exception {
		File project = Studio.project(tmp.toFile(), "http://localhost/sites/team");
		// The same feature literals are set on all five model classes, so each class must carry
		// the connection, web and list features, or eSet would fail.
		activity.eSet(Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION, Studio.PROPERTY);
		activity.eSet(Literals.LIST_ITEM_REST_ACTIVITY__WEB_NAME, "/projects");
		activity.eSet(Literals.LIST_ITEM_REST_ACTIVITY__LIST_NAME, "Lists---Milestones");
		WorkingCopy workingCopy = Studio.process(project, activity);
		shell = Studio.open(section.get(), workingCopy, activity);

		// The connection combo is picked as the one holding exactly two items, matching the two
		// properties Studio.process declares (PROPERTY and OTHER_PROPERTY).
		Combo connection = Studio.find(shell, Combo.class, c -> c.getItemCount() == 2);
		Combo web = Studio.combo(shell, Messages.LISTITEMACTIVITY_WEBNAME);
		Combo list = Studio.combo(shell, Messages.LISTITEMACTIVITY_LISTNAME);
		assertEquals(Studio.PROPERTY, connection.getText());
		assertEquals("/projects", web.getText());
		assertEquals("Lists---Milestones", list.getText());

		// OTHER_PROPERTY points at no resource, and switching to it clears the web and list items
		// that belonged to the old connection.
		Studio.choose(connection, Studio.OTHER_PROPERTY);
		assertEquals(Studio.OTHER_PROPERTY, activity.eGet(Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION));
		assertEquals(0, web.getItemCount());
		assertEquals(0, list.getItemCount());
		// The change goes through the working copy, so the process counts as edited and unsaved.
		assertEquals(true, workingCopy.isWorkingCopyDirty());
	}
}
