package com.tibco.dialoglibrary.utils;

import java.awt.Window;

/**
 *  Stand-in for TIBCO Universal Installer's dialog library utilities: the
 *  button a page was left with ("WAIT", "NEXT", "BACK", "CANCEL") and the
 *  open help window.
 */
public class TIBCODialogUtils {

	public static String buttonEvent = "WAIT";
	public static Window installerHelpPanel;
}
