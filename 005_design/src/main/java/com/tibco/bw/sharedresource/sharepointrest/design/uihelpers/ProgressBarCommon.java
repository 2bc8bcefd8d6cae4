/*
 * Shows an application-modal SWT window with a progress bar, a status text field and a Cancel
 * button, centred on the display. Callers build it with a parent shell and a maximum, call open()
 * (which creates the widgets), then drive the public progressBar and info fields and poll
 * getStatus(). Cancel sets the status to cancel, resets the bar and closes the window.
 */
package com.tibco.bw.sharedresource.sharepointrest.design.uihelpers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import com.tibco.bw.sharedresource.sharepoint.design.uihelpers.SWTResourceManager;

public class ProgressBarCommon {

	
	public Shell shell;
	public Shell parent;
	public int max;
public String status = "OK";
	
	public static final String STATUS_OK = "OK";
	public static final String STATUS_cancel = "cancel";
	
	
	public ProgressBar progressBar;
	public Text info;

	public ProgressBarCommon(Shell shell, int max) {
		this.parent = shell;
		this.max = max;
	}
	/**
	 * Leaves parent null, so the window has no owner, and max at 0.
	 */
	public ProgressBarCommon() {
	}
/**
 * Launch the application.
 * 
 * @param args
 */
public static void main(String[] args) {
	try {
		ProgressBarCommon progressBar = new ProgressBarCommon();
		progressBar.open();
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Open the window.
 */
public void open() {
	// Ensures a display exists on this thread so createContents can call Display.getCurrent().
	Display.getDefault();
	createContents();
	shell.open();
	shell.layout();
}

/**
 * Create contents of the window.
 */
protected void createContents() {
	shell = new Shell(parent, SWT.TITLE | SWT.APPLICATION_MODAL);
	shell.setText("Progress Bar");
	shell.setSize(486, 139);
	// Centres the window, for example on a 1920-wide client area x is 960 - 243 = 717.
	shell.setLocation((Display.getCurrent().getClientArea().width/2)-(shell.getShell().getSize().x/2), (Display.getCurrent().getClientArea().height /2)-(shell.getSize().y/2));

	progressBar = new ProgressBar(shell, SWT.SMOOTH);
	progressBar.setMaximum(this.max);
	progressBar.setSelection(0);
	progressBar.setBounds(10, 10, 460, 25);

	
	Button cancelButton = new Button(shell, SWT.NONE);
	cancelButton.addSelectionListener(new SelectionListener()
	{
		public void widgetSelected(SelectionEvent e)
		{
			// The status is set before closing so a caller polling after the window closes sees
			// cancel.
			setStatus(ProgressBarCommon.STATUS_cancel);
			info.setText("Canceling...");

			progressBar.setSelection(0);
			shell.close();
		}

		public void widgetDefaultSelected(SelectionEvent e)
		{
		}
	});
	cancelButton.setBounds(396, 81, 75, 25);
	cancelButton.setText("Cancel");


	info = new Text(shell, SWT.NONE);
	info.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
	info.setBounds(11, 42, 458, 21);


}
public String getStatus() {
	return status;
}
public void setStatus(String status) {
	this.status = status;
}
};
