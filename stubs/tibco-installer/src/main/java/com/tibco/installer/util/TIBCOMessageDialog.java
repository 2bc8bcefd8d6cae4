package com.tibco.installer.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 *  Stand-in for TIBCO Universal Installer's message box: shows the catalogue
 *  message of the given id (TIBCOMessages.properties) in a modal Yes/No box.
 */
public class TIBCOMessageDialog {

	private static final String[] OPTIONS = { "Yes", "No" };

	/**
	 * @return 0 for Yes, 1 for No, -1 when the box is closed
	 */
	public static int showYesNo(String messageId, int defaultOption) {
		String message;
		try {
			message = ResourceBundle.getBundle("com.tibco.installer.util.TIBCOMessages").getString(messageId);
		} catch (MissingResourceException mre) {
			message = messageId;
		}
		return JOptionPane.showOptionDialog(null, message, "TIBCO Universal Installer", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, OPTIONS, OPTIONS[defaultOption]);
	}
}
