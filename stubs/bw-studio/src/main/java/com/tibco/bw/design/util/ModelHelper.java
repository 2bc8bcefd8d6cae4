/*
 * Stand-in for BW Studio's ModelHelper (com.tibco.bw.design): module properties and named shared resources of the
 * project an object lies in, read from the project folder (see FolderProject). Module properties are the
 * globalVariable name/value pairs of META-INF/default.substvar, as BW Studio keeps them.
 */
package com.tibco.bw.design.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.bpel.model.Process;
import org.eclipse.bpel.model.Variable;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.tibco.bw.studio.standin.FolderProject;
import com.tibco.bw.studio.standin.ProcessModel;
import com.tibco.xpd.resources.WorkingCopy;

public final class ModelHelper {

	public static final ModelHelper INSTANCE = new ModelHelper();

	private ModelHelper() {
	}

	/** The value of the module property of the object's project, or null when it has none. */
	public String getModulePropertyValue(EObject eObject, String propertyName) {
		File project = FolderProject.projectFolderOf(eObject);
		File substvar = project == null ? null : new File(project, "META-INF/default.substvar");
		if (substvar == null || !substvar.isFile()) {
			return null;
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document doc = factory.newDocumentBuilder().parse(substvar);
			NodeList vars = doc.getElementsByTagNameNS("*", "globalVariable");
			for (int i = 0; i < vars.getLength(); i++) {
				Element var = (Element) vars.item(i);
				if (propertyName.equals(text(var, "name"))) {
					return text(var, "value");
				}
			}
			return null;
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + substvar + ": " + e.getMessage(), e);
		}
	}

	private static String text(Element parent, String child) {
		NodeList l = parent.getElementsByTagNameNS("*", child);
		return l.getLength() == 0 ? null : l.item(0).getTextContent();
	}

	/**
	 * The named shared resource (a NamedResource) "a.b.Name" of the object's project, loaded into the object's
	 * resource set, or null when the project has no such resource.
	 */
	public EObject getNamedResource(EObject eObject, String resourceName) {
		File project = FolderProject.projectFolderOf(eObject);
		File file = project == null || resourceName == null ? null : FolderProject.resourceFile(project, resourceName);
		if (file == null) {
			return null;
		}
		ResourceSet set = eObject.eResource().getResourceSet();
		Resource resource = set == null ? WorkingCopy.newResourceSet().getResource(URI.createFileURI(file.getAbsolutePath()), true)
				: set.getResource(URI.createFileURI(file.getAbsolutePath()), true);
		return resource.getContents().get(0);
	}

	/** The property of the process holding the object, with the given name, or null. */
	public ProcessProperty getProperty(EObject eObject, String propertyName) {
		Process process = ProcessModel.processOf(eObject);
		if (process != null) {
			for (Variable property : ProcessModel.getProperties(process)) {
				if (property.getName() != null && property.getName().equals(propertyName)) {
					return new ProcessProperty(property);
				}
			}
		}
		return null;
	}
}
