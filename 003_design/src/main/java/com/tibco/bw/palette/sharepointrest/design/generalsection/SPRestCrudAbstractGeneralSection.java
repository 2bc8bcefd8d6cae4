/*
 * Builds the shared top rows of a SharePoint REST list-item property section: a shared-connection
 * field, a web combo and a list combo, each combo next to a fetch button. doCreateControl lays
 * these out in a two-column grid. initBindings then fills the combos from the section cache and
 * the model, and binds them to the activity's web and list names. Picking a web or list clears any
 * content-type choices and their cached names, so no content types are left over from the earlier
 * choice. Subclasses supply the model class, may add rows under the returned parent, and may
 * create contentType and the timeout row.
 */
package com.tibco.bw.palette.sharepointrest.design.generalsection;

import com.tibco.bw.design.field.AttributeBindingField;
import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.design.util.PropertyTypeQnameConstants;
import com.tibco.bw.palette.sharepointrest.design.Messages;
import com.tibco.bw.palette.sharepointrest.design.action.FetchListsAction;
import com.tibco.bw.palette.sharepointrest.design.action.FetchWebsAction;
import com.tibco.bw.palette.sharepointrest.design.action.SelectionChangedAction;
import com.tibco.bw.palette.sharepointrest.design.utils.LayoutUtils;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.ListItemRestActivity;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;

