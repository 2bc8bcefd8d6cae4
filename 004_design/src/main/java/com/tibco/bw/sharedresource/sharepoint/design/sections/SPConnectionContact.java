/*
 * allAuth checks a SharePoint connection in three steps. The runtime credentials must fetch the
 * list collection, the design-time credentials must fetch the sub-webs, and the URL must be a site
 * collection address. Each step signals failure by throwing, and the results the services return
 * are discarded.
 */
package com.tibco.bw.sharedresource.sharepoint.design.sections;

import com.tibco.bw.sharedresource.sharepoint.design.Messages;
import com.tibco.palette.bw6.sharepointrest.constants.MessageConstants;
import com.tibco.palette.bw6.sharepointrest.constants.SharedResourceProperties;
import com.tibco.palette.bw6.sharepointrest.log.LogUtil;
import com.tibco.palette.bw6.sharepointrest.metadata.SPRestMetaDataSaveTool;
import com.tibco.palette.bw6.sharepoint.ws.SPListsWS;
import com.tibco.palette.bw6.sharepoint.ws.SPWebsWS;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepoint.ws.client.WsFactory;

public class SPConnectionContact implements SharedResourceProperties,MessageConstants  {
	
	private SPRestConnection conn;
	
	public SPConnectionContact(SPRestConnection connection){
		
		this.conn = connection;
		
	}
	
	public void allAuth() throws Throwable{
		LogUtil.getLogger().debug(new String[]{"start connection to SharePoint use run time user name(",
				conn.getUserName(),") and password"});
		testSPConnection();
		
		LogUtil.getLogger().debug(new String[]{"start connection to SharePoint use design time user(",
				conn.getUserName2(),") name and password"});
		
		// A failure here is wrapped with TEST_CONN_HALF_SUCCESS, because reaching this point means
		// the runtime check already passed.
		try {
		testGetMetadata();
		} catch (Throwable e) {
			throw new Throwable(Messages.TEST_CONN_HALF_SUCCESS, e);
		}
		
		LogUtil.getLogger().debug(new String[]{"start to check whether the address(",conn.getURL(),") is the site collection address."});
		try {
			SPRestMetaDataSaveTool tool = new SPRestMetaDataSaveTool(conn);
			boolean isConnURL = tool.isCollectionURL();
			//URL Check
			if (!isConnURL) {
				// This Throwable is not an Exception, so the catch below skips it and it
				// propagates unwrapped; only exceptions from the tool are wrapped.
				throw new Throwable(Messages.TEST_CONN_URL_ERROR);
			}
		} catch (Exception e) {
			
			throw new Throwable(e);
		}
	
	}

	public void testGetMetadata() throws Throwable{
		
		
		// trim makes whitespace-only values such as "  " count as blank, and a blank name or
		// password fails before any request is sent.
		if (conn.getUserName2() == null ||   conn.getUserName2().trim().length() == 0){
			
			throw new  Throwable(Messages.SCM_CAN_NOT_NULL_NAME_PWD_DESIGN_TIME);
			
		}
		
		if (conn.getPassword2() == null ||   conn.getPassword2().trim().length() == 0){
			
			throw new  Throwable(Messages.SCM_CAN_NOT_NULL_NAME_PWD_DESIGN_TIME);
			
		}
		
		WsFactory factory = WsFactory.getInstance();
		SPWebsWS  ws= factory.getSPWebsService(conn, true);
		
		// The returned collection is unused; the call only proves that the design-time credentials
		// can reach the server.
		ws.getAllSubWebCollection();
		
		
		
	}
	
public void testSPConnection() throws Throwable{
	
		if (conn.getUserName() == null || conn.getUserName().trim().length() == 0 ){
			throw new  Throwable(Messages.SCM_CAN_NOT_NULL_NAME_PWD_RUNTIME);	
		}
		
		if (conn.getPassword() == null || conn.getPassword().trim().length() == 0 ){
			throw new  Throwable(Messages.SCM_CAN_NOT_NULL_NAME_PWD_RUNTIME);	
		}
		
		WsFactory factory = WsFactory.getInstance();
		SPListsWS  ws= factory.getSPListsService(conn, false);
		
		// As with the design-time check, success is simply the absence of an exception.
		ws.getListCollection();
 
		
	}
	

		

	
	
	

}
