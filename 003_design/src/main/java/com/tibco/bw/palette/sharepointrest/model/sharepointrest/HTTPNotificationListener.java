package com.tibco.bw.palette.sharepointrest.model.sharepointrest;

/**
 * <!-- begin-user-doc -->
 * The HTTP Notification Listener process starter: the kind of notification, the list item event, and the HTTP Connector (the name of the process property naming it), path and basic credentials it listens with.
 * <!-- end-user-doc -->
 * @generated
 */
public interface HTTPNotificationListener extends ListItemRestActivity {

	String getNotificationType();

	String getSharePointEvent();

} // HTTPNotificationListener
