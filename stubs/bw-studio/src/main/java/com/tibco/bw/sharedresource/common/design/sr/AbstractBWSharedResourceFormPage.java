/*
 * Stand-in for BW Studio's shared resource form page (com.tibco.bw.sharedresource.common.design): a form with a
 * header whose body holds the sections the subclass adds.
 */
package com.tibco.bw.sharedresource.common.design.sr;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.ScrolledForm;

import com.tibco.bw.sharedresource.common.design.forms.AbstractSREditor;

public abstract class AbstractBWSharedResourceFormPage extends FormPage {

	private final List<AbstractBWSharedResourceSection> sections = new ArrayList<AbstractBWSharedResourceSection>();

	public AbstractBWSharedResourceFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	protected abstract void addSections(Composite body);

	protected abstract String getSharedResourcePageHeader();

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		ScrolledForm form = managedForm.getForm();
		form.setText(getSharedResourcePageHeader());
		Composite body = form.getBody();
		body.setLayout(new GridLayout(1, false));
		addSections(body);
		form.reflow(true);
	}

	/** Creates the section's controls in the body and binds them to the edited resource. */
	protected void addSectionControl(Composite body, AbstractBWSharedResourceSection section) {
		Composite control = (Composite) section.createControl(getManagedForm().getToolkit(), body);
		control.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		section.setInput(((AbstractSREditor) getEditor()).getWorkingCopy(), control);
		sections.add(section);
	}

	public List<AbstractBWSharedResourceSection> getSections() {
		return sections;
	}
}
