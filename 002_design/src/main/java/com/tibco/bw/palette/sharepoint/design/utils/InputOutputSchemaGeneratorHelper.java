/*
 * Creates the SharePoint metadata repository cache rooted at the folder holding schemas. The root
 * comes from the migrator's path for migrated projects and from the model element's project
 * otherwise.
 */
package com.tibco.bw.palette.sharepoint.design.utils;

import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepoCache;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import org.eclipse.emf.ecore.EObject;

public class InputOutputSchemaGeneratorHelper {

	/**
	 * Last repository built by getMetaDataRepo; it is kept across calls and replaced only when a
	 * usable root path is given.
	 */
	private SharePointRestMetaDataRepo metaDataRepo;
	
	public SharePointRestMetaDataRepo getMetaDataRepo(boolean isMigratedProject,String migratorProjectPath,EObject model) {
		String schemaRootPath = "";
		if (isMigratedProject) {
			schemaRootPath = migratorProjectPath;
		} else {
			schemaRootPath = EclipsePlatFormUtils.getCurrentProjectFullPath(model);
		}
		// A null or empty root creates nothing, so the call returns whatever the field already
		// held, which is null on first use. Otherwise a separator is added unless the root already
		// ends in a slash or backslash.
		if (!SPRestStringUtils.IsNullOrEmpty(schemaRootPath)) {
			if (!schemaRootPath.trim().endsWith("/")
					&& !schemaRootPath.trim().endsWith("\\")) {
				schemaRootPath += System.getProperty("file.separator");
			}
			metaDataRepo = new SharePointRestMetaDataRepoCache(schemaRootPath);
		}
		return metaDataRepo;
	}
	
	public static String mapToInputClassXmlType(SPField field){
		String typeName ="";
		
		field.getType();
		
		
    	return typeName;
    }
}
