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

	// list pickers: no web selected means every web of the site collection
	public static final String QUERY_SCOPE_ALL_WEB = "All Webs";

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
}
