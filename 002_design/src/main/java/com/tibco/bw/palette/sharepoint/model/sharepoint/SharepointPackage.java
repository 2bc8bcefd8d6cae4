package com.tibco.bw.palette.sharepoint.model.sharepoint;

import com.tibco.bw.palette.sharepoint.model.sharepoint.impl.SharepointPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model of the SharePoint palette's activities.
 * <!-- end-user-doc -->
 * @generated
 */
public interface SharepointPackage extends EPackage {

	String eNAME = "sharepoint";

	String eNS_URI = "http://ns.tibco.com/bw/palette/sharepoint";

	String eNS_PREFIX = "sharepoint";

	SharepointPackage eINSTANCE = SharepointPackageImpl.init();

	int ABSTRACT_SHARED_CONNECTION_ACTIVITY = 0;

	int LIST_ITEM_ACTIVITY = 1;

	int ADD_LIST_ITEM = 2;

	int UPDATE_LIST_ITEM = 3;

	int DELETE_LIST_ITEM = 4;

	int SELECT_LIST_ITEM = 5;

	int NOTIFICATION_LISTENER = 6;

	int SHARE_POINT_QUERY = 7;

	EClass getAbstractSharedConnectionActivity();

	EAttribute getAbstractSharedConnectionActivity_SharedConnection();

	EAttribute getAbstractSharedConnectionActivity_IsMigratorProject();

	EAttribute getAbstractSharedConnectionActivity_MigratorProjectPath();

	EClass getListItemActivity();

	EAttribute getListItemActivity_WebName();

	EAttribute getListItemActivity_ListName();

	EClass getAddListItem();

	EAttribute getAddListItem_ContentType();

	EAttribute getAddListItem_Timeout();

	EClass getUpdateListItem();

	EAttribute getUpdateListItem_ContentType();

	EAttribute getUpdateListItem_UploadDocument();

	EAttribute getUpdateListItem_Timeout();

	EClass getDeleteListItem();

	EAttribute getDeleteListItem_Timeout();

	EClass getSelectListItem();

	EAttribute getSelectListItem_CAMLSource();

	EAttribute getSelectListItem_PageSize();

	EAttribute getSelectListItem_Timeout();

	EClass getNotificationListener();

	EAttribute getNotificationListener_NotificationType();

	EAttribute getNotificationListener_SharePointEvent();

	EAttribute getNotificationListener_DestinationName();

	EAttribute getNotificationListener_ConnectionFactoryType();

	EAttribute getNotificationListener_DurableSubscription();

	EAttribute getNotificationListener_DurableName();

	EClass getSharePointQuery();

	EAttribute getSharePointQuery_QueryScope();

	EAttribute getSharePointQuery_WebName();

	EAttribute getSharePointQuery_ListTemplate();

	EAttribute getSharePointQuery_CAMLSource();

	EAttribute getSharePointQuery_MaxSize();

	EAttribute getSharePointQuery_Timeout();

	SharepointFactory getSharepointFactory();

	interface Literals {

		EClass ABSTRACT_SHARED_CONNECTION_ACTIVITY = eINSTANCE.getAbstractSharedConnectionActivity();

		EAttribute ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION = eINSTANCE.getAbstractSharedConnectionActivity_SharedConnection();

		EAttribute ABSTRACT_SHARED_CONNECTION_ACTIVITY__IS_MIGRATOR_PROJECT = eINSTANCE.getAbstractSharedConnectionActivity_IsMigratorProject();

		EAttribute ABSTRACT_SHARED_CONNECTION_ACTIVITY__MIGRATOR_PROJECT_PATH = eINSTANCE.getAbstractSharedConnectionActivity_MigratorProjectPath();

		EClass LIST_ITEM_ACTIVITY = eINSTANCE.getListItemActivity();

		EAttribute LIST_ITEM_ACTIVITY__WEB_NAME = eINSTANCE.getListItemActivity_WebName();

		EAttribute LIST_ITEM_ACTIVITY__LIST_NAME = eINSTANCE.getListItemActivity_ListName();

		EClass ADD_LIST_ITEM = eINSTANCE.getAddListItem();

		EAttribute ADD_LIST_ITEM__CONTENT_TYPE = eINSTANCE.getAddListItem_ContentType();

		EAttribute ADD_LIST_ITEM__TIMEOUT = eINSTANCE.getAddListItem_Timeout();

		EClass UPDATE_LIST_ITEM = eINSTANCE.getUpdateListItem();

		EAttribute UPDATE_LIST_ITEM__CONTENT_TYPE = eINSTANCE.getUpdateListItem_ContentType();

		EAttribute UPDATE_LIST_ITEM__UPLOAD_DOCUMENT = eINSTANCE.getUpdateListItem_UploadDocument();

		EAttribute UPDATE_LIST_ITEM__TIMEOUT = eINSTANCE.getUpdateListItem_Timeout();

		EClass DELETE_LIST_ITEM = eINSTANCE.getDeleteListItem();

		EAttribute DELETE_LIST_ITEM__TIMEOUT = eINSTANCE.getDeleteListItem_Timeout();

		EClass SELECT_LIST_ITEM = eINSTANCE.getSelectListItem();

		EAttribute SELECT_LIST_ITEM__CAML_SOURCE = eINSTANCE.getSelectListItem_CAMLSource();

		EAttribute SELECT_LIST_ITEM__PAGE_SIZE = eINSTANCE.getSelectListItem_PageSize();

		EAttribute SELECT_LIST_ITEM__TIMEOUT = eINSTANCE.getSelectListItem_Timeout();

		EClass NOTIFICATION_LISTENER = eINSTANCE.getNotificationListener();

		EAttribute NOTIFICATION_LISTENER__NOTIFICATION_TYPE = eINSTANCE.getNotificationListener_NotificationType();

		EAttribute NOTIFICATION_LISTENER__SHARE_POINT_EVENT = eINSTANCE.getNotificationListener_SharePointEvent();

		EAttribute NOTIFICATION_LISTENER__DESTINATION_NAME = eINSTANCE.getNotificationListener_DestinationName();

		EAttribute NOTIFICATION_LISTENER__CONNECTION_FACTORY_TYPE = eINSTANCE.getNotificationListener_ConnectionFactoryType();

		EAttribute NOTIFICATION_LISTENER__DURABLE_SUBSCRIPTION = eINSTANCE.getNotificationListener_DurableSubscription();

		EAttribute NOTIFICATION_LISTENER__DURABLE_NAME = eINSTANCE.getNotificationListener_DurableName();

		EClass SHARE_POINT_QUERY = eINSTANCE.getSharePointQuery();

		EAttribute SHARE_POINT_QUERY__QUERY_SCOPE = eINSTANCE.getSharePointQuery_QueryScope();

		EAttribute SHARE_POINT_QUERY__WEB_NAME = eINSTANCE.getSharePointQuery_WebName();

		EAttribute SHARE_POINT_QUERY__LIST_TEMPLATE = eINSTANCE.getSharePointQuery_ListTemplate();

		EAttribute SHARE_POINT_QUERY__CAML_SOURCE = eINSTANCE.getSharePointQuery_CAMLSource();

		EAttribute SHARE_POINT_QUERY__MAX_SIZE = eINSTANCE.getSharePointQuery_MaxSize();

		EAttribute SHARE_POINT_QUERY__TIMEOUT = eINSTANCE.getSharePointQuery_Timeout();

	}

} // SharepointPackage
