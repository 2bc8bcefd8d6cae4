/*
 * Builds the query activity's general property page and binds it to the SharePointQuery model.
 * doCreateControl lays out rows for the shared connection, query scope, web name with a fetch
 * button, list template with a fetch button, CAML source, max size and timeout, and wires their
 * listeners. initBindings then ties each widget to its model attribute, so it needs the widgets
 * that doCreateControl created. The fetch buttons and the web and list combos hand the section and
 * its combos to action classes. Choosing the all-web scope hides the web-name row; choosing the
 * sub-web scope shows it again, and both choices clear the web and list combos.
 */
package com.tibco.bw.palette.sharepoint.design.sharepointquery;

import com.tibco.bw.design.field.AttributeBindingField;
import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.design.util.PropertyTypeQnameConstants;
import com.tibco.bw.palette.sharepoint.design.Messages;
import com.tibco.bw.palette.sharepoint.design.action.FetchListsAction;
import com.tibco.bw.palette.sharepoint.design.action.FetchWebsAction;
import com.tibco.bw.palette.sharepoint.design.action.SelectionChangedAction;
import com.tibco.bw.palette.sharepoint.design.generalsection.SPCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepoint.design.utils.LayoutUtils;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharePointQuery;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;
import com.tibco.palette.bw6.sharepointrest.constants.Constants;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

public class SharePointQueryGeneralSection extends SPCrudAbstractGeneralSection {

    /**
     * Holds the raw QUERY_SCOPE values, shown through a label provider; its selection also drives
     * whether the web-name row is visible.
     */
    private CustomComboViewer queryscope;
    private CustomComboViewer camlsource;
    /**
     * Wraps the maxsize spinner; initBindings binds this field, not the spinner, to the MaxSize
     * attribute.
     */
    private AttributeBindingField maxsizeABF;
    private Spinner maxsize;

    private Button btnFetchWebs;
    /**
     * Kept as a field so the scope listener can hide or show it together with
     * webNamesButtonCompsite.
     */
    private Label webNameLabel;
    private Button btnFetchLists;

    @Override
    protected Class<?> getModelClass() {
        return SharePointQuery.class;
    }

    @Override
    protected void initBindings() {
        // The input must be a SharePointQuery; it supplies the stored web name and list template
        // used to seed the two combos.
        SharePointQuery activity = (SharePointQuery)getInput(); 
        getBindingManager().bind(sharedconnection, 
                SharepointPackage.eINSTANCE.getAbstractSharedConnectionActivity_SharedConnection(),
                getInput(),
                BWFieldFactory.getInstance().getPropertyTargetToModelUpdateValueStrategy(),
                null);
        getBindingManager()
        .bindCustomViewer(queryscope, getInput(), SharepointPackage.eINSTANCE.getSharePointQuery_QueryScope(),BWFieldFactory.getInstance().getPropertyTargetToModelUpdateValueStrategy(),
                null);
        // The web combo's input comes from the cached web names and the model's web name before
        // the binding is made, so the viewer already has its input when the model value is
        // applied.
        initControlInputByCacheAndModel(websName, getSectionCache().getWebNames(), activity.getWebName());
        getBindingManager().bindCustomViewer(websName,getInput(),SharepointPackage.eINSTANCE.getSharePointQuery_WebName(),BWFieldFactory.getInstance().getPropertyTargetToModelUpdateValueStrategy(),
                null);


        // The list template attribute holds the entry chosen in listsName, seeded the same way
        // from the cached list names.
        initControlInputByCacheAndModel(listsName, getSectionCache().getListNames(), activity.getListTemplate());
        getBindingManager().bindCustomViewer(listsName,getInput(),SharepointPackage.eINSTANCE.getSharePointQuery_ListTemplate(),BWFieldFactory.getInstance().getPropertyTargetToModelUpdateValueStrategy(),
                null);

        // These bindings use the overloads without the property target-to-model update strategy
        // passed to the bindings above.
        getBindingManager()
        .bindCustomViewer(camlsource, getInput(), SharepointPackage.eINSTANCE.getSharePointQuery_CAMLSource());
        getBindingManager().bind(maxsizeABF,getInput(),SharepointPackage.eINSTANCE.getSharePointQuery_MaxSize());
        getBindingManager().bind(timeoutABF,getInput(),SharepointPackage.eINSTANCE.getSharePointQuery_Timeout());
    }

