/*
 * Checks string helpers: trimming a character from both ends, joining while skipping nulls, taking
 * a list title from a catalog---title name, turning a URL into a key, decoding field names,
 * reading field names from a View, and parsing two SharePoint date formats.
 */
package com.tibco.palette.bw6.sharepointrest.rs.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

class SPRestStringUtilsTest {

	@Test
	void trimsAndJoins() {
		assertEquals("sites/a", SPRestStringUtils.Trim("//sites/a//", "/"));
		// A string made only of the trim character trims to empty.
		assertEquals("", SPRestStringUtils.Trim("///", "/"));
		assertEquals("a,b", SPRestStringUtils.join(new String[] { "a", null, "b" }, ","));
		assertEquals("Tasks", SPRestStringUtils.getListNameValueFromDisplayName("Lists---Tasks"));
		// The scheme is dropped and each remaining slash becomes an underscore.
		assertEquals("host_sites_a", SPRestStringUtils.trimUrlAndReplaceSlash("http://host/sites/a"));
	}

	@Test
	void namesFields() {
		assertEquals("Due_Date", SPRestStringUtils.handleAsciiString("Due_x0020_Date", "Due_Date"));
		// With no _x...._ escape in the internal name it is returned as is and the second argument
		// is ignored.
		assertEquals("Title", SPRestStringUtils.handleAsciiString("Title", "Title1"));
		assertArrayEquals(new String[] { "Title", "ID" }, SPRestStringUtils
				.getFieldNamesList("<View><ViewFields><FieldRef Name=\"Title\"/><FieldRef Name=\"ID\"/></ViewFields><Query/></View>"));
		// A View without ViewFields gives null, not an empty array.
		assertNull(SPRestStringUtils.getFieldNamesList("<View><Query/></View>"));
	}

	@Test
	void readsSharePointDates() throws ParseException {
		SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The result is compared with the same clock time read in the local zone, so the trailing
		// Z is not applied as a UTC shift.
		assertEquals(local.parse("2024-03-05 14:30:00"), SPRestStringUtils.ISO8601StringToDate("2024-03-05T14:30:00Z"));
		// The US 12-hour form gives the same moment, with 02:30 PM read as 14:30.
		assertEquals(local.parse("2024-03-05 14:30:00"), SPRestStringUtils.ISO8601StringToDate("03/05/2024 02:30 PM"));
	}
}
