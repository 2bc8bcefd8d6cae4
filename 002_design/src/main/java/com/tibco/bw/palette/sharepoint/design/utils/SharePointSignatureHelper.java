/*
 * Helpers for the design-time model of a SharePoint activity: refreshing the process report of the
 * activity that encloses a model object, and finding the SharePoint connection behind a
 * shared-resource property. updateProcessReport walks up the containment tree to the enclosing
 * ExtensionActivity, updates its report inside a recording command on the working copy's
 * transactional editing domain, and then saves the working copy.
 * getCurrentConnectionFromSharedResource follows the property's default value to a named resource
 * and returns that resource's configuration.
 */
package com.tibco.bw.palette.sharepoint.design.utils;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.bw.core.design.model.report.ProcessReportUtils;
import com.tibco.bw.design.util.ModelHelper;
import com.tibco.bw.design.util.ProcessProperty;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.xpd.resources.WorkingCopy;

import org.eclipse.bpel.model.ExtensionActivity;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class SharePointSignatureHelper
{
    public static void updateProcessReport( final WorkingCopy workingCopy, EObject obj )
    {
        // Resolved before the command runs; it is null when no ExtensionActivity encloses obj, and
        // that null is still passed to updateReport.
        final ExtensionActivity extension = getExtensionActivity(obj);
        TransactionalEditingDomain domain = (TransactionalEditingDomain) workingCopy.getEditingDomain();
        // Changes to a model under a TransactionalEditingDomain must run inside a command; running
        // it through the command stack also records it for undo.
        RecordingCommand cmd = new RecordingCommand( domain )
        {
            @Override
            protected void doExecute()
            {
                ProcessReportUtils.updateReport(extension);
            }
        };
        domain.getCommandStack().execute(cmd);
        try
        {
            // The save runs only after the command has executed. Any failure is printed and not
            // rethrown, so callers get no signal of it.
            workingCopy.save();
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        
    }
    
    /**
     * The search starts from the container of obj, not from obj itself, so an ExtensionActivity
     * passed in directly is skipped. The recursion stops at the first enclosing ExtensionActivity,
     * or returns null once it passes the root.
     */
    private static ExtensionActivity getExtensionActivity(EObject obj) {
        if(obj != null) {
            EObject parent = obj.eContainer();
            if(parent instanceof ExtensionActivity) {
                return (ExtensionActivity) parent;
            } else {
                return getExtensionActivity(parent);
            }
        }
        return null;
    }
    
    /**
     * Returns the connection only when the property exists, its default value is non-empty, that
     * value names a NamedResource, and the resource has a configuration. Every other path,
     * including any exception, gives null.
     */
    public static SharePointConnection getCurrentConnectionFromSharedResource(EObject model, String sharedResourceName)
    {
        ProcessProperty pProperty = ModelHelper.INSTANCE.getProperty(model, sharedResourceName);
        String propertyValue = null;
        
        if (null != pProperty)
        {
            propertyValue = pProperty.getDefaultValue();
            if(propertyValue != null && !"".equals(propertyValue)) 
            {
                try {
                    EObject eo = ModelHelper.INSTANCE.getNamedResource(model, propertyValue);
                    if(eo != null && eo instanceof NamedResource) {
                        NamedResource nameResource = (NamedResource)eo;
                        EObject objectRef = nameResource.getConfiguration();
                        if(null == objectRef)
                        {
                            return null;
                        }
                        else
                        {
                            // If the configuration is some other type, this cast throws
                            // ClassCastException, and the catch below turns that into null.
                            return (SharePointConnection) objectRef;
                        }

                    } else {
                        return null;
                    }                   
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }
    
}
