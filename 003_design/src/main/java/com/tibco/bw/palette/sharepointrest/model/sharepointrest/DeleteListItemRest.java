package com.tibco.bw.palette.sharepointrest.model.sharepointrest;

/**
 * <!-- begin-user-doc -->
 * The Delete List Item REST activity.
 * <!-- end-user-doc -->
 * @generated
 */
public interface DeleteListItemRest extends ListItemRestActivity {

} // DeleteListItemRest
