package com.tibco.installer.util;

import javax.swing.JOptionPane;

/**
 *  Stand-in for TIBCO Universal Installer's constants.
 */
public interface TIBCOConstants {

	int OPTION_YES = JOptionPane.YES_OPTION;
}
