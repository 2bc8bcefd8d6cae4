package com.tibco.bw.palette.sharepoint.model.sharepoint.impl;

import com.tibco.bw.palette.sharepoint.model.sharepoint.AbstractSharedConnectionActivity;
import com.tibco.bw.palette.sharepoint.model.sharepoint.ListItemActivity;
import com.tibco.bw.palette.sharepoint.model.sharepoint.AddListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.UpdateListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.DeleteListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SelectListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.NotificationListener;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharePointQuery;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointFactory;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class SharepointPackageImpl extends EPackageImpl implements SharepointPackage {

	private EClass abstractSharedConnectionActivityEClass = null;

	private EClass listItemActivityEClass = null;

	private EClass addListItemEClass = null;

	private EClass updateListItemEClass = null;

	private EClass deleteListItemEClass = null;

	private EClass selectListItemEClass = null;

	private EClass notificationListenerEClass = null;

	private EClass sharePointQueryEClass = null;

	private SharepointPackageImpl() {
		super(eNS_URI, SharepointFactory.eINSTANCE);
	}

	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model.
	 * @generated
	 */
	public static SharepointPackage init() {
		if (isInited) return (SharepointPackage) EPackage.Registry.INSTANCE.getEPackage(SharepointPackage.eNS_URI);

		SharepointPackageImpl theSharepointPackage = (SharepointPackageImpl) (EPackage.Registry.INSTANCE.get(eNS_URI) instanceof SharepointPackageImpl ? EPackage.Registry.INSTANCE.get(eNS_URI) : new SharepointPackageImpl());

		isInited = true;

		theSharepointPackage.createPackageContents();
		theSharepointPackage.initializePackageContents();
		theSharepointPackage.freeze();

		EPackage.Registry.INSTANCE.put(SharepointPackage.eNS_URI, theSharepointPackage);
		return theSharepointPackage;
	}

	@Override
	public EClass getAbstractSharedConnectionActivity() {
		return abstractSharedConnectionActivityEClass;
	}

	@Override
	public EAttribute getAbstractSharedConnectionActivity_SharedConnection() {
		return (EAttribute) abstractSharedConnectionActivityEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getAbstractSharedConnectionActivity_IsMigratorProject() {
		return (EAttribute) abstractSharedConnectionActivityEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getAbstractSharedConnectionActivity_MigratorProjectPath() {
		return (EAttribute) abstractSharedConnectionActivityEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getListItemActivity() {
		return listItemActivityEClass;
	}

	@Override
	public EAttribute getListItemActivity_WebName() {
		return (EAttribute) listItemActivityEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getListItemActivity_ListName() {
		return (EAttribute) listItemActivityEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getAddListItem() {
		return addListItemEClass;
	}

	@Override
	public EAttribute getAddListItem_ContentType() {
		return (EAttribute) addListItemEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getAddListItem_Timeout() {
		return (EAttribute) addListItemEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getUpdateListItem() {
		return updateListItemEClass;
	}

	@Override
	public EAttribute getUpdateListItem_ContentType() {
		return (EAttribute) updateListItemEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getUpdateListItem_UploadDocument() {
		return (EAttribute) updateListItemEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getUpdateListItem_Timeout() {
		return (EAttribute) updateListItemEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getDeleteListItem() {
		return deleteListItemEClass;
	}

	@Override
	public EAttribute getDeleteListItem_Timeout() {
		return (EAttribute) deleteListItemEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getSelectListItem() {
		return selectListItemEClass;
	}

	@Override
	public EAttribute getSelectListItem_CAMLSource() {
		return (EAttribute) selectListItemEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSelectListItem_PageSize() {
		return (EAttribute) selectListItemEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getSelectListItem_Timeout() {
		return (EAttribute) selectListItemEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getNotificationListener() {
		return notificationListenerEClass;
	}

	@Override
	public EAttribute getNotificationListener_NotificationType() {
		return (EAttribute) notificationListenerEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getNotificationListener_SharePointEvent() {
		return (EAttribute) notificationListenerEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getNotificationListener_DestinationName() {
		return (EAttribute) notificationListenerEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getNotificationListener_ConnectionFactoryType() {
		return (EAttribute) notificationListenerEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getNotificationListener_DurableSubscription() {
		return (EAttribute) notificationListenerEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getNotificationListener_DurableName() {
		return (EAttribute) notificationListenerEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EClass getSharePointQuery() {
		return sharePointQueryEClass;
	}

	@Override
	public EAttribute getSharePointQuery_QueryScope() {
		return (EAttribute) sharePointQueryEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSharePointQuery_WebName() {
		return (EAttribute) sharePointQueryEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getSharePointQuery_ListTemplate() {
		return (EAttribute) sharePointQueryEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getSharePointQuery_CAMLSource() {
		return (EAttribute) sharePointQueryEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getSharePointQuery_MaxSize() {
		return (EAttribute) sharePointQueryEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getSharePointQuery_Timeout() {
		return (EAttribute) sharePointQueryEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public SharepointFactory getSharepointFactory() {
		return (SharepointFactory) getEFactoryInstance();
	}

	private boolean isCreated = false;

	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		abstractSharedConnectionActivityEClass = createEClass(ABSTRACT_SHARED_CONNECTION_ACTIVITY);
		createEAttribute(abstractSharedConnectionActivityEClass, 0);
		createEAttribute(abstractSharedConnectionActivityEClass, 1);
		createEAttribute(abstractSharedConnectionActivityEClass, 2);

		listItemActivityEClass = createEClass(LIST_ITEM_ACTIVITY);
		createEAttribute(listItemActivityEClass, 3);
		createEAttribute(listItemActivityEClass, 4);

		addListItemEClass = createEClass(ADD_LIST_ITEM);
		createEAttribute(addListItemEClass, 5);
		createEAttribute(addListItemEClass, 6);

		updateListItemEClass = createEClass(UPDATE_LIST_ITEM);
		createEAttribute(updateListItemEClass, 5);
		createEAttribute(updateListItemEClass, 6);
		createEAttribute(updateListItemEClass, 7);

		deleteListItemEClass = createEClass(DELETE_LIST_ITEM);
		createEAttribute(deleteListItemEClass, 5);

		selectListItemEClass = createEClass(SELECT_LIST_ITEM);
		createEAttribute(selectListItemEClass, 5);
		createEAttribute(selectListItemEClass, 6);
		createEAttribute(selectListItemEClass, 7);

		notificationListenerEClass = createEClass(NOTIFICATION_LISTENER);
		createEAttribute(notificationListenerEClass, 5);
		createEAttribute(notificationListenerEClass, 6);
		createEAttribute(notificationListenerEClass, 7);
		createEAttribute(notificationListenerEClass, 8);
		createEAttribute(notificationListenerEClass, 9);
		createEAttribute(notificationListenerEClass, 10);

		sharePointQueryEClass = createEClass(SHARE_POINT_QUERY);
		createEAttribute(sharePointQueryEClass, 3);
		createEAttribute(sharePointQueryEClass, 4);
		createEAttribute(sharePointQueryEClass, 5);
		createEAttribute(sharePointQueryEClass, 6);
		createEAttribute(sharePointQueryEClass, 7);
		createEAttribute(sharePointQueryEClass, 8);

	}

	private boolean isInitialized = false;

	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		listItemActivityEClass.getESuperTypes().add(this.getAbstractSharedConnectionActivity());
		addListItemEClass.getESuperTypes().add(this.getListItemActivity());
		updateListItemEClass.getESuperTypes().add(this.getListItemActivity());
		deleteListItemEClass.getESuperTypes().add(this.getListItemActivity());
		selectListItemEClass.getESuperTypes().add(this.getListItemActivity());
		notificationListenerEClass.getESuperTypes().add(this.getListItemActivity());
		sharePointQueryEClass.getESuperTypes().add(this.getAbstractSharedConnectionActivity());

		initEClass(abstractSharedConnectionActivityEClass, AbstractSharedConnectionActivity.class, "AbstractSharedConnectionActivity", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getAbstractSharedConnectionActivity_SharedConnection(), ecorePackage.getEString(), "sharedConnection", null, 0, 1, AbstractSharedConnectionActivity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAbstractSharedConnectionActivity_IsMigratorProject(), ecorePackage.getEBoolean(), "isMigratorProject", null, 0, 1, AbstractSharedConnectionActivity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAbstractSharedConnectionActivity_MigratorProjectPath(), ecorePackage.getEString(), "migratorProjectPath", null, 0, 1, AbstractSharedConnectionActivity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(listItemActivityEClass, ListItemActivity.class, "ListItemActivity", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getListItemActivity_WebName(), ecorePackage.getEString(), "webName", null, 0, 1, ListItemActivity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getListItemActivity_ListName(), ecorePackage.getEString(), "listName", null, 0, 1, ListItemActivity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(addListItemEClass, AddListItem.class, "AddListItem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getAddListItem_ContentType(), ecorePackage.getEString(), "contentType", null, 0, 1, AddListItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAddListItem_Timeout(), ecorePackage.getEInt(), "timeout", null, 0, 1, AddListItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(updateListItemEClass, UpdateListItem.class, "UpdateListItem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getUpdateListItem_ContentType(), ecorePackage.getEString(), "contentType", null, 0, 1, UpdateListItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getUpdateListItem_UploadDocument(), ecorePackage.getEBoolean(), "uploadDocument", null, 0, 1, UpdateListItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getUpdateListItem_Timeout(), ecorePackage.getEInt(), "timeout", null, 0, 1, UpdateListItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(deleteListItemEClass, DeleteListItem.class, "DeleteListItem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getDeleteListItem_Timeout(), ecorePackage.getEInt(), "timeout", null, 0, 1, DeleteListItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(selectListItemEClass, SelectListItem.class, "SelectListItem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSelectListItem_CAMLSource(), ecorePackage.getEString(), "CAMLSource", null, 0, 1, SelectListItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSelectListItem_PageSize(), ecorePackage.getEInt(), "pageSize", null, 0, 1, SelectListItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSelectListItem_Timeout(), ecorePackage.getEInt(), "timeout", null, 0, 1, SelectListItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(notificationListenerEClass, NotificationListener.class, "NotificationListener", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getNotificationListener_NotificationType(), ecorePackage.getEString(), "notificationType", null, 0, 1, NotificationListener.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getNotificationListener_SharePointEvent(), ecorePackage.getEString(), "sharePointEvent", null, 0, 1, NotificationListener.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getNotificationListener_DestinationName(), ecorePackage.getEString(), "destinationName", null, 0, 1, NotificationListener.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getNotificationListener_ConnectionFactoryType(), ecorePackage.getEString(), "connectionFactoryType", null, 0, 1, NotificationListener.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getNotificationListener_DurableSubscription(), ecorePackage.getEBoolean(), "durableSubscription", null, 0, 1, NotificationListener.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getNotificationListener_DurableName(), ecorePackage.getEString(), "durableName", null, 0, 1, NotificationListener.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(sharePointQueryEClass, SharePointQuery.class, "SharePointQuery", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSharePointQuery_QueryScope(), ecorePackage.getEString(), "queryScope", null, 0, 1, SharePointQuery.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointQuery_WebName(), ecorePackage.getEString(), "webName", null, 0, 1, SharePointQuery.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointQuery_ListTemplate(), ecorePackage.getEString(), "listTemplate", null, 0, 1, SharePointQuery.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointQuery_CAMLSource(), ecorePackage.getEString(), "CAMLSource", null, 0, 1, SharePointQuery.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointQuery_MaxSize(), ecorePackage.getEInt(), "maxSize", null, 0, 1, SharePointQuery.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSharePointQuery_Timeout(), ecorePackage.getEInt(), "timeout", null, 0, 1, SharePointQuery.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		createResource(eNS_URI);
	}

} //SharepointPackageImpl
