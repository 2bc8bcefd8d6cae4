package com.tibco.bw.palette.sharepointrest.model.sharepointrest;

/**
 * <!-- begin-user-doc -->
 * The Update List Item REST activity.
 * <!-- end-user-doc -->
 * @generated
 */
public interface UpdateListItemRest extends ListItemRestActivity {

	String getContentType();

	void setContentType(String value);

	boolean isUploadDocument();

} // UpdateListItemRest
