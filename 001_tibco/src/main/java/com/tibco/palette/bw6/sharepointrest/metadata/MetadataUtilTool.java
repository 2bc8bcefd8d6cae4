/*
 * Maps SharePoint site URLs to local folders under a SharePointRestResources tree, writes REST
 * metadata XML there, and reads such files back into SP* objects with Jackson's XmlMapper. An
 * instance holds a root web URL and a save folder. getStoreFolder derives the site folder from
 * them, getFileSavePath places each web URL under that folder's "home" subfolder, and
 * saveAsXMLFile writes the file there. getStoreFolder and getFileSavePath rewrite rootWebUrl and
 * saveFolderPath in place, so later calls see the normalized values. Static helpers read files,
 * join paths, delete folders recursively and percent-encode a few characters.
 */
package com.tibco.palette.bw6.sharepointrest.metadata;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.tibco.palette.bw6.sharepointrest.log.LogUtil;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentTypeCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPWeb;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPWebCollection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Iterator;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLStreamException;

public class MetadataUtilTool {

    /**
     * Base folder for all stored metadata; getStoreFolder appends "/" to it when missing.
     */
    private String saveFolderPath       = null;

    /**
     * Static, so it is shared by all instances and holds the name plus ".xml" of the last file
     * written by saveAsXMLFile on any instance.
     */
    public static String fileName       = null;

    /**
     * getStoreFolder lowercases and trims this in place, getFileSavePath drops its trailing slash,
     * and getServerUrl overwrites it, so its value depends on the order of earlier calls.
     */
    private String rootWebUrl           = null;

    public static String fileSeparator   = System.getProperty("file.separator");
    
    public boolean   queryFlag          = false;

    
    public MetadataUtilTool(String rootWebUrl,String saveFolderPath) {
        this.rootWebUrl = rootWebUrl;
        this.saveFolderPath = saveFolderPath;
    }

    /**
     * rootWebUrl stays null here, so getStoreFolder returns null until setRootWebUrl or
     * getServerUrl supplies one.
     */
    public MetadataUtilTool(String saveFolderPath) {
        this.saveFolderPath = saveFolderPath;
    }


    /**
     * Writes xml as UTF-8 to <folder for url and path>/<name>.xml, creating folders and replacing
     * any earlier content of the file.
     */
    public void saveAsXMLFile(String xml,String url,String path,String name) throws Exception {
        String saveFilePath = getFileSavePath(url, path);
        
        File fieFolder = new File(saveFilePath);
        // The folder is created from the path before URLDecode rewrites it below.
        if (fieFolder != null && !fieFolder.exists()) {
            fieFolder.mkdirs();
        }
        
        // A web collection is stored one level up: the trailing separator is cut first, so that
        // lastIndexOf finds the parent's separator, and the kept separator ends the new path.
        if(name.trim().equalsIgnoreCase("websCollection")){
        	if(saveFilePath.endsWith(fileSeparator))//cut the last fileSeparator
        		saveFilePath = saveFilePath.substring(0, saveFilePath.length()-1);
        	saveFilePath = saveFilePath.substring(0,saveFilePath.lastIndexOf(fileSeparator)+1);
        }
        saveFilePath = URLDecode(saveFilePath.trim(), "utf-8");
        
        fileName = name + ".xml";
        String filePath = saveFilePath + name + ".xml";
        // A '#' that arrives through name is escaped as well, not just one in the folder part.
        filePath = filePath.replaceAll("#", "%23");
        
        File file = new File(filePath);
        if (!file.exists()) {
            file.createNewFile();
        }

        FileOutputStream fileOut = new FileOutputStream(filePath);
        try {
            fileOut.write(xml.getBytes("utf-8"));
            fileOut.flush();
        } finally {
            fileOut.close();
        }

    }

    public String getStoreFolder() {
        if(rootWebUrl == null) return null;
        String temp = null;
        // Lowercasing the field here lets getFileSavePath strip it from a lowercased URL with the
        // case-sensitive String.replace.
        rootWebUrl = rootWebUrl.trim().toLowerCase();
        
        if (rootWebUrl.startsWith("http://") || (rootWebUrl.startsWith("https://"))) {
            temp = rootWebUrl.substring(rootWebUrl.indexOf("://") + 3, rootWebUrl.length());            
        } else {
        	temp = rootWebUrl;
        }
        
        if(temp.endsWith("/")) 
            temp = temp.substring(0, temp.lastIndexOf("/")); 
        temp = temp.replace("/", "_"); //replace slash with underscore
        temp = temp.replace(":", "-");

        temp = "SharePointRestResources" + fileSeparator + temp;

        if (!saveFolderPath.endsWith("/"))
            saveFolderPath = saveFolderPath + "/";
        temp = saveFolderPath + temp;
        
        return temp;
    }

