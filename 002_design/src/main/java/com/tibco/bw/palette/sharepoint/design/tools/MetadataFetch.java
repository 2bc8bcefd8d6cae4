/*
 * Builds an SPRestConnection from a SharePoint connection model and has SPRestMetaDataSaveTool
 * save web metadata under a local folder, deleting stale files first. getWeb (or setUtilTool) must
 * run before getMetaData, because every delete method uses utilTool to map a web to its folder.
 * getMetaData does its work on the caller's thread. On failure it records the first error in
 * GetMetaDataConstants.exc instead of throwing and removes partial output; on success it sets
 * state to 1.
 */
package com.tibco.bw.palette.sharepoint.design.tools;

import com.tibco.bw.palette.sharepoint.design.Messages;
import com.tibco.bw.palette.sharepoint.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepoint.design.utils.LogHelper;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointPackage;
import com.tibco.bw.palette.sharepointrest.design.tools.BuildXML;
import com.tibco.palette.bw6.sharepointrest.metadata.GetMetaDataConstants;
import com.tibco.palette.bw6.sharepointrest.metadata.MetadataUtilTool;
import com.tibco.palette.bw6.sharepointrest.metadata.SPRestMetaDataSaveTool;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestAuthTypeEnum;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestDeploymentType;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MetadataFetch {
	
	public Exception e;
	private MetadataUtilTool utilTool = null;
	private SPRestConnection spConnection=null;
	private static int stopFlag=0;
	private String projectName ;
	private String rootPath=null;
    Thread getMeta;
    
	public MetadataUtilTool getUtilTool() {
		return utilTool;
	}
	
	public MetadataFetch(){
		
	}
	public MetadataFetch(String projectName){
		this.projectName=projectName;
	}

	public void setUtilTool(MetadataUtilTool utilTool) {
		this.utilTool = utilTool;
	}

	public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}
     

	/**
	 * Copies each model field into a new SPRestConnection. URL, both user/password pairs and, for
	 * Kerberos, the two configuration files are resolved through
	 * ConnectionUtils.resolveModuleProperty with the matching model feature name; the last
	 * argument is true only for passwords and the Kerberos files. A null argument throws
	 * RuntimeException.
	 */
	public SPRestConnection getSPConnection(SharePointConnection sharePointConnection) {
		
		if(sharePointConnection == null)
			throw new RuntimeException("argument is null");
		
		SPRestConnection spconnection=new SPRestConnection();
		String url=ConnectionUtils.resolveModuleProperty(sharePointConnection.getSharePointSiteCollection(), sharePointConnection, SharepointPackage.Literals.SHARE_POINT_CONNECTION__SHARE_POINT_SITE_COLLECTION.getName(), false);		
		spconnection.setURL(url);
		
		String uName = ConnectionUtils.resolveModuleProperty(sharePointConnection.getRuntimeUsername(), sharePointConnection, SharepointPackage.Literals.SHARE_POINT_CONNECTION__RUNTIME_USERNAME.getName(), false);
		spconnection.setUserName(uName);
		
		String pwd = ConnectionUtils.resolveModuleProperty(sharePointConnection.getRuntimePassword(), sharePointConnection, SharepointPackage.Literals.SHARE_POINT_CONNECTION__RUNTIME_PASSWORD.getName(), true);
		spconnection.setPassword(pwd);
		
		String superUName = ConnectionUtils.resolveModuleProperty(sharePointConnection.getDesigntimeUsername(), sharePointConnection, SharepointPackage.Literals.SHARE_POINT_CONNECTION__DESIGNTIME_USERNAME.getName(), false);
		spconnection.setUserName2(superUName);
		
		String superePwd= ConnectionUtils.resolveModuleProperty(sharePointConnection.getDesigntimePassword(), sharePointConnection, SharepointPackage.Literals.SHARE_POINT_CONNECTION__DESIGNTIME_PASSWORD.getName(), true);
		spconnection.setPassword2(superePwd);
		
		// Null maps to ONPREMISES; any value other than "Online" or "On-Premises" leaves the
		// deployment type unset.
		String deploymentType=sharePointConnection.getDeploymentType();
		
		if(deploymentType==null)
			 spconnection.setDeploymentType(SPRestDeploymentType.ONPREMISES);
		else if(deploymentType.equals("Online"))
			spconnection.setDeploymentType(SPRestDeploymentType.ONLINE);
		else if(deploymentType.equals("On-Premises"))
			spconnection.setDeploymentType(SPRestDeploymentType.ONPREMISES);
		
		String auth = sharePointConnection.getAuthenticationMethod();
		// A missing method counts as BASIC. A string matching none of the four cases leaves the
		// auth type unset, and the Kerberos paths then become empty strings.
		if ( auth == null ){
			auth = SPRestAuthTypeEnum.BASIC.toString();
		}
		if(auth.equals(SPRestAuthTypeEnum.BASIC.toString()))
			spconnection.setAuthType(SPRestAuthTypeEnum.BASIC);
		else if(auth.equals(SPRestAuthTypeEnum.NTLM.toString()))
			spconnection.setAuthType(SPRestAuthTypeEnum.NTLM);
		else if(auth.equals(SPRestAuthTypeEnum.KERBEROS.toString()))
			spconnection.setAuthType(SPRestAuthTypeEnum.KERBEROS);
		else if(auth.equals("OnlineFederation"))
        	spconnection.setAuthType(SPRestAuthTypeEnum.ONLINEFEDERATION);
        
        String kerberosKrb5ConfFile = "";
        String kerberosLoginConfFile = "";
        if ( auth != null && SPRestAuthTypeEnum.KERBEROS.toString().equals(auth)){
        	kerberosKrb5ConfFile = ConnectionUtils.resolveModuleProperty(sharePointConnection.getKerberosKRB5ConfigurationFile(), sharePointConnection, SharepointPackage.Literals.SHARE_POINT_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE.getName(), true);
        	kerberosLoginConfFile = ConnectionUtils.resolveModuleProperty(sharePointConnection.getKerberosLoginConfigurationFile(), sharePointConnection, SharepointPackage.Literals.SHARE_POINT_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE.getName(), true);        	
        	spconnection.setKerberosKrb5ConfigFile(kerberosKrb5ConfFile);
        	spconnection.setKerberosLoginConfigfile(kerberosLoginConfFile);
        }else{
        	spconnection.setKerberosKrb5ConfigFile("");
        	spconnection.setKerberosLoginConfigfile("");
        }  
		return spconnection;
		
	}
	/**
	 * Returns the selectable entries: Messages.GMT_POP_SELECT_ALL first, then one "url - title"
	 * entry per sub-web in the tool's order. It also replaces utilTool and rootPath, which the
	 * later deletes rely on.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<String> getWeb(SPRestConnection spConnection,String saveFolderPath)throws Exception {
		ArrayList<String> list=null;
		
		// The save tool gets the path without a trailing separator, while MetadataUtilTool below
		// gets it unchanged.
		SPRestMetaDataSaveTool tool=new SPRestMetaDataSaveTool(spConnection, deletePathLine(saveFolderPath));
		List<Map<String, String>> allSubwebsList = tool.getAllSubWebUrlsList();
		this.utilTool = new MetadataUtilTool(tool.getRootWebUrl(), saveFolderPath);
		this.rootPath = utilTool.getFileSavePath(tool.getRootWebUrl(), null);

		list=new ArrayList<String>();
		list.add(Messages.GMT_POP_SELECT_ALL);
		for(Map<String,String> webMap : allSubwebsList){
			String web=webMap.get("url")+" - "+webMap.get("title");
			list.add(web);
		}
		return list;
	}
	
	/**
	 * Strips one trailing platform separator. With separator "/", "a/b/" becomes "a/b" and "a/b//"
	 * becomes "a/b/"; null and paths without one come back unchanged.
	 */
	public static String deletePathLine(String path){
		if(path!=null)
			if(path.endsWith(java.io.File.separator))
				path=path.substring(0,path.length()-1);
			
		return path;
	}
        /**
         * Becomes 1 after a successful download. getMetaData never sets it back to 0, so it stays
         * 1 after a later failed call.
         */
        public int  state=0;
	@SuppressWarnings("unchecked")
	public void getMetaData(String web,SPRestConnection spConnection,
			String path)throws Exception {
		
		stopFlag=0;
		LogHelper.writeDebugInfo("Start download ");
		SPRestMetaDataSaveTool tool=new SPRestMetaDataSaveTool(spConnection,path);
		
		// run is called directly, so this method returns only when saving and cleanup are done.
		// Failures reach callers only through GetMetaDataConstants.exc and state.
		LoadingThread load=new LoadingThread(tool,web);
		load.run();
		if(load.getState()==1)state=1;

	}
		
	
	private class LoadingThread {
		
		private SPRestMetaDataSaveTool tool = null;
		private String webName;
		private int state=0;
		
		public int getState() {
			return state;
		}

		private LoadingThread(SPRestMetaDataSaveTool tool, String webName) {
			this.tool = tool;
			this.webName = webName;
		}
		public void run() {
			
			try {
				// The select-all entry wipes the whole store folder before saving every web, so no
				// stale web survives.
				if(webName.equals(Messages.GMT_POP_SELECT_ALL)){
					deleteAllFolder();
					LogHelper.writeDebugInfo("DeleteALL Folder Successful");
					tool.saveAllWebSites();
					LogHelper.writeDebugInfo("Save AllWebSite Successful");
					state=1;
				}
				else {
					// Cuts the entry back to its URL at the last " - ", so "u - Docs" becomes "u".
					// An entry without " - " gives lastIndexOf -1 and substring throws, which the
					// catch below handles like any save failure.
					webName=webName.substring(0,webName.lastIndexOf(" - "));
					// Stale list files go first, then the web's folder if that left it empty, so
					// the save starts from a clean folder.
					deleteWebSiteFolder(webName);
					deleteWebSiteNameFolder(webName);
					LogHelper.writeDebugInfo("Delete WebSiteFolder Successful");
					tool.saveWebsCollection();
					tool.saveWebSite(webName);
					LogHelper.writeDebugInfo("Save WebSite Successful");
					state=1;
				}
				
			} catch (Throwable e) {
				// Keeps only the first recorded error in the shared static field; an Error or
				// other non-Exception Throwable is wrapped in an Exception.
				if(GetMetaDataConstants.exc==null){
					GetMetaDataConstants.exc=e instanceof Exception ? (Exception) e : new Exception(e);
				}
				try {
					
					// Removes partial output with the same deletes used before saving. After the
					// substring failure above, webName still holds the full entry.
					if(webName.equals(Messages.GMT_POP_SELECT_ALL)) deleteAllFolder();
					else{
						deleteWebSiteFolder(webName);
						deleteWebSiteNameFolder(webName);
					}
				} catch (Exception e1) {
					if(GetMetaDataConstants.exc==null){
						GetMetaDataConstants.exc=e instanceof Exception ? (Exception) e : new Exception(e);
					}
				}
				
			}
		}
	}
	
	/**
	 * Deletes the web's folder only when it exists and is empty; a folder with any entry is kept.
	 */
	public void deleteWebSiteNameFolder(String web){
		String webPath=utilTool.getFileSavePath(web, null);
		File folder = new File(webPath);	
		if(folder.exists()){
			File []lists=folder.listFiles();
			if(lists.length>0) return;
			else {
				delAllFiles(webPath);	
			}
		}
	}
	
	
	/**
	 * Within the web's folder, deletes only listsCollection.xml and the _lists tree, leaving other
	 * entries in place.
	 */
	public void deleteWebSiteFolder(String web)throws Exception{
		
		String webPath=utilTool.getFileSavePath(web, null);
		File folder = new File(webPath);	
		if(folder.exists()){
			File []lists=folder.listFiles();
			for (int i = 0; i < lists.length; i++) {
				if("listsCollection.xml".equals(lists[i].getName())){
					delAllFiles(lists[i].getAbsolutePath());
				}
				if("_lists".equals(lists[i].getName())){
					delAllFiles(lists[i].getAbsolutePath());
					System.out.println("Successful");
				}
			}
		}
	}
	
	/**
	 * Empties the store folder of utilTool, deleting each entry recursively but keeping the folder
	 * itself.
	 */
	public  void deleteAllFolder()throws Exception{
		String url=utilTool.getStoreFolder();
		if(!url.endsWith(System.getProperty("file.separator")))
			url=url+System.getProperty("file.separator");
		File folder = new File(utilTool.getStoreFolder());
		if(folder.exists()){
			File []subFiles=folder.listFiles();
			for (int i = 0; i < subFiles.length; i++) {
				delAllFiles(subFiles[i].getAbsolutePath());			
			}
		}
	}
	
	
	/**
	 * Deletes a file, or deletes a directory depth-first so it is empty before its own delete. A
	 * missing path does nothing, and failed deletes are not reported.
	 */
	public static void delAllFiles(String path) {
		File file = new File(path);
		if (!file.exists())
			return;
		if (file.isDirectory()) {
			File[] subFiles = file.listFiles();
			for (File subFile : subFiles) {
				if (subFile.isFile()) {
					subFile.delete();
				} else {
					delAllFiles(subFile.getAbsolutePath());
				}
			}
			file.delete();
		} else {
			file.delete();
		}
	}
	
	/**
	 * Returns "" for a missing path or a directory; otherwise reads the file as UTF-8 and returns
	 * it formatted by BuildXML. Any failure is printed and rethrown as RuntimeException.
	 */
	public static String getFileInformation(File file){
		String line=new String();
		String content=new String();
		
		try {
			if(!file.exists())
				return "";
			if(file.isDirectory())
				return "";
				try (BufferedReader input=new BufferedReader(new FileReader(file, StandardCharsets.UTF_8))) {
					while((line=input.readLine())!=null){
						// Lines are joined with their line breaks dropped, so the formatter
						// receives a single line.
						content=content+line;
					}
				}
				return new BuildXML().format(content);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
