/*
 * Checks batch results: an error instance built from a code and a text, and a result set that
 * mixes that error with one success, queried for errors and by id.
 */
package com.tibco.palette.bw6.sharepointrest.rs.parameters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SPBatMethodResultTest {

	@Test
	void errorInstanceKeepsCodeAndText() {
		SPBatMethodResult result = SPBatMethodResult.generateErrorInstance("0x8107090d", "Folder <a> & \"b\" exists");
		// The error instance gets operate id 1, and its text keeps the XML special characters as
		// given, unescaped.
		assertEquals("1", result.getOperateId());
		assertEquals("0x8107090d", result.getErrorCode());
		assertEquals("Folder <a> & \"b\" exists", result.getErrorText());
		assertFalse(result.IsSuccess());
	}

	@Test
	void batchReportsItsFailures() {
		SPBatMethodResult ok = new SPBatMethodResult();
		ok.setID("7");
		// An empty error code counts as success.
		ok.setErrorCode("");
		SPBatResults results = SPBatResults.generateErrorInstance("0x81020073", "bad name");
		results.getResults().add(ok);

		assertTrue(ok.IsSuccess());
		assertTrue(results.hasError());
		assertEquals(1, results.getResultsContainError().size());
		// The id lookup returns the very object added; get(2) on a set of two results gives null
		// rather than throwing.
		assertSame(ok, results.getResultById("7"));
		assertNull(results.get(2));
	}
}
