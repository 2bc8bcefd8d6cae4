/*
 * Stand-in for the Eclipse workbench's entry point (org.eclipse.ui.workbench). The stand-in runs editors and dialogs
 * in windows of their own, outside any workbench window, so the workbench has no active window.
 */
package org.eclipse.ui;

public final class PlatformUI {

	private PlatformUI() {
	}

	/**
	 * Eclipse's getWorkbench throws when no workbench is running; this one never does.
	 */
	public static IWorkbench getWorkbench() {
		return () -> null;
	}
}
