package com.tibco.bw.palette.sharepoint.model.sharepoint;

/**
 * <!-- begin-user-doc -->
 * The Add List Item activity.
 * <!-- end-user-doc -->
 * @generated
 */
public interface AddListItem extends ListItemActivity {

	String getContentType();

	void setContentType(String value);

} // AddListItem
