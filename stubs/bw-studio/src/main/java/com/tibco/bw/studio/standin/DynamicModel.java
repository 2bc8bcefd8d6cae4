/*
 * Part of the BW Studio stand-in: builds its dynamic EMF packages (StudioModel, ProcessModel). Each class of a
 * package is made by the StudioObject subclass given with it, which implements the host's interface.
 */
package com.tibco.bw.studio.standin;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

final class DynamicModel {

	final EPackage ePackage;

	private final Map<String, Supplier<EObject>> implementations = new HashMap<String, Supplier<EObject>>();

	DynamicModel(String name, String nsURI) {
		ePackage = EcoreFactory.eINSTANCE.createEPackage();
		ePackage.setName(name);
		ePackage.setNsPrefix(name);
		ePackage.setNsURI(nsURI);
		ePackage.setEFactoryInstance(new EFactoryImpl() {
			@Override
			public EObject create(EClass eClass) {
				// Unlike EFactoryImpl's default, which makes a DynamicEObjectImpl, this makes the
				// object from the supplier given to eClass(); a class name never given there fails
				// with a NullPointerException.
				EObject o = implementations.get(eClass.getName()).get();
				((StudioObject) o).eSetClass(eClass);
				return o;
			}
		});
	}

	EClass eClass(String name, Class<?> api, Supplier<EObject> impl) {
		EClass c = EcoreFactory.eINSTANCE.createEClass();
		c.setName(name);
		c.setInstanceClass(api);
		ePackage.getEClassifiers().add(c);
		implementations.put(name, impl);
		return c;
	}

	EAttribute attribute(EClass c, String name, EClassifier type) {
		EAttribute a = EcoreFactory.eINSTANCE.createEAttribute();
		a.setName(name);
		a.setEType(type);
		c.getEStructuralFeatures().add(a);
		return a;
	}

	EReference reference(EClass c, String name, EClass type, boolean containment, boolean many) {
		EReference r = EcoreFactory.eINSTANCE.createEReference();
		r.setName(name);
		r.setEType(type);
		r.setContainment(containment);
		r.setUpperBound(many ? -1 : 1);
		c.getEStructuralFeatures().add(r);
		return r;
	}

	@SuppressWarnings("unchecked")
	<T extends EObject> T create(String className) {
		return (T) ePackage.getEFactoryInstance().create((EClass) ePackage.getEClassifier(className));
	}
}
