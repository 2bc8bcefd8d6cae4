/*
 * Checks a SharePoint REST connection by first validating that the required credentials are
 * present and then making live calls with them. allAuth is the full test. It runs the runtime
 * check (credential presence, then a list-collection request), then the design-time check (a
 * sub-web request), and finally asks the metadata tool whether the URL is a site collection root.
 * Every failure surfaces as a thrown Throwable carrying a user-facing message, and success is
 * signalled only by returning normally.
 */
package com.tibco.bw.sharedresource.sharepointrest.design.sections;

import com.tibco.bw.sharedresource.common.design.sr.AbstractBWSharedResourceSection;
import com.tibco.bw.sharedresource.sharepointrest.design.Messages;
import com.tibco.palette.bw6.sharepointrest.constants.MessageConstants;
import com.tibco.palette.bw6.sharepointrest.constants.SharedResourceProperties;
import com.tibco.palette.bw6.sharepointrest.exception.SPRestAuthenticationException;
import com.tibco.palette.bw6.sharepointrest.log.LogUtil;
import com.tibco.palette.bw6.sharepointrest.metadata.SPRestMetaDataSaveTool;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestAuthTypeEnum;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestListsRS;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestWebsRS;
import com.tibco.palette.bw6.sharepointrest.rs.client.RsFactory;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.bw.sharedresource.sharepoint.design.sections.ConnectionTestResult;

public class SPRestConnectionContact implements SharedResourceProperties,MessageConstants{

	private SPRestConnection conn ;
	AbstractBWSharedResourceSection sharePointConnectionResource;
	
	public SPRestConnectionContact(SPRestConnection connection) {
		
		this.conn = connection;

	}
	public SPRestConnectionContact(SPRestConnection connection,AbstractBWSharedResourceSection sharePointConnectionResource) {
		
		this.conn = connection;
		this.sharePointConnectionResource = sharePointConnectionResource;
		

	}

	public void allAuth() throws Throwable {

			LogUtil.getLogger().debug(new String[]{"start connection to SharePointRest use run time user name(",
					conn.getUserName(),") and password"});

		// Runs first so that a runtime failure is reported with its own message rather than the
		// half-success text used below.
		testSPConnection();

			LogUtil.getLogger().debug(new String[]{"start connection to SharePointRest use design time user(",
					conn.getUserName2(),") name and password"});
		
		try {
			testGetMetadata();
		} catch (Throwable e) {
			// A proxy-authorization 407 from the design-time call is reported as a proxy problem.
			// Any other error means the runtime check already passed, so it is wrapped in the
			// half-success message with the original as its cause.
			if(e.getMessage().contains("HTTP/1.1 407 Proxy authorization")){
				throw new SPRestAuthenticationException("Connection to  Sharepoint Server is timed out Please check proxy details!");
			}else{
				throw new Throwable(Messages.TEST_CONN_HALF_SUCCESS, e);
			}
		} 
		
		// Check if siteCollection is the right address
		LogUtil.getLogger().debug(new String[]{"start to check whether the address(",
				conn.getURL(),") is the site collection address."});
		// The Throwable thrown for a wrong URL is not an Exception, so the catch below lets it
		// through unchanged. Only exceptions raised by the metadata tool are rewrapped.
		try {
			
			SPRestMetaDataSaveTool tool = new SPRestMetaDataSaveTool(conn);
			boolean isConnURL = tool.isCollectionURL();
			if(!isConnURL){
				throw new Throwable(Messages.TEST_CONN_URL_ERROR);
			}
		} catch (Exception e) {
			throw new Throwable(e);
		} 
	}
	
    public void testGetMetadata() throws Throwable {
    	// With OAuth, the design-time username and password are not required. Every other auth
    	// type needs both, and a value that is null or only whitespace counts as missing.
    	if(!conn.getAuthType().toString().equals(SPRestAuthTypeEnum.OAuth.toString())){
			if(conn.getUserName2() == null || conn.getUserName2().trim().length()==0)
				throw new Throwable(Messages.SCM_CAN_NOT_NULL_NAME_PWD_DESIGN_TIME);
			if(conn.getPassword2() == null || conn.getPassword2().trim().length()==0)
				throw new Throwable(Messages.SCM_CAN_NOT_NULL_NAME_PWD_DESIGN_TIME);
    	}
		
    	//test user name and password at design time
		RsFactory factory = RsFactory.getInstance();
		// The service is built with true, where the runtime check passes false.
		SPRestWebsRS rs = factory.getSPWebsService(conn,true);
		// The result is discarded, because the request serves only to throw if the design-time
		// credentials are rejected.
		rs.getSubWebs("");
		
	}
	
	public void testSPConnection() throws Throwable {
		
		// Non-OAuth types need a runtime username and password. OAuth instead needs a client ID,
		// client secret and tenant ID, each rejected when null or whitespace-only. The first
		// missing value decides which message is thrown.
		if(!conn.getAuthType().toString().equals(SPRestAuthTypeEnum.OAuth.toString())){
			if(conn.getUserName() == null || conn.getUserName().trim().length()==0)
				throw new Throwable(Messages.SCM_CAN_NOT_NULL_NAME_PWD_RUNTIME);
			if(conn.getPassword() == null || conn.getPassword().trim().length()==0)
				throw new Throwable(Messages.SCM_CAN_NOT_NULL_NAME_PWD_RUNTIME);
		}else{
			if(conn.getClientID() == null || conn.getClientID().trim().length()==0)
				throw new Throwable(Messages.SCM_CAN_NOT_NULL_NAME_CLIENT_ID);
			if(conn.getClientSecret() == null || conn.getClientSecret().trim().length()==0)
				throw new Throwable(Messages.SCM_CAN_NOT_NULL_NAME_CLIENT_SECRETKEY);
			if(conn.getTenantID() == null || conn.getTenantID().trim().length()==0)
				throw new Throwable(Messages.SCM_CAN_NOT_NULL_NAME_TENANT_ID);
		}
		
    	//test credentials at run time
		RsFactory factory = RsFactory.getInstance();
		SPRestListsRS rs = factory.getSPListsService(conn,false);
		// Only whether this call throws matters; the returned collection is not used.
		rs.getListCollection(false);
	}
}
