/*
 * Builds and binds the general tab of the notification listener. It adds the following to the
 * controls created by the inherited section: a notification type, a SharePoint event, a
 * destination name with a get-configuration button, a connection factory type and durable
 * subscription fields. doCreateControl must run before initBindings, which wires each widget to a
 * model attribute. The bindings for notification type, connection factory type and the durable
 * checkbox use two custom strategies that call updateVisibility on each update in either
 * direction. As a result, durable fields appear only for topics and the event combo hides for
 * refresh-data listeners.
 */
package com.tibco.bw.palette.sharepoint.design.notificationlistener;

import com.tibco.bw.design.field.AttributeBindingField;
import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.design.util.PropertyTypeQnameConstants;
import com.tibco.bw.palette.sharepoint.design.Messages;
import com.tibco.bw.palette.sharepoint.design.action.GetDestinationConfigAction;
import com.tibco.bw.palette.sharepoint.design.custom.controls.SPAttributeBindingFieldImpl;
import com.tibco.bw.palette.sharepoint.design.generalsection.SPCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepoint.design.utils.LayoutUtils;
import com.tibco.bw.palette.sharepoint.model.sharepoint.NotificationListener;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;
import com.tibco.palette.bw6.sharepointrest.constants.Constants;

import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class NotificationListenerGeneralSection extends SPCrudAbstractGeneralSection{

	/**
	 * Key under which the destination-name binding field is tagged with the string "true" through
	 * setData in doCreateControl.
	 */
	public static final String DEST_FIELD_KEY = "__Share__Point_Notification_Listener_DestField_Key__";
	
	private CustomComboViewer notificationtype;
	private AttributeBindingField destinationnameABF;
	private Text destinationname;
	private CustomComboViewer connectionfactorytype;
	/**
	 * Labels are kept in fields so updateVisibility can hide them together with their controls.
	 */
	private Label durableSubscriptionLabel;
	private Button durablesubscription;
	private AttributeBindingField durablenameABF;
	private Label durableNameLabel;
	private Text durablename;
	private Label sharepointeventLabel;
	private CustomComboViewer sharepointevent;
	/**
	 * Two-column sub-composite that holds the destination binding field and the get-configuration
	 * button.
	 */
	private Composite destinationNameButtonCompsite;
	private Button btnGetDesConfig;
	
	protected Class<?> getModelClass() {
		return NotificationListener.class;
	}
	
	/**
	 * Model-to-target strategy: super.doSet pushes the model value into the widget first, then
	 * visibility is recomputed from the model, which is already current at that point
	 * (isconttoModel false).
	 */
	UpdateValueStrategy visiblecontrolexclContModelToTargetUpdateStategy = new UpdateValueStrategy()  {
		protected IStatus doSet(IObservableValue observableValue, Object value) {
			
			IStatus status = super.doSet(observableValue, value);
			updateVisibility(false);
			return status;
		}
	};
	
	/**
	 * Target-to-model strategy: visibility is recomputed before the model is written, so
	 * updateVisibility(true) must read the widget selections rather than the model, which still
	 * holds the old value.
	 */
	UpdateValueStrategy visiblecontrolexclContTargetToModelUpdateStategy = new UpdateValueStrategy()  {
		protected IStatus doSet(IObservableValue observableValue, Object value) {
			
			updateVisibility(true);
			return super.doSet(observableValue, value);
		}
	};
	
	/**
	 * Relies on doCreateControl having assigned every bound widget field; super runs first so the
	 * inherited bindings exist as well.
	 */
	protected void initBindings() {
		super.initBindings();
		
		getBindingManager().bindCustomViewer(notificationtype, getInput(), SharepointPackage.Literals.NOTIFICATION_LISTENER__NOTIFICATION_TYPE, visiblecontrolexclContTargetToModelUpdateStategy, visiblecontrolexclContModelToTargetUpdateStategy);
		getBindingManager().bind(destinationnameABF, getInput(), SharepointPackage.Literals.NOTIFICATION_LISTENER__DESTINATION_NAME);
		getBindingManager().bind(durablenameABF, getInput(), SharepointPackage.Literals.NOTIFICATION_LISTENER__DURABLE_NAME);
		// The event combo gets the factory's standard strategy and no custom model-to-target
		// strategy, so changing the event never triggers updateVisibility.
		getBindingManager().bindCustomViewer(sharepointevent, getInput(), SharepointPackage.Literals.NOTIFICATION_LISTENER__SHARE_POINT_EVENT,BWFieldFactory.getInstance().getPropertyTargetToModelUpdateValueStrategy(),
				null);
		getBindingManager().bindCustomViewer(connectionfactorytype, getInput(), SharepointPackage.Literals.NOTIFICATION_LISTENER__CONNECTION_FACTORY_TYPE,visiblecontrolexclContTargetToModelUpdateStategy, visiblecontrolexclContModelToTargetUpdateStategy);
		// The checkbox binding also triggers visibility updates, since ticking it decides whether
		// the durable name is shown.
		getBindingManager().bind(durablesubscription, SharepointPackage.Literals.NOTIFICATION_LISTENER__DURABLE_SUBSCRIPTION, getInput(), visiblecontrolexclContTargetToModelUpdateStategy, visiblecontrolexclContModelToTargetUpdateStategy);
	}
	
	
	@Override
	protected Composite doCreateControl(Composite root) {
		
		Composite parent = super.doCreateControl(root);
        
        BWFieldFactory.getInstance().createLabel(parent, Messages.NOTIFICATIONLISTENER_NOTIFICATIONTYPE, true);
        notificationtype = BWFieldFactory.getInstance().createComboViewer(parent);
        notificationtype.setContentProvider(new ArrayContentProvider());
    	// The combo holds internal values and the label provider shows the text at the same index
    	// in the parallel UI array. For example, a value found at index 2 of
    	// SP_NOTIFICATION_TYPE_ALL displays SP_NOTIFICATION_TYPE_ALL_UI[2], and an unmatched value
    	// yields null.
    	notificationtype.setLabelProvider(new LabelProvider() {
    		public String getText(final Object element) {             
    			if (element instanceof String) {
    				int index = getIndexOfMatchValue(Constants.SP_NOTIFICATION_TYPE_ALL, (String) element);
    				if (index > -1) {
    					return Constants.SP_NOTIFICATION_TYPE_ALL_UI[index];
    				}
				}
    			return null;
    		}
    	});	
    	
    		// Only the event-handler and refresh-data values are offered, while the label lookup
    		// covers the whole SP_NOTIFICATION_TYPE_ALL array.
    		notificationtype.setInput(new String[]{Constants.SP_NOTIFICATION_TYPE_EVENT_HANDLER,Constants.SP_NOTIFICATION_TYPE_REFRESH_DATA});
    		GridData gdNotificationtype = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
    		gdNotificationtype.widthHint = 400;
    		notificationtype.getControl().setLayoutData(gdNotificationtype);
        
        // Label kept so updateVisibility can hide it, together with the combo, when the
        // notification type is refresh-data.
        this.sharepointeventLabel = BWFieldFactory.getInstance().createLabel(parent, Messages.NOTIFICATIONLISTENER_SHAREPOINTEVENT, true);
        
        sharepointevent = BWFieldFactory.getInstance().createComboViewer(parent);
        sharepointevent.setContentProvider(new ArrayContentProvider());
        // Same index lookup as for the notification type, over the publish-config value array and
        // its UI array.
        sharepointevent.setLabelProvider(new LabelProvider() {			
			public String getText(final Object element) {             
				if (element instanceof String) {
					int index = getIndexOfMatchValue(Constants.SP_PUB_CONFIG_PUBLISH, (String) element);
					if (index > -1) {
						return Constants.SP_PUB_CONFIG_PUBLISH_UI[index];
					}
				}
				return null;
			}
		});
		
       sharepointevent.setInput(Constants.SP_PUB_CONFIG_PUBLISH);
       GridData gdSharepointevent = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
       gdSharepointevent.widthHint = 400;
       // Layout data must be GridData, because updateVisibility casts it to GridData to set
       // exclude.
       sharepointevent.getControl().setLayoutData(gdSharepointevent);      
       
       // Text box that the destination-name binding field below is constructed around.
       destinationname = BWFieldFactory.getInstance().createTextBox(parent);
       
       BWFieldFactory.getInstance().createLabel(parent, Messages.NOTIFICATIONLISTENER_DESTINATIONNAME, true);       
        
       destinationNameButtonCompsite = LayoutUtils.createSubComposite(parent, 2);
       GridData griddata = new GridData(GridData.FILL_BOTH);
       griddata.grabExcessHorizontalSpace= true;
       destinationNameButtonCompsite.setLayoutData( griddata);
        
       // initBindings binds the destination attribute through this binding field, not through the
       // raw text box.
       destinationnameABF =  new SPAttributeBindingFieldImpl(destinationNameButtonCompsite,130,destinationname,PropertyTypeQnameConstants.STRING_PRIMITIVE, true);
       destinationnameABF.setData(DEST_FIELD_KEY, "true");
       GridData gd_destinationnameABF = new GridData(GridData.FILL_HORIZONTAL);
       gd_destinationnameABF.widthHint = 400;
       destinationnameABF.setLayoutData(gd_destinationnameABF);      
       
       btnGetDesConfig = BWFieldFactory.getInstance().createButton( destinationNameButtonCompsite, Messages.NOTIFICATIONLISTENER_GET_DESTIONATION_CONFIGURATION,
    		   Messages.NOTIFICATIONLISTENER_GET_DESTIONATION_CONFIGURATION, null);
       // The button's listener is given the shell, this section, the inherited web and list fields
       // and the notification-type combo.
       btnGetDesConfig.addSelectionListener(new GetDestinationConfigAction(root.getShell(), this, websName, listsName, notificationtype));
       GridData gd_btnGetDesConfig = new GridData(GridData.FILL_HORIZONTAL);
      
       btnGetDesConfig.setLayoutData(gd_btnGetDesConfig);
        
        BWFieldFactory.getInstance().createLabel(parent, Messages.NOTIFICATIONLISTENER_CONNECTIONFACTORYTYPE, true);
        connectionfactorytype = BWFieldFactory.getInstance().createComboViewer(parent);
        connectionfactorytype.setContentProvider(new ArrayContentProvider());
        // These literal strings must match the "Topic" comparison in updateVisibility, which shows
        // the durable fields only for that value.
        connectionfactorytype.setInput(new String[]{"Topic", "Queue"});
        GridData gdConnectionfactorytype = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        gdConnectionfactorytype.widthHint = 400;
        connectionfactorytype.getControl().setLayoutData(gdConnectionfactorytype);
        
        // Durable controls stay visible as created until updateVisibility first runs and hides
        // them for a non-Topic factory type.
        this.durableSubscriptionLabel = BWFieldFactory.getInstance().createLabel(parent, Messages.NOTIFICATIONLISTENER_DURABLESUBSCRIPTION, true);
        durablesubscription = BWFieldFactory.getInstance().createCheckBox(parent);
        durablename = BWFieldFactory.getInstance().createTextBox(parent);
        this.durableNameLabel = BWFieldFactory.getInstance().createLabel(parent, Messages.NOTIFICATIONLISTENER_DURABLENAME, true);
        
        // The durable-name binding field wraps the text box created above; updateVisibility
        // toggles this field, not the text box, together with its label.
        durablenameABF = BWFieldFactory.getInstance().createAttributeBindingField(parent,130, durablename, PropertyTypeQnameConstants.STRING_PRIMITIVE, true);
        
		return parent;
	}
	
	/**
	 * Recomputes which optional controls are visible. With isconttoModel true, the factory and
	 * notification types come from the combos' current selections; otherwise they come from the
	 * model. The durable checkbox state is always read from the widget.
	 */
	protected void updateVisibility(boolean isconttoModel)
	{
		String connfacttype = null;
		String notifytype = null;
		
        if(isconttoModel){
        	StructuredSelection connfacttypeSelection = (StructuredSelection)connectionfactorytype.getSelection();
        	connfacttype = connfacttypeSelection.getFirstElement() == null  ? null : connfacttypeSelection.getFirstElement().toString();
        	
        	StructuredSelection notificationTypeSelection = (StructuredSelection)notificationtype.getSelection();
        	notifytype = notificationTypeSelection.getFirstElement() == null  ? null : notificationTypeSelection.getFirstElement().toString();
        	
        }else{
        	NotificationListener notificationListener = (NotificationListener) getInput();
        	connfacttype = notificationListener.getConnectionFactoryType();
        	notifytype = notificationListener.getNotificationType();
        }
       
        // Durable subscription controls are shown only for a Topic factory type; a null or Queue
        // value hides all four.
        if(connfacttype != null && connfacttype.equals("Topic")) {        	
        	durableSubscriptionLabel.setVisible(true);
        	durablesubscription.setVisible(true);        	
        	durableNameLabel.setVisible(true);
        	durablenameABF.setVisible(true);
        } else {
        	durableSubscriptionLabel.setVisible(false);
        	durablesubscription.setVisible(false);        	
        	durableNameLabel.setVisible(false);
        	durablenameABF.setVisible(false);
        }
        
        // This second pass overrides the durable name, which stays visible only when the checkbox
        // is also ticked. For example, Topic with the box cleared shows the checkbox but hides the
        // name.
        if(durablesubscription.getSelection() && connfacttype != null && connfacttype.equals("Topic")) {        	
        	durableNameLabel.setVisible(true);
        	durablenameABF.setVisible(true);
        } else {        	
        	durableNameLabel.setVisible(false);
        	durablenameABF.setVisible(false);
        }
        
        //do not display "sharepointevent" combo box for the refresh-data notification type
        if(notifytype != null && !Constants.SP_NOTIFICATION_TYPE_REFRESH_DATA.equals(notifytype)) {        	
        	// Showing clears exclude on both the label and the combo so they take grid space
        	// again.
        	this.sharepointeventLabel.setVisible(true);
        	((GridData)this.sharepointeventLabel.getLayoutData()).exclude = false;
        	this.sharepointevent.getControl().setVisible(true);
        	((GridData)this.sharepointevent.getControl().getLayoutData()).exclude = false;
        	// Layout is redone on three ancestor levels so the size change from including or
        	// excluding the row reaches the enclosing containers.
        	this.sharepointeventLabel.getParent().layout();
        	this.sharepointeventLabel.getParent().getParent().layout();
        	this.sharepointeventLabel.getParent().getParent().getParent().layout();
        } else {        	
        	// Covers refresh-data and a null notification type alike; setting exclude removes the
        	// row's space, not only its visibility.
        	this.sharepointeventLabel.setVisible(false);
        	((GridData)this.sharepointeventLabel.getLayoutData()).exclude = true;
        	this.sharepointevent.getControl().setVisible(false);
        	((GridData)this.sharepointevent.getControl().getLayoutData()).exclude = true;
        	this.sharepointeventLabel.getParent().layout();
        	this.sharepointeventLabel.getParent().getParent().layout();
        	this.sharepointeventLabel.getParent().getParent().getParent().layout();
        }        
        
	}
	
	
}
