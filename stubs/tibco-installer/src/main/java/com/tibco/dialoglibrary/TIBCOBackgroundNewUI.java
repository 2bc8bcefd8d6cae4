package com.tibco.dialoglibrary;

import javax.swing.JPanel;

/**
 *  Stand-in for TIBCO Universal Installer's new-look banner strip: a plain
 *  panel, coloured by the page.
 */
public class TIBCOBackgroundNewUI extends JPanel {
}
