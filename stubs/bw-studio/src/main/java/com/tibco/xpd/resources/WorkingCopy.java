/*
 * Stand-in for BW Studio's WorkingCopy (com.tibco.xpd.resources): a shared resource file loaded into a resource set
 * with an editing domain; commands run on the domain's stack and save() writes the file.
 */
package com.tibco.xpd.resources;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

import com.tibco.bw.studio.standin.ProcessModel;
import com.tibco.bw.studio.standin.StudioModel;

public class WorkingCopy {

	private final TransactionalEditingDomain domain;
	private final Resource resource;

	/** Loads the file, or prepares a new one when it does not exist yet. */
	public WorkingCopy(File file) throws IOException {
		domain = TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(newResourceSet());
		URI uri = URI.createFileURI(file.getAbsolutePath());
		resource = domain.getResourceSet().createResource(uri);
		if (file.exists()) {
			resource.load(Collections.emptyMap());
		}
	}

	/** A resource set reading and writing shared resource and process files (XMI, whatever the extension). */
	public static ResourceSet newResourceSet() {
		ResourceSet set = new ResourceSetImpl();
		set.getPackageRegistry().put(StudioModel.NS_URI, StudioModel.PACKAGE);
		set.getPackageRegistry().put(ProcessModel.NS_URI, ProcessModel.PACKAGE);
		set.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION,
				new XMIResourceFactoryImpl());
		return set;
	}

	public EditingDomain getEditingDomain() {
		return domain;
	}

	public EObject getRootElement() {
		return resource.getContents().isEmpty() ? null : resource.getContents().get(0);
	}

	public void setRootElement(EObject root) {
		resource.getContents().clear();
		resource.getContents().add(root);
	}

	public boolean isWorkingCopyDirty() {
		return ((BasicCommandStack) domain.getCommandStack()).isSaveNeeded();
	}

	public void save() throws IOException {
		resource.save(Collections.emptyMap());
		((BasicCommandStack) domain.getCommandStack()).saveIsDone();
	}
}
