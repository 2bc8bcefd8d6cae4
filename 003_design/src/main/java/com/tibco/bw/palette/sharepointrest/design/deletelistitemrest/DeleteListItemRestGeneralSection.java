/*
 * General properties section for the delete list item activity: it keeps the inherited CRUD
 * controls and bindings and adds a timeout control bound to the model's timeout attribute.
 */
package com.tibco.bw.palette.sharepointrest.design.deletelistitemrest;

import com.tibco.bw.palette.sharepointrest.design.generalsection.SPRestCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.DeleteListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;

import org.eclipse.swt.widgets.Composite;

/**
 *
 * Deletion rest GeneralSection.
 *
 */
public class DeleteListItemRestGeneralSection extends SPRestCrudAbstractGeneralSection
{

    @Override
    protected Class<?> getModelClass()
    {
        return DeleteListItemRest.class;
    }

    @Override
    protected void initBindings()
    {
        super.initBindings();
        // Binds the inherited timeoutABF control to the timeout feature of the section's input
        // object.
        getBindingManager()
            .bind(timeoutABF,
                getInput(),
                SharepointRestPackage.Literals.DELETE_LIST_ITEM_REST__TIMEOUT);

    }

    @Override
    protected Composite doCreateControl(Composite root)
    {
        Composite parent = super.doCreateControl(root);
        // Adds the timeout control to the composite returned by the base class, after the controls
        // the base class creates.
        generateTimeoutUIControl(parent);
        return parent;
    }

}
