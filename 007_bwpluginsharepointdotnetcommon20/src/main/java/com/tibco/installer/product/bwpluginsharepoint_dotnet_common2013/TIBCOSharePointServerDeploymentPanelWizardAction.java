/*
 * Runs one installer wizard step that asks whether to deploy to SharePoint and stores the answer
 * as the installer variable sharepoint.deploy. run picks a GUI dialog, a console prompt or silent
 * properties based on the global installer mode. Each of these sets the shared buttonEvent or
 * isDeploy, and afterwards a CANCEL result exits the installer.
 */
package com.tibco.installer.product.bwpluginsharepoint_dotnet_common2013;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOWizardAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;

/**
 *  Wizard Action Class for Installer Wizard Page.
 */
public class TIBCOSharePointServerDeploymentPanelWizardAction extends TIBCOWizardAction {

	private TIBCOSharePointServerDeploymentPanel deploymentPanel;
	private TIBCOSharePointServerDeploymentNewUIPanel deploymentNewUIPanel;
	/**
	 * Stays false unless a GUI dialog or the silent properties supply a value; the console path
	 * never changes it.
	 */
	private boolean isDeploy = false;
	
	/**
     * Run method.
     */
	public void run() {
		// Reset to WAIT so a value left by an earlier page is not taken as this page's choice; a
		// mode other than 0, 1 or 2 leaves WAIT in place.
		TIBCODialogUtils.buttonEvent = "WAIT";
		// installer modes: 0 = GUI, 1 = console, 2 = silent
		if (TIBCOInstaller.installerMode == 0) {
			if(TIBCOInstaller.newUI){
				_doNewUIGUI();
			}else{
				_doGUI();
			}
		} else if (TIBCOInstaller.installerMode == 1) {
			_doConsole();
		} else if (TIBCOInstaller.installerMode == 2) {
			_doSilent();
		}

		// CANCEL from either GUI or the console ends the installer with code 101.
		if (TIBCODialogUtils.buttonEvent.equals("CANCEL"))
			TIBCOInstaller.installerExit(101, null);
		
		if (TIBCOInstaller.installerMode == 0 && deploymentPanel != null)
			deploymentPanel.dispose();

		TIBCOInstaller.setVariable("sharepoint.deploy", String.valueOf(isDeploy));
		
	}

	/**
	 * Generate GUI for this wizard page with the new UI
	 */
	private void _doNewUIGUI() {

		deploymentNewUIPanel = new TIBCOSharePointServerDeploymentNewUIPanel();

	    // Hides the progress panels first. The modal dialog's setVisible(true) then blocks until a
	    // button handler hides it, and only then is the flag read.
	    if (TIBCOInstaller.installProgressPanel.isVisible()==true) TIBCOInstaller.installProgressPanel.setVisible(false);
		if (TIBCOInstaller.progressPanel.isVisible()==true) TIBCOInstaller.progressPanel.setVisible(false);
		if (TIBCOInstaller.progressNewUIPanel.isVisible()==true) TIBCOInstaller.progressNewUIPanel.setVisible(false);

		deploymentNewUIPanel.setVisible(true);
		isDeploy = deploymentNewUIPanel.isDeploy();
	}
	

	/**
	 * Generate GUI for this wizard page
	 */
	private void _doGUI() {

		deploymentPanel = new TIBCOSharePointServerDeploymentPanel();

	    if (TIBCOInstaller.installProgressPanel.isVisible()==true) TIBCOInstaller.installProgressPanel.setVisible(false);
		if (TIBCOInstaller.progressPanel.isVisible()==true) TIBCOInstaller.progressPanel.setVisible(false);

		deploymentPanel.setVisible(true);
		isDeploy = deploymentPanel.isDeploy();
	}

	/**
	 * Generate console UI
	 */
	private void _doConsole() {

		String str = "1";
		TIBCOConsoleUI console;

		console = new TIBCOConsoleUI();

		console.printLine();

		console.printTitle("TIBCO Universal Installer");

		console.printLine();

		console.printTitle("TIBCO SharePoint Deployment Business");

		console.printLine();

		console.printLine();
		
		str = console.showNextBackCancel(str);

		// A reply of 1 means Next, 2 means Back and 3 means Cancel; any other reply leaves WAIT.
		if (str.equals("1")) {
			TIBCODialogUtils.buttonEvent = "NEXT";
		}

		if (str.equals("3")) {
			TIBCODialogUtils.buttonEvent = "CANCEL";
		}

		if (str.equals("2")) {
			TIBCODialogUtils.buttonEvent = "BACK";
		}

		console.closeConsole();
	}

	/**
	 * Read the initialized property values
	 */
	private void _doSilent() {
		try {
			// Boolean parsing gives true only for the text true in any letter case; a missing
			// property or any other text gives false.
			isDeploy = new Boolean(TIBCOInstaller.silentInstallation.props.getProperty("sharepoint.deploy")).booleanValue();
		} catch (IllegalArgumentException iae) {
			TIBCOLog.debug(iae.getMessage(), this);
			TIBCOLog.printStackTrace(iae);
			System.exit(0);
		}

	}

}
