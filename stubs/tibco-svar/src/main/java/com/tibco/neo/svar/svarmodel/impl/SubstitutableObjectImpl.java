/*
 * Stand-in for TIBCO's substitution-variable model (com.tibco.neo.svar, part of BW Studio): base class of the
 * objects whose attributes can be bound to module properties. Holds the containment list substitutionBindings
 * (feature id 0); subclasses number their own features from SUBSTITUTABLE_OBJECT_FEATURE_COUNT.
 */
package com.tibco.neo.svar.svarmodel.impl;

import com.tibco.neo.svar.svarmodel.SubstitutableObject;
import com.tibco.neo.svar.svarmodel.SubstitutionBinding;
import com.tibco.neo.svar.svarmodel.SvarmodelPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public abstract class SubstitutableObjectImpl extends MinimalEObjectImpl.Container implements SubstitutableObject {

	protected EList<SubstitutionBinding> substitutionBindings;

	protected SubstitutableObjectImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SvarmodelPackage.Literals.SUBSTITUTABLE_OBJECT;
	}

	public EList<SubstitutionBinding> getSubstitutionBindings() {
		if (substitutionBindings == null) {
			substitutionBindings = new EObjectContainmentEList<SubstitutionBinding>(SubstitutionBinding.class, this, SvarmodelPackage.SUBSTITUTABLE_OBJECT__SUBSTITUTION_BINDINGS);
		}
		return substitutionBindings;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		if (featureID == SvarmodelPackage.SUBSTITUTABLE_OBJECT__SUBSTITUTION_BINDINGS) {
			return ((InternalEList<?>) getSubstitutionBindings()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		if (featureID == SvarmodelPackage.SUBSTITUTABLE_OBJECT__SUBSTITUTION_BINDINGS) {
			return getSubstitutionBindings();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		if (featureID == SvarmodelPackage.SUBSTITUTABLE_OBJECT__SUBSTITUTION_BINDINGS) {
			getSubstitutionBindings().clear();
			getSubstitutionBindings().addAll((Collection<? extends SubstitutionBinding>) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		if (featureID == SvarmodelPackage.SUBSTITUTABLE_OBJECT__SUBSTITUTION_BINDINGS) {
			getSubstitutionBindings().clear();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		if (featureID == SvarmodelPackage.SUBSTITUTABLE_OBJECT__SUBSTITUTION_BINDINGS) {
			return substitutionBindings != null && !substitutionBindings.isEmpty();
		}
		return super.eIsSet(featureID);
	}
}
