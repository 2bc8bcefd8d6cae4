/*
 * Answers metadata queries from saved XML files through SPRestMetaDataQueryTool, which is rooted
 * at schemaRootPath and keyed by the connection URL. Only getFieldCollection calls the live REST
 * service. isDirty compares the saved web file's modification time with the last one it saw, so
 * callers can tell when to reload. A lookup that finds nothing throws SPRestPluginException with
 * ERROR_INPUT, and the catch blocks rethrow every exception unchanged.
 */
package com.tibco.palette.bw6.sharepointrest.metadata;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.tibco.palette.bw6.sharepointrest.exception.SPRestPluginException;
import com.tibco.palette.bw6.sharepointrest.log.LogUtil;
import com.tibco.palette.bw6.sharepointrest.resources.SharedMessageBundle;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestListsRS;
import com.tibco.palette.bw6.sharepointrest.rs.client.RsFactory;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentTypeCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPWeb;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.login.LoginException;

/**
 * Metadata repository backed by the saved metadata files.<br>
 * Queries webs, lists and content types through the metadata query tool.<br>
 */
public class SharePointRestMetaDataRepoCache implements SharePointRestMetaDataRepo, CachableMetaData {
    
	//metadata query tool
	private SPRestMetaDataQueryTool spRestMetaDataQueryTool;

	//metadata xml file last editTimeStamp
	private long lastUpdateTime = -1L;

	public SharePointRestMetaDataRepoCache(String schemaRootPath ) {
		spRestMetaDataQueryTool = new SPRestMetaDataQueryTool(schemaRootPath);
	}
	
	/**
	 * Converts each saved web URL into a path relative to the connection URL, drops webs that give
	 * an empty path, and returns an empty array when no webs are saved.
	 */
	@Override
	public String[] getWebsCollection(SPRestConnection connection) throws RemoteException{
		
		List<SPWeb> list =  spRestMetaDataQueryTool.Getwebs(connection.getURL());
		if (list != null && list.size()>0 ) {
			List<String> pl=new ArrayList<String>();
			for(int n=0;n<list.size();n++){
				String weburl = list.get(n).getUrl();
				String webPath = getWebName(connection.getURL(),weburl);
				
				if (webPath != null && webPath.length() >0) {
				   pl.add(webPath);
				}
			}
			String[] webpaths = new String[0];
			webpaths = pl.toArray(webpaths);
			   
			return webpaths;
		} 

		return new String[0];
    }
	
	private String getWebName(String connectionUrl, String weburl) {
		if (weburl == null || connectionUrl == null) {
			return "";
		}
		
		// Both URLs are lowercased before matching, so the returned path is lowercase too.
		connectionUrl = connectionUrl.toLowerCase();
		connectionUrl = SPRestStringUtils.Trim(connectionUrl, "/");
		String temp = weburl;
		try
		{
		   temp = temp.toLowerCase();
			// indexOf accepts a match anywhere, but the cut below starts from the beginning, so
			// the result is meaningful only when weburl starts with the connection URL.
			int index = temp.indexOf(connectionUrl);
			if (index == -1) {
				return "";
			} else {
				String subUrl = temp.substring(connectionUrl.length());
				if (!subUrl.startsWith("/")) {
					return "/" + subUrl;
				} else {
					return subUrl;
				}
			}
		}
		catch (Exception e)
		{
			LogUtil.getLogger().error("URL encoding error:" + e.getMessage());
		}
		
		return "";
	}
	
	/**
	 * The first call always reports dirty, because lastUpdateTime starts at -1. Example: with 1000
	 * stored, a detected 1000 returns false, while 1500 returns true and stores 1500, so the next
	 * call returns false. An exception reports dirty without updating the stored time.
	 */
	@Override
	public boolean isDirty(SPRestConnection connection) {
		try {
			long detectedLastModificationTime = spRestMetaDataQueryTool.getModificationTimeStampOfWebFile(connection.getURL());

			if (detectedLastModificationTime <= lastUpdateTime) {
				return false;
			} else {
				lastUpdateTime = detectedLastModificationTime;
			}
		} catch (Exception e) {
			return true;
		}
		
		return true;
	}
	
