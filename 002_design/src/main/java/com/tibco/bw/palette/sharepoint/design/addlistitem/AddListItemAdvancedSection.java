/*
 * Supplies the advanced property page of the add-list-item activity, which binds nothing and shows
 * an empty two-column composite.
 */
package com.tibco.bw.palette.sharepoint.design.addlistitem;

import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.design.propertysection.AbstractBWTransactionalSection;
import com.tibco.bw.palette.sharepoint.model.sharepoint.AddListItem;

import org.eclipse.swt.widgets.Composite;

/**
 * Generate the advanced page of add list item activity.
 */
public class AddListItemAdvancedSection extends AbstractBWTransactionalSection {
	@Override
	protected Class<?> getModelClass() {
		return AddListItem.class;
	}

	@Override
	protected void initBindings() {

	}

	@Override
	protected Composite doCreateControl(Composite root) {
		// The two-column composite is returned with no child controls.
		Composite parent = BWFieldFactory.getInstance()
				.createComposite(root, 2);
		return parent;
	}
}
