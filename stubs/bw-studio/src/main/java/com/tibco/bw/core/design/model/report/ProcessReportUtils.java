/*
 * Stand-in for BW Studio's process report (com.tibco.bw.core.design): BW Studio recomputes an activity's entry in
 * the process report when told; here the activity's listeners are told that it changed (a touch notification).
 */
package com.tibco.bw.core.design.model.report;

import org.eclipse.bpel.model.ExtensionActivity;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.InternalEObject;

public final class ProcessReportUtils {

	private ProcessReportUtils() {
	}

	public static void updateReport(ExtensionActivity activity) {
		if (activity != null) {
			Object name = activity.getName();
			activity.eNotify(new ENotificationImpl((InternalEObject) activity, Notification.SET,
					activity.eClass().getEStructuralFeature("name"), name, name));
		}
	}
}
