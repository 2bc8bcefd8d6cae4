package com.tibco.installer.util;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

/**
 *  Stand-in for TIBCO Universal Installer's main class: the run mode, the
 *  progress windows shown between pages, the silent file's properties, the
 *  installer variables and the installer's exit.
 */
public class TIBCOInstaller {

	/** 0 = GUI, 1 = console, 2 = silent */
	public static int installerMode = 0;
	public static boolean newUI = false;

	/** progress windows; null when there is no display */
	public static JDialog installProgressPanel = progressWindow("Installing...");
	public static JDialog progressPanel = progressWindow("Please wait...");
	public static JDialog progressNewUIPanel = progressWindow("Please wait...");

	public static TIBCOSilentInstallation silentInstallation = new TIBCOSilentInstallation();

	private static final Map<String, String> variables = new HashMap<String, String>();

	public static void setVariable(String name, String value) {
		variables.put(name, value);
	}

	public static String getVariable(String name) {
		return variables.get(name);
	}

	public static void installerExit(int code, String message) {
		if (message != null)
			System.err.println(message);
		System.out.flush();
		System.exit(code);
	}

	private static JDialog progressWindow(String text) {
		if (GraphicsEnvironment.isHeadless())
			return null;
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		bar.setString(text);
		bar.setStringPainted(true);
		JDialog window = new JDialog((Frame) null, "TIBCO Universal Installer");
		window.add(bar);
		window.setSize(300, 60);
		window.setLocationRelativeTo(null);
		return window;
	}
}
