/*
 * Adds HTTP notification listener rows under the shared connection, web and list rows:
 * notification type, SharePoint event, HTTP connection, relative path, and basic-auth username and
 * password. The notification-type binding uses two custom update strategies, and both call
 * updateVisibility to show or hide the SharePoint event row. One reads the combo selection when
 * the user picks a type; the other reads the model when the model is pushed to the combo. Combo
 * items are internal constant values, and label providers map them to display text held in
 * parallel UI arrays.
 */
package com.tibco.bw.palette.sharepointrest.design.httpnotificationlistener;

import com.tibco.bw.design.field.AttributeBindingField;
import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.design.field.PasswordField;
import com.tibco.bw.design.field.PropertyField;
import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.design.util.PropertyTypeQnameConstants;
import com.tibco.bw.palette.sharepointrest.design.Messages;
import com.tibco.bw.palette.sharepointrest.design.generalsection.SPRestCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.HTTPNotificationListener;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;
import com.tibco.palette.bw6.sharepointrest.constants.Constants;

import javax.xml.namespace.QName;

import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class HTTPNotificationListenerGeneralSection extends SPRestCrudAbstractGeneralSection {
	
	private CustomComboViewer notificationtype;
	
	private Label sharepointeventLabel;
	private CustomComboViewer sharepointevent;
	private PropertyField httpconnection;
	private AttributeBindingField httpRelativePath;
	private AttributeBindingField usernameABF;
	private AttributeBindingField passwordABF;
	/**
	 * Identifies HTTP connector shared resources for the HTTP connection property field.
	 */
	public static final QName HTTP_CONN_QNAME =  new QName(
			"http://xsd.tns.tibco.com/bw/models/sharedresource/httpconnector",
		       "HttpConnectorConfiguration");
	
	/**
	 * Runs when the model is pushed to the combo, so visibility is taken from the model's
	 * notification type, which already holds the new value.
	 */
	UpdateValueStrategy visiblecontrolexclContModelToTargetUpdateStategy = new UpdateValueStrategy() {
		@Override
		protected IStatus doSet(IObservableValue observableValue, Object value) {
			updateVisibility(false);		
			return super.doSet(observableValue, value);
		}
	};
	
	/**
	 * Runs before super.doSet writes the model, so the model still holds the old type and
	 * visibility must be read from the combo selection.
	 */
	UpdateValueStrategy visiblecontrolexclContTargetToModelUpdateStategy = new UpdateValueStrategy() {
		@Override
		protected IStatus doSet(IObservableValue observableValue, Object value) {
			updateVisibility(true);		
			return super.doSet(observableValue, value);
		}
	};

	
	@Override
	protected void initBindings() {
		// The superclass binds the shared connection, web and list first; the rows built below
		// depend on those rows existing.
		super.initBindings();
		getBindingManager().bindCustomViewer(
				notificationtype,
				getInput(), 
				SharepointRestPackage.Literals.HTTP_NOTIFICATION_LISTENER__NOTIFICATION_TYPE, 
				visiblecontrolexclContTargetToModelUpdateStategy,visiblecontrolexclContModelToTargetUpdateStategy);
		
		getBindingManager().bindCustomViewer(
				sharepointevent,
				getInput(), 
				SharepointRestPackage.Literals.HTTP_NOTIFICATION_LISTENER__SHARE_POINT_EVENT, 
				BWFieldFactory.getInstance().getPropertyTargetToModelUpdateValueStrategy(), null);
		getBindingManager().bind(
				httpconnection,
				SharepointRestPackage.Literals.HTTP_NOTIFICATION_LISTENER__HTTP_CONNECTION, 
				getInput(), 
				BWFieldFactory.getInstance().getPropertyTargetToModelUpdateValueStrategy(), 
				null);
		// The three attribute-binding fields use the shorter bind form, with no custom strategies.
		getBindingManager().bind(
				httpRelativePath,
				getInput(),
				SharepointRestPackage.Literals.HTTP_NOTIFICATION_LISTENER__HTTP_RELATIVE_PATH);
		getBindingManager().bind(
				usernameABF,
				getInput(),
				SharepointRestPackage.Literals.HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_USER_NAME);
		getBindingManager().bind(
				passwordABF,
				getInput(),
				SharepointRestPackage.Literals.HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_PASSWORD);
		
	}
	
	@Override
	protected Composite doCreateControl(Composite root) {
		Composite parent = super.doCreateControl(root);
		
		BWFieldFactory factory = BWFieldFactory.getInstance();
		
		factory.createLabel(parent,Messages.HTTP_NOTIFICATIONLISTENER_NOTIFICATIONTYPE, true);
		notificationtype = factory.createComboViewer(parent);
		notificationtype.setContentProvider(new ArrayContentProvider());
		// Looks up the element in SP_NOTIFICATION_TYPE_ALL and returns the text at the same index
		// of SP_NOTIFICATION_TYPE_ALL_UI, so both arrays must stay the same length and order. An
		// unknown value gives a null label.
		notificationtype.setLabelProvider(new LabelProvider(){
			@Override
			public String getText(Object element) {
				if (element instanceof String){
					int index = getIndexOfMatchValue(Constants.SP_NOTIFICATION_TYPE_ALL, (String)element);
					if (index > -1) {
						return Constants.SP_NOTIFICATION_TYPE_ALL_UI[index];
				}
			}
				return null;
			}
		});
		// Only the event-handler and refresh-data types are offered, although the label lookup
		// covers the full type list.
		notificationtype.setInput(new String[] {Constants.SP_NOTIFICATION_TYPE_EVENT_HANDLER,Constants.SP_NOTIFICATION_TYPE_REFRESH_DATA});
		
		GridData gdNotificationtype = new GridData(SWT.FILL);
		gdNotificationtype. widthHint= 400;
		notificationtype.getControl().setLayoutData(gdNotificationtype);
		
		
		sharepointeventLabel = factory.createLabel(parent,Messages.HTTP_NOTIFICATIONLISTENER_SHAREPOINTEVENT, true);
		
		sharepointevent = factory.createComboViewer(parent);
		
		sharepointevent.setContentProvider(new ArrayContentProvider());
		// Uses the same parallel-array lookup as above, over SP_PUB_CONFIG_PUBLISH and its UI
		// array.
		sharepointevent.setLabelProvider(new LabelProvider(){
			@Override
			public String getText(Object element) {
				if (element instanceof String){
					int index = getIndexOfMatchValue(Constants.SP_PUB_CONFIG_PUBLISH, (String)element);
					if (index > -1){
						return Constants.SP_PUB_CONFIG_PUBLISH_UI[index];
					}
				}
				return null;
			}
		});
		sharepointevent.setInput(Constants.SP_PUB_CONFIG_PUBLISH);
		
		// updateVisibility casts this layout data to GridData to toggle exclude, so it must stay a
		// GridData.
		GridData gdSharepointevent = new GridData(SWT.FILL);
		gdSharepointevent.widthHint= 400;
		sharepointevent.getControl().setLayoutData(gdSharepointevent);
		
		// Only the relative-path field uses this; username and password get their own, identical
		// settings.
		GridData nonelablegGridData = new GridData(GridData.FILL_HORIZONTAL);
		nonelablegGridData.horizontalSpan=1; 
		nonelablegGridData.horizontalIndent=1;
		
		factory.createLabel(parent, "Http Connection" , true);
		httpconnection = createPropertyReferenceField(parent, "Property", HTTP_CONN_QNAME);
		// Sets the default prefix offered when a property is created for this field.
		httpconnection.setDefaultPropertyPrefix("httpConnectorResource");

		
		factory.createLabel(parent, "Relative Path", true);
		Text httPathText = factory.createTextBox(parent);
		httpRelativePath = factory
				.createAttributeBindingField(parent, 130, httPathText,
						PropertyTypeQnameConstants.STRING_PRIMITIVE, true);
		httpRelativePath.setLayoutData(nonelablegGridData);
		
		factory.createLabel(parent, "Username" , true);
		Text usernameText = factory.createTextBox(parent);
		usernameABF = factory
				.createAttributeBindingField(parent, 130, usernameText,
						PropertyTypeQnameConstants.STRING_PRIMITIVE, true);
		GridData usernameGridData = new GridData(GridData.FILL_HORIZONTAL);
		usernameGridData.horizontalSpan=1;
		usernameGridData.horizontalIndent=1;
		usernameABF.setLayoutData(usernameGridData);
		
		factory.createLabel(parent, "Password", true);
		// The password widget is wrapped as a password-typed primitive rather than a string.
		PasswordField password= factory.createPasswordField(parent);
		passwordABF = factory.createAttributeBindingField(
				parent, 130, password ,
				PropertyTypeQnameConstants.PASSWORD_PRIMITIVE, true);
		GridData passwordGridData = new GridData(GridData.FILL_HORIZONTAL);
		passwordGridData.horizontalSpan=1;
		passwordGridData.horizontalIndent=1;
		passwordABF.setLayoutData(passwordGridData);
		
		return parent;
	}
	
	
	/**
	 * With isconttoModel true, the type comes from the combo's first selected element; otherwise
	 * it comes from the model. The event row is shown for any non-null type except REFRESH_DATA.
	 * For example, EVENT_HANDLER shows it, while null or REFRESH_DATA hides it.
	 */
	protected void updateVisibility(boolean isconttoModel) {
		String notifytype =null;
		if(isconttoModel) {
			// The cast assumes the combo returns a StructuredSelection; an empty selection yields
			// a null first element, which is handled below.
			StructuredSelection notificationTypeSelection = (StructuredSelection) notificationtype.getSelection();
			notifytype = notificationTypeSelection.getFirstElement() == null ? null  : notificationTypeSelection.getFirstElement().toString(); 
		} else {
			HTTPNotificationListener httpNotificationListener = (HTTPNotificationListener) getInput();
			notifytype = httpNotificationListener.getNotificationType();
		}
		
		
		
	    if(notifytype !=null && !(Constants.SP_NOTIFICATION_TYPE_REFRESH_DATA).equals(notifytype)){
	    	sharepointeventLabel.setVisible(true);
	    	((GridData)sharepointeventLabel.getLayoutData()).exclude = false;
			sharepointevent.getControl().setVisible(true);
			((GridData)sharepointevent.getControl().getLayoutData()).exclude = false;
			// Layout runs on three ancestor levels so the outer containers resize to the new row
			// count; the label must have at least three ancestors.
			sharepointeventLabel.getParent().layout();
			sharepointeventLabel.getParent().getParent().layout();
			sharepointeventLabel.getParent().getParent().getParent().layout();
	    }else{
	    	sharepointeventLabel.setVisible(false);
	    	((GridData)sharepointeventLabel.getLayoutData()).exclude = true;
			sharepointevent.getControl().setVisible(false);
			((GridData)sharepointevent.getControl().getLayoutData()).exclude = true;
			sharepointeventLabel.getParent().layout();
			sharepointeventLabel.getParent().getParent().layout();
			sharepointeventLabel.getParent().getParent().getParent().layout();
	    }

	}

	@Override
	protected Class<?> getModelClass() {
		return HTTPNotificationListener.class;
	}
}
