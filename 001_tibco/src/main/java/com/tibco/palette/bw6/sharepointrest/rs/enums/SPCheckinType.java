package com.tibco.palette.bw6.sharepointrest.rs.enums;

/**
 * SharePoint check-in types, with the number the CheckIn call takes.
 */
public enum SPCheckinType {

	MinorCheckIn(0), MajorCheckIn(1), OverwriteCheckIn(2);

	private final int value;

	private SPCheckinType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
