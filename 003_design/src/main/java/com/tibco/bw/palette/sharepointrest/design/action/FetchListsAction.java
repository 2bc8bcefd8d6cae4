/*
 * Handles the fetch lists button. It builds a client connection from the shared resource and the
 * selected web, or from the root "/" when a query scope combo exists and is set to all webs. It
 * then loads the list collection through the cached metadata repository, keeps only the catalog
 * lists, and fills the list combo with "catalog---title" entries, selecting the first one. The
 * helpers show an error dialog and return null on any failed check or exception, and
 * widgetSelected stops on null. The last result stays in the protected lists field.
 */
package com.tibco.bw.palette.sharepointrest.design.action;

import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.palette.sharepointrest.design.Messages;
import com.tibco.bw.palette.sharepointrest.design.generalsection.SPRestCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.EclipsePlatFormUtils;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.palette.bw6.sharepointrest.constants.Constants;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListCollection;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.io.UnsupportedEncodingException;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

public class FetchListsAction extends AbstractFetchAction {

    private CustomComboViewer selWebsName;
    private CustomComboViewer listName;
    private CustomComboViewer queryScope;
    /**
     * Holds the collection from the latest fetch. After a successful fetch it holds only the
     * catalog subset; after an exception it is reset to null.
     */
    protected SPListCollection lists = null;

    /**
     * With a query scope combo, a fetch may run without a selected web, provided the scope is set
     * to all webs.
     */
    public FetchListsAction(Shell parent, SPRestCrudAbstractGeneralSection section, 
            CustomComboViewer queryScope, CustomComboViewer selWebsName, CustomComboViewer listName) {
        super(parent, section);
        this.selWebsName = selWebsName;
        this.listName = listName;
        this.parent = parent;
        this.queryScope = queryScope;
    }

    /**
     * Without a query scope combo, a web must always be selected.
     */
    public FetchListsAction(Shell parent, SPRestCrudAbstractGeneralSection section,
            CustomComboViewer selWebsName, CustomComboViewer listName) {
        super(parent, section);
        this.selWebsName = selWebsName;
        this.listName = listName;
        this.parent = parent;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        lists = getListsCollection();

        if (lists == null) return;

        // Narrows the fetched collection to its catalog lists; only these become combo entries.
        lists = lists.getCatalogLists();
        String[] texts = new String[lists.getLists().size()];

        for (int n = 0; n < texts.length; n++) {
            SPList list = lists.getLists().get(n);
            // Example: a list with catalog 101 and title Documents shows as "101---Documents". The
            // list item actions convert this text back to a list value.
            String displayText = new StringBuilder(String.valueOf(list.getCatalog())).append("---").append(list.getTitle()).toString();
            texts[n] = displayText;
        }

        listName.setInput(null);
        // texts is never null here; an empty array means no catalog lists, which shows the
        // metadata info dialog instead.
        if (texts != null && texts.length > 0) {
            listName.setInput(texts);

            section.getSectionCache().setListNames(texts);

            // Preselects the first entry so a list is chosen without further user action.
            listName.setSelection(new StructuredSelection(new String[]{texts[0]}));
            listName.refresh();
        } else {
            MessageDialog.openConfirm(parent, Messages.SHAREPOINTRESTQUERY_GET_METADATA, Messages.SHAREPOINTRESTQUERY_GET_METADATA_INFO);
        }
    }

    protected SPListCollection getListsCollection() {
        try {
            EObject model = section.getInput();
            String sharePointRestSchemaProjectFullPath = EclipsePlatFormUtils.getCurrentProjectFullPath(model);
            SharePointRestMetaDataRepo metaDataRepo = getMetaDataRepo(sharePointRestSchemaProjectFullPath);

            SPRestConnection connection = getSPRestConnection();
            // A null connection means getSPRestConnection has already shown its error dialog.
            if (connection == null) return null;

            lists = metaDataRepo.getListCollection(connection);
        } catch (Exception e) {
            // lists still holds the previous fetch's result at this point. The generic metadata
            // message therefore appears when no earlier fetch succeeded, and the exception text
            // appears otherwise.
            if(e.getCause() instanceof UnsupportedEncodingException)
                MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_CONNECTION);
            else if(lists == null)
                MessageDialog.openError(parent, Messages.SHAREPOINTRESTQUERY_GET_METADATA, Messages.SHAREPOINTRESTQUERY_GET_METADATA_INFO);
            else
                MessageDialog.openError(parent, Messages.SHAREPOINTRESTQUERY_GET_METADATA, e.getMessage());
            // Resetting to null makes widgetSelected stop, and makes the next failure show the
            // generic message.
            lists = null;
        }
        return lists;
    }

    private SPRestConnection getSPRestConnection() {
        SharePointRestConnection sharePointRestConnection = getEMFSharePointRestConnection();
        SPRestConnection connection = new SPRestConnection();

        if (sharePointRestConnection == null) {
            MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_CONNECTION);
            return null;
        }
        connection = ConnectionUtils.getSPRestConnectionFromSharedResUI(sharePointRestConnection);
        // A null or empty URL on the shared resource stops the fetch before the web selection is
        // checked.
        if (SPRestStringUtils.IsNullOrEmpty(connection.getURL())) {
            MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONNECTION_URL);
            return null;
        }
        /*
         * Resolve the webname
         */
        StructuredSelection webNameSelection = (StructuredSelection) selWebsName.getSelection();
        if (webNameSelection.getFirstElement() != null) {
            // Web names that are empty or only whitespace are rejected.
            if (webNameSelection.getFirstElement().toString() == null
            || SPRestStringUtils.IsNullOrEmpty(webNameSelection.getFirstElement().toString().trim())) {
                MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_WEB);
                return null;
            }
            // Passes the base URL and the selected web to setURL so that the list collection is
            // read from that web.
            connection.setURL(connection.getURL(), webNameSelection.getFirstElement().toString());
        } else {
            // No web selected: only allowed when a query scope selector exists
            if (queryScope == null) {
                // Set error message
                MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_WEB);
                return null;
            }
            // Without a web selection the query scope must be all webs
            StructuredSelection queryScopeSelection = (StructuredSelection) queryScope.getSelection();
            if (!queryScopeSelection.getFirstElement().equals(Constants.QUERY_SCOPE_ALL_WEB)) {
                // Set error message
                MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_WEB);
                return null;
            }
            // For the all-webs scope, "/" is passed as the web in place of a selected one.
            connection.setURL(connection.getURL(), "/");
        }
        return connection;
    }
}
