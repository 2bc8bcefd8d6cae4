/*
 * Advanced property tab for the Select List Item activity, tied to the SelectListItem model; it
 * binds nothing and shows an empty composite from the field factory.
 */
package com.tibco.bw.palette.sharepoint.design.selectlistitem;

import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.design.propertysection.AbstractBWTransactionalSection;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SelectListItem;

import org.eclipse.swt.widgets.Composite;

public class SelectListItemAdvancedSection extends AbstractBWTransactionalSection {

	@Override
	protected Class<?> getModelClass() {
		return SelectListItem.class;
	}

	@Override
	protected void initBindings() {
	}

	@Override
	protected Composite doCreateControl(Composite root) {
		Composite parent = BWFieldFactory.getInstance().createComposite(root, 2);

		return parent;
	}

}
