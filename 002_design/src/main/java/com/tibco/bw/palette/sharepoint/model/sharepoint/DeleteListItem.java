package com.tibco.bw.palette.sharepoint.model.sharepoint;

/**
 * <!-- begin-user-doc -->
 * The Delete List Item activity.
 * <!-- end-user-doc -->
 * @generated
 */
public interface DeleteListItem extends ListItemActivity {

} // DeleteListItem
