package com.tibco.installer.example;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.product.bwpluginsharepoint_dotnet_common2013.TIBCOSharePointServerDeploymentPanelWizardAction;
import com.tibco.installer.util.TIBCOInstaller;

/**
 *  Example: does the installer's part for the SharePoint deployment page. It sets
 *  the installer mode, runs the page's wizard action and prints the page's result.
 *  Usage: InstallerPage gui-old | gui-new | console | silent FILE
 */
public class InstallerPage {

	public static void main(String[] args) throws IOException {
		String mode = args.length > 0 ? args[0] : "";
		if (mode.equals("gui-old") || mode.equals("gui-new")) {
			TIBCOInstaller.installerMode = 0;
			TIBCOInstaller.newUI = mode.equals("gui-new");
		} else if (mode.equals("console")) {
			TIBCOInstaller.installerMode = 1;
		} else if (mode.equals("silent") && args.length > 1) {
			TIBCOInstaller.installerMode = 2;
			try (Reader in = new FileReader(args[1])) {
				TIBCOInstaller.silentInstallation.props.load(in);
			}
		} else {
			System.err.println("usage: InstallerPage gui-old | gui-new | console | silent FILE");
			System.exit(2);
		}

		new TIBCOSharePointServerDeploymentPanelWizardAction().run();

		System.out.println("button: " + TIBCODialogUtils.buttonEvent);
		System.out.println("sharepoint.deploy=" + TIBCOInstaller.getVariable("sharepoint.deploy"));
		System.exit(0);
	}
}
