package com.tibco.bw.palette.sharepoint.model.sharepoint;

/**
 * <!-- begin-user-doc -->
 * The Update List Item activity: the content type, and whether a document's file is uploaded too.
 * <!-- end-user-doc -->
 * @generated
 */
public interface UpdateListItem extends ListItemActivity {

	String getContentType();

	void setContentType(String value);

	boolean isUploadDocument();

} // UpdateListItem
