/*
 * Stand-in for BW Studio's process helper (com.tibco.bw.core.design): reads the activities of a process and the
 * configuration of an extension activity (see ProcessModel).
 */
package com.tibco.bw.core.design.resource.builder;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpel.model.Activity;
import org.eclipse.bpel.model.ExtensionActivity;
import org.eclipse.bpel.model.Process;

import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.studio.standin.ProcessModel;

public final class BWProcessHelper {

	public static final BWProcessHelper INSTANCE = new BWProcessHelper();

	private BWProcessHelper() {
	}

	public List<Activity> getProcessActivities(Process process) {
		return new ArrayList<Activity>(ProcessModel.getActivities(process));
	}

	public Configuration getConfigModel(ExtensionActivity activity) {
		return ProcessModel.getConfiguration(activity);
	}
}
