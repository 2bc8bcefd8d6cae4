/*
 * Part of the BW Studio stand-in: the binding manager of property sections. It binds SWT controls and JFace viewers
 * to features of EMF objects both ways with JFace data binding; model values are written through the working copy's
 * editing domain. Password fields keep their value obfuscated in the model, as BW Studio does.
 */
package com.tibco.bw.studio.standin;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.databinding.viewers.typed.ViewerProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

import com.tibco.bw.core.design.common.field.PropertyReferenceFieldImpl;
import com.tibco.bw.core.design.resource.util.EncryptionService;
import com.tibco.bw.design.field.AttributeBindingField;
import com.tibco.bw.design.field.PasswordField;
import com.tibco.bw.design.field.PropertyField;
import com.tibco.bw.design.field.SRAttributeBindingField;
import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.design.util.PropertyTypeQnameConstants;
import com.tibco.xpd.resources.WorkingCopy;

public class BindingManager {

	private final WorkingCopy workingCopy;
	private final DataBindingContext context;

	public BindingManager(WorkingCopy workingCopy, Display display) {
		this.workingCopy = workingCopy;
		this.context = new DataBindingContext(DisplayRealm.getRealm(display));
	}

	public WorkingCopy getWorkingCopy() {
		return workingCopy;
	}

	private IObservableValue<Object> observe(EObject eObject, EStructuralFeature feature) {
		return new EObjectObservableValue(context.getValidationRealm(), workingCopy.getEditingDomain(), eObject, feature);
	}

	/** Binds the field's text to a String attribute; a password field's value is kept obfuscated in the model. */
	public Binding bind(SRAttributeBindingField field, EObject eObject, EStructuralFeature feature) {
		return bindText(field.getTextControl(), PropertyTypeQnameConstants.PASSWORD_PRIMITIVE.equals(field.getType()),
				eObject, feature);
	}

	private Binding bindText(Text text, boolean password, EObject eObject, EStructuralFeature feature) {
		UpdateValueStrategy<String, Object> toModel = new UpdateValueStrategy<String, Object>();
		UpdateValueStrategy<Object, String> toTarget = new UpdateValueStrategy<Object, String>();
		if (password) {
			final EncryptionService.Encryptor encryptor = EncryptionService.INSTANCE.getEncryptor();
			toModel.setConverter(IConverter.create(String.class, Object.class,
					s -> s == null || s.isEmpty() ? s : encryptor.encrypt(s)));
			toTarget.setConverter(IConverter.create(Object.class, String.class,
					o -> o == null ? null : encryptor.decrypt((String) o)));
		}
		return context.bindValue(WidgetProperties.text(SWT.Modify).observe(text), observe(eObject, feature), toModel,
				toTarget);
	}

	/** Binds an activity field's value to an attribute: a spinner's number, or a text (a password kept obfuscated). */
	public Binding bind(AttributeBindingField field, EObject eObject, EStructuralFeature feature) {
		Control control = field.getControl();
		if (control instanceof Spinner) {
			return context.bindValue(WidgetProperties.spinnerSelection().observe((Spinner) control), observe(eObject, feature));
		}
		Text text = control instanceof PasswordField ? ((PasswordField) control).getTextControl() : (Text) control;
		return bindText(text, PropertyTypeQnameConstants.PASSWORD_PRIMITIVE.equals(field.getType()), eObject, feature);
	}

	/** Binds a text box to a String attribute. */
	public Binding bind(Text text, EObject eObject, EStructuralFeature feature) {
		return bindText(text, false, eObject, feature);
	}

	/**
	 * Offers the properties of the object's process in the field and binds the chosen property's name to the
	 * attribute, with the given strategies (null for the default).
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Binding bind(PropertyField field, EStructuralFeature feature, EObject eObject,
			UpdateValueStrategy targetToModel, UpdateValueStrategy modelToTarget) {
		PropertyReferenceFieldImpl propertyField = (PropertyReferenceFieldImpl) field;
		propertyField.setPropertyOwner(eObject);
		return context.bindValue(propertyField.observePropertyName(context.getValidationRealm()),
				observe(eObject, feature), targetToModel, modelToTarget);
	}

	/** Binds a check box to a boolean attribute. Push buttons hold no value and are left unbound. */
	public Binding bind(Button button, EObject eObject, EStructuralFeature feature) {
		if ((button.getStyle() & SWT.PUSH) != 0) {
			return null;
		}
		return context.bindValue(WidgetProperties.buttonSelection().observe(button), observe(eObject, feature));
	}

	/** Binds a check box to a boolean attribute with the given strategies (null for the default). */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Binding bind(Button button, EStructuralFeature feature, EObject eObject, UpdateValueStrategy targetToModel,
			UpdateValueStrategy modelToTarget) {
		return context.bindValue(WidgetProperties.buttonSelection().observe(button), observe(eObject, feature),
				targetToModel, modelToTarget);
	}

	/** Binds the viewer's selected element to an attribute, with the given strategies (null for the default). */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Binding bindCustomViewer(CustomComboViewer viewer, EObject eObject, EStructuralFeature feature,
			UpdateValueStrategy targetToModel, UpdateValueStrategy modelToTarget) {
		return context.bindValue(ViewerProperties.singleSelection().observe(viewer), observe(eObject, feature),
				targetToModel, modelToTarget);
	}

	public Binding bindCustomViewer(CustomComboViewer viewer, EObject eObject, EStructuralFeature feature) {
		return bindCustomViewer(viewer, eObject, feature, null, null);
	}

	public void dispose() {
		context.dispose();
	}
}
