package com.tibco.bw.palette.sharepointrest.model.sharepointrest.impl;

import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SelectListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>SelectListItemRest</b></em>'.
 * <!-- end-user-doc -->
 * @generated
 */
public class SelectListItemRestImpl extends ListItemRestActivityImpl implements SelectListItemRest {

	protected static final String SOURCE_EDEFAULT = null;

	protected String source = SOURCE_EDEFAULT;

	protected static final int PAGE_SIZE_EDEFAULT = 0;

	protected int pageSize = PAGE_SIZE_EDEFAULT;

	protected static final int TIMEOUT_EDEFAULT = 0;

	protected int timeout = TIMEOUT_EDEFAULT;

	protected static final String SELECT_EDEFAULT = null;

	protected String select = SELECT_EDEFAULT;

	protected static final String FILTER_EDEFAULT = null;

	protected String filter = FILTER_EDEFAULT;

	protected static final String ORDER_BY_EDEFAULT = null;

	protected String orderBy = ORDER_BY_EDEFAULT;

	protected static final String FIELDS_TYPES_EDEFAULT = null;

	protected String fieldsTypes = FIELDS_TYPES_EDEFAULT;

	protected SelectListItemRestImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SharepointRestPackage.Literals.SELECT_LIST_ITEM_REST;
	}

	@Override
	public String getSource() {
		return source;
	}

	public void setSource(final String newSource) {
		final String oldSource = source;
		source = newSource;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.SELECT_LIST_ITEM_REST__SOURCE, oldSource, source));
		}
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(final int newPageSize) {
		final int oldPageSize = pageSize;
		pageSize = newPageSize;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.SELECT_LIST_ITEM_REST__PAGE_SIZE, oldPageSize, pageSize));
		}
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(final int newTimeout) {
		final int oldTimeout = timeout;
		timeout = newTimeout;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.SELECT_LIST_ITEM_REST__TIMEOUT, oldTimeout, timeout));
		}
	}

	@Override
	public String getSelect() {
		return select;
	}

	public void setSelect(final String newSelect) {
		final String oldSelect = select;
		select = newSelect;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.SELECT_LIST_ITEM_REST__SELECT, oldSelect, select));
		}
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(final String newFilter) {
		final String oldFilter = filter;
		filter = newFilter;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.SELECT_LIST_ITEM_REST__FILTER, oldFilter, filter));
		}
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(final String newOrderBy) {
		final String oldOrderBy = orderBy;
		orderBy = newOrderBy;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.SELECT_LIST_ITEM_REST__ORDER_BY, oldOrderBy, orderBy));
		}
	}

	public String getFieldsTypes() {
		return fieldsTypes;
	}

	public void setFieldsTypes(final String newFieldsTypes) {
		final String oldFieldsTypes = fieldsTypes;
		fieldsTypes = newFieldsTypes;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, SharepointRestPackage.SELECT_LIST_ITEM_REST__FIELDS_TYPES, oldFieldsTypes, fieldsTypes));
		}
	}

	@Override
	public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
		switch (featureID) {
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__SOURCE:
				return getSource();
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__PAGE_SIZE:
				return getPageSize();
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__TIMEOUT:
				return getTimeout();
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__SELECT:
				return getSelect();
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__FILTER:
				return getFilter();
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__ORDER_BY:
				return getOrderBy();
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__FIELDS_TYPES:
				return getFieldsTypes();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(final int featureID, final Object newValue) {
		switch (featureID) {
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__SOURCE:
				setSource((String) newValue);
				return;
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__PAGE_SIZE:
				setPageSize((Integer) newValue);
				return;
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__TIMEOUT:
				setTimeout((Integer) newValue);
				return;
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__SELECT:
				setSelect((String) newValue);
				return;
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__FILTER:
				setFilter((String) newValue);
				return;
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__ORDER_BY:
				setOrderBy((String) newValue);
				return;
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__FIELDS_TYPES:
				setFieldsTypes((String) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(final int featureID) {
		switch (featureID) {
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__SOURCE:
				setSource(SOURCE_EDEFAULT);
				return;
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__PAGE_SIZE:
				setPageSize(PAGE_SIZE_EDEFAULT);
				return;
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__TIMEOUT:
				setTimeout(TIMEOUT_EDEFAULT);
				return;
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__SELECT:
				setSelect(SELECT_EDEFAULT);
				return;
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__FILTER:
				setFilter(FILTER_EDEFAULT);
				return;
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__ORDER_BY:
				setOrderBy(ORDER_BY_EDEFAULT);
				return;
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__FIELDS_TYPES:
				setFieldsTypes(FIELDS_TYPES_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(final int featureID) {
		switch (featureID) {
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__SOURCE:
				return SOURCE_EDEFAULT == null ? source != null : !SOURCE_EDEFAULT.equals(source);
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__PAGE_SIZE:
				return pageSize != PAGE_SIZE_EDEFAULT;
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__TIMEOUT:
				return timeout != TIMEOUT_EDEFAULT;
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__SELECT:
				return SELECT_EDEFAULT == null ? select != null : !SELECT_EDEFAULT.equals(select);
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__FILTER:
				return FILTER_EDEFAULT == null ? filter != null : !FILTER_EDEFAULT.equals(filter);
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__ORDER_BY:
				return ORDER_BY_EDEFAULT == null ? orderBy != null : !ORDER_BY_EDEFAULT.equals(orderBy);
			case SharepointRestPackage.SELECT_LIST_ITEM_REST__FIELDS_TYPES:
				return FIELDS_TYPES_EDEFAULT == null ? fieldsTypes != null : !FIELDS_TYPES_EDEFAULT.equals(fieldsTypes);
		}
		return super.eIsSet(featureID);
	}

} //SelectListItemRestImpl
