/*
 * Part of the BW Studio stand-in: what its picker fields (FilePickerField, DirectoryPickerField) share, a text box
 * and a button opening the field's dialog, whose choice goes into the text box.
 */
package com.tibco.bw.design.field;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public abstract class PickerField extends Composite {

	private final Text text;

	protected PickerField(Composite parent) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		text = new Text(this, SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Button browse = new Button(this, SWT.PUSH);
		browse.setText("Browse...");
		browse.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String path = choose();
				if (path != null) {
					text.setText(path);
				}
			}
		});
	}

	/** Opens the dialog: the chosen path, or null when it was cancelled. */
	protected abstract String choose();

	public Text getTextControl() {
		return text;
	}
}