	/**
	 * A null result from the query tool becomes SPRestPluginException; that and any tool exception
	 * reach the caller unchanged.
	 */
	@Override
	public SPContentTypeCollection getContentTypes(SPRestConnection connection) throws Exception{
		SPContentTypeCollection list = null;
		try{
			list = spRestMetaDataQueryTool.GetContentTypes(connection.getURL());
			if (list == null) {
				throw new  SPRestPluginException(SharedMessageBundle.ERROR_INPUT,new Object[] {"can't get Content types from URL:" + connection.getURL()});
			} 

		}catch(Exception e){
			throw e;
		}
		return list ;
	  }
	
	@Override
	public SPListCollection getListCollection(SPRestConnection connection) throws Exception{
		SPListCollection listCollection = null;
		try {
			listCollection = spRestMetaDataQueryTool.GetListCollection(connection.getURL());
			if(listCollection == null){
				throw new  SPRestPluginException(SharedMessageBundle.ERROR_INPUT,new Object[] {"can't get listCollection from URL:" + connection.getURL()});
			}
		} catch (Exception e) {
			throw e;
		}
		return listCollection;
	}
	
	/**
	 * Unlike the other lookups, listName comes before the connection here.
	 */
	@Override
	public  SPContentTypeCollection getListContentTypes(String listName, SPRestConnection connection) throws Exception {
		SPContentTypeCollection list = null;
		try {
			list = spRestMetaDataQueryTool.GetListContentTypes(connection.getURL(),listName);
			if (list == null) {
				throw new  SPRestPluginException(SharedMessageBundle.ERROR_INPUT,new Object[] {"can't get list by listName:" + listName});
			}
		} catch (Exception e) {
			throw e;
		}
		
		return list;
	}
	
	@Override
	public  SPList getList(SPRestConnection connection, String listNameOrId) throws Exception {
		SPList list = null;
		try {
			list = spRestMetaDataQueryTool.GetList(connection.getURL(),listNameOrId);
			if (list == null) {
				throw new  SPRestPluginException(SharedMessageBundle.ERROR_INPUT,new Object[] {"can't get list by listId:" + listNameOrId});
			}
		} catch (Exception e) {
			throw e;
		}
		
		return list;
	}
	
	/**
	 * A null contentType skips the lookup and raises the same "can't get contentType" error as a
	 * lookup that finds nothing.
	 */
	@Override
	public SPContentType getContentType(SPRestConnection connection, String contentType) throws Exception {
		SPContentType ctypes = null;
		
		try {
			if (contentType != null) {
				ctypes = spRestMetaDataQueryTool.GetContentType(connection.getURL(),contentType);
			} 
			if (ctypes == null) {
				throw new  SPRestPluginException(SharedMessageBundle.ERROR_INPUT,new Object[] {"can't get contentType by para:" + contentType});
			}
		} catch (Exception e) {
			throw e;
		}
		
		return ctypes;
	}
	
	/**
	 * The list name is passed to the query tool as given, and only contentType is checked for
	 * null.
	 */
	@Override
	public SPContentType getListContentType(SPRestConnection connection, String listName, String contentType) throws Exception {
		SPContentType ctypes = null;
		
		try {
			if (contentType != null) {
				ctypes = spRestMetaDataQueryTool.GetListContentType(connection.getURL(), listName, contentType);
			} 
			if (ctypes == null) {
				throw new  SPRestPluginException(SharedMessageBundle.ERROR_INPUT,new Object[] {"can't get contentType by para:" + contentType});
			}
		} catch (Exception e) {
			throw e;
		}
		
		return ctypes;
	}
	
	/**
	 * Reads fields live over REST, bypassing the saved files, and returns the service result
	 * without a null check.
	 */
	@Override
	public SPFieldCollection getFieldCollection(SPRestConnection connection, String listId) throws JsonParseException, JsonMappingException, LoginException, IOException {
		RsFactory factory = RsFactory.getInstance();
		SPRestListsRS rs = factory.getSPListsService(connection,false);
		return rs.getFieldsCollection(listId);
	}

}
