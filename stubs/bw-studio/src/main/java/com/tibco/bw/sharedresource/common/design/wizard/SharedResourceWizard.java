/*
 * Stand-in for BW Studio's new shared resource wizard (com.tibco.bw.sharedresource.common.design): one page asks
 * for the package and the name; finishing writes Resources/<package folders>/<name>.<extension> in the project
 * folder, a named resource of the wizard's type around the configuration the subclass creates.
 */
package com.tibco.bw.sharedresource.common.design.wizard;

import java.io.File;
import java.io.IOException;

import javax.xml.namespace.QName;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.plugin.AbstractUIPlugin;

import com.tibco.bw.studio.standin.FolderProject;
import com.tibco.bw.studio.standin.StudioModel;
import com.tibco.bw.studio.standin.StudioObject;
import com.tibco.xpd.resources.WorkingCopy;

public abstract class SharedResourceWizard extends Wizard {

	private File project;
	private String packageName = "";
	private String resourceName;
	private File createdFile;
	private Text packageText;
	private Text nameText;

	protected abstract String getDefaultFilename();

	protected abstract String getFileExtension();

	protected abstract EObject createConfigurationModelInstance();

	protected abstract String getImagePath();

	protected abstract String getHostPluginID();

	protected abstract QName getType();

	protected abstract String getSRWizardTitle();

	protected abstract String getFirstPageDescription();

	protected String getFirstPageTitle() {
		return getSRWizardTitle();
	}

	/** Sets the project folder the resource is created in. */
	public void init(File projectFolder) {
		this.project = projectFolder;
		this.resourceName = getDefaultFilename();
		setWindowTitle(getSRWizardTitle());
	}

	@Override
	public void addPages() {
		WizardPage page = new WizardPage("sharedResource") {
			@Override
			public void createControl(Composite parent) {
				Composite c = new Composite(parent, SWT.NONE);
				c.setLayout(new GridLayout(2, false));
				new Label(c, SWT.NONE).setText("Package:");
				packageText = new Text(c, SWT.BORDER);
				packageText.setText(packageName);
				packageText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				new Label(c, SWT.NONE).setText("Resource Name:");
				nameText = new Text(c, SWT.BORDER);
				nameText.setText(resourceName);
				nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				setControl(c);
			}
		};
		page.setTitle(getFirstPageTitle());
		page.setDescription(getFirstPageDescription());
		page.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(getHostPluginID(), getImagePath()));
		addPage(page);
	}

	/** Sets the package (dotted, may be empty) and the name of the resource to create. */
	public void setResourceName(String packageName, String name) {
		this.packageName = packageName;
		this.resourceName = name;
	}

	@Override
	public boolean performFinish() {
		if (packageText != null) {
			setResourceName(packageText.getText().trim(), nameText.getText().trim());
		}
		String qualifiedName = packageName.isEmpty() ? resourceName : packageName + "." + resourceName;
		File file = new File(project, FolderProject.RESOURCES_FOLDER + File.separator
				+ qualifiedName.replace('.', File.separatorChar) + "." + getFileExtension());
		file.getParentFile().mkdirs();
		try {
			WorkingCopy workingCopy = new WorkingCopy(file);
			StudioObject resource = StudioModel.create("NamedResource");
			resource.set("name", qualifiedName);
			resource.set("type", getType().toString());
			resource.set("configuration", createConfigurationModelInstance());
			workingCopy.setRootElement(resource);
			workingCopy.save();
		} catch (IOException e) {
			throw new IllegalStateException("cannot write " + file + ": " + e.getMessage(), e);
		}
		createdFile = file;
		return true;
	}

	/** The file the last finish wrote. */
	public File getCreatedFile() {
		return createdFile;
	}
}
