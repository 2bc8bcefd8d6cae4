/*
 * Runs item queries against the Tasks list of a test site. One query is built with the CAML
 * helpers and a view-field list. The other is given as OData select, filter and order strings and
 * pages through the next-page position. Results are compared as titles in the order returned, and
 * user fields read back as display names.
 */
package com.tibco.palette.bw6.sharepointrest.rs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListItem;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListItemCollection;
import com.tibco.palette.bw6.sharepointrest.rs.parameters.SPViewFields;
import com.tibco.palette.bw6.sharepointrest.rs.parameters.query.CAML;
import com.tibco.palette.bw6.sharepointrest.rs.parameters.query.OrderBy;
import com.tibco.palette.bw6.sharepointrest.rs.parameters.query.Query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class QueryItemsTest {

	@Test
	void camlQuery() throws Exception {
		SPRestListsRS lists = TestSite.lists();
		Query query = CAML.query();
		query.setWhere(CAML.where().and(CAML.gt(CAML.fieldRef("Effort"), CAML.fieldValueInteger(4))).and(CAML.isNotNull("AssignedTo"))
				.or(CAML.beginsWith("Title", "Plan")));
		OrderBy orderBy = new OrderBy();
		// The false argument sorts Effort descending; the highest-effort item comes first in both
		// tests.
		orderBy.add("Effort", false);
		query.setOrderBy(orderBy);
		SPFieldCollection fields = lists.getListByName("Tasks").getFields();
		// Only Title and AssignedTo are requested. They are built from the list's own field
		// definitions, so the view fields carry SharePoint's field data.
		SPViewFields viewFields = new SPViewFields();
		viewFields.add(fields.getField("Title"));
		viewFields.add(fields.getField("AssignedTo"));

		// With a row limit of 0, all three matches are returned. With 2, in the next assertion,
		// only the first two of the same order come back.
		SPListItemCollection items = lists.getListItemsCAML("Tasks", query.toString(), viewFields.getAsXmlString(), 0);
		assertEquals(Arrays.asList("Build the prototype", "Write the specification", "Plan the release"), titles(items));
		// The user field's value is the user's display name, not a login or numeric ID.
		assertEquals("Carol White", items.getSpListItemList().get(0).getFieldValue("AssignedTo"));
		assertEquals(Arrays.asList("Build the prototype", "Write the specification"), titles(lists.getListItemsCAML("Tasks", query.toString(), "", 2)));
	}

	@Test
	void odataQueryWithSecondPage() throws Exception {
		SPRestListsRS lists = TestSite.lists();
		SPFieldCollection fields = lists.getListByName("Tasks").getFields();
		String select = "Title,AssignedTo,Reviewers,Effort,ContentType";
		// A row limit of 2 with a null position fetches the first page. The list's fields are
		// passed along with the select string.
		SPListItemCollection first = lists.getListItemsODATA("Tasks", select, "Effort gt 0", "Effort desc", fields.getSpFieldCollection(), 2, null);
		assertEquals(Arrays.asList("Build the prototype", "Write the specification"), titles(first));
		SPListItem prototype = first.getSpListItemList().get(0);
		assertEquals("Carol White", prototype.getFieldValue("AssignedTo"));
		// ContentType in the select string reads back as the content type's name.
		assertEquals("Task", prototype.getFieldValue("ContentType"));
		// The next-page position is an absolute URL on the test site. It is passed back unchanged
		// to fetch the following page.
		String next = first.getListItemCollectionPositionNext();
		assertTrue(next.startsWith(TestSite.server().getSiteUrl()), next);

		SPListItemCollection second = lists.getListItemsODATA("Tasks", select, "Effort gt 0", "Effort desc", fields.getSpFieldCollection(), 2, next);
		assertEquals(Arrays.asList("Plan the release", "Review the specification"), titles(second));
		SPListItem review = second.getSpListItemList().get(1);
		// A multi-user field is flattened to display names joined by a comma with no space.
		assertEquals("Alice Smith,Carol White", review.getFieldValue("Reviewers"));
		// On the last page the next position is an empty string, not null.
		assertEquals("", second.getListItemCollectionPositionNext());
	}

	/**
	 * Titles are collected in result order, so the comparisons also check the ordering.
	 */
	private static List<String> titles(SPListItemCollection items) {
		List<String> titles = new ArrayList<String>();
		for (SPListItem item : items.getSpListItemList()) {
			titles.add(item.getFieldValue("Title"));
		}
		return titles;
	}
}
