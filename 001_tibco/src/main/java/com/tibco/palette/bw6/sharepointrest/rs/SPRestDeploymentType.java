package com.tibco.palette.bw6.sharepointrest.rs;

/**
 * Where the SharePoint server runs: SharePoint Online or on premises.
 */
public enum SPRestDeploymentType {

	ONLINE, ONPREMISES
}
