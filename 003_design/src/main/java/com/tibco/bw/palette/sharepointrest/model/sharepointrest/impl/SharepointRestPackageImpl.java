package com.tibco.bw.palette.sharepointrest.model.sharepointrest.impl;

import com.tibco.bw.palette.sharepointrest.model.sharepointrest.AbstractSharedConnectionActivity;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.ListItemRestActivity;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.AddListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.UpdateListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.DeleteListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SelectListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.HTTPNotificationListener;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestFactory;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;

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
public class SharepointRestPackageImpl extends EPackageImpl implements SharepointRestPackage {

	private EClass abstractSharedConnectionActivityEClass = null;

	private EClass listItemRestActivityEClass = null;

	private EClass addListItemRestEClass = null;

	private EClass updateListItemRestEClass = null;

	private EClass deleteListItemRestEClass = null;

	private EClass selectListItemRestEClass = null;

	private EClass hTTPNotificationListenerEClass = null;

	private SharepointRestPackageImpl() {
		super(eNS_URI, SharepointRestFactory.eINSTANCE);
	}

	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model.
	 * @generated
	 */
	public static SharepointRestPackage init() {
		if (isInited) return (SharepointRestPackage) EPackage.Registry.INSTANCE.getEPackage(SharepointRestPackage.eNS_URI);

		SharepointRestPackageImpl theSharepointRestPackage = (SharepointRestPackageImpl) (EPackage.Registry.INSTANCE.get(eNS_URI) instanceof SharepointRestPackageImpl ? EPackage.Registry.INSTANCE.get(eNS_URI) : new SharepointRestPackageImpl());

		isInited = true;

		theSharepointRestPackage.createPackageContents();
		theSharepointRestPackage.initializePackageContents();
		theSharepointRestPackage.freeze();

		EPackage.Registry.INSTANCE.put(SharepointRestPackage.eNS_URI, theSharepointRestPackage);
		return theSharepointRestPackage;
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
	public EClass getListItemRestActivity() {
		return listItemRestActivityEClass;
	}

	@Override
	public EAttribute getListItemRestActivity_WebName() {
		return (EAttribute) listItemRestActivityEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getListItemRestActivity_ListName() {
		return (EAttribute) listItemRestActivityEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getAddListItemRest() {
		return addListItemRestEClass;
	}

	@Override
	public EAttribute getAddListItemRest_ContentType() {
		return (EAttribute) addListItemRestEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getAddListItemRest_Timeout() {
		return (EAttribute) addListItemRestEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getUpdateListItemRest() {
		return updateListItemRestEClass;
	}

	@Override
	public EAttribute getUpdateListItemRest_ContentType() {
		return (EAttribute) updateListItemRestEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getUpdateListItemRest_UploadDocument() {
		return (EAttribute) updateListItemRestEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getUpdateListItemRest_Timeout() {
		return (EAttribute) updateListItemRestEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getDeleteListItemRest() {
		return deleteListItemRestEClass;
	}

	@Override
	public EAttribute getDeleteListItemRest_Timeout() {
		return (EAttribute) deleteListItemRestEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getSelectListItemRest() {
		return selectListItemRestEClass;
	}

	@Override
	public EAttribute getSelectListItemRest_Source() {
		return (EAttribute) selectListItemRestEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSelectListItemRest_PageSize() {
		return (EAttribute) selectListItemRestEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getSelectListItemRest_Timeout() {
		return (EAttribute) selectListItemRestEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getSelectListItemRest_Select() {
		return (EAttribute) selectListItemRestEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getSelectListItemRest_Filter() {
		return (EAttribute) selectListItemRestEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getSelectListItemRest_OrderBy() {
		return (EAttribute) selectListItemRestEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getSelectListItemRest_FieldsTypes() {
		return (EAttribute) selectListItemRestEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EClass getHTTPNotificationListener() {
		return hTTPNotificationListenerEClass;
	}

	@Override
	public EAttribute getHTTPNotificationListener_NotificationType() {
		return (EAttribute) hTTPNotificationListenerEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getHTTPNotificationListener_SharePointEvent() {
		return (EAttribute) hTTPNotificationListenerEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getHTTPNotificationListener_HttpConnection() {
		return (EAttribute) hTTPNotificationListenerEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getHTTPNotificationListener_HttpRelativePath() {
		return (EAttribute) hTTPNotificationListenerEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getHTTPNotificationListener_HttpBasicUserName() {
		return (EAttribute) hTTPNotificationListenerEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getHTTPNotificationListener_HttpBasicPassword() {
		return (EAttribute) hTTPNotificationListenerEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public SharepointRestFactory getSharepointRestFactory() {
		return (SharepointRestFactory) getEFactoryInstance();
	}

	private boolean isCreated = false;

	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		abstractSharedConnectionActivityEClass = createEClass(ABSTRACT_SHARED_CONNECTION_ACTIVITY);
		createEAttribute(abstractSharedConnectionActivityEClass, ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION);
		createEAttribute(abstractSharedConnectionActivityEClass, ABSTRACT_SHARED_CONNECTION_ACTIVITY__IS_MIGRATOR_PROJECT);
		createEAttribute(abstractSharedConnectionActivityEClass, ABSTRACT_SHARED_CONNECTION_ACTIVITY__MIGRATOR_PROJECT_PATH);

		listItemRestActivityEClass = createEClass(LIST_ITEM_REST_ACTIVITY);
		createEAttribute(listItemRestActivityEClass, LIST_ITEM_REST_ACTIVITY__WEB_NAME);
		createEAttribute(listItemRestActivityEClass, LIST_ITEM_REST_ACTIVITY__LIST_NAME);

		addListItemRestEClass = createEClass(ADD_LIST_ITEM_REST);
		createEAttribute(addListItemRestEClass, ADD_LIST_ITEM_REST__CONTENT_TYPE);
		createEAttribute(addListItemRestEClass, ADD_LIST_ITEM_REST__TIMEOUT);

		updateListItemRestEClass = createEClass(UPDATE_LIST_ITEM_REST);
		createEAttribute(updateListItemRestEClass, UPDATE_LIST_ITEM_REST__CONTENT_TYPE);
		createEAttribute(updateListItemRestEClass, UPDATE_LIST_ITEM_REST__UPLOAD_DOCUMENT);
		createEAttribute(updateListItemRestEClass, UPDATE_LIST_ITEM_REST__TIMEOUT);

		deleteListItemRestEClass = createEClass(DELETE_LIST_ITEM_REST);
		createEAttribute(deleteListItemRestEClass, DELETE_LIST_ITEM_REST__TIMEOUT);

		selectListItemRestEClass = createEClass(SELECT_LIST_ITEM_REST);
		createEAttribute(selectListItemRestEClass, SELECT_LIST_ITEM_REST__SOURCE);
		createEAttribute(selectListItemRestEClass, SELECT_LIST_ITEM_REST__PAGE_SIZE);
		createEAttribute(selectListItemRestEClass, SELECT_LIST_ITEM_REST__TIMEOUT);
		createEAttribute(selectListItemRestEClass, SELECT_LIST_ITEM_REST__SELECT);
		createEAttribute(selectListItemRestEClass, SELECT_LIST_ITEM_REST__FILTER);
		createEAttribute(selectListItemRestEClass, SELECT_LIST_ITEM_REST__ORDER_BY);
		createEAttribute(selectListItemRestEClass, SELECT_LIST_ITEM_REST__FIELDS_TYPES);

		hTTPNotificationListenerEClass = createEClass(HTTP_NOTIFICATION_LISTENER);
		createEAttribute(hTTPNotificationListenerEClass, HTTP_NOTIFICATION_LISTENER__NOTIFICATION_TYPE);
		createEAttribute(hTTPNotificationListenerEClass, HTTP_NOTIFICATION_LISTENER__SHARE_POINT_EVENT);
		createEAttribute(hTTPNotificationListenerEClass, HTTP_NOTIFICATION_LISTENER__HTTP_CONNECTION);
		createEAttribute(hTTPNotificationListenerEClass, HTTP_NOTIFICATION_LISTENER__HTTP_RELATIVE_PATH);
		createEAttribute(hTTPNotificationListenerEClass, HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_USER_NAME);
		createEAttribute(hTTPNotificationListenerEClass, HTTP_NOTIFICATION_LISTENER__HTTP_BASIC_PASSWORD);
	}

	private boolean isInitialized = false;

	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		listItemRestActivityEClass.getESuperTypes().add(this.getAbstractSharedConnectionActivity());
		addListItemRestEClass.getESuperTypes().add(this.getListItemRestActivity());
		updateListItemRestEClass.getESuperTypes().add(this.getListItemRestActivity());
		deleteListItemRestEClass.getESuperTypes().add(this.getListItemRestActivity());
		selectListItemRestEClass.getESuperTypes().add(this.getListItemRestActivity());
		hTTPNotificationListenerEClass.getESuperTypes().add(this.getListItemRestActivity());

		initEClass(abstractSharedConnectionActivityEClass, AbstractSharedConnectionActivity.class, "AbstractSharedConnectionActivity", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getAbstractSharedConnectionActivity_SharedConnection(), ecorePackage.getEString(), "sharedConnection", null, 0, 1, AbstractSharedConnectionActivity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAbstractSharedConnectionActivity_IsMigratorProject(), ecorePackage.getEBoolean(), "isMigratorProject", null, 0, 1, AbstractSharedConnectionActivity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAbstractSharedConnectionActivity_MigratorProjectPath(), ecorePackage.getEString(), "migratorProjectPath", null, 0, 1, AbstractSharedConnectionActivity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(listItemRestActivityEClass, ListItemRestActivity.class, "ListItemRestActivity", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getListItemRestActivity_WebName(), ecorePackage.getEString(), "webName", null, 0, 1, ListItemRestActivity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getListItemRestActivity_ListName(), ecorePackage.getEString(), "listName", null, 0, 1, ListItemRestActivity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(addListItemRestEClass, AddListItemRest.class, "AddListItemRest", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getAddListItemRest_ContentType(), ecorePackage.getEString(), "contentType", null, 0, 1, AddListItemRest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAddListItemRest_Timeout(), ecorePackage.getEInt(), "timeout", null, 0, 1, AddListItemRest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(updateListItemRestEClass, UpdateListItemRest.class, "UpdateListItemRest", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getUpdateListItemRest_ContentType(), ecorePackage.getEString(), "contentType", null, 0, 1, UpdateListItemRest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getUpdateListItemRest_UploadDocument(), ecorePackage.getEBoolean(), "uploadDocument", null, 0, 1, UpdateListItemRest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getUpdateListItemRest_Timeout(), ecorePackage.getEInt(), "timeout", null, 0, 1, UpdateListItemRest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(deleteListItemRestEClass, DeleteListItemRest.class, "DeleteListItemRest", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getDeleteListItemRest_Timeout(), ecorePackage.getEInt(), "timeout", null, 0, 1, DeleteListItemRest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(selectListItemRestEClass, SelectListItemRest.class, "SelectListItemRest", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSelectListItemRest_Source(), ecorePackage.getEString(), "source", null, 0, 1, SelectListItemRest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSelectListItemRest_PageSize(), ecorePackage.getEInt(), "pageSize", null, 0, 1, SelectListItemRest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSelectListItemRest_Timeout(), ecorePackage.getEInt(), "timeout", null, 0, 1, SelectListItemRest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSelectListItemRest_Select(), ecorePackage.getEString(), "select", null, 0, 1, SelectListItemRest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSelectListItemRest_Filter(), ecorePackage.getEString(), "filter", null, 0, 1, SelectListItemRest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSelectListItemRest_OrderBy(), ecorePackage.getEString(), "orderBy", null, 0, 1, SelectListItemRest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSelectListItemRest_FieldsTypes(), ecorePackage.getEString(), "fieldsTypes", null, 0, 1, SelectListItemRest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(hTTPNotificationListenerEClass, HTTPNotificationListener.class, "HTTPNotificationListener", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getHTTPNotificationListener_NotificationType(), ecorePackage.getEString(), "notificationType", null, 0, 1, HTTPNotificationListener.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getHTTPNotificationListener_SharePointEvent(), ecorePackage.getEString(), "sharePointEvent", null, 0, 1, HTTPNotificationListener.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getHTTPNotificationListener_HttpConnection(), ecorePackage.getEString(), "httpConnection", null, 0, 1, HTTPNotificationListener.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getHTTPNotificationListener_HttpRelativePath(), ecorePackage.getEString(), "httpRelativePath", null, 0, 1, HTTPNotificationListener.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getHTTPNotificationListener_HttpBasicUserName(), ecorePackage.getEString(), "httpBasicUserName", null, 0, 1, HTTPNotificationListener.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getHTTPNotificationListener_HttpBasicPassword(), ecorePackage.getEString(), "httpBasicPassword", null, 0, 1, HTTPNotificationListener.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		createResource(eNS_URI);
	}

} //SharepointRestPackageImpl
