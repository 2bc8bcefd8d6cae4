package com.tibco.dialoglibrary;

import java.awt.Color;

import javax.swing.JPanel;

/**
 *  Stand-in for TIBCO Universal Installer's banner strip: a plain dark panel
 *  under the page's white banner text.
 */
public class TIBCOBackground extends JPanel {

	public TIBCOBackground() {
		setBackground(new Color(0, 51, 102));
	}
}
