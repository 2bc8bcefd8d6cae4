/*
 * Forwards debug and error messages to the logger returned by LogUtil, one static method per
 * level.
 */
package com.tibco.bw.palette.sharepoint.design.utils;

import com.tibco.palette.bw6.sharepointrest.log.LogUtil;

public class LogHelper {
	
	public static void  writeDebugInfo( String message ) {
		LogUtil.getLogger().debug(message);
	}
	
	public static void  writeErrorInfo( String error ) {
		LogUtil.getLogger().error( error );
	}

}
