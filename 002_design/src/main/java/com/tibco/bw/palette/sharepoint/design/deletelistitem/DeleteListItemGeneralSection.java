/*
 * General property section for Delete List Item. It reuses the shared CRUD section's controls and
 * bindings, then adds a timeout field bound to the model's timeout attribute.
 */
package com.tibco.bw.palette.sharepoint.design.deletelistitem;

import com.tibco.bw.palette.sharepoint.design.generalsection.SPCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepoint.model.sharepoint.DeleteListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;

import org.eclipse.swt.widgets.Composite;

public class DeleteListItemGeneralSection  extends SPCrudAbstractGeneralSection{

	@Override
	protected Class<?> getModelClass() {
		
		return DeleteListItem.class;
	}

	@Override
	protected void initBindings() {
		// The base bindings are set up first, then the timeout field is bound to the
		// DeleteListItem timeout feature.
		super.initBindings();
		
		getBindingManager().bind(timeoutABF, getInput(), SharepointPackage.Literals.DELETE_LIST_ITEM__TIMEOUT);
	}
	@Override
	protected Composite doCreateControl(Composite root) {
		
		Composite parent = super.doCreateControl(root);
		
		// The timeout control is added after the base controls, inside the composite they were
		// built in.
		generateTimeoutUIControl(parent);
	
		return parent;
	}


}
