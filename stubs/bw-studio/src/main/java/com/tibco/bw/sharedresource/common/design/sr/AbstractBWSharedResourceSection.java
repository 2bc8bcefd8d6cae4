/*
 * Stand-in for BW Studio's shared resource section (com.tibco.bw.sharedresource.common.design): a form section whose
 * controls the subclass creates and binds to the resource's configuration.
 */
package com.tibco.bw.sharedresource.common.design.sr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.amf.model.sharedresource.jndi.Reference;
import com.tibco.bw.sharedresource.common.design.viewer.BWResourceReferenceViewer;
import com.tibco.bw.studio.standin.BindingManager;
import com.tibco.bw.studio.standin.FolderProject;
import com.tibco.bw.studio.standin.StudioModel;
import com.tibco.bw.studio.standin.StudioObject;
import com.tibco.xpd.resources.WorkingCopy;

public abstract class AbstractBWSharedResourceSection {

	private NamedResource namedResource;
	private BindingManager bindingManager;

	protected abstract void createChildControl(FormToolkit toolkit, Composite sectionComposite);

	protected abstract void initBindings();

	protected abstract String getSectionHeaderLabel();

	/** Creates the section and its controls in the form body. */
	public Control createControl(FormToolkit toolkit, Composite body) {
		Section section = toolkit.createSection(body, Section.TITLE_BAR);
		section.setText(getSectionHeaderLabel());
		Composite client = toolkit.createComposite(section);
		client.setLayout(new GridLayout(1, false));
		createChildControl(toolkit, client);
		section.setClient(client);
		return section;
	}

	/** Sets the edited resource and binds the controls to it. */
	public void setInput(WorkingCopy workingCopy, Composite control) {
		namedResource = (NamedResource) workingCopy.getRootElement();
		bindingManager = new BindingManager(workingCopy, control.getDisplay());
		initBindings();
	}

	public EObject getInput() {
		return namedResource.getConfiguration();
	}

	public NamedResource getNamedResource() {
		return namedResource;
	}

	public BindingManager getBindingManager() {
		return bindingManager;
	}

	/**
	 * Lists the project's resources of the viewer's type in it and binds its choice to the edited resource's reference
	 * of the given name.
	 */
	protected void bindBWNamedResourceReference(BWResourceReferenceViewer viewer, final String referenceName) {
		List<String> names = new ArrayList<String>();
		names.add("");
		File project = FolderProject.projectFolderOf(namedResource);
		ResourceSet set = namedResource.eResource().getResourceSet();
		for (File file : FolderProject.resourceFiles(project)) {
			NamedResource candidate = (NamedResource) set.getResource(URI.createFileURI(file.getAbsolutePath()), true)
					.getContents().get(0);
			if (viewer.getResourceType().toString().equals(candidate.getType())) {
				names.add(candidate.getName());
			}
		}
		viewer.setInput(names);
		Reference current = namedResource.getReference(referenceName);
		viewer.setSelection(new StructuredSelection(current == null || current.getValue() == null ? "" : current.getValue()));
		viewer.addSelectionChangedListener(event -> {
			String chosen = (String) ((IStructuredSelection) event.getSelection()).getFirstElement();
			if ("".equals(chosen)) {
				chosen = null;
			}
			EditingDomain domain = bindingManager.getWorkingCopy().getEditingDomain();
			Reference reference = namedResource.getReference(referenceName);
			if (reference == null) {
				StudioObject created = StudioModel.create("Reference");
				created.set("name", referenceName);
				created.set("value", chosen);
				domain.getCommandStack().execute(AddCommand.create(domain, namedResource,
						namedResource.eClass().getEStructuralFeature("references"), created));
			} else {
				domain.getCommandStack().execute(SetCommand.create(domain, reference,
						reference.eClass().getEStructuralFeature("value"), chosen));
			}
		});
	}
}
