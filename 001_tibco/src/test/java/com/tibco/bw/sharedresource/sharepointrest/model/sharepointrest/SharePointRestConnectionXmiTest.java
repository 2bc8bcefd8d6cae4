/*
 * Checks that a SharePoint REST Connection shared resource survives an XMI save and reload. A
 * connection is built through the EMF factory with several attributes and one substitution
 * binding, written to a file in a temporary folder, then read back through a second, separate
 * resource set. Every attribute of the class is compared with the original. After that, explicit
 * checks cover selected values, an attribute left unset, and the binding.
 */
package com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.tibco.neo.svar.svarmodel.SubstitutionBinding;
import com.tibco.neo.svar.svarmodel.SvarmodelFactory;

import java.io.File;
import java.nio.file.Path;
import java.util.Collections;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SharePointRestConnectionXmiTest {

	/**
	 * JUnit makes a new temporary directory for each test and removes it afterwards, so the saved
	 * file never outlives the run.
	 */
	@TempDir
	Path project;

	@Test
	void savesAndLoadsTheSharedResource() throws Exception {
		SharePointRestConnection connection = SharepointRestFactory.eINSTANCE.createSharePointRestConnection();
		connection.setSharePointRestSiteCollection("http://localhost:8080/sites/team");
		connection.setAuthenticationMethod("NTLM");
		connection.setRuntimeUsername("CONTOSO\\alice");
		connection.setDesigntimePassword("#!secret");
		connection.setClientSecret("k3D+l6lw9x/Gqjss=");
		connection.setHttpProxy("Resources.Proxy");
		// The template is the EMF name of the runtime password attribute, which is why the
		// reloaded binding can be compared with the literal "runtimePassword" further down.
		SubstitutionBinding binding = SvarmodelFactory.eINSTANCE.createSubstitutionBinding();
		binding.setTemplate(SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD.getName());
		binding.setPropName("//SharePoint/password");
		connection.getSubstitutionBindings().add(binding);

		// The file extension needs no registration of its own, because newResourceSet maps the
		// default extension to the XMI factory.
		URI uri = URI.createFileURI(new File(project.toFile(), "SharePoint.sharepointrestconnectionResource").getAbsolutePath());
		Resource saved = newResourceSet().createResource(uri);
		saved.getContents().add(connection);
		saved.save(Collections.emptyMap());

		// A fresh resource set makes the object come from parsing the file, not from the first
		// set's already loaded resource.
		SharePointRestConnection loaded = (SharePointRestConnection) newResourceSet().getResource(uri, true).getContents().get(0);
		assertSame(SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION, loaded.eClass());
		// getEAllAttributes includes inherited attributes. Attributes that were never set are
		// compared as their defaults on both sides. The attribute name is the assertion message,
		// so a failure names the attribute that differs.
		for (EAttribute attribute : loaded.eClass().getEAllAttributes()) {
			assertEquals(connection.eGet(attribute), loaded.eGet(attribute), attribute.getName());
		}
		assertEquals("http://localhost:8080/sites/team", loaded.getSharePointRestSiteCollection());
		assertEquals("CONTOSO\\alice", loaded.getRuntimeUsername());
		assertEquals("k3D+l6lw9x/Gqjss=", loaded.getClientSecret());
		assertEquals("Resources.Proxy", loaded.getHttpProxy());
		// The deployment type was never set, so this checks that the model's default reads back as
		// "On-Premises".
		assertEquals("On-Premises", loaded.getDeploymentType());
		// The tenant ID was never set and has no default, so it stays null after the reload.
		assertNull(loaded.getTenantID());
		assertEquals("runtimePassword", loaded.getSubstitutionBindings().get(0).getTemplate());
		assertEquals("//SharePoint/password", loaded.getSubstitutionBindings().get(0).getPropName());
	}

	/**
	 * Registers XMI for every extension in a new set, so files can be created and loaded without a
	 * running plug-in registry; each call returns an independent set.
	 */
	private static ResourceSet newResourceSet() {
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION, new XMIResourceFactoryImpl());
		return resourceSet;
	}
}
