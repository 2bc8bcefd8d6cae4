package com.tibco.palette.bw6.sharepointrest;

/**
 * Plug-in settings. BusinessWorks hands the AppNode and Studio properties (config.ini, AppSpace properties)
 * to the JVM as system properties, so a setting is read from there; an unset one is null.
 */
public class PluginConfiguration {

	private static final PluginConfiguration instance = new PluginConfiguration();

	private PluginConfiguration() {
	}

	public static PluginConfiguration getObject() {
		return instance;
	}

	public String getProperty(String key) {
		return System.getProperty(key);
	}
}
