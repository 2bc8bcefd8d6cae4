/*
 * Fetches SharePoint web, list, field and content-type metadata over REST and writes it to XML
 * files through MetadataUtilTool. saveAllWebSites drives the run: saveWebsCollection fetches and
 * saves all sub-webs, then saveWebSite runs for each web's API URI with "/_api/Web" removed,
 * saving every list, its content types and the list collection. Each saveWebSite works on a new
 * connection built by getSPRestConnection, so setting its URL leaves the shared conn unchanged.
 * The root web URL and the sub-web list are fetched once and then cached in fields. The static
 * stopFlag and GetMetaDataConstants.exc carry failure state beyond one instance.
 */
package com.tibco.palette.bw6.sharepointrest.metadata;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestAuthTypeEnum;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestListsRS;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestWebsRS;
import com.tibco.palette.bw6.sharepointrest.rs.client.RsFactory;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentTypeCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPWeb;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPWebCollection;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPRestMetaDataSaveTool {
	/**
	 * Static, so all instances share it; it holds validateName's result for the last list ID
	 * checked, and any nonzero value aborts saveWebSite.
	 */
	public static int stopFlag=0;
	private SPRestConnection conn=null;
	private String rootWebUrl = null;
	public static boolean getFlag=true;
	/**
	 * Null until getAllSubWebUrlsList first runs; afterwards the same list is returned without
	 * querying the server again.
	 */
	private List<Map<String,String>> allWebUrlsList = null;
	private MetadataUtilTool metaTool;
	
	/**
	 * conn must be set before getRootWebUrl runs because that call uses it, so building this
	 * object already makes one REST request.
	 */
	public SPRestMetaDataSaveTool(SPRestConnection conn,String saveFolderPath) throws MalformedURLException, GeneralSecurityException, IOException, URISyntaxException{
		this.conn=conn;
		metaTool = new MetadataUtilTool(this.getRootWebUrl(),saveFolderPath);
	}
	
	/**
	 * Sets only the connection and leaves metaTool unset, so this form serves getRootWebUrl,
	 * getAllSubWebUrlsList and isCollectionURL, not the save methods.
	 */
	public SPRestMetaDataSaveTool(SPRestConnection conn) throws MalformedURLException, GeneralSecurityException, IOException{
		this.conn=conn;
	}
	
	/**
	 * Each sub-web becomes a map with exactly two keys, "url" and "title".
	 */
	public List<Map<String,String>> getAllSubWebUrlsList() throws MalformedURLException, GeneralSecurityException, IOException, URISyntaxException{
		if (allWebUrlsList != null) {
			return allWebUrlsList;
		}
		allWebUrlsList = new ArrayList<Map<String,String>>();
    	RsFactory rsFactory = RsFactory.getInstance();
    	SPRestWebsRS webrs = rsFactory.getSPWebsService(conn,true);
		List<SPWeb> webs = webrs.getAllSubWebCollection().getWebs();
		for(SPWeb spWeb : webs){
			Map<String,String> map = new HashMap<String,String>();
			map.put("url",spWeb.getUrl());
			map.put("title", spWeb.getTitle());
			allWebUrlsList.add(map);
		}
		return allWebUrlsList;
	}
	
	/**
	 * The REST lookup happens only on the first call; later calls return the stored value.
	 */
	public String getRootWebUrl() throws MalformedURLException, GeneralSecurityException, IOException, URISyntaxException{
		if (rootWebUrl == null) {
	    	RsFactory rsFactory = RsFactory.getInstance();
	    	SPRestWebsRS webrs = rsFactory.getSPWebsService(conn,true);
	    	SPWeb rootWeb = webrs.getRootWeb();
	    	rootWebUrl = rootWeb.getUrl();	
		}
		return rootWebUrl;
	}
	
	/**
	 * Any Exception is wrapped in a RuntimeException; only the first one is kept in
	 * GetMetaDataConstants.exc, and later ones do not overwrite it.
	 */
	public void saveAllWebSites() throws Throwable{
		try {
			SPWebCollection webs = saveWebsCollection();	
			for (SPWeb web : webs.getWebs()) {
				// For example, a URI ending ".../sites/a/_api/Web" becomes ".../sites/a"; replace
				// is case-sensitive and removes every occurrence.
				saveWebSite(web.getMetadata().getUri().replace("/_api/Web", ""));
			}
		} catch(Exception e) {
			if (GetMetaDataConstants.exc==null) GetMetaDataConstants.exc = e;
			throw new RuntimeException(e);
		}

	}
	
    /**
     * Writes the whole collection as indented XML named "websCollection" under "/" of the root web
     * URL, and returns it so saveAllWebSites can walk its webs.
     */
    public SPWebCollection saveWebsCollection() throws MalformedURLException, GeneralSecurityException, IOException, URISyntaxException, Exception{
    	RsFactory rsFactory = RsFactory.getInstance();
    	SPRestWebsRS webrs = rsFactory.getSPWebsService(conn,true);
		SPWebCollection webs = webrs.getAllSubWebCollection();
    	XmlMapper xmlMapper = new XmlMapper();
		xmlMapper.enable(SerializationFeature.INDENT_OUTPUT);
		String websXml = xmlMapper.writer().writeValueAsString(webs);
		metaTool.saveAsXMLFile(websXml,getRootWebUrl(),"/","websCollection");
		return webs;
    }
    
    /**
     * For each list the order is: check the ID, skip a hidden list, build the field XML, save the
     * list file, then save its content types. The list-collection file is written last. Because
     * every list's fields are emptied before that, listsCollection holds no field contents.
     */
    public void saveWebSite(String subWebUrl) throws Throwable{
		XmlMapper xmlMapper = new XmlMapper();
		SPRestConnection myConn = this.getSPRestConnection();
		myConn.setURL(subWebUrl);
		RsFactory rsFactory = RsFactory.getInstance();
		SPRestListsRS listrs = rsFactory.getSPListsService(myConn,true);
    	SPListCollection lists =  listrs.getListCollection(true);
		for (SPList list : lists.getLists()) {
			String listID = list.getId();
		    // A nonzero result aborts the whole web, but files already saved for earlier lists
		    // stay on disk.
		    stopFlag=MetadataUtilTool.validateName(listID);
			if(stopFlag != 0){
				if (GetMetaDataConstants.exc==null) {
			    	GetMetaDataConstants.exc = new RuntimeException("illegalChar Error");
				}
			    throw new RuntimeException("illegalChar Error");
			}
			
			// skip the fields of hidden lists
			Boolean hidden = list.getHidden();
			if( hidden != null && hidden ){
				// A hidden list gets no file of its own but still appears, with empty fields, in
				// listsCollection.
				list.setFields(new SPFieldCollection());
				continue;
			}
			
			String fieldsXml = "";
			for (SPField field : list.getFields().getSpFieldCollection()) {
				// a missing display name is read from the field's <Field .../> XML
				if ((field.getDisplayName()==null) || field.getDisplayName().equals("")){
					// The field's XML text must carry a DisplayName attribute; otherwise get
					// returns null and toString throws, ending the save.
					HashMap<String, Object> fieldMap = xmlMapper.readValue(field.getXmlText(), new TypeReference<HashMap<String, Object>>(){});
					field.setDisplayName(fieldMap.get("DisplayName").toString());
				}
				// Each field is serialized with root element "Field", and the pieces are
				// concatenated in collection order.
				String fxml = xmlMapper.writer().withRootName("Field").writeValueAsString(field);
				fieldsXml += fxml;
			}
			// Emptying the fields makes Jackson write "<Fields/>", which the step below swaps for
			// the collected field XML.
			list.setFields(new SPFieldCollection());
			String listXml = xmlMapper.writer().writeValueAsString(list);
			// Only the exact text ID="0" followed by a space is removed, at every occurrence.
			listXml = listXml.replace("ID=\"0\" ", "");
			listXml = listXml.replace("<Fields/>", "<Fields>" + fieldsXml + "</Fields>");
			// The list file is named after the list ID and stored under "/_lists/" of the web URL.
			metaTool.saveAsXMLFile(listXml,myConn.getURL(),"/_lists/",listID);
			
			SPContentTypeCollection contentTypes = listrs.getListContentTypesById(listID);
			for (SPContentType contentType : contentTypes.getContentTypes()) {
				// Each content type's raw XML goes into a folder per list and is named by the
				// content type ID.
				metaTool.saveAsXMLFile(contentType.getXmlText(),myConn.getURL(),"/_lists/" + listID + "/",contentType.getId());
			}
		}
		String listsXml = xmlMapper.writer().writeValueAsString(lists);
		listsXml = listsXml.replace("ID=\"0\" ", "");
		metaTool.saveAsXMLFile(listsXml,myConn.getURL(),"/","listsCollection");
    }
    
    /**
     * URL, deployment type, auth type and credentials are always copied. Kerberos config files are
     * copied only for KERBEROS and are otherwise set to "". OAuth client ID, tenant and secret are
     * copied only for OAuth. Both checks compare toString values without regard to case.
     */
    public SPRestConnection getSPRestConnection() throws URISyntaxException{
    	SPRestConnection sprestconn = new SPRestConnection();
		sprestconn.setDeploymentType(conn.getDeploymentType());
		sprestconn.setAuthType(conn.getAuthType());
		sprestconn.setURL(conn.getURL());
		sprestconn.setUserName2(conn.getUserName2());
		sprestconn.setPassword2(conn.getPassword2());

		if (conn.getAuthType()!=null && SPRestAuthTypeEnum.KERBEROS.toString().equalsIgnoreCase(conn.getAuthType().toString())) {
			sprestconn.setKerberosKrb5ConfigFile(conn.getKerberosKrb5ConfigFile());
			sprestconn.setKerberosLoginConfigfile(conn.getKerberosLoginConfigfile());
		} else {
			sprestconn.setKerberosKrb5ConfigFile("");
			sprestconn.setKerberosLoginConfigfile("");
		}
		
		if (conn.getAuthType()!=null && SPRestAuthTypeEnum.OAuth.toString().equalsIgnoreCase(conn.getAuthType().toString())) {
			sprestconn.setClientID(conn.getClientID());
			sprestconn.setTenantID(conn.getTenantID());
			sprestconn.setClientSecretKey(conn.getClientSecret());
		}
		return sprestconn;
    }
    
    /**
     * Only lengths are compared, after trimming and dropping one trailing slash: with a
     * 20-character root URL, a 20-character input gives true and a 25-character input gives false.
     */
    public boolean isCollectionURL() throws MalformedURLException, GeneralSecurityException, IOException, URISyntaxException{
    	String inputURL = conn.getURL().trim();
    	if (inputURL.endsWith("/")) {
			inputURL = inputURL.substring(0, inputURL.length() - 1);
		}
    	int urlNum = inputURL.length();
    	String url=getRootWebUrl();
    	int rootUrlNum = url.length();
    	if (urlNum > rootUrlNum) {
			return false;
		}else {
			return true;
		}
    }
    
}
