package com.tibco.palette.bw6.sharepointrest.metadata;

import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;

/**
 * Metadata held locally that can go out of date.
 */
public interface CachableMetaData {

	/** Whether the saved metadata for the connection changed since it was last read. */
	boolean isDirty(SPRestConnection connection);
}
