/*
 * Stand-in for TIBCO's substitution-variable model (com.tibco.neo.svar, part of BW Studio): its EMF package.
 * SubstitutableObject has one feature, substitutionBindings (id 0), so models extending it number theirs from 1.
 */
package com.tibco.neo.svar.svarmodel;

import com.tibco.neo.svar.svarmodel.impl.SvarmodelPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface SvarmodelPackage extends EPackage {

	String eNAME = "svarmodel";

	String eNS_URI = "http://xsd.tns.tibco.com/neo/svar/svarmodel";

	String eNS_PREFIX = "svarmodel";

	SvarmodelPackage eINSTANCE = SvarmodelPackageImpl.init();

	int SUBSTITUTABLE_OBJECT = 0;

	int SUBSTITUTABLE_OBJECT__SUBSTITUTION_BINDINGS = 0;

	int SUBSTITUTABLE_OBJECT_FEATURE_COUNT = 1;

	int SUBSTITUTION_BINDING = 1;

	int SUBSTITUTION_BINDING__TEMPLATE = 0;

	int SUBSTITUTION_BINDING__PROP_NAME = 1;

	int SUBSTITUTION_BINDING_FEATURE_COUNT = 2;

	EClass getSubstitutableObject();

	EReference getSubstitutableObject_SubstitutionBindings();

	EClass getSubstitutionBinding();

	EAttribute getSubstitutionBinding_Template();

	EAttribute getSubstitutionBinding_PropName();

	SvarmodelFactory getSvarmodelFactory();

	interface Literals {

		EClass SUBSTITUTABLE_OBJECT = eINSTANCE.getSubstitutableObject();

		EReference SUBSTITUTABLE_OBJECT__SUBSTITUTION_BINDINGS = eINSTANCE.getSubstitutableObject_SubstitutionBindings();

		EClass SUBSTITUTION_BINDING = eINSTANCE.getSubstitutionBinding();

		EAttribute SUBSTITUTION_BINDING__TEMPLATE = eINSTANCE.getSubstitutionBinding_Template();

		EAttribute SUBSTITUTION_BINDING__PROP_NAME = eINSTANCE.getSubstitutionBinding_PropName();
	}
}
