package com.tibco.bw.palette.sharepointrest.model.sharepointrest;

/**
 * <!-- begin-user-doc -->
 * The Select List Item REST activity: the query's source (CAML or OData), and for OData the selected fields, filter and order, and the "name type" list of the fields that can be filtered.
 * <!-- end-user-doc -->
 * @generated
 */
public interface SelectListItemRest extends ListItemRestActivity {

	String getSource();

	String getSelect();

} // SelectListItemRest