public abstract class SPRestCrudAbstractGeneralSection extends
		SPRestAbstractGeneralSection {

	/**
	 * Two-column rows, each holding a combo with its fetch button beside it.
	 */
	protected Composite webNamesButtonCompsite;
	protected Composite listNamesButtonCompsite; 
	private Button btnFetchWebs, btnFetchLists;
	/**
	 * Never assigned in this class, so the clearing steps below check it for null first.
	 */
	protected CustomComboViewer contentType;
	protected Spinner timeout;
    /**
     * The timeout spinner and its binding field both stay null until generateTimeoutUIControl
     * runs.
     */
    protected AttributeBindingField timeoutABF;
    
	@Override
	protected void resetControlInput() {
		super.resetControlInput();
		if (this.contentType != null) {
			this.contentType.setInput(null);
			getSectionCache().setContentTypeNames(null);
		}
	}
	
	/**
	 * Adds a SelectionChangedAction to each combo that exists, with null where doCreateControl
	 * passes contentType.
	 */
	public void setListWebControl(){		
		if (websName != null) {
			websName.addSelectionChangedListener(new SelectionChangedAction(SPRestCrudAbstractGeneralSection.this,websName, listsName, null));
		}
		if (listsName != null) {
			listsName.addSelectionChangedListener(new SelectionChangedAction(SPRestCrudAbstractGeneralSection.this,websName, listsName, null));
		}
	}

	@Override
	protected void initBindings() {
		// The input must be a ListItemRestActivity, or this cast throws; its getters give the
		// current web and list names.
		ListItemRestActivity activity = (ListItemRestActivity) getInput();
		
		getBindingManager().bind(
						sharedconnection,
						SharepointRestPackage.Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION,
						getInput(), BWFieldFactory.getInstance()
								.getPropertyTargetToModelUpdateValueStrategy(),
						null);
		
		// The cached web names and the model's web name go to the combo before it is bound to
		// WEB_NAME.
		initControlInputByCacheAndModel(websName, getSectionCache().getWebNames(), activity.getWebName());
		// Only a target-to-model strategy is given; the model-to-target strategy is null.
		getBindingManager().bindCustomViewer(
				websName,
				getInput(),
				SharepointRestPackage.Literals.LIST_ITEM_REST_ACTIVITY__WEB_NAME,
				BWFieldFactory.getInstance()
						.getPropertyTargetToModelUpdateValueStrategy(), null);

		initControlInputByCacheAndModel(listsName, getSectionCache().getListNames(), activity.getListName());
		getBindingManager().bindCustomViewer(
				listsName,
				getInput(),
				SharepointRestPackage.Literals.LIST_ITEM_REST_ACTIVITY__LIST_NAME,
				BWFieldFactory.getInstance()
						.getPropertyTargetToModelUpdateValueStrategy(),
				null);
	}
	
	protected void generateTimeoutUIControl(final Composite parent) {
        timeout = BWFieldFactory.getInstance().createSpinner(parent, 1, SWT.BORDER);
        // The range is 0 to Integer.MAX_VALUE, and a 12-character limit leaves room for all 10
        // digits of 2147483647.
        timeout.setMinimum(0);
        timeout.setMaximum(Integer.MAX_VALUE);
        timeout.setTextLimit(12);
        
        BWFieldFactory.getInstance().createLabel(parent, Messages.COMMON_LISTITEM_TIMEOUT, true);
        
        // Wraps the spinner in an attribute-binding field typed as a primitive integer.
        timeoutABF = BWFieldFactory.getInstance().createAttributeBindingField(
                parent, 130, timeout, PropertyTypeQnameConstants.INTEGER_PRIMITIVE, true);
    }
	
	@Override
	protected Composite doCreateControl(Composite root) {
		// Two columns: each label goes on the left and its control on the right.
		Composite parent = BWFieldFactory.getInstance().createComposite(root, 2);
		
		BWFieldFactory.getInstance().createLabel(parent, Messages.LISTITEMACTIVITY_SHAREDCONNECTION, true);
        sharedconnection = createPropertyReferenceField(parent, "Property", SHAREDRESOURCE_QNAME);
        addShareResourceListener();
        
        BWFieldFactory.getInstance().createLabel(parent, Messages.LISTITEMACTIVITY_WEBNAME, true);
        
        webNamesButtonCompsite = LayoutUtils.createSubComposite(parent, 2);
        websName = BWFieldFactory.getInstance().createComboViewer(webNamesButtonCompsite);
		websName.setContentProvider(new ArrayContentProvider());
		GridData controlLayoutData = createControlLayoutData();
		websName.getControl().setLayoutData(controlLayoutData);
		// Copies the shown text into the tooltip, so names wider than the 400-pixel combo can
		// still be read.
		websName.addSelectionChangedListener(new ISelectionChangedListener(){
			@Override
			public void selectionChanged(SelectionChangedEvent event) {		
				websName.getControl().setToolTipText(websName.getControl().getText());
				if (contentType != null) {
					contentType.setInput(null);
					getSectionCache().setContentTypeNames(null);
				}
			}
		});
		
		
		btnFetchWebs = BWFieldFactory.getInstance().createButton(webNamesButtonCompsite, Messages.COMMON_BUTTON_FETCH_WEBS, Messages.COMMON_BUTTON_FETCH_WEBS, null);
		GridData buttonLayoutData = createButtonLayoutData();
		btnFetchWebs.setLayoutData(buttonLayoutData);
		
		// A click runs FetchWebsAction with the shell, this section and the web combo.
		btnFetchWebs.addSelectionListener(new FetchWebsAction(root.getShell(),
				SPRestCrudAbstractGeneralSection.this, websName));
		
		BWFieldFactory.getInstance().createLabel(parent, Messages.LISTITEMACTIVITY_LISTNAME, true);
		
		listNamesButtonCompsite = LayoutUtils.createSubComposite(parent, 2);
		
		listsName = BWFieldFactory.getInstance().createComboViewer(listNamesButtonCompsite);
		listsName.setContentProvider(new ArrayContentProvider());
		
		listsName.getControl().setLayoutData(createControlLayoutData());
		listsName.addSelectionChangedListener(new ISelectionChangedListener(){
			@Override
			public void selectionChanged(SelectionChangedEvent event) {		
				listsName.getControl().setToolTipText(listsName.getControl().getText());
				if (contentType != null) {
					contentType.setInput(null);
					getSectionCache().setContentTypeNames(null);
				}
			}
		});
		
		btnFetchLists = BWFieldFactory.getInstance().createButton(listNamesButtonCompsite, Messages.COMMON_BUTTON_FETCH_LISTS, Messages.COMMON_BUTTON_FETCH_LISTS, null);
		btnFetchLists.setLayoutData(createButtonLayoutData());
		btnFetchLists.addSelectionListener(new FetchListsAction(root.getShell(),
				SPRestCrudAbstractGeneralSection.this, websName, listsName));
		
		// SelectionChangedAction gets contentType as it is now, so a viewer assigned to the field
		// after this point never reaches these actions.
		websName.addSelectionChangedListener(new SelectionChangedAction(SPRestCrudAbstractGeneralSection.this,websName, listsName, contentType));
		listsName.addSelectionChangedListener(new SelectionChangedAction(SPRestCrudAbstractGeneralSection.this,websName, listsName, contentType));
		
		return parent;
	}
	
	/**
	 * Each helper returns a new GridData aligned to the end with a fixed width hint; SWT controls
	 * must not share one layout data object.
	 */
	protected GridData createControlLayoutData(){
		GridData controlLayoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		controlLayoutData.widthHint = 400;
		return controlLayoutData;
	}
	
	protected GridData createTextBoxLayoutData(){
		GridData controlLayoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		controlLayoutData.widthHint = 555;
		controlLayoutData.heightHint = 20;
		return controlLayoutData;
	}
	
	protected GridData createDescriptionTextBoxLayoutData(){
		GridData controlLayoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		controlLayoutData.widthHint = 400;
		controlLayoutData.heightHint = 20;
		return controlLayoutData;
	}
	
	protected GridData createButtonLayoutData(){
		GridData buttonLayoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		buttonLayoutData.widthHint = 150;
		return buttonLayoutData;
	}

	@Override
	protected abstract Class<?> getModelClass();
	
	/**
	 * Linear search that returns the first index whose element equals value, or -1 when the array
	 * is null or has no match. For example, {"a","b"} with "b" gives 1. A null element throws when
	 * it is reached.
	 */
	public int getIndexOfMatchValue(String[] array, String value) {
		for (int i = 0; array != null && i < array.length; i++) {
			if (array[i].equals(value)) {
				return i;
			}
		}
		return -1;
	}

}
