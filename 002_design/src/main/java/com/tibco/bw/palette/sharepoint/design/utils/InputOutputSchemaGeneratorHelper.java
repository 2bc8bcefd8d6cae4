package com.tibco.bw.palette.sharepoint.design.utils;

import com.tibco.palette.bw6.sharepoint.metadata.SharePointMetaDataRepo;
import com.tibco.palette.bw6.sharepoint.metadata.SharePointMetaDataRepoCache;
import com.tibco.palette.bw6.sharepoint.ws.om.objects.SPField;
import com.tibco.palette.bw6.sharepoint.ws.utils.SPStringUtils;

import org.eclipse.emf.ecore.EObject;

public class InputOutputSchemaGeneratorHelper {

	private SharePointMetaDataRepo metaDataRepo;
	
	public SharePointMetaDataRepo getMetaDataRepo(boolean isMigratedProject,String migratorProjectPath,EObject model) {
		String schemaRootPath = "";
		if (isMigratedProject) {
			schemaRootPath = migratorProjectPath;
		} else {
			schemaRootPath = EclipsePlatFormUtils.getCurrentProjectFullPath(model);
		}
		if (!SPStringUtils.IsNullOrEmpty(schemaRootPath)) {
			if (!schemaRootPath.trim().endsWith("/")
					&& !schemaRootPath.trim().endsWith("\\")) {
				schemaRootPath += System.getProperty("file.separator");
			}
			metaDataRepo = new SharePointMetaDataRepoCache(schemaRootPath);
		}
		return metaDataRepo;
	}
	
	public static String mapToInputClassXmlType(SPField field){
		String typeName ="";
		
		field.getType();
		
		
    	return typeName;
    }
}
