package com.tibco.palette.bw6.sharepointrest.constants;

/**
 * Values stored in the SharePoint REST palette's activity models, and the labels the property sections show for them.
 */
public class Constants {

	// SelectListItemRest: source of the query
	public static final String CAML_INPUT = "CAML";
	public static final String CAML_SIMPLE = "CAMLSimple";
	public static final String ODATA = "ODATA";
	public static final String[] SOURCE = { CAML_INPUT, ODATA };
	public static final String[] SOURCE_UI = { "CAML", "OData" };

	// SelectListItem and SharePointQuery of the SharePoint palette: a CAML text or field values to match
	public static final String[] CAML = { CAML_INPUT, CAML_SIMPLE };
	public static final String[] CAML_UI = { "CAML Text", "Field Values" };

	// list pickers: no web selected means every web of the site collection
	public static final String QUERY_SCOPE_ALL_WEB = "All Webs";
	public static final String QUERY_SCOPE_SUB_WEB = "Sub Web";
	public static final String[] QUERY_SCOPE = { QUERY_SCOPE_ALL_WEB, QUERY_SCOPE_SUB_WEB };
	public static final String[] QUERY_SCOPE_UI = { "All Webs", "One Web" };

	// HTTPNotificationListener: kind of notification
	public static final String SP_NOTIFICATION_TYPE_EVENT_HANDLER = "EventHandler";
	public static final String SP_NOTIFICATION_TYPE_REFRESH_DATA = "RefreshData";
	public static final String[] SP_NOTIFICATION_TYPE_ALL = { SP_NOTIFICATION_TYPE_EVENT_HANDLER, SP_NOTIFICATION_TYPE_REFRESH_DATA };
	public static final String[] SP_NOTIFICATION_TYPE_ALL_UI = { "Event Handler", "Refresh Data" };

	// HTTPNotificationListener: SharePoint list item events
	public static final String SP_PUB_CONFIG_PUBLISH_DELETED = "ItemDeleted";
	public static final String[] SP_PUB_CONFIG_PUBLISH = { "ItemAdded", "ItemUpdated", SP_PUB_CONFIG_PUBLISH_DELETED };
	public static final String[] SP_PUB_CONFIG_PUBLISH_UI = { "Item Added", "Item Updated", "Item Deleted" };

	// HTTPNotificationListener: output schema
	public static final String[] SP_EVENT_HANDLER_SCHEMA_COMMON_CHILD_NODE_NAMES = { "EventType", "WebUrl", "ListId", "ListTitle", "ListItemId", "UserLoginName" };
	public static final String[] SP_EVENT_HANDLER_SCHEMA_CHILD_NODE_NAMES_4_NON_DELETED = { "ListItemUrl", "ListItemData" };
	public static final String[] SP_RPCC_OUTPUT_SCHEMA_CHILD_NODE_NAMES = { "WebUrl", "ListId", "ListTitle" };

	// the EMS server's trusted certificates: the files of the trusted certificates folder with these suffixes
	public static final String[] JMS_SSL_CERTIFICATION_SUFIX_ARRAY = { ".pem", ".cer", ".crt", ".der" };
}
