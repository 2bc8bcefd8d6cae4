package com.tibco.bw.palette.sharepointrest.model.sharepointrest;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * An activity using a SharePoint REST Connection shared resource: the name of the process property naming the resource, and where the metadata of a project migrated from the old palette lies.
 * <!-- end-user-doc -->
 * @generated
 */
public interface AbstractSharedConnectionActivity extends EObject {

	String getSharedConnection();

	boolean isIsMigratorProject();

	String getMigratorProjectPath();

} // AbstractSharedConnectionActivity
