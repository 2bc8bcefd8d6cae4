/*
 * Base SWT selection listener for the design-time fetch buttons. It reads the activity model bound
 * to the property section and derives what a fetch needs: the shared connection with global
 * variables resolved, and the web name, list name and source. It also creates one metadata
 * repository per action instance, on first use. Subclasses override widgetSelected and call these
 * helpers.
 */
package com.tibco.bw.palette.sharepointrest.design.action;

import com.tibco.bw.palette.sharepointrest.design.generalsection.SPRestCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.SharePointRestSignatureHelper;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.AbstractSharedConnectionActivity;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SelectListItemRest;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepoCache;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.widgets.Shell;

public class AbstractFetchAction extends SelectionAdapter {

    protected Shell parent;
    /**
     * Created on the first getMetaDataRepo call and reused by every later call on the same action.
     */
    protected SharePointRestMetaDataRepo metaDataRepo;
    public SPRestCrudAbstractGeneralSection section;

    public AbstractFetchAction(Shell parent, SPRestCrudAbstractGeneralSection section) {
        super();
        this.parent = parent;
        this.section = section;
    }

    public SharePointRestConnection getEMFSharePointRestConnection() {
        // The section input must be an AbstractSharedConnectionActivity, or the cast throws. The
        // connection is taken from the shared resource that the activity references.
        AbstractSharedConnectionActivity abstractSharePointRestObject = (AbstractSharedConnectionActivity) section.getInput();
        SharePointRestConnection sharePointRestConnection = 
            SharePointRestSignatureHelper.getCurrentConnectionFromSharedResource(abstractSharePointRestObject, abstractSharePointRestObject.getSharedConnection());
        return ConnectionUtils.resolveGV(sharePointRestConnection);
    }

    public String getEMFWebName() {
        // Only valid for sections whose input is a SelectListItemRest; any other input fails the
        // cast.
        SelectListItemRest selectListItemRest = (SelectListItemRest) section.getInput();
        return selectListItemRest.getWebName();
    }

    public String getEMFListName() {
        SelectListItemRest selectListItemRest = (SelectListItemRest) section.getInput();
        // The model stores the list's display text, which is converted back to the list value
        // before it is returned.
        return SPRestStringUtils.getListNameValueFromDisplayName(selectListItemRest.getListName());
    }

    public String getEMFCAMLOrODATASource() {
        SelectListItemRest selectListItemRest = (SelectListItemRest) section.getInput();
        // The source goes through the same display-name conversion as the list name.
        return SPRestStringUtils.getListNameValueFromDisplayName(selectListItemRest.getSource());
    }

    public SharePointRestMetaDataRepo getMetaDataRepo(String schemaRootPath) {
        // Only the path given on the first call is used; later calls return the existing
        // repository whatever path they pass.
        if (metaDataRepo == null) {
            metaDataRepo = new SharePointRestMetaDataRepoCache(schemaRootPath);
        }
        return metaDataRepo;
    }

}
