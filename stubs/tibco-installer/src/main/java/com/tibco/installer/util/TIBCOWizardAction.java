package com.tibco.installer.util;

/**
 *  Stand-in for TIBCO Universal Installer's wizard action: the installer creates
 *  the page's action by its no-arg constructor and calls run() once per visit.
 */
public abstract class TIBCOWizardAction {

	public abstract void run();
}
