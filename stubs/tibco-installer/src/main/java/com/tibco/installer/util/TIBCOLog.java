package com.tibco.installer.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *  Stand-in for TIBCO Universal Installer's log: writes to java.util.logging
 *  under the logger "com.tibco.installer".
 */
public class TIBCOLog {

	private static final Logger LOG = Logger.getLogger("com.tibco.installer");

	public static void debug(String message, Object source) {
		LOG.fine(source.getClass().getName() + ": " + message);
	}

	public static void printStackTrace(Throwable throwable) {
		LOG.log(Level.SEVERE, String.valueOf(throwable.getMessage()), throwable);
	}
}
