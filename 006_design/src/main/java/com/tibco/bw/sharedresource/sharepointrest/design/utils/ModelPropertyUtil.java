/*
 * Resolves field values of shared-resource models through their substitution bindings. Each method
 * scans the model's bindings for one whose template equals the requested field name, then reads
 * the module property that binding names through ModelHelper. The connection variant also returns
 * null for empty results and decrypts prefixed password values. The proxy and identity variants
 * trim what they find.
 */
package com.tibco.bw.sharedresource.sharepointrest.design.utils;

import com.tibco.bw.core.design.resource.util.EncryptionService;
import com.tibco.bw.design.util.ModelHelper;
import com.tibco.bw.sharedresource.httpproxy.model.httpproxy.HttpProxyConfiguration;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.sharedresource.trinity.identity.subject.SubjectConfiguration;
import com.tibco.neo.svar.svarmodel.SubstitutionBinding;
import com.tibco.security.AXSecurityException;
import com.tibco.security.ObfuscationEngine;

import org.eclipse.emf.common.util.EList;

/**
 * Model property util for substitution 
 */
public class ModelPropertyUtil {

    /**
     * Method doing the substitution
     * @param orginalValue Property value in EMF property
     * @param sharePointRestConnection SharePoint connection 
     * @param propertyEAttributeName NAme of the property in EMF
     * @param isPassowrdField Is it password field ?
     * @return Resolved Property Value.
     */
	public static String resolveModuleProperty(String orginalValue, SharePointRestConnection sharePointRestConnection,
			String propertyEAttributeName, boolean isPassowrdField) {
		/** get substitutionBindings from the SharePoint connection EObject */
		EList<SubstitutionBinding> ds_substvars = sharePointRestConnection.getSubstitutionBindings();
		// Starts from the stored attribute value, so it is kept when no binding's template matches
		// the attribute name.
		String propertyValue = orginalValue;
		for (SubstitutionBinding substitutionBinding : ds_substvars) {
			String propName = substitutionBinding.getPropName();
			String templateName = substitutionBinding.getTemplate();
			// The loop never breaks, so if several bindings share the same template, the last
			// match wins.
			if (templateName.equals(propertyEAttributeName)) {
				propertyValue = ModelHelper.INSTANCE.getModulePropertyValue(sharePointRestConnection, propName);
			}
		}

		// Null and empty both become null, so callers only need to test for null.
		if (propertyValue == null || propertyValue.isEmpty())
			return null;

		try {
			// Only password values that carry the encryption prefix are decrypted; plain values
			// pass through unchanged.
			if (isPassowrdField && ObfuscationEngine.hasEncryptionPrefix(propertyValue))
				propertyValue = String.valueOf(ObfuscationEngine.decrypt(propertyValue));
		} catch (AXSecurityException e1) {

			e1.printStackTrace();
		  }
		  


		return propertyValue;
	}

	public static String getProxyConfigurationPropertyValue(HttpProxyConfiguration httpProxyConfiguration,
			boolean isEncrptyed, String fieldName) {
		// Stays null when no binding targets fieldName, which differs from the empty string
		// returned for a bound property that has no value.
		String field = null;
		EList<SubstitutionBinding> allSubstVars = httpProxyConfiguration.getSubstitutionBindings();
		for (SubstitutionBinding substitutionBinding : allSubstVars) {
			String propName = substitutionBinding.getPropName();
			String templateName = substitutionBinding.getTemplate();
			if (templateName.equals(fieldName)) {
				field = ModelHelper.INSTANCE.getModulePropertyValue(httpProxyConfiguration, propName);
				if (field == null)
					field = "";
				else {
					// Surrounding whitespace is dropped from the property value, so " host "
					// becomes "host".
					field = field.trim();

				}
			}
		}
		return field;
	}

	public static String getIdentityProviderPropertyValue(SubjectConfiguration identityProvider, boolean isEncrptyed,
			String fieldName) {
		String field = null;
		EList<SubstitutionBinding> allSubstVars = identityProvider.getSubstitutionBindings();
		for (SubstitutionBinding substitutionBinding : allSubstVars) {
			String propName = substitutionBinding.getPropName();
			String templateName = substitutionBinding.getTemplate();
			if (templateName.equals(fieldName)) {
				field = ModelHelper.INSTANCE.getModulePropertyValue(identityProvider, propName);
				if (field == null)
					field = "";
				else {
					field = field.trim();
					// Encrypted identity values are decrypted after the first trim, and the
					// decrypted text is trimmed again.
					if (isEncrptyed)
						field = EncryptionService.INSTANCE.getEncryptor().decrypt(field).trim();
				}
			}
		}
		return field;
	}

}
