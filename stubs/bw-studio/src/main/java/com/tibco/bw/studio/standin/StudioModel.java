/*
 * Part of the BW Studio stand-in: the EMF model of the host's own objects that the project reads (named shared
 * resources and their references, the HTTP proxy and identity shared resources, SCA identity sets). BW Studio
 * defines each in its own EMF package; here they are one dynamic EPackage whose objects implement the host's
 * interfaces.
 */
package com.tibco.bw.studio.standin;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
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

	private static final DynamicModel MODEL = new DynamicModel("studio", NS_URI);

	public static final EPackage PACKAGE = MODEL.ePackage;

	static {
		EcorePackage e = EcorePackage.eINSTANCE;
		EClass reference = MODEL.eClass("Reference", Reference.class, StudioObject.ReferenceImpl::new);
		MODEL.attribute(reference, "name", e.getEString());
		MODEL.attribute(reference, "value", e.getEString());

		EClass identityRef = MODEL.eClass("IdentityReferenceType", IdentityReferenceType.class, StudioObject.IdentityReferenceTypeImpl::new);
		MODEL.attribute(identityRef, "URI", e.getEString());
		EClass qualifier = MODEL.eClass("Qualifier", Qualifier.class, StudioObject.QualifierImpl::new);
		group(qualifier, "identity", identityRef);
		EClass intentMap = MODEL.eClass("IntentMap", IntentMap.class, StudioObject.IntentMapImpl::new);
		MODEL.reference(intentMap, "qualifier", qualifier, true, true);
		EClass identitySet = MODEL.eClass("IdentitySet", IdentitySet.class, StudioObject.IdentitySetImpl::new);
		group(identitySet, "intentMap", intentMap);

		EClass namedResource = MODEL.eClass("NamedResource", NamedResource.class, StudioObject.NamedResourceImpl::new);
		MODEL.attribute(namedResource, "name", e.getEString());
		MODEL.attribute(namedResource, "type", e.getEString());
		MODEL.reference(namedResource, "configuration", e.getEObject(), true, false);
		MODEL.reference(namedResource, "references", reference, true, true);
		MODEL.reference(namedResource, "identitySet", identitySet, true, true);

		EClass proxy = MODEL.eClass("HttpProxyConfiguration", HttpProxyConfiguration.class, StudioObject.HttpProxyConfigurationImpl::new);
		proxy.getESuperTypes().add(SvarmodelPackage.eINSTANCE.getSubstitutableObject());
		MODEL.attribute(proxy, "proxyHost", e.getEString());
		MODEL.attribute(proxy, "proxyPort", e.getEInt());

		EClass subject = MODEL.eClass("SubjectConfiguration", SubjectConfiguration.class, StudioObject.SubjectConfigurationImpl::new);
		subject.getESuperTypes().add(SvarmodelPackage.eINSTANCE.getSubstitutableObject());
		MODEL.attribute(subject, "username", e.getEString());
		MODEL.attribute(subject, "userpassword", e.getEString());

		EClass provider = MODEL.eClass("IdentitySecurityProvider", IdentitySecurityProvider.class, StudioObject.IdentitySecurityProviderImpl::new);
		MODEL.reference(provider, "configuration", e.getEObject(), true, false);

		EPackage.Registry.INSTANCE.put(NS_URI, PACKAGE);
	}

	private StudioModel() {
	}

	/** Creates an object of the stand-in class with the given name, e.g. "HttpProxyConfiguration". */
	public static <T extends EObject> T create(String className) {
		return MODEL.create(className);
	}

	/** A feature map "group" holding the members of one substitution group, as XSD-generated SCA models have. */
	private static void group(EClass c, String member, EClass memberType) {
		EAttribute g = MODEL.attribute(c, "group", EcorePackage.eINSTANCE.getEFeatureMapEntry());
		g.setUpperBound(-1);
		ExtendedMetaData.INSTANCE.setFeatureKind(g, ExtendedMetaData.GROUP_FEATURE);
		EReference r = MODEL.reference(c, member, memberType, true, true);
		r.setTransient(true);
		r.setVolatile(true);
		r.setDerived(true);
		ExtendedMetaData.INSTANCE.setGroup(r, g);
	}
}
