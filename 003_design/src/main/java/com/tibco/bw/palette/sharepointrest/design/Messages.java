/*
 * Holds the localized text for the SharePoint REST design-time palette: labels, button captions,
 * dialog titles and error messages. When the class is first used, NLS fills each public static
 * String field from the properties bundle named by BUNDLE_NAME, matching each field name to a key.
 * Callers read the fields directly, as the fetch actions do with Messages.COMMON_ERROR_TITLE for
 * dialog titles. The private constructor keeps the class a pure static holder.
 */
package com.tibco.bw.palette.sharepointrest.design;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	/**
	 * Base name of the properties bundle that NLS resolves against the classpath. Changing it
	 * without moving the file leaves the fields without their bundle text.
	 */
	private static final String BUNDLE_NAME = "com.tibco.bw.palette.sharepointrest.design.messages"; //$NON-NLS-1$

	/**
	 * Strings shared by several activities. The fetch actions use the COMMON_ERROR_TITLE and
	 * COMMON_POP_* entries as the title and body of their validation error dialogs.
	 */
	public static String COMMON_LISTITEM_TIMEOUT;
	public static String COMMON_BUTTON_FETCH_WEBS;
	public static String COMMON_BUTTON_FETCH_LISTS;
	public static String COMMON_BUTTON_FETCH_CONTENT_TYPE;
	public static String COMMON_ERROR_TITLE;
	public static String COMMON_POP_CONFIGURE_CONNECTION;
	public static String COMMON_POP_CONNECTION_URL;
	public static String COMMON_POP_CONFIGURE_WEB;
	public static String COMMON_POP_CONFIGURE_LIST;
	public static String COMMON_POP_CONFIGURE_ODATA;
	public static String COMMON_POP_CONFIGURE_SOURCE;

	/**
	 * Field labels per activity, grouped by prefix. Each field name must match its key in the
	 * bundle exactly, so renaming a field also means renaming its key.
	 */
	public static String LISTITEMACTIVITY_SHAREDCONNECTION;
	public static String LISTITEMACTIVITY_WEBNAME;
	public static String LISTITEMACTIVITY_LISTNAME;

	public static String HTTP_NOTIFICATIONLISTENER_SHAREDCONNECTION; 
	public static String HTTP_NOTIFICATIONLISTENER_WEBNAME; 
	public static String HTTP_NOTIFICATIONLISTENER_LISTNAME; 
	public static String HTTP_NOTIFICATIONLISTENER_NOTIFICATIONTYPE; 
	public static String HTTP_NOTIFICATIONLISTENER_SHAREPOINTEVENT; 

	public static String NOTIFICATIONLISTENER_MSG_NO_CONNECTION_TYPE;
	public static String SCM_DT_POP_CONFIGURE_NETWORKERROR; 

	public static String SELECTLISTITEM_SHAREDCONNECTION;
	public static String SELECTLISTITEM_WEBNAME;
	public static String SELECTLISTITEM_LISTNAME;
	public static String SELECTLISTITEM_CAML_ODATA_SOURCE;
	public static String SELECTLISTITEM_PAGESIZE;
	public static String SELECTLISTITEM_ODATA_SELECT_FIELDS;
	public static String SELECTLISTITEM_ODATA_SELECT_BUTTON;
	public static String SELECTLISTITEM_ODATA_FILTER;
	public static String SELECTLISTITEM_ODATA_ORDERBY;
	public static String SELECTLISTITEM_ODATA_VALIDATE_LABEL;
	public static String SELECTLISTITEM_ODATA_VALIDATE_BUTTON;

	public static String DELETELISTITEM_SHAREDCONNECTION;
	public static String DELETELISTITEM_WEBNAME;
	public static String DELETELISTITEM_LISTNAME;

	public static String ADDLISTITEM_SHAREDCONNECTION;
	public static String ADDLISTITEM_WEBNAME;
	public static String ADDLISTITEM_LISTNAME;
	public static String ADDLISTITEM_CONTENTTYPE;

	/**
	 * SHAREPOINTRESTQUERY_GET_METADATA and its _INFO partner serve as the title and message of the
	 * dialog that FetchListsAction shows when no lists are found.
	 */
	public static String SHAREPOINTRESTQUERY_SHAREDCONNECTION;
	public static String SHAREPOINTRESTQUERY_QUERYSCOPE;
	public static String SHAREPOINTRESTQUERY_WEBNAME;
	public static String SHAREPOINTRESTQUERY_LISTTEMPLATE;
	public static String SHAREPOINTRESTQUERY_CAMLSOURCE;
	public static String SHAREPOINTRESTQUERY_MAXSIZE;
	public static String SHAREPOINTRESTQUERY_GET_METADATA;
	public static String SHAREPOINTRESTQUERY_GET_METADATA_INFO;

	public static String UPDATELISTITEM_SHAREDCONNECTION;
	public static String UPDATELISTITEM_WEBNAME;
	public static String UPDATELISTITEM_LISTNAME;
	public static String UPDATELISTITEM_CONTENTTYPE;
	public static String UPDATELISTITEM_UPLOADDOCUMENT;

	public static String SCA_POP_GET_EMS_CONFIG_AXISFALUT_EXCEPTION_MSG;
	
	public static String NTA_POP_GETTOPIC_FAILED;

	/**
	 * The GMT_ strings cover a metadata dialog: its buttons, download progress messages and alerts
	 * for authentication, host and URL problems.
	 */
	public static String GMT_POP_SELECT_ALL;

	public static String GMT_POP_USERNAME_PASSWORD_NULL;

	public static String GMT_POP_SELECT_CONNECTION_ALERT;

	public static String GMT_POP_FAILED_TO_AUTH;

	public static String GMT_POP_CONTENT_CHECK_NET_CONNECT;

	public static String GMT_POP_FAILED_TO_HOST;

	public static String GMT_POP_CONTENT_CHECK_URL;

	public static String GMT_POP_GET_MEDATA_INFO;

	public static String GMT_POP_CONTENT_DOWNLOAD_METADATA;

	public static String GMT_POP_MAX_LENGTH;

	public static String GMT_POP_WEB_ERROR_TITLE;

	public static String GMT_POP_VIEW_ALERT_TITLE;

	public static String GMT_POP_ERROR_TITLE;

	public static String GMT_POP_ILLEGAL_CHARACTERS;

	public static String GMT_POP_ERROR_BUILD_TREE;

	public static String GMT_POP_ERROR_BUILD_TREE_INFORMATION;

	public static String GMT_DialogName;

	public static String GMT_Clear_Button;

	public static String GMT_Share_Resource_Text;

	public static String GMT_Share_Resource_Button;

	public static String GMT_Get_WebName_Text;

	public static String GMT_Get_WebName_Button;

	public static String GMT_Get_MeData_Button;

	public static String GMT_Get_Show_View_Button;

	public static String GMT_DownLoadMessage_Start;  

	public static String GMT_DownLoadMessage_Cancel;  

	public static String GMT_DownLoadMessage_Finish;  

	public static String GMT_DownLoadMessage_Error; 

	public static String GMT_ViewMetadataMessage_Finish;

	public static String GMT_ViewMetadataMessage_Download; 

	public static String GMT_DownLoadMessage_Title;
	
	static {
		// NLS sets the fields by reflection, so they must stay public, static and not final.
		// Running this in a static initializer means the fields are filled before any of them can
		// be read.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Never instantiated; all access is through the static fields.
	 */
	private Messages() {
	}
}
