/*
 * Loads the EMF model of a shared-resource file through PackagerUtils and returns its
 * configuration as a SharePoint REST connection; both casts assume that file type, so any other
 * file fails with ClassCastException.
 */
package com.tibco.bw.palette.sharepointrest.design.tools;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.amf.tools.packager.util.PackagerUtils;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.ecore.EObject;

public class DealConnection {

     
    public SharePointRestConnection getSharePointRestConnection(IFile file){
        EObject eo =PackagerUtils.getModelFor(file);
        NamedResource  nr=(NamedResource)eo;
        SharePointRestConnection con=(SharePointRestConnection)nr.getConfiguration();
        return con;
    }
}
