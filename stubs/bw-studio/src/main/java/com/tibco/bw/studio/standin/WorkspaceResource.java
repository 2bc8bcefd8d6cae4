/*
 * Part of the Eclipse workspace stand-in: files and folders of a project folder, and the workspace root whose
 * sub-folders are projects (see FolderProject). Every call reads the disk.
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
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public abstract class WorkspaceResource implements IResource {

	protected final File file;
	private final IProject project;

	protected WorkspaceResource(IProject project, File file) {
		this.project = project;
		this.file = file.getAbsoluteFile();
	}

	@Override
	public String getName() {
		return file.getName();
	}

	@Override
	public IPath getLocation() {
		return IPath.fromFile(file);
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public String getFileExtension() {
		return extension(file);
	}

	@Override
	public void refreshLocal(int depth, IProgressMonitor monitor) {
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && file.equals(((WorkspaceResource) o).file);
	}

	@Override
	public int hashCode() {
		return file.hashCode();
	}

	@Override
	public String toString() {
		return file.getPath();
	}

	static String extension(File file) {
		int dot = file.getName().lastIndexOf('.');
		return dot < 0 ? null : file.getName().substring(dot + 1);
	}

	/** The files and folders in a folder of the project, sorted by name. */
	static IResource[] members(IProject project, File folder) {
		File[] children = folder.listFiles();
		if (children == null) {
			return new IResource[0];
		}
		Arrays.sort(children);
		List<IResource> members = new ArrayList<IResource>();
		for (File child : children) {
			members.add(child.isDirectory() ? new Folder(project, child) : new WorkspaceFile(project, child));
		}
		return members.toArray(new IResource[members.size()]);
	}

	public static class WorkspaceFile extends WorkspaceResource implements IFile {
		public WorkspaceFile(IProject project, File file) {
			super(project, file);
		}
	}

	public static class Folder extends WorkspaceResource implements IFolder {
		public Folder(IProject project, File folder) {
			super(project, folder);
		}

		@Override
		public IResource[] members() {
			return WorkspaceResource.members(getProject(), file);
		}
	}

	public static class Root extends WorkspaceResource implements IWorkspaceRoot {
		public Root(File folder) {
			super(null, folder);
		}

		/**
		 * Every sub-folder on disk counts as a project here, while Eclipse lists only projects
		 * created in or imported into the workspace.
		 */
		@Override
		public IProject[] getProjects() {
			List<IProject> projects = new ArrayList<IProject>();
			File[] children = file.listFiles(File::isDirectory);
			if (children != null) {
				Arrays.sort(children);
				for (File child : children) {
					projects.add(new FolderProject(child));
				}
			}
			return projects.toArray(new IProject[projects.size()]);
		}

		@Override
		public IResource[] members() {
			return getProjects();
		}
	}
}
