/*
 * Reads the model that PackagerUtils gives for a workspace file and returns its configuration as a
 * SharePointConnection. Both casts assume a NamedResource configured that way and throw
 * ClassCastException otherwise.
 */
package com.tibco.bw.palette.sharepoint.design.tools;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.amf.tools.packager.util.PackagerUtils;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.ecore.EObject;

public class DealConnection {

	public SharePointConnection getSharePointConnection(IFile file) {
		EObject eo = PackagerUtils.getModelFor(file);
		NamedResource nr = (NamedResource) eo;
		SharePointConnection con = (SharePointConnection) nr.getConfiguration();
		return con;
	}
}
