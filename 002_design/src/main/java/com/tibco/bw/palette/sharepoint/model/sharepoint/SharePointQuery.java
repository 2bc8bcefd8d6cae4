package com.tibco.bw.palette.sharepoint.model.sharepoint;

/**
 * <!-- begin-user-doc -->
 * The SharePoint Query activity: a query on the lists of one web or of all webs ("List Template" names the list), as a CAML text or field values to match.
 * <!-- end-user-doc -->
 * @generated
 */
public interface SharePointQuery extends AbstractSharedConnectionActivity {

	String getWebName();

	String getListTemplate();

	String getCAMLSource();

	String getQueryScope();

} // SharePointQuery
