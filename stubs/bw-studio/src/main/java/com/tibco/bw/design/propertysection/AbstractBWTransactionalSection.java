/*
 * Stand-in for BW Studio's property section (com.tibco.bw.design): a tab of an activity's properties. The host
 * creates its controls once, then sets the activity's model object (of the section's model class) as input and has
 * the section bind its controls to it; edits go through the process's working copy.
 */
package com.tibco.bw.design.propertysection;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

import com.tibco.bw.studio.standin.BindingManager;
import com.tibco.xpd.resources.WorkingCopy;

public abstract class AbstractBWTransactionalSection {

	private EObject input;
	private BindingManager bindingManager;
	private Composite control;

	protected abstract void initBindings();

	protected abstract Composite doCreateControl(Composite root);

	protected abstract Class<?> getModelClass();

	/** Creates the section's controls in a composite of its own in the parent (the Properties view's tab). */
	public Composite createControls(Composite parent) {
		Composite root = new Composite(parent, SWT.NONE);
		root.setLayout(new GridLayout(1, false));
		control = doCreateControl(root);
		return control;
	}

	/** Sets the edited model object, which the working copy's file holds, and binds the controls to it. */
	public void setInput(WorkingCopy workingCopy, EObject input) {
		if (!getModelClass().isInstance(input)) {
			throw new IllegalArgumentException(getClass().getSimpleName() + " edits " + getModelClass().getSimpleName()
					+ ", not " + input.eClass().getName());
		}
		if (bindingManager != null) {
			bindingManager.dispose();
		}
		this.input = input;
		bindingManager = new BindingManager(workingCopy, control.getDisplay());
		initBindings();
	}

	public EObject getInput() {
		return input;
	}

	public BindingManager getBindingManager() {
		return bindingManager;
	}
}
