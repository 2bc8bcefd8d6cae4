package com.tibco.bw.palette.sharepoint.model.sharepoint;

/**
 * <!-- begin-user-doc -->
 * The Select List Item activity: the query is a CAML text or field values to match.
 * <!-- end-user-doc -->
 * @generated
 */
public interface SelectListItem extends ListItemActivity {

	String getCAMLSource();

} // SelectListItem
