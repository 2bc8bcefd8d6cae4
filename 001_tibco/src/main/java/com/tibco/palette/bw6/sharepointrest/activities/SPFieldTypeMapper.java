package com.tibco.palette.bw6.sharepointrest.activities;

import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;

/**
 * Maps a SharePoint field to the XML Schema simple type of its value in the activities' input and output.
 */
public class SPFieldTypeMapper {

	public static String mapToInputClassXmlType(SPField field) {
		switch (field.getType()) {
			case Integer:
			case Counter:
				return "integer";
			case Number:
			case Currency:
				return "double";
			case Boolean:
			case AllDayEvent:
			case Attachments:
				return "boolean";
			case DateTime:
				return "dateTime";
			default:
				return "string";
		}
	}
}
