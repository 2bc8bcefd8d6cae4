package com.tibco.bw.palette.sharepoint.model.sharepoint;

/**
 * <!-- begin-user-doc -->
 * The Notification Listener process starter: the kind of notification and the list item event, and the EMS destination (topic or queue) that TIBCO's SharePoint solution publishes them to.
 * <!-- end-user-doc -->
 * @generated
 */
public interface NotificationListener extends ListItemActivity {

	String getNotificationType();

	String getSharePointEvent();

	String getConnectionFactoryType();

	void setConnectionFactoryType(String value);

	void setDestinationName(String value);

} // NotificationListener
