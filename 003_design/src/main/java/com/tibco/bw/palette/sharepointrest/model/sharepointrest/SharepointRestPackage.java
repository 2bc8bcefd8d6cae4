package com.tibco.bw.palette.sharepointrest.model.sharepointrest;

import com.tibco.bw.palette.sharepointrest.model.sharepointrest.impl.SharepointRestPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model of the SharePoint REST palette's activities.
 * <!-- end-user-doc -->
 * @generated
 */
public interface SharepointRestPackage extends EPackage {

	String eNAME = "sharepointrest";

	String eNS_URI = "http://ns.tibco.com/bw/palette/sharepointrest";

	String eNS_PREFIX = "sharepointrest";

	SharepointRestPackage eINSTANCE = SharepointRestPackageImpl.init();

	int ABSTRACT_SHARED_CONNECTION_ACTIVITY = 0;

	int ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION = 0;

	int ABSTRACT_SHARED_CONNECTION_ACTIVITY__IS_MIGRATOR_PROJECT = 1;

	int ABSTRACT_SHARED_CONNECTION_ACTIVITY__MIGRATOR_PROJECT_PATH = 2;

	int ABSTRACT_SHARED_CONNECTION_ACTIVITY_FEATURE_COUNT = 3;

	int LIST_ITEM_REST_ACTIVITY = 1;

	int LIST_ITEM_REST_ACTIVITY__WEB_NAME = ABSTRACT_SHARED_CONNECTION_ACTIVITY_FEATURE_COUNT + 0;

	int LIST_ITEM_REST_ACTIVITY__LIST_NAME = ABSTRACT_SHARED_CONNECTION_ACTIVITY_FEATURE_COUNT + 1;

	int LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT = ABSTRACT_SHARED_CONNECTION_ACTIVITY_FEATURE_COUNT + 2;

	int ADD_LIST_ITEM_REST = 2;

	int ADD_LIST_ITEM_REST__CONTENT_TYPE = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 0;

	int ADD_LIST_ITEM_REST__TIMEOUT = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 1;

	int ADD_LIST_ITEM_REST_FEATURE_COUNT = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 2;

	int UPDATE_LIST_ITEM_REST = 3;

	int UPDATE_LIST_ITEM_REST__CONTENT_TYPE = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 0;

	int UPDATE_LIST_ITEM_REST__UPLOAD_DOCUMENT = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 1;

	int UPDATE_LIST_ITEM_REST__TIMEOUT = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 2;

	int UPDATE_LIST_ITEM_REST_FEATURE_COUNT = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 3;

	int DELETE_LIST_ITEM_REST = 4;

	int DELETE_LIST_ITEM_REST__TIMEOUT = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 0;

	int DELETE_LIST_ITEM_REST_FEATURE_COUNT = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 1;

	int SELECT_LIST_ITEM_REST = 5;

	int SELECT_LIST_ITEM_REST__SOURCE = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 0;

	int SELECT_LIST_ITEM_REST__PAGE_SIZE = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 1;

	int SELECT_LIST_ITEM_REST__TIMEOUT = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 2;

	int SELECT_LIST_ITEM_REST__SELECT = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 3;

	int SELECT_LIST_ITEM_REST__FILTER = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 4;

	int SELECT_LIST_ITEM_REST__ORDER_BY = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 5;

	int SELECT_LIST_ITEM_REST__FIELDS_TYPES = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 6;

	int SELECT_LIST_ITEM_REST_FEATURE_COUNT = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 7;

	int HTTP_NOTIFICATION_LISTENER = 6;

	int HTTP_NOTIFICATION_LISTENER__NOTIFICATION_TYPE = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 0;

	int HTTP_NOTIFICATION_LISTENER__SHARE_POINT_EVENT = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 1;

	int HTTP_NOTIFICATION_LISTENER__HTTP_CONNECTION = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 2;

	int HTTP_NOTIFICATION_LISTENER__HTTP_RELATIVE_PATH = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 3;

	int HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_USER_NAME = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 4;

	int HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_PASSWORD = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 5;

	int HTTP_NOTIFICATION_LISTENER_FEATURE_COUNT = LIST_ITEM_REST_ACTIVITY_FEATURE_COUNT + 6;

	EClass getAbstractSharedConnectionActivity();

	EAttribute getAbstractSharedConnectionActivity_SharedConnection();

	EAttribute getAbstractSharedConnectionActivity_IsMigratorProject();

	EAttribute getAbstractSharedConnectionActivity_MigratorProjectPath();

	EClass getListItemRestActivity();

	EAttribute getListItemRestActivity_WebName();

	EAttribute getListItemRestActivity_ListName();

	EClass getAddListItemRest();

	EAttribute getAddListItemRest_ContentType();

	EAttribute getAddListItemRest_Timeout();

	EClass getUpdateListItemRest();

	EAttribute getUpdateListItemRest_ContentType();

	EAttribute getUpdateListItemRest_UploadDocument();

	EAttribute getUpdateListItemRest_Timeout();

	EClass getDeleteListItemRest();

	EAttribute getDeleteListItemRest_Timeout();

	EClass getSelectListItemRest();

	EAttribute getSelectListItemRest_Source();

	EAttribute getSelectListItemRest_PageSize();

