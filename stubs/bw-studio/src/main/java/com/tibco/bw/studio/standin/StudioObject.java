/*
 * Part of the BW Studio stand-in: the objects of StudioModel, each implementing the host interface the project uses.
 */
package com.tibco.bw.studio.standin;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.util.FeatureMap;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.amf.model.sharedresource.jndi.Reference;
import com.tibco.bw.sharedresource.httpproxy.model.httpproxy.HttpProxyConfiguration;
import com.tibco.bw.sharedresource.trinity.identity.subject.SubjectConfiguration;
import com.tibco.bw.sharedresource.trinity.securityprovider.IdentitySecurityProvider;
import com.tibco.identity.IdentityReferenceType;
import com.tibco.neo.svar.svarmodel.SubstitutionBinding;
import com.tibco.org.oasis.sca.IdentitySet;
import com.tibco.org.oasis.sca.IntentMap;
import com.tibco.org.oasis.sca.Qualifier;

public class StudioObject extends DynamicEObjectImpl {

	/**
	 * Resolves the feature by its name on this object's EClass, so each getter below depends on
	 * the names StudioModel gives its attributes and references; a name that EClass lacks yields a
	 * null feature.
	 */
	public Object get(String feature) {
		return eGet(eClass().getEStructuralFeature(feature));
	}

	public void set(String feature, Object value) {
		eSet(eClass().getEStructuralFeature(feature), value);
	}

	@SuppressWarnings("unchecked")
	public <T> EList<T> list(String feature) {
		return (EList<T>) get(feature);
	}

	public static class NamedResourceImpl extends StudioObject implements NamedResource {
		@Override
		public String getName() {
			return (String) get("name");
		}

		@Override
		public String getType() {
			return (String) get("type");
		}

		@Override
		public EObject getConfiguration() {
			return (EObject) get("configuration");
		}

		@Override
		public EList<Reference> getReferences() {
			return list("references");
		}

		@Override
		public Reference getReference(String name) {
			for (Reference r : getReferences()) {
				if (name.equals(r.getName())) {
					return r;
				}
			}
			return null;
		}

		@Override
		public EList<IdentitySet> getIdentitySet() {
			return list("identitySet");
		}
	}

	public static class ReferenceImpl extends StudioObject implements Reference {
		@Override
		public String getName() {
			return (String) get("name");
		}

		@Override
		public String getValue() {
			return (String) get("value");
		}

		@Override
		public void setValue(String value) {
			set("value", value);
		}
	}

	public static class HttpProxyConfigurationImpl extends StudioObject implements HttpProxyConfiguration {
		@Override
		public EList<SubstitutionBinding> getSubstitutionBindings() {
			return list("substitutionBindings");
		}

		@Override
		public String getProxyHost() {
			return (String) get("proxyHost");
		}

		@Override
		public int getProxyPort() {
			// proxyPort is declared as an EInt attribute, so an unset port reads as 0 rather than
			// null, and the unboxing does not fail.
			return (Integer) get("proxyPort");
		}
	}

	public static class SubjectConfigurationImpl extends StudioObject implements SubjectConfiguration {
		@Override
		public EList<SubstitutionBinding> getSubstitutionBindings() {
			return list("substitutionBindings");
		}

		@Override
		public String getUsername() {
			return (String) get("username");
		}

		@Override
		public String getUserpassword() {
			return (String) get("userpassword");
		}
	}

	public static class IdentitySecurityProviderImpl extends StudioObject implements IdentitySecurityProvider {
		@Override
		public EObject getConfiguration() {
			return (EObject) get("configuration");
		}
	}

	public static class IdentitySetImpl extends StudioObject implements IdentitySet {
		@Override
		public FeatureMap getGroup() {
			return (FeatureMap) get("group");
		}
	}

	public static class IntentMapImpl extends StudioObject implements IntentMap {
		@Override
		public EList<Qualifier> getQualifier() {
			return list("qualifier");
		}
	}

	public static class QualifierImpl extends StudioObject implements Qualifier {
		@Override
		public FeatureMap getGroup() {
			return (FeatureMap) get("group");
		}
	}

	public static class IdentityReferenceTypeImpl extends StudioObject implements IdentityReferenceType {
		@Override
		public String getURI() {
			return (String) get("URI");
		}
	}
}
