/*
 * Stand-in for TIBCO's substitution-variable model (com.tibco.neo.svar, part of BW Studio): its EMF factory.
 */
package com.tibco.neo.svar.svarmodel;

import com.tibco.neo.svar.svarmodel.impl.SvarmodelFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface SvarmodelFactory extends EFactory {

	SvarmodelFactory eINSTANCE = SvarmodelFactoryImpl.init();

	SubstitutionBinding createSubstitutionBinding();
}
