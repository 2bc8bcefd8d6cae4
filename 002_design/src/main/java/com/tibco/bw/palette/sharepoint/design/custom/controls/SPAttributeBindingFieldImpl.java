/*
 * Widens the text boxes of the field marked as the notification listener destination field to a
 * fixed width, then lays out the field's children, the field itself and its two enclosing
 * composites. Any other field lays out exactly as the base class does.
 */
package com.tibco.bw.palette.sharepoint.design.custom.controls;

import com.tibco.bw.core.design.common.field.AttributeBindingFieldControlProperties;
import com.tibco.bw.core.design.common.field.AttributeBindingFieldImpl;
import com.tibco.bw.palette.sharepoint.design.notificationlistener.NotificationListenerGeneralSection;

import javax.xml.namespace.QName;

import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class SPAttributeBindingFieldImpl extends AttributeBindingFieldImpl {

	public SPAttributeBindingFieldImpl(Composite parent, int modes,
			Control firstControl, QName propertyType, boolean isHotUpdate) {
		super(parent, modes, firstControl, propertyType, isHotUpdate);
	}
	
	/**
	 * Widens the text fields of the Share Point Notification Listener destination field
	 * and lays out the surrounding composites again.
	 * */
	@Override
	public void layout() {
		// The marker is stored as widget data under DEST_FIELD_KEY. Only the exact String "true"
		// selects the widening path, so a Boolean or any other value falls through to the plain
		// layout.
		Object value = getData(NotificationListenerGeneralSection.DEST_FIELD_KEY);
		// only the field marked as notification listener destination field is adjusted
		if (null != value && value instanceof String
				&& "true".equals(value)) {
			Control topCtrl = getTopControl();
			if (topCtrl instanceof AttributeBindingFieldControlProperties) {
				AttributeBindingFieldControlProperties ctrlProps = (AttributeBindingFieldControlProperties) topCtrl;
				Control[] childs = ctrlProps.getChildren();
				// Each Text child whose layout data is a FormData gets a width of 300. Text
				// children with other layout data, and non-Text children, keep their size.
				for (Control child : childs) {
					if (child instanceof Text) {
						Object ctrlLayoutData = ((Text) child).getLayoutData();
						if (ctrlLayoutData instanceof FormData) {
							((FormData) ctrlLayoutData).width = 300;
						}
					}
				}
				// Both flags are true, so the changed widths are applied to all descendants before
				// the outer layouts run.
				ctrlProps.layout(true, true);
			}
			super.layout();
			// The parent and grandparent are laid out so the enclosing composites make room for
			// the wider field.
			this.getParent().layout();
			this.getParent().getParent().layout();
		} else {
			super.layout();
		}
	}
}
