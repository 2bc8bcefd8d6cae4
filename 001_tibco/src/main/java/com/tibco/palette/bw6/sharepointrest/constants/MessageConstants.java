package com.tibco.palette.bw6.sharepointrest.constants;

/**
 * Marker for the classes that report SharePoint REST messages.
 */
public interface MessageConstants {
}
