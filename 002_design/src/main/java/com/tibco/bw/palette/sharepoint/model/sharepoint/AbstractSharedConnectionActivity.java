package com.tibco.bw.palette.sharepoint.model.sharepoint;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * An activity using a SharePoint Connection shared resource: the name of the process property naming the resource, and where the metadata of a migrated project lies.
 * <!-- end-user-doc -->
 * @generated
 */
public interface AbstractSharedConnectionActivity extends EObject {

	String getSharedConnection();

	boolean isIsMigratorProject();

	String getMigratorProjectPath();

} // AbstractSharedConnectionActivity
