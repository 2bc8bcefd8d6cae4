/*
 * Part of the Eclipse workspace stand-in: a project is a folder; its shared resources lie under its Resources folder
 * (a resource named "a.b.Name" in Resources/a/b/Name.<extension>) and its module properties in
 * META-INF/default.substvar.
 */
package com.tibco.bw.studio.standin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

public class FolderProject implements IProject {

	public static final String RESOURCES_FOLDER = "Resources";

	public static final String PROCESSES_FOLDER = "Processes";

	private final File folder;

	public FolderProject(File folder) {
		this.folder = folder.getAbsoluteFile();
	}

	@Override
	public String getName() {
		return folder.getName();
	}

	@Override
	public IPath getLocation() {
		return IPath.fromFile(folder);
	}

	@Override
	public IProject getProject() {
		return this;
	}

	/**
	 * Always null in this stub, unlike Eclipse, which gives what follows the last dot of a dotted
	 * project name.
	 */
	@Override
	public String getFileExtension() {
		return null;
	}

	/**
	 * Empty in this stub, unlike Eclipse, which syncs the workspace with the file system.
	 */
	@Override
	public void refreshLocal(int depth, IProgressMonitor monitor) {
	}

	@Override
	public IResource[] members() {
		return WorkspaceResource.members(this, folder);
	}

	@Override
	public IFile getFile(String path) {
		return new WorkspaceResource.WorkspaceFile(this, new File(folder, path));
	}

	@Override
	public IFolder getFolder(String path) {
		return new WorkspaceResource.Folder(this, new File(folder, path));
	}

	/**
	 * The project folder of the file holding the object: the parent of the Resources (or, for a process, the
	 * Processes) folder above the file.
	 */
	public static File projectFolderOf(EObject eObject) {
		Resource resource = eObject == null ? null : eObject.eResource();
		URI uri = resource == null ? null : resource.getURI();
		if (uri == null || !uri.isFile()) {
			return null;
		}
		for (File f = new File(uri.toFileString()).getAbsoluteFile().getParentFile(); f != null; f = f.getParentFile()) {
			if (RESOURCES_FOLDER.equals(f.getName()) || PROCESSES_FOLDER.equals(f.getName())) {
				return f.getParentFile();
			}
		}
		return null;
	}

	/** The file of the named resource "a.b.Name" in the project, whatever its extension, or null. */
	public static File resourceFile(File project, String qualifiedName) {
		int dot = qualifiedName.lastIndexOf('.');
		File dir = new File(project, RESOURCES_FOLDER + File.separator
				+ (dot < 0 ? "" : qualifiedName.substring(0, dot).replace('.', File.separatorChar)));
		String base = qualifiedName.substring(dot + 1);
		File[] files = dir.listFiles((d, n) -> n.startsWith(base + "."));
		return files == null || files.length == 0 ? null : files[0];
	}

	/** All shared resource files of the project. */
	public static List<File> resourceFiles(File project) {
		List<File> files = new ArrayList<File>();
		collect(new File(project, RESOURCES_FOLDER), files);
		return files;
	}

	private static void collect(File dir, List<File> files) {
		File[] children = dir.listFiles();
		if (children != null) {
			Arrays.sort(children);
			for (File child : children) {
				if (child.isDirectory()) {
					collect(child, files);
				} else {
					files.add(child);
				}
			}
		}
	}

	/** The qualified name of a resource file of the project, e.g. Resources/a/b/Name.ext is "a.b.Name". */
	public static String resourceName(File project, File file) {
		String path = new File(project, RESOURCES_FOLDER).toPath().relativize(file.getAbsoluteFile().toPath()).toString();
		int ext = path.lastIndexOf('.');
		return (ext < 0 ? path : path.substring(0, ext)).replace(File.separatorChar, '.');
	}
}
