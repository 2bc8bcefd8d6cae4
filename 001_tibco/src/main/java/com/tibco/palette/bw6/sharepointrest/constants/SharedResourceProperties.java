package com.tibco.palette.bw6.sharepointrest.constants;

/**
 * Marker for the classes that read the properties of the SharePoint REST Connection shared resource.
 */
public interface SharedResourceProperties {
}
