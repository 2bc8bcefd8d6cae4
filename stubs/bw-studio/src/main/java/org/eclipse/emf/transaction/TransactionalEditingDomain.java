/*
 * Stand-in for EMF Transaction's editing domain (org.eclipse.emf.transaction, not served by Maven Central):
 * an editing domain whose command stack runs RecordingCommands; no transactions, locks or listeners.
 */
package org.eclipse.emf.transaction;

import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;

public interface TransactionalEditingDomain extends EditingDomain {

	interface Factory {
		Factory INSTANCE = new Factory() {
			@Override
			public TransactionalEditingDomain createEditingDomain(ResourceSet rset) {
				return new TransactionalEditingDomainImpl(rset);
			}
		};

		TransactionalEditingDomain createEditingDomain(ResourceSet rset);
	}
}
