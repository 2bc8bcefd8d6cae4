/*
 * Creates the metadata repository cache rooted at a schema directory. That directory is either the
 * migrator path or the current project's path, with a trailing separator added when absent.
 */
package com.tibco.bw.palette.sharepointrest.design.utils;

import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepoCache;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import org.eclipse.emf.ecore.EObject;

public class InputOutputSchemaGeneratorHelper {
	
	/**
	 * Keeps the last repository created, and later calls return it again when no new one can be
	 * built.
	 */
	private SharePointRestMetaDataRepo metaDataRepo;

	/**
	 * If the chosen root is null or empty, no repository is built and the earlier field value,
	 * possibly null, is returned. The root is trimmed only for the trailing-separator check, which
	 * accepts "/" or "\" because the path can come in either form.
	 */
	public SharePointRestMetaDataRepo getMetaDataRepo(boolean isMigratedProject, String migratorProjectPath,
			EObject model) {
		String schemaRootPath = "";
		
		if (isMigratedProject) {
			schemaRootPath = migratorProjectPath;
		} else {
			schemaRootPath = EclipsePlatFormUtils.getCurrentProjectFullPath(model);
		}
		if (!SPRestStringUtils.IsNullOrEmpty(schemaRootPath)) {

			if (!schemaRootPath.trim().endsWith("/") && !schemaRootPath.trim().endsWith("\\")) {
				schemaRootPath = new StringBuilder(schemaRootPath).append(System.getProperty("file.separator"))
						.toString();
			}
			metaDataRepo = new SharePointRestMetaDataRepoCache(schemaRootPath);
		}

		return metaDataRepo;
	}

}
