package com.tibco.bw.palette.sharepointrest.model.sharepointrest;

/**
 * <!-- begin-user-doc -->
 * An activity on the items of a list: the web (its path below the site collection, "/" for the site itself) and the list ("<catalog>---<title>" as Fetch Lists offers it, or the title).
 * <!-- end-user-doc -->
 * @generated
 */
public interface ListItemRestActivity extends AbstractSharedConnectionActivity {

	String getWebName();

	String getListName();

} // ListItemRestActivity
