package com.tibco.palette.bw6.sharepointrest.metadata;

/**
 * State of the running metadata download, shared between the download and its progress dialog.
 */
public class GetMetaDataConstants {

	/** The first error of the download, or null. */
	public static Exception exc = null;

	/** 0 running, 1 finished, 2 cancelled, 3 failed. */
	public static int operationType = 0;
}