    public String getFileSavePath(String url, String path) {
    	
    	try {
			// URLDecoder also turns '+' into a space; on an encoding failure the undecoded URL is
			// used.
			url = URLDecoder.decode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.getLogger().error("Decode URL exception: " + e.toString());
		}
        String folderName = null;
        
        if(url != null && (url.toLowerCase().startsWith("http://")||url.toLowerCase().startsWith("https://"))){
        	url = url.trim().toLowerCase();
        	// Must come before the rootWebUrl comparisons below, because it lowercases and trims
        	// rootWebUrl.
        	String rootFolder = getStoreFolder();
            if(rootWebUrl.endsWith("/"))
                rootWebUrl = rootWebUrl.substring(0, rootWebUrl.length()-1);
            
            if(url.endsWith("/")) 
                url = url.substring(0, url.length()-1); //cut the last slash for comparing

            if (url.equalsIgnoreCase(rootWebUrl)) {
                folderName = rootFolder + "/" + "home";
            } else {
                folderName = rootFolder + "/" + "home/"
                        + url.replace(rootWebUrl + "/", "");
            }
            
            // path is appended directly, so it is expected to begin with "/"; with no path the
            // folder ends in a separator.
            String saveFilePath = null;
            if (path != null)
                saveFilePath = folderName + path;
            else
                saveFilePath = folderName + "/";
            saveFilePath = saveFilePath.replace("/", fileSeparator);
            // After the swap to platform separators, these two replacements collapse any doubled
            // "/" or "\" left by joining the pieces.
            saveFilePath = saveFilePath.replace("//", "/");
            saveFilePath = saveFilePath.replace("\\\\", "\\");

            return saveFilePath;
            
        }else{
        	return null;
        }
    }

    public void getServerUrl(String url,String folderName) throws RuntimeException{
        if(url == null){
            throw new RuntimeException("the url '"+url+"' is not exist!");
        }
        url = url.toLowerCase().trim();
        if(url.startsWith("http://") || url.startsWith("https://")){            
            rootWebUrl = url;
            String tempFolderName = this.getStoreFolder();
            if(folderName.trim().equalsIgnoreCase(tempFolderName))
                return;
            url = url.substring(0, url.lastIndexOf("/"));
            getServerUrl(url,folderName);
        }else{
            rootWebUrl = null;                      
        }
    }
    
    public static String transformURL(String orgURL,String targetURL){
    	String temp1 = "";
    	String temp2 = "";
    	orgURL = orgURL.toLowerCase().trim();
    	targetURL = targetURL.toLowerCase().trim();
    	String header = "http://";
    	if (orgURL.startsWith("http://")){
    		temp1 = orgURL.substring(orgURL.indexOf("http://")+7,orgURL.length());
    		header = "http://";
    	}else if (orgURL.startsWith("https://")) {
    		temp1 = orgURL.substring(orgURL.indexOf("https://")+8,orgURL.length());
    		header = "https://";
    	}else{
    		temp1 =  orgURL;
    	}
    	
    	if (targetURL.startsWith("http://")){
    		temp2 = targetURL.substring(targetURL.indexOf("http://")+7,targetURL.length());
    	}else if (targetURL.startsWith("https://")) {
    		temp2  = targetURL.substring(targetURL.indexOf("https://")+8,targetURL.length());
    	}else{
    		temp2 = targetURL;
    	}
    	
    	if(temp1.contains("/"))
    		temp1 = temp1.substring(0,temp1.indexOf("/"));
    	
    	// When both hosts match, the target without its scheme is returned under orgURL's scheme.
    	if(temp2.contains("/")){
    		if(temp1.trim().equalsIgnoreCase(temp2.substring(0,temp2.indexOf("/")).trim()))
    			return header+temp2;
    	}else if(temp1.trim().equalsIgnoreCase(temp2.trim())){
    		return header+temp2;
    	}
    		
    	
    	if(temp2.contains("/"))
    		temp2 = temp2.substring(temp2.indexOf("/"),temp2.length());
    	else
    		temp2 = "";
    	
    	
		return header+temp1+temp2;
    }
    
    public String getRootWebUrl() {
        return rootWebUrl;
    }

    public void setRootWebUrl(String rootWebUrl) {
        this.rootWebUrl = rootWebUrl;
    }

