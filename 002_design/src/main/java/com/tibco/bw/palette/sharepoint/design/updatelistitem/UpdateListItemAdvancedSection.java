/*
 * Supplies the Advanced property tab for the update-list-item activity; it ties the section to the
 * UpdateListItem model class but registers no bindings and builds only an empty two-column
 * composite.
 */
package com.tibco.bw.palette.sharepoint.design.updatelistitem;

import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.design.propertysection.AbstractBWTransactionalSection;
import com.tibco.bw.palette.sharepoint.model.sharepoint.UpdateListItem;

import org.eclipse.swt.widgets.Composite;

public class UpdateListItemAdvancedSection extends AbstractBWTransactionalSection
{
    @Override
    protected Class<?> getModelClass()
    {
        return UpdateListItem.class;
    }

    @Override
    protected void initBindings()
    {
    }

    @Override
    protected Composite doCreateControl(Composite root)
    {
        Composite parent;
        parent = BWFieldFactory.getInstance().createComposite(root, 2);
       
        return parent;
    }

}
