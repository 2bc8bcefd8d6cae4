package com.tibco.bw.palette.sharepoint.model.sharepoint;

/**
 * <!-- begin-user-doc -->
 * An activity on the items of a list: the web (its path below the site collection, "/" for the site itself) and the list ("<catalog>---<title>" as Fetch Lists offers it, or the title).
 * <!-- end-user-doc -->
 * @generated
 */
public interface ListItemActivity extends AbstractSharedConnectionActivity {

	String getWebName();

	String getListName();

} // ListItemActivity
