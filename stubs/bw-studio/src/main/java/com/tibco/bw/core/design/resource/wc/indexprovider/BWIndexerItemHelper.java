/*
 * Stand-in for BW Studio's index of a project's components (com.tibco.bw.core.design): the processes of a project
 * are read from its Processes folder (files *.bwp, see ProcessModel).
 */
package com.tibco.bw.core.design.resource.wc.indexprovider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.bpel.model.Process;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;

import com.tibco.bw.studio.standin.FolderProject;
import com.tibco.xpd.resources.WorkingCopy;

public final class BWIndexerItemHelper {

	public static final BWIndexerItemHelper INSTANCE = new BWIndexerItemHelper();

	private BWIndexerItemHelper() {
	}

	public List<Process> getIndexedComponentProcesses(IProject project) {
		List<Process> processes = new ArrayList<Process>();
		File[] files = new File(project.getLocation().toFile(), FolderProject.PROCESSES_FOLDER)
				.listFiles((dir, name) -> name.endsWith(".bwp"));
		if (files != null) {
			Arrays.sort(files);
			ResourceSet set = WorkingCopy.newResourceSet();
			for (File file : files) {
				processes.add((Process) set.getResource(URI.createFileURI(file.getAbsolutePath()), true).getContents().get(0));
			}
		}
		return processes;
	}
}
