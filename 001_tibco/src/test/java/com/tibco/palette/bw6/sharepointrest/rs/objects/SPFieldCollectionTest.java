/*
 * Checks how a field collection gives each field a display name that is a valid, unique XML name,
 * and how it maps back from that name to the field or its internal name. Six fields cover a
 * decoded space, a clash between two fields, a leading digit, a name starting with xml, and a
 * reserved name.
 */
package com.tibco.palette.bw6.sharepointrest.rs.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SPFieldCollectionTest {

	@Test
	void givesEveryFieldAnXmlSafeUniqueName() throws Exception {
		List<SPField> fields = new ObjectMapper().readValue("[{\"InternalName\":\"Title\",\"Title\":\"Title\",\"TypeAsString\":\"Text\"},"
				+ "{\"InternalName\":\"Due_x0020_Date\",\"Title\":\"Due Date\",\"TypeAsString\":\"DateTime\"},"
				+ "{\"InternalName\":\"Due\",\"DisplayName\":\"Due-Date\",\"TypeAsString\":\"DateTime\"},"
				+ "{\"InternalName\":\"_x0031_st\",\"DisplayName\":\"1st\",\"TypeAsString\":\"Number\"},"
				+ "{\"InternalName\":\"xmlData\",\"TypeAsString\":\"Note\"},"
				+ "{\"InternalName\":\"Body\",\"DisplayName\":\"Body\",\"TypeAsString\":\"Note\"}]", new TypeReference<ArrayList<SPField>>() {
				});
		// The JSON for this field sets Title but no DisplayName, so the display name is set here.
		fields.get(1).setDisplayName("Due Date");
		SPFieldCollection collection = new SPFieldCollection();
		collection.setSpFieldCollection(fields);

		// Body is passed as a reserved name, so the last field, displayed as Body, becomes Body2.
		collection.refreshBWDisplayName(new String[] { "Body" });

		assertEquals("Title", fields.get(0).getBWDisplayName());
		assertEquals("Due_Date", fields.get(1).getBWDisplayName());
		// Due-Date turns into Due_Date as well, clashing with the field above, so it gets the
		// suffix 2.
		assertEquals("Due_Date2", fields.get(2).getBWDisplayName());
		assertEquals("_1st", fields.get(3).getBWDisplayName());
		// With no display name the internal name is used, and since XML reserves names starting
		// with xml it gets a leading underscore, as does the leading digit of 1st above.
		assertEquals("_xmlData", fields.get(4).getBWDisplayName());
		assertEquals("Body2", fields.get(5).getBWDisplayName());
		// Lookup by the generated name returns the internal name, Due, not the display text.
		assertEquals("Due", collection.getFieldNameByBWDisplayName("Due_Date2"));
		assertEquals(SPField.class, collection.getFieldByBWDisplayName("_1st").getClass());
		assertEquals("Number", collection.getField("_x0031_st").getType().name());
	}
}
