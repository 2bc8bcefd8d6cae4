/*
 * Part of the BW Studio stand-in: an observable value of one feature of an EMF object for JFace data binding.
 * Values are set through the editing domain's command stack, so edits mark the working copy dirty.
 */
package com.tibco.bw.studio.standin;

import org.eclipse.core.databinding.observable.Diffs;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.value.AbstractObservableValue;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class EObjectObservableValue extends AbstractObservableValue<Object> {

	private final EditingDomain domain;
	private final EObject eObject;
	private final EStructuralFeature feature;
	private final AdapterImpl listener = new AdapterImpl() {
		@Override
		public void notifyChanged(Notification msg) {
			if (msg.getFeature() == feature && !msg.isTouch()) {
				final Object oldValue = msg.getOldValue();
				final Object newValue = msg.getNewValue();
				getRealm().exec(() -> fireValueChange(Diffs.createValueDiff(oldValue, newValue)));
			}
		}
	};

	public EObjectObservableValue(Realm realm, EditingDomain domain, EObject eObject, EStructuralFeature feature) {
		super(realm);
		this.domain = domain;
		this.eObject = eObject;
		this.feature = feature;
		eObject.eAdapters().add(listener);
	}

	@Override
	protected Object doGetValue() {
		return eObject.eGet(feature);
	}

	@Override
	protected void doSetValue(Object value) {
		domain.getCommandStack().execute(SetCommand.create(domain, eObject, feature, value));
	}

	@Override
	public Object getValueType() {
		return feature;
	}

	@Override
	public synchronized void dispose() {
		eObject.eAdapters().remove(listener);
		super.dispose();
	}
}
