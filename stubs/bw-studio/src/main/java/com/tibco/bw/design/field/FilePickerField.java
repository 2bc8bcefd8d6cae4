/*
 * Stand-in for BW Studio's file picker field (com.tibco.bw.design.field): a text box and a button opening a file
 * dialog with the given filters.
 */
package com.tibco.bw.design.field;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

public class FilePickerField extends PickerField {

	private final String[] filters;
	private final String dialogTitle;

	public FilePickerField(Composite parent, String[] filters, String dialogTitle) {
		super(parent);
		this.filters = filters;
		this.dialogTitle = dialogTitle;
	}

	@Override
	protected String choose() {
		FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
		dialog.setText(dialogTitle);
		dialog.setFilterExtensions(filters);
		return dialog.open();
	}
}
