/*
 * Stand-in for TIBCO's substitution-variable model (com.tibco.neo.svar, part of BW Studio): its EMF factory.
 */
package com.tibco.neo.svar.svarmodel.impl;

import com.tibco.neo.svar.svarmodel.SubstitutionBinding;
import com.tibco.neo.svar.svarmodel.SvarmodelFactory;
import com.tibco.neo.svar.svarmodel.SvarmodelPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class SvarmodelFactoryImpl extends EFactoryImpl implements SvarmodelFactory {

	public static SvarmodelFactory init() {
		SvarmodelFactory theFactory = (SvarmodelFactory) EPackage.Registry.INSTANCE.getEFactory(SvarmodelPackage.eNS_URI);
		return theFactory != null ? theFactory : new SvarmodelFactoryImpl();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case SvarmodelPackage.SUBSTITUTION_BINDING: return createSubstitutionBinding();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public SubstitutionBinding createSubstitutionBinding() {
		return new SubstitutionBindingImpl();
	}
}
