/*
 * Stand-in for the item provider of TIBCO's substitution-variable model (com.tibco.neo.svar.svarmodel.edit), part of
 * BW Studio: the base of item providers of objects with module-property bindings. It adds nothing to EMF's
 * ItemProviderAdapter; the subclasses describe their own attributes.
 */
package com.tibco.neo.svar.svarmodel.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;

public class SubstitutableObjectItemProvider extends ItemProviderAdapter {

	public SubstitutableObjectItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}
}
