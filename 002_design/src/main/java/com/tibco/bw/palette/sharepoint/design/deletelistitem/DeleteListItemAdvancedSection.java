/*
 * An advanced property section for the Delete List Item activity that binds nothing and shows only
 * an empty two-column composite.
 */
package com.tibco.bw.palette.sharepoint.design.deletelistitem;

import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.design.propertysection.AbstractBWTransactionalSection;
import com.tibco.bw.palette.sharepoint.model.sharepoint.DeleteListItem;

import org.eclipse.swt.widgets.Composite;

public class DeleteListItemAdvancedSection extends AbstractBWTransactionalSection {

	@Override
	protected Class<?> getModelClass() {
		return DeleteListItem.class;
	}

	/**
	 * There are no fields in this section, so there is nothing to bind.
	 */
	@Override
	protected void initBindings() {

	}

	@Override
	protected Composite doCreateControl(Composite root) {
		
		Composite parent = BWFieldFactory.getInstance().createComposite(root, 2);		
		
		return parent;
	}

}
