/*
 * Property section for the add-list-item activity. It extends the common CRUD section with a
 * content-type combo, a fetch button and a timeout control, and binds them to the AddListItemRest
 * model. doCreateControl builds the widgets, and initBindings later uses those same fields, so the
 * controls must exist before binding.
 */
package com.tibco.bw.palette.sharepointrest.design.addlistitemrest;

import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.palette.sharepointrest.design.Messages;
import com.tibco.bw.palette.sharepointrest.design.action.FetchContentTypesAction;
import com.tibco.bw.palette.sharepointrest.design.generalsection.SPRestCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.utils.LayoutUtils;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.AddListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class AddListItemRestGeneralSection  extends SPRestCrudAbstractGeneralSection {
		
	private Composite contentTypeButtonCompsite;
	
	private Button btnContentTypes;
	

	@Override
    protected void initBindings() {
        // The superclass binds its inherited controls first, then the content type and timeout are
        // added.
        super.initBindings();      
        AddListItemRest activity= (AddListItemRest)getInput();          
          
        // The combo is given the content-type names held in the section cache together with the
        // content type stored in the model.
        initControlInputByCacheAndModel(contentType, this.getSectionCache()
                .getContentTypeNames(), activity.getContentType());
        
        // The target-to-model strategy writes the combo selection into the activity's content-type
        // attribute.
        getBindingManager().bindCustomViewer(contentType, getInput(),
                SharepointRestPackage.Literals.ADD_LIST_ITEM_REST__CONTENT_TYPE,
                BWFieldFactory.getInstance().getPropertyTargetToModelUpdateValueStrategy(), null);

       
        // The timeout field is bound to the activity's timeout attribute.
        getBindingManager().bind(timeoutABF, getInput(),
                SharepointRestPackage.Literals.ADD_LIST_ITEM_REST__TIMEOUT);   
      

    }
	  @Override
	    protected Composite doCreateControl(Composite root) {
		    Composite parent = super.doCreateControl(root);
	        
	        try {
	        	
	        	
		        
		        BWFieldFactory.getInstance().createLabel(parent,
	                    Messages.ADDLISTITEM_CONTENTTYPE, true);

		
		        // The two-column sub-composite places the combo and the fetch button side by side
		        // on one row.
		        this.contentTypeButtonCompsite = LayoutUtils.createSubComposite(parent, 2);
		        contentType = BWFieldFactory.getInstance().createComboViewer(this.contentTypeButtonCompsite);
		        contentType.setContentProvider(new ArrayContentProvider());
		        contentType.getControl().setLayoutData(createControlLayoutData());
		        // After each selection change, the tooltip is set to the combo's current text.
		        contentType.addSelectionChangedListener(new ISelectionChangedListener() {
		            @Override
		            public void selectionChanged(SelectionChangedEvent event) {
		            	contentType.getControl().setToolTipText(contentType.getControl().getText());
		            }
		        });
		        
		        this.btnContentTypes = BWFieldFactory.getInstance().createButton(this.contentTypeButtonCompsite, Messages.COMMON_BUTTON_FETCH_CONTENT_TYPE, Messages.COMMON_BUTTON_FETCH_CONTENT_TYPE, null);
		        btnContentTypes.setLayoutData(this.createButtonLayoutData());
		        // The fetch action receives the inherited web and list combos along with the
		        // content-type combo it fills.
		        btnContentTypes.addSelectionListener(new FetchContentTypesAction(root.getShell(),this,this.websName,this.listsName,contentType));
		        
		        generateTimeoutUIControl(parent);
		        
	        } catch (Throwable e) {
	            e.printStackTrace();
	        }

	        return parent;
	    }
	 
	    @Override
	    protected Class<?> getModelClass() {
	        return AddListItemRest.class;
	    }
	    
}