    /**
     * Returns the shortest Url among the webs in a stored web collection; on equal lengths the
     * first one wins, and with no webs it returns null.
     */
    public static String getRootWebUrl(File file)
            throws XMLStreamException, FactoryConfigurationError,
            JsonParseException, JsonMappingException, IOException {
        XmlMapper xmlMapper = new XmlMapper();
        String xml = inputStreamToString(new FileInputStream(file));
        // replaceAll also hits TRUE or FALSE anywhere in the text, including inside values, not
        // only in boolean fields.
        xml = xml.replaceAll("TRUE", "true");
        xml = xml.replaceAll("FALSE", "false");
        SPWebCollection webs = xmlMapper.readValue(xml, SPWebCollection.class);
        Iterator<?> it = webs.getWebs().iterator();
        String rootWebUrl = null;
        while (it.hasNext()) {
            SPWeb webNode = (SPWeb) it.next();
            final String webUrl = webNode.getUrl();
            if (rootWebUrl == null)
                rootWebUrl = webUrl;
            else {
                if (rootWebUrl.length() > webUrl.length())
                    rootWebUrl = webUrl;
            }
        }

        return rootWebUrl;
    }
    
    
    /**
     * 初始化并获取XML
     * @param file
     */
    public static String getXml(File file) throws FileNotFoundException, IOException{
        String xml = inputStreamToString(new FileInputStream(file));
        xml = xml.replaceAll("TRUE", "true");
        xml = xml.replaceAll("FALSE", "false");
        return xml;
    }
    
    /**
     * 根据XML文件生成SPWebCollection对象
     * @param file
     */
    public static SPWebCollection getWebsCollection(File file) throws JsonParseException, JsonMappingException, IOException {
        SPWebCollection webs = new XmlMapper().readValue(getXml(file), SPWebCollection.class);
        return webs;
    }
    
    /**
     * 根据XML文件生成SPList对象
     * @param file
     */
    public static SPList getList(File file) throws JsonParseException, JsonMappingException, IOException{
        SPList list = new XmlMapper().readValue(getXml(file), SPList.class);
        // Fields are optional in the XML, so the display-name refresh runs only when a field
        // collection was read.
        SPFieldCollection spFieldCollection = list.getFields();
		if (spFieldCollection != null) {
			spFieldCollection.refreshBWDisplayName();
        }
        return list;
    }
   
    /**
     * 根据XML文件生成SPListCollection对象
     * @param file
     */
    public static SPListCollection getListsCollection(File file) throws JsonParseException, JsonMappingException, IOException{
        SPListCollection lists = new XmlMapper().readValue(getXml(file), SPListCollection.class);
        return lists;
    }
    
    /**
     * 根据XML文件生成SPContentType对象
     * @param file
     */
    public static SPContentType getContentType(File file) throws JsonParseException, JsonMappingException, IOException{
		String xmlText = getXml(file);
		XmlMapper mapper = new XmlMapper();
		SPContentType contentType = mapper.readValue(xmlText, SPContentType.class);
        // The raw XML is kept on the object next to the mapped values.
        contentType.setXmlText(xmlText);

		// These values are read from the tree because the path() chain returns a missing node
		// rather than null, and textValue() on it gives null, so absent elements leave the setters
		// with null.
		JsonNode rootNode = mapper.readTree(xmlText);
		String folder_TargetName = rootNode.path("Folder").path(
				"TargetName").textValue();
        contentType.setFolder_TargetName(folder_TargetName);
          
    	JsonNode formTemplate = rootNode.path("XmlDocuments").path("XmlDocument")
    			.path("FormTemplates");
        contentType.setFormDisplay(formTemplate.path("Display").textValue());
        contentType.setFormEdit(formTemplate.path("Edit").textValue());
        contentType.setFormNew(formTemplate.path("New").textValue());
        
        SPFieldCollection spFieldCollection = contentType.getFields();
		if (spFieldCollection != null) {
			spFieldCollection.refreshBWDisplayName();
        }
        
        return contentType;
    }
    
    /**
     * 根据XML文件生成SPContentTypeCollection对象
     * @param file
     */
    public static SPContentTypeCollection getContentTypesCollection(File file) throws JsonParseException, JsonMappingException, IOException{
        SPContentTypeCollection lists = new XmlMapper().readValue(getXml(file), SPContentTypeCollection.class);
        return lists;
    }
    
    /**
     * Reads the stream as UTF-8 and closes it. Every line, the last included, ends with "\n"
     * whatever line ending the input used, and an empty stream yields "".
     */
    public static String inputStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;

        BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } finally {
            br.close();
        }

        return sb.toString();
    }
    
    /**
     * Joins segments with exactly one separator between them, stripping only one leading separator
     * from each later segment. Example with "/": {"a", "/b", "c"} gives "a/b/c". A null or empty
     * array gives "".
     */
    public static String pathJoin(String[] paths){
        if(paths == null || paths.length < 1) return "";
        String tempPath = paths[0];
        
        for(int i=1;i<paths.length;i++){
            tempPath = tempPath.endsWith(fileSeparator)?tempPath:tempPath+fileSeparator;
            String temp = paths[i];
            temp = temp.startsWith(fileSeparator)?temp.substring(1,temp.length()):temp;
            tempPath = tempPath+temp;
        }
        
        return tempPath;
    }
    
    /**
     * Empties the folder, then removes it; any exception is only printed, so callers get no sign
     * of failure.
     */
    public static void delFolder(String folderPath) {
        try {
            delAllFiles(folderPath); //delete files
            String filePath = folderPath;
            filePath = filePath.toString();
            java.io.File myFilePath = new java.io.File(filePath);
            myFilePath.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only if at least one subdirectory was found. A missing path, a plain file, or a
     * folder holding only files gives false even though the files are deleted.
     */
    public static boolean delAllFiles(String path) {
        boolean flag = false;
        File file = new File(path);
         if (!file.exists()) {
           return flag;
         }
         if (!file.isDirectory()) {
           return flag;
         }
         String[] tempList = file.list();
         File temp = null;
         for (int i = 0; i < tempList.length; i++) {
            if (path.endsWith(File.separator)) {
               temp = new File(path + tempList[i]);
            }
            else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
               temp.delete();
            }
            if (temp.isDirectory()) {
               delAllFiles(path + File.separator + tempList[i]);//first delete the files under the folder
               delFolder(path + File.separator + tempList[i]);//last delete folder
               flag = true;
            }
         }
         return flag;
       }
    
    /**
     * delete single file
     * @param filePath
     */
    public static void delFile(String filePath){
        File file = new File(filePath);
        // Only regular files are deleted; a directory path is ignored.
        if(file!=null&&file.isFile()) file.delete();
    }
    
    /**
     * code is not used. Only the five characters in signs are replaced, by the entry at the same
     * index, with lowercase hex digits; everything else is left as it was.
     */
    public static String URLEncode(String url,String code) throws UnsupportedEncodingException{
        String[] signs = {"`","^","[","]"," "};
        String [] signsTransform = {"%60","%5e","%5b","%5d","%20"};
    	for(int i=0;i<signsTransform.length;i++){
    		url = url.replace(signs[i], signsTransform[i]);
    	}
    	return url;
    }
    
    /**
     * The multi-argument URI constructor quotes characters not allowed in each part, and
     * toASCIIString percent-encodes non-ASCII characters as UTF-8. A port of -1 from URL means
     * none. Parse errors are rethrown as UnsupportedEncodingException with the same message.
     */
    public static String URLEncode(String urlstr) throws UnsupportedEncodingException {    	
    	try{
    		
    		URL url = new URL(urlstr);
    		URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
    	 
    		// '+' is left literal by URI, so it is encoded here as well.
    		String returnURLStr = uri.toASCIIString().replaceAll("\\+", "%2B");
    		return returnURLStr;
    		
    	}catch(MalformedURLException e){
    		throw new UnsupportedEncodingException(e.getMessage());
    	}catch(URISyntaxException e1){
    		throw new UnsupportedEncodingException(e1.getMessage());
    	}
    }
    
    /**
     * Reverses URLEncode(String, String) for the same five characters; replace is case-sensitive,
     * so only lowercase-hex forms such as "%5e" are restored and "%5E" is kept. Any '#' is then
     * escaped to "%23".
     */
    public static String URLDecode(String url,String code) throws UnsupportedEncodingException{
    	String[] signs = {"`","^","[","]"," "};
    	String [] signsTransform = {"%60","%5e","%5b","%5d","%20"};
    	for(int i=0;i<signsTransform.length;i++){
    		url = url.replace(signsTransform[i],signs[i]);
    	}
    	url = url.replaceAll("#", "%23");
    	return url;
    }
    
    // No validation is performed; every name is accepted
    public static int validateName(String name) {
    	return 0;
    }
    
    /**
     * @param args
     */
    public static void main(String[] args) throws JsonParseException, JsonMappingException, IOException {
        // Loads one stored content type file from a fixed local path and prints its id, name,
        // description and fields.
        SPContentType ct = getContentType(new File("C:\\work\\dev\\sharepoint\\workspaces\\runtime-spbw_studio1\\Example\\SharePointRestResources\\sharepoint.example_sites_testauto\\home\\_lists\\ffff0f95-301a-4bc0-834d-61517937658f\\0x01FD0070D9D0AA69D4804BA1C4203C6A4FC11F.xml"));
        System.out.println(ct.getId());
        System.out.println(ct.getName());
        System.out.println(ct.getDescription());
        System.out.println(ct.getFields());
    }

}