	EAttribute getSelectListItemRest_Timeout();

	EAttribute getSelectListItemRest_Select();

	EAttribute getSelectListItemRest_Filter();

	EAttribute getSelectListItemRest_OrderBy();

	EAttribute getSelectListItemRest_FieldsTypes();

	EClass getHTTPNotificationListener();

	EAttribute getHTTPNotificationListener_NotificationType();

	EAttribute getHTTPNotificationListener_SharePointEvent();

	EAttribute getHTTPNotificationListener_HttpConnection();

	EAttribute getHTTPNotificationListener_HttpRelativePath();

	EAttribute getHTTPNotificationListener_HttpBasicUserName();

	EAttribute getHTTPNotificationListener_HttpBasicPassword();

	SharepointRestFactory getSharepointRestFactory();

	interface Literals {

		EClass ABSTRACT_SHARED_CONNECTION_ACTIVITY = eINSTANCE.getAbstractSharedConnectionActivity();

		EAttribute ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION = eINSTANCE.getAbstractSharedConnectionActivity_SharedConnection();

		EAttribute ABSTRACT_SHARED_CONNECTION_ACTIVITY__IS_MIGRATOR_PROJECT = eINSTANCE.getAbstractSharedConnectionActivity_IsMigratorProject();

		EAttribute ABSTRACT_SHARED_CONNECTION_ACTIVITY__MIGRATOR_PROJECT_PATH = eINSTANCE.getAbstractSharedConnectionActivity_MigratorProjectPath();

		EClass LIST_ITEM_REST_ACTIVITY = eINSTANCE.getListItemRestActivity();

		EAttribute LIST_ITEM_REST_ACTIVITY__WEB_NAME = eINSTANCE.getListItemRestActivity_WebName();

		EAttribute LIST_ITEM_REST_ACTIVITY__LIST_NAME = eINSTANCE.getListItemRestActivity_ListName();

		EClass ADD_LIST_ITEM_REST = eINSTANCE.getAddListItemRest();

		EAttribute ADD_LIST_ITEM_REST__CONTENT_TYPE = eINSTANCE.getAddListItemRest_ContentType();

		EAttribute ADD_LIST_ITEM_REST__TIMEOUT = eINSTANCE.getAddListItemRest_Timeout();

		EClass UPDATE_LIST_ITEM_REST = eINSTANCE.getUpdateListItemRest();

		EAttribute UPDATE_LIST_ITEM_REST__CONTENT_TYPE = eINSTANCE.getUpdateListItemRest_ContentType();

		EAttribute UPDATE_LIST_ITEM_REST__UPLOAD_DOCUMENT = eINSTANCE.getUpdateListItemRest_UploadDocument();

		EAttribute UPDATE_LIST_ITEM_REST__TIMEOUT = eINSTANCE.getUpdateListItemRest_Timeout();

		EClass DELETE_LIST_ITEM_REST = eINSTANCE.getDeleteListItemRest();

		EAttribute DELETE_LIST_ITEM_REST__TIMEOUT = eINSTANCE.getDeleteListItemRest_Timeout();

		EClass SELECT_LIST_ITEM_REST = eINSTANCE.getSelectListItemRest();

		EAttribute SELECT_LIST_ITEM_REST__SOURCE = eINSTANCE.getSelectListItemRest_Source();

		EAttribute SELECT_LIST_ITEM_REST__PAGE_SIZE = eINSTANCE.getSelectListItemRest_PageSize();

		EAttribute SELECT_LIST_ITEM_REST__TIMEOUT = eINSTANCE.getSelectListItemRest_Timeout();

		EAttribute SELECT_LIST_ITEM_REST__SELECT = eINSTANCE.getSelectListItemRest_Select();

		EAttribute SELECT_LIST_ITEM_REST__FILTER = eINSTANCE.getSelectListItemRest_Filter();

		EAttribute SELECT_LIST_ITEM_REST__ORDER_BY = eINSTANCE.getSelectListItemRest_OrderBy();

		EAttribute SELECT_LIST_ITEM_REST__FIELDS_TYPES = eINSTANCE.getSelectListItemRest_FieldsTypes();

		EClass HTTP_NOTIFICATION_LISTENER = eINSTANCE.getHTTPNotificationListener();

		EAttribute HTTP_NOTIFICATION_LISTENER__NOTIFICATION_TYPE = eINSTANCE.getHTTPNotificationListener_NotificationType();

		EAttribute HTTP_NOTIFICATION_LISTENER__SHARE_POINT_EVENT = eINSTANCE.getHTTPNotificationListener_SharePointEvent();

		EAttribute HTTP_NOTIFICATION_LISTENER__HTTP_CONNECTION = eINSTANCE.getHTTPNotificationListener_HttpConnection();

		EAttribute HTTP_NOTIFICATION_LISTENER__HTTP_RELATIVE_PATH = eINSTANCE.getHTTPNotificationListener_HttpRelativePath();

		EAttribute HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_USER_NAME = eINSTANCE.getHTTPNotificationListener_HttpBasicUserName();

		EAttribute HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_PASSWORD = eINSTANCE.getHTTPNotificationListener_HttpBasicPassword();
	}

} // SharepointRestPackage
