/*
 * Property section for the listener's advanced tab that binds nothing and shows only an empty
 * two-column composite built by the shared field factory.
 */
package com.tibco.bw.palette.sharepoint.design.notificationlistener;

import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.design.propertysection.AbstractBWTransactionalSection;
import com.tibco.bw.palette.sharepoint.model.sharepoint.NotificationListener;

import org.eclipse.swt.widgets.Composite;

public class NotificationListenerAdvancedSection extends AbstractBWTransactionalSection {

	
	protected Class<?> getModelClass() {
        return NotificationListener.class;
    }

    protected void initBindings() {

    }
    
    
    protected Composite doCreateControl(Composite root) {
    	
    	// The composite is returned with no children, so the tab renders without any fields.
    	Composite parent = BWFieldFactory.getInstance().createComposite(root, 2);
    	
        
        return parent;
    }
}
