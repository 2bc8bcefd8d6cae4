/*
 * Stand-in for BW Studio's working copy lookup (com.tibco.xpd.resources): the working copy of the file that holds
 * the object.
 */
package com.tibco.xpd.resources.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.eclipse.emf.ecore.EObject;

import com.tibco.xpd.resources.WorkingCopy;

public final class WorkingCopyUtil {

	private WorkingCopyUtil() {
	}

	public static WorkingCopy getWorkingCopyFor(EObject object) {
		try {
			return new WorkingCopy(new File(object.eResource().getURI().toFileString()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
