/*
 * Part of the BW Studio stand-in: the EMF model of the host's own objects that the project reads (named shared
 * resources and their references, the HTTP proxy and identity shared resources, SCA identity sets). BW Studio
 * defines each in its own EMF package; here they are one dynamic EPackage whose objects implement the host's
 * interfaces.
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
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.util.ExtendedMetaData;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.amf.model.sharedresource.jndi.Reference;
import com.tibco.bw.sharedresource.httpproxy.model.httpproxy.HttpProxyConfiguration;
import com.tibco.bw.sharedresource.trinity.identity.subject.SubjectConfiguration;
import com.tibco.bw.sharedresource.trinity.securityprovider.IdentitySecurityProvider;
import com.tibco.identity.IdentityReferenceType;
import com.tibco.neo.svar.svarmodel.SvarmodelPackage;
import com.tibco.org.oasis.sca.IdentitySet;
import com.tibco.org.oasis.sca.IntentMap;
import com.tibco.org.oasis.sca.Qualifier;

public final class StudioModel {

	public static final String NS_URI = "http://www.tibco.com/bw/studio/stand-in";

	public static final EPackage PACKAGE;

	private static final Map<String, Supplier<EObject>> IMPLEMENTATIONS = new HashMap<String, Supplier<EObject>>();

	static {
		EcoreFactory f = EcoreFactory.eINSTANCE;
		EcorePackage e = EcorePackage.eINSTANCE;
		PACKAGE = f.createEPackage();
		PACKAGE.setName("studio");
		PACKAGE.setNsPrefix("studio");
		PACKAGE.setNsURI(NS_URI);
		PACKAGE.setEFactoryInstance(new EFactoryImpl() {
			@Override
			public EObject create(EClass eClass) {
				EObject o = IMPLEMENTATIONS.get(eClass.getName()).get();
				((StudioObject) o).eSetClass(eClass);
				return o;
			}
		});

		EClass reference = eClass("Reference", Reference.class, StudioObject.ReferenceImpl::new);
		attribute(reference, "name", e.getEString());
		attribute(reference, "value", e.getEString());

		EClass identityRef = eClass("IdentityReferenceType", IdentityReferenceType.class, StudioObject.IdentityReferenceTypeImpl::new);
		attribute(identityRef, "URI", e.getEString());
		EClass qualifier = eClass("Qualifier", Qualifier.class, StudioObject.QualifierImpl::new);
		group(qualifier, "identity", identityRef);
		EClass intentMap = eClass("IntentMap", IntentMap.class, StudioObject.IntentMapImpl::new);
		reference(intentMap, "qualifier", qualifier, true);
		EClass identitySet = eClass("IdentitySet", IdentitySet.class, StudioObject.IdentitySetImpl::new);
		group(identitySet, "intentMap", intentMap);

		EClass namedResource = eClass("NamedResource", NamedResource.class, StudioObject.NamedResourceImpl::new);
		attribute(namedResource, "name", e.getEString());
		attribute(namedResource, "type", e.getEString());
		reference(namedResource, "configuration", e.getEObject(), false);
		reference(namedResource, "references", reference, true);
		reference(namedResource, "identitySet", identitySet, true);

		EClass proxy = eClass("HttpProxyConfiguration", HttpProxyConfiguration.class, StudioObject.HttpProxyConfigurationImpl::new);
		proxy.getESuperTypes().add(SvarmodelPackage.eINSTANCE.getSubstitutableObject());
		attribute(proxy, "proxyHost", e.getEString());
		attribute(proxy, "proxyPort", e.getEInt());

		EClass subject = eClass("SubjectConfiguration", SubjectConfiguration.class, StudioObject.SubjectConfigurationImpl::new);
		subject.getESuperTypes().add(SvarmodelPackage.eINSTANCE.getSubstitutableObject());
		attribute(subject, "username", e.getEString());
		attribute(subject, "userpassword", e.getEString());

		EClass provider = eClass("IdentitySecurityProvider", IdentitySecurityProvider.class, StudioObject.IdentitySecurityProviderImpl::new);
		reference(provider, "configuration", e.getEObject(), false);

		EPackage.Registry.INSTANCE.put(NS_URI, PACKAGE);
	}

	private StudioModel() {
	}

	/** Creates an object of the stand-in class with the given name, e.g. "HttpProxyConfiguration". */
	@SuppressWarnings("unchecked")
	public static <T extends EObject> T create(String className) {
		return (T) PACKAGE.getEFactoryInstance().create((EClass) PACKAGE.getEClassifier(className));
	}

	private static EClass eClass(String name, Class<?> api, Supplier<EObject> impl) {
		EClass c = EcoreFactory.eINSTANCE.createEClass();
		c.setName(name);
		c.setInstanceClass(api);
		PACKAGE.getEClassifiers().add(c);
		IMPLEMENTATIONS.put(name, impl);
		return c;
	}

	private static void attribute(EClass c, String name, EClassifier type) {
		EAttribute a = EcoreFactory.eINSTANCE.createEAttribute();
		a.setName(name);
		a.setEType(type);
		c.getEStructuralFeatures().add(a);
	}

	private static EReference reference(EClass c, String name, EClass type, boolean many) {
		EReference r = EcoreFactory.eINSTANCE.createEReference();
		r.setName(name);
		r.setEType(type);
		r.setContainment(true);
		r.setUpperBound(many ? -1 : 1);
		c.getEStructuralFeatures().add(r);
		return r;
	}

	/** A feature map "group" holding the members of one substitution group, as XSD-generated SCA models have. */
	private static void group(EClass c, String member, EClass memberType) {
		EAttribute g = EcoreFactory.eINSTANCE.createEAttribute();
		g.setName("group");
		g.setEType(EcorePackage.eINSTANCE.getEFeatureMapEntry());
		g.setUpperBound(-1);
		c.getEStructuralFeatures().add(g);
		ExtendedMetaData.INSTANCE.setFeatureKind(g, ExtendedMetaData.GROUP_FEATURE);
		EReference r = reference(c, member, memberType, true);
		r.setTransient(true);
		r.setVolatile(true);
		r.setDerived(true);
		ExtendedMetaData.INSTANCE.setGroup(r, g);
	}
}
