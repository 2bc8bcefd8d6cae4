package com.tibco.palette.bw6.sharepointrest.rs.objects;

/**
 * IDs of SharePoint's built-in fields, written as the JSON Id carries them (no braces).
 */
public class SPBuiltInFieldId {

	public static final String ParentLeafName = "774eab3a-0404-41d5-a523-a21f3d43e7e3";

	public static final String ParentVersionString = "bc1a8efb-0f4c-49f8-a38f-7fe22af3d3e0";
}