    @Override
    protected Composite doCreateControl(Composite root) { 
        // The root gets two columns with 10-pixel margins and spacing; all fields go into one
        // child composite, which is returned.
        final GridLayout rootLayout=new GridLayout(2,false);
        rootLayout.verticalSpacing=10;
        rootLayout.marginWidth=10;
        rootLayout.marginHeight=10;
        root.setLayout(rootLayout);

        Composite parent = new Composite(root,SWT.FLAT);
        parent.setBackground(root.getBackground());
        // Fills the available width, but grabExcessVerticalSpace is turned off so the block keeps
        // its natural height.
        GridData gdParent = new GridData(GridData.FILL_BOTH);
        gdParent.grabExcessVerticalSpace=false;
        parent.setLayoutData(gdParent);
        // Two columns with no margins, so each label sits beside its control.
        GridLayout gdLayout = new GridLayout(2, false);
        gdLayout.marginHeight=0;
        gdLayout.marginWidth=0;
        gdLayout.horizontalSpacing=10;
        parent.setLayout(gdLayout);
        BWFieldFactory.getInstance().createLabel(parent, Messages.SHAREPOINTQUERY_SHAREDCONNECTION, true);
        // sharedconnection is bound to the SharedConnection attribute in initBindings.
        sharedconnection = createPropertyReferenceField(parent, "Property", SHAREDRESOURCE_QNAME);
        addShareResourceListener();
        
        BWFieldFactory.getInstance().createLabel(parent, Messages.SHAREPOINTQUERY_QUERYSCOPE, true);
        queryscope = BWFieldFactory.getInstance().createComboViewer(parent);
        queryscope.setContentProvider(new ArrayContentProvider());
        // The combo's elements are the raw scope values; the label provider shows the entry at the
        // same index in QUERY_SCOPE_UI, so the two arrays must stay aligned. For example,
        // QUERY_SCOPE[1] is displayed as QUERY_SCOPE_UI[1], and a value that is not found gets a
        // null label.
        queryscope.setInput(Constants.QUERY_SCOPE);
        queryscope.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                if (element instanceof String) {
                    int index = getIndexOfMatchValue(Constants.QUERY_SCOPE, (String) element);
                    if (index > -1) {
                        return Constants.QUERY_SCOPE_UI[index];
                    }
                }
                return null;
            }
        });
        // Starts with no selection; the binding in initBindings supplies the model's scope.
        queryscope.setSelection(null);
        GridData gdQueryscope = new GridData(SWT.FILL);
        gdQueryscope.widthHint=400;
        queryscope.getControl().setLayoutData(gdQueryscope);

        webNameLabel = BWFieldFactory.getInstance().createLabel(parent, Messages.SELECTLISTITEM_WEBNAME, true);
        // The label needs its own GridData because the scope listener casts its layout data and
        // sets exclude; with no layout data, that step would throw a NullPointerException.
        webNameLabel.setLayoutData(new GridData());

        // A two-column sub-composite puts the web combo and its fetch button on one row, filling
        // the control column of the outer grid.
        webNamesButtonCompsite = LayoutUtils.createSubComposite(parent, 2);
        // Needed for the same reason as the label's GridData: the scope listener sets exclude on
        // it.
        GridData webNamesButtonCompsiteGridData = new GridData();
        webNamesButtonCompsite.setLayoutData(webNamesButtonCompsiteGridData);

        websName = BWFieldFactory.getInstance().createComboViewer(webNamesButtonCompsite);
        websName.setContentProvider(new ArrayContentProvider());
        // This GridData instance is also assigned to listsName further down.
        GridData controlLayoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        controlLayoutData.widthHint=400;
        websName.getControl().setLayoutData(controlLayoutData);
        // Copies the selected text into the tooltip, so the full name can still be read when the
        // 400-pixel-wide combo cuts it off.
        websName.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(final SelectionChangedEvent event) {
                websName.getControl().setToolTipText(websName.getControl().getText());
            }
        });

        btnFetchWebs = BWFieldFactory.getInstance().createButton(webNamesButtonCompsite,
                Messages.COMMON_BUTTON_FETCH_WEBS, Messages.COMMON_BUTTON_FETCH_WEBS,
                null);
        GridData buttonLayoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        buttonLayoutData.widthHint=150;
        btnFetchWebs.setLayoutData(buttonLayoutData);
        // The action gets the shell, this section and the web combo it works on.
        btnFetchWebs.addSelectionListener(new FetchWebsAction(root.getShell(), this, websName));

        BWFieldFactory.getInstance().createLabel(parent, Messages.SHAREPOINTQUERY_LISTTEMPLATE, true);
        listNamesButtonCompsite = LayoutUtils.createSubComposite(parent, 2);
        listsName = BWFieldFactory.getInstance().createComboViewer(listNamesButtonCompsite);
        listsName.setContentProvider(new ArrayContentProvider());
        listsName.getControl().setLayoutData(controlLayoutData);
        listsName.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(final SelectionChangedEvent event) {
                listsName.getControl().setToolTipText(listsName.getControl().getText());
            }
        });

        btnFetchLists = BWFieldFactory.getInstance().createButton(listNamesButtonCompsite,
                Messages.COMMON_BUTTON_FETCH_LISTS, Messages.COMMON_BUTTON_FETCH_LISTS,
                null);
        GridData fetchListsButtonLayoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        fetchListsButtonLayoutData.widthHint=150;
        btnFetchLists.setLayoutData(fetchListsButtonLayoutData);
        // Unlike the web action, this one also receives the scope and web combos alongside the
        // list combo.
        btnFetchLists.addSelectionListener(new FetchListsAction(root.getShell(), this, queryscope, websName, listsName));

        BWFieldFactory.getInstance().createLabel(parent, Messages.SHAREPOINTQUERY_CAMLSOURCE, true);
        camlsource = BWFieldFactory.getInstance().createComboViewer(parent);
        camlsource.setContentProvider(new ArrayContentProvider());
        // Only the first two CAML values are offered, and each is shown as the CAML_UI entry at
        // the same index.
        camlsource.setInput(new String[]{Constants.CAML[0],Constants.CAML[1]});
        camlsource.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                if (element instanceof String) {
                    int index = getIndexOfMatchValue(Constants.CAML, (String) element);
                    if (index > -1) {
                        return Constants.CAML_UI[index];
                    }
                }
                return null;
            }
        });
        GridData gdCamlsource = new GridData(SWT.FILL);
        gdCamlsource.widthHint=400;
        camlsource.getControl().setLayoutData(gdCamlsource);

        // The spinner accepts any value from 0 to Integer.MAX_VALUE, and the typed text is capped
        // at 12 characters.
        maxsize = BWFieldFactory.getInstance().createSpinner(parent, 1, SWT.BORDER);
        maxsize.setMinimum(0);
        maxsize.setMaximum(Integer.MAX_VALUE);
        maxsize.setTextLimit(12);
        BWFieldFactory.getInstance().createLabel(parent, Messages.SHAREPOINTQUERY_MAXSIZE, true);
        // The spinner is wrapped as an integer-typed attribute binding field, and this wrapper is
        // what initBindings binds.
        maxsizeABF = BWFieldFactory.getInstance().createAttributeBindingField(
                parent,130,maxsize,PropertyTypeQnameConstants.INTEGER_PRIMITIVE,true);
        GridData gdMaxsizeABF = new GridData(SWT.FILL);
        gdMaxsizeABF.widthHint=400;
        maxsizeABF.setLayoutData(gdMaxsizeABF);

        
        generateTimeoutUIControl(parent);
        
        // These are registered after the tooltip listeners, and JFace notifies listeners in
        // registration order, so the tooltip is updated before SelectionChangedAction runs; each
        // action receives both combos.
        websName.addSelectionChangedListener(new SelectionChangedAction(this, websName, listsName, null));
        listsName.addSelectionChangedListener(new SelectionChangedAction(this, websName, listsName, null));
        queryscope.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                // An empty selection gives a null first element, which matches neither scope
                // constant, so nothing changes.
                StructuredSelection s = (StructuredSelection) queryscope.getSelection();
                if(Constants.QUERY_SCOPE_ALL_WEB.equals(s.getFirstElement())){
                    webNameLabel.setVisible(false);
                    webNamesButtonCompsite.setVisible(false);
                    ((GridData)webNameLabel.getLayoutData()).exclude = true;
                    ((GridData)webNamesButtonCompsite.getLayoutData()).exclude = true;

                    // The layout is redone at three levels, up to the page composite, so every
                    // enclosing grid recomputes its sizes after the row disappears.
                    webNamesButtonCompsite.layout();
                    webNamesButtonCompsite.getParent().layout();
                    webNamesButtonCompsite.getParent().getParent().layout();

                    // Any scope change empties both combos, so webs and lists have to be fetched
                    // again for the new scope.
                    listsName.setInput(null);
                    websName.setInput(null);
                }else if(Constants.QUERY_SCOPE_SUB_WEB.equals(s.getFirstElement())){
                    webNameLabel.setVisible(true);
                    webNamesButtonCompsite.setVisible(true);
                    ((GridData)webNameLabel.getLayoutData()).exclude = false;
                    ((GridData)webNamesButtonCompsite.getLayoutData()).exclude = false;

                    webNamesButtonCompsite.layout();
                    webNamesButtonCompsite.getParent().layout();
                    webNamesButtonCompsite.getParent().getParent().layout();

                    listsName.setInput(null);
                    websName.setInput(null);
                }
            }
        });

        // The inner composite is returned, not root.
        return parent;
    }


}
