package com.tibco.palette.bw6.sharepointrest.rs.enums;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * SharePoint list base types. SharePoint's JSON sends the number (BaseType), the saved metadata the name.
 */
public enum SPBaseType {

	UnspecifiedBaseType(-1), GenericList(0), DocumentLibrary(1), Unused(2), DiscussionBoard(3), Survey(4), Issue(5);

	private final int value;

	private SPBaseType(int value) {
		this.value = value;
	}

	@JsonCreator
	public static SPBaseType fromValue(String value) {
		for (SPBaseType type : values()) {
			if (type.name().equals(value) || String.valueOf(type.value).equals(value)) {
				return type;
			}
		}
		return UnspecifiedBaseType;
	}
}
