/*
 * Checks the CAML query classes: building a Where with chained and/or, writing a Query with
 * OrderBy, parsing that text back, date values written as elements, rejecting operators that lack
 * operands, and finding and filling {$name} formal parameters.
 */
package com.tibco.palette.bw6.sharepointrest.rs.parameters.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.DocumentException;
import org.junit.jupiter.api.Test;

class CAMLTest {

	/**
	 * Expected text of the built query; the & in the value is escaped as &amp;, and the same text
	 * must survive a parse and a rewrite unchanged.
	 */
	private static final String QUERY = "<Query><Where><Or><And><Eq><FieldRef Name=\"Title\"/><Value Type=\"Text\">a &amp; b</Value></Eq>"
			+ "<IsNull><FieldRef Name=\"Done\"/></IsNull></And><Gt><FieldRef Name=\"Effort\"/><Value Type=\"Integer\">5</Value></Gt></Or></Where>"
			+ "<OrderBy><FieldRef Name=\"Title\" Ascending=\"false\"/></OrderBy></Query>";

	@Test
	void buildsAndParsesQuery() throws DocumentException {
		// and() adds to the current group while or() wraps all built so far, so this chain yields
		// Or(And(Eq, IsNull), Gt).
		Where where = CAML.where().and(CAML.eq("Title", "Text", "a & b")).and(CAML.isNull("Done"))
				.or(CAML.gt(CAML.fieldRef("Effort"), CAML.fieldValueInteger(5)));
		Query query = new Query();
		query.setWhere(where);
		OrderBy orderBy = new OrderBy();
		// false is written as Ascending="false" on the FieldRef.
		orderBy.add("Title", false);
		query.setOrderBy(orderBy);
		assertEquals(QUERY, query.toString());

		Query parsed = new Query(QUERY);
		assertEquals(QUERY, parsed.toString());
		// The query root is the outermost operator, here Or.
		assertEquals("Or", parsed.getWhere().getQueryRoot().getDisplayText());
		assertTrue(parsed.getWhere().containField("Done"));
		assertFalse(parsed.getWhere().containField("Created"));
	}

	@Test
	void keepsXmlValuesAsElements() {
		assertEquals("<Eq><FieldRef Name=\"Created\"/><Value Type=\"DateTime\"><Today/></Value></Eq>",
				CAML.eq(CAML.fieldRef("Created"), CAML.fieldValueDate(CAML.Today)).toString());
		// A date-time value also gets IncludeTimeValue="TRUE".
		assertEquals("<Leq><FieldRef Name=\"Modified\"/><Value Type=\"DateTime\" IncludeTimeValue=\"TRUE\">2024-01-02T03:04:05Z</Value></Leq>",
				CAML.leq(CAML.fieldRef("Modified"), CAML.fieldValueDateTime("2024-01-02T03:04:05Z")).toString());
		// An offset of -7 days is written as an Offset attribute on Today.
		assertEquals("<Eq><FieldRef Name=\"Created\"/><Value Type=\"DateTime\"><Today Offset=\"-7\"/></Value></Eq>",
				CAML.eq(CAML.fieldRef("Created"), CAML.fieldValueDate(CAML.getToday(-7))).toString());
	}

	@Test
	void rejectsIncompleteCaml() {
		// An Eq with no Value and an And with only one operand are both rejected as
		// DocumentException.
		assertThrows(DocumentException.class, () -> new Where("<Where><Eq><FieldRef Name=\"Title\"/></Eq></Where>"));
		assertThrows(DocumentException.class, () -> new Where("<Where><And><Eq><FieldRef Name=\"T\"/><Value Type=\"Text\">x</Value></Eq></And></Where>"));
	}

	@Test
	void formalParameters() {
		String caml = "<Where><Eq><FieldRef Name='T'/><Value Type='Text'>{$ name }</Value></Eq>"
				+ "<Lt><FieldRef Name='N'/><Value Type='Number'>{$max}</Value></Lt>{$name}{$}</Where>";
		// Names are trimmed, listed once in order of first use, and the nameless {$} is left out.
		assertEquals(Arrays.asList("name", "max"), CAMLSupport.getFormalParametersFromCAML(caml));

		Map<String, String> values = new HashMap<String, String>();
		values.put("name", "$1\\x");
		values.put("max", null);
		// The value $1\x is put in literally, with $ and backslash not read as replacement syntax;
		// a null value gives empty text, the blank {$ } is dropped, and the newline and tab
		// between tags are removed.
		assertEquals("<Where><Eq><Value>$1\\x</Value></Eq><Lt><Value></Value></Lt></Where>",
				CAMLSupport.fillFormalParametersInCAML("<Where>\n\t<Eq><Value>{$ name }</Value></Eq><Lt><Value>{$max}</Value></Lt>{$ }</Where>", values));
	}
}
