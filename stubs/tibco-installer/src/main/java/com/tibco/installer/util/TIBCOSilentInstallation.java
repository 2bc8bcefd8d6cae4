package com.tibco.installer.util;

import java.util.Properties;

/**
 *  Stand-in for TIBCO Universal Installer's silent installation: holds the
 *  properties read from the silent (response) file.
 */
public class TIBCOSilentInstallation {

	public Properties props = new Properties();
}
