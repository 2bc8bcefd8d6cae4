/*
 * Stand-in for BW Studio's directory picker field (com.tibco.bw.design.field): a text box and a button opening a
 * directory dialog.
 */
package com.tibco.bw.design.field;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;

public class DirectoryPickerField extends PickerField {

	private final String dialogTitle;

	public DirectoryPickerField(Composite parent, String dialogTitle) {
		super(parent);
		this.dialogTitle = dialogTitle;
	}

	@Override
	protected String choose() {
		DirectoryDialog dialog = new DirectoryDialog(getShell());
		dialog.setText(dialogTitle);
		return dialog.open();
	}
}
