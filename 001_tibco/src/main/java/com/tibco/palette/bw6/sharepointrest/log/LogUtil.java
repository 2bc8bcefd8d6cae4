/*
 * Wraps one java.util.logging logger behind a shared instance: debug goes out at FINE and error at
 * SEVERE. The array and bundle forms of debug check FINE first, so the parts are joined and the
 * message formatted only when debug logging is on.
 */
package com.tibco.palette.bw6.sharepointrest.log;

import com.tibco.palette.bw6.sharepointrest.resources.SharedMessageBundle;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger of the SharePoint REST plug-in (java.util.logging, logger name com.tibco.palette.bw6.sharepointrest).
 */
public class LogUtil {

	private static final LogUtil instance = new LogUtil();

	private final Logger logger = Logger.getLogger("com.tibco.palette.bw6.sharepointrest");

	public static LogUtil getLogger() {
		return instance;
	}

	public void debug(String message) {
		logger.fine(message);
	}

	/**
	 * The parts are joined with no separator, so {"a", "b"} logs "ab".
	 */
	public void debug(String[] parts) {
		if (logger.isLoggable(Level.FINE)) {
			logger.fine(String.join("", parts));
		}
	}

	public void debug(SharedMessageBundle message, String arg) {
		if (logger.isLoggable(Level.FINE)) {
			logger.fine(message.formatWithoutErrorCode(Locale.getDefault(), arg));
		}
	}

	public void error(String message) {
		logger.severe(message);
	}

	public void error(String message, Throwable cause) {
		logger.log(Level.SEVERE, message, cause);
	}
}
