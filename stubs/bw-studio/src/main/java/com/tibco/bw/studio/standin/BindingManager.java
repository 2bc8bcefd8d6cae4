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
import org.eclipse.swt.widgets.Display;

import com.tibco.bw.core.design.resource.util.EncryptionService;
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
		UpdateValueStrategy<String, Object> toModel = new UpdateValueStrategy<String, Object>();
		UpdateValueStrategy<Object, String> toTarget = new UpdateValueStrategy<Object, String>();
		if (PropertyTypeQnameConstants.PASSWORD_PRIMITIVE.equals(field.getType())) {
			final EncryptionService.Encryptor encryptor = EncryptionService.INSTANCE.getEncryptor();
			toModel.setConverter(IConverter.create(String.class, Object.class,
					s -> s == null || s.isEmpty() ? s : encryptor.encrypt(s)));
			toTarget.setConverter(IConverter.create(Object.class, String.class,
					o -> o == null ? null : encryptor.decrypt((String) o)));
		}
		return context.bindValue(WidgetProperties.text(SWT.Modify).observe(field.getTextControl()),
				observe(eObject, feature), toModel, toTarget);
	}

	/** Binds a check box to a boolean attribute. Push buttons hold no value and are left unbound. */
	public Binding bind(Button button, EObject eObject, EStructuralFeature feature) {
		if ((button.getStyle() & SWT.PUSH) != 0) {
			return null;
		}
		return context.bindValue(WidgetProperties.buttonSelection().observe(button), observe(eObject, feature));
	}

	/** Binds the viewer's selected element to an attribute, with the given strategies (null for the default). */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Binding bindCustomViewer(CustomComboViewer viewer, EObject eObject, EStructuralFeature feature,
			UpdateValueStrategy targetToModel, UpdateValueStrategy modelToTarget) {
		return context.bindValue(ViewerProperties.singleSelection().observe(viewer), observe(eObject, feature),
				targetToModel, modelToTarget);
	}

	public void dispose() {
		context.dispose();
	}
}
