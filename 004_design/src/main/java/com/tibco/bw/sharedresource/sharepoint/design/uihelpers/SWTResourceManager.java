package com.tibco.bw.sharedresource.sharepoint.design.uihelpers;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * Colors for the hand-made windows of this plug-in.
 */
public class SWTResourceManager {

	/** The system color with the given SWT.COLOR_* id; system colors are owned by the display, not disposed here. */
	public static Color getColor(int systemColorID) {
		return Display.getCurrent().getSystemColor(systemColorID);
	}
}
