package com.tibco.bw.palette.sharepointrest.model.sharepointrest;

/**
 * <!-- begin-user-doc -->
 * The Add List Item REST activity.
 * <!-- end-user-doc -->
 * @generated
 */
public interface AddListItemRest extends ListItemRestActivity {

	String getContentType();

	void setContentType(String value);

} // AddListItemRest
