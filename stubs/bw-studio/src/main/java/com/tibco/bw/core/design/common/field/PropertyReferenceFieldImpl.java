/*
 * Stand-in for BW Studio's process property reference field (com.tibco.bw.core.design): a combo of the properties
 * of the edited object's process that have the field's type, and a button clearing the choice. Its value is the
 * chosen property's name.
 */
package com.tibco.bw.core.design.common.field;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.eclipse.bpel.model.Process;
import org.eclipse.bpel.model.Variable;
import org.eclipse.core.databinding.observable.Diffs;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.value.AbstractObservableValue;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

import com.tibco.bw.design.field.PropertyField;
import com.tibco.bw.studio.standin.ProcessModel;

public class PropertyReferenceFieldImpl extends Composite implements PropertyField {

	protected ComboViewer variablesComboViewer;
	protected Combo variablesCombo;
	protected Button clearValueButton;
	private final QName propertyQName;

	public PropertyReferenceFieldImpl(Composite parent, String propertyType, QName propertyQName) {
		super(parent, SWT.NONE);
		this.propertyQName = propertyQName;
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		variablesComboViewer = new ComboViewer(this, SWT.READ_ONLY | SWT.BORDER);
		variablesCombo = variablesComboViewer.getCombo();
		variablesCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		variablesComboViewer.setContentProvider(ArrayContentProvider.getInstance());
		variablesComboViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((Variable) element).getName();
			}
		});
		clearValueButton = new Button(this, SWT.PUSH);
		clearValueButton.setText("Clear");
		clearValueButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				variablesComboViewer.setSelection(StructuredSelection.EMPTY);
			}
		});
	}

	/** BW Studio names a property created from the field with this prefix; creating properties is not offered here. */
	@Override
	public void setDefaultPropertyPrefix(String prefix) {
	}

	/** Offers the properties of the object's process that have the field's type. */
	public void setPropertyOwner(EObject eObject) {
		List<Variable> properties = new ArrayList<Variable>();
		Process process = ProcessModel.processOf(eObject);
		if (process != null) {
			for (Variable property : ProcessModel.getProperties(process)) {
				if (propertyQName.toString().equals(ProcessModel.getPropertyType(property))) {
					properties.add(property);
				}
			}
		}
		variablesComboViewer.setInput(properties);
	}

	/** The field's value for data binding: the chosen property's name (null when none is chosen). */
	public IObservableValue<Object> observePropertyName(Realm realm) {
		return new AbstractObservableValue<Object>(realm) {
			private Object value = doGetValue();

			{
				variablesComboViewer.addSelectionChangedListener(event -> {
					Object old = value;
					value = doGetValue();
					fireValueChange(Diffs.createValueDiff(old, value));
				});
			}

			@Override
			protected Object doGetValue() {
				Variable chosen = (Variable) ((IStructuredSelection) variablesComboViewer.getSelection()).getFirstElement();
				return chosen == null ? null : chosen.getName();
			}

			@Override
			protected void doSetValue(Object name) {
				Object found = null;
				for (Object property : (List<?>) variablesComboViewer.getInput()) {
					if (((Variable) property).getName().equals(name)) {
						found = property;
					}
				}
				variablesComboViewer.setSelection(found == null ? StructuredSelection.EMPTY : new StructuredSelection(found));
			}

			@Override
			public Object getValueType() {
				return String.class;
			}
		};
	}
}
