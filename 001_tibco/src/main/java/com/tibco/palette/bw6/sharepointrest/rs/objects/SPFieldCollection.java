/*
 * Holds the field definitions of a SharePoint Fields element and derives, for each field, a BW
 * display name that can serve as an XML element name. The lookup methods scan the backing list in
 * order and return the first match, which lets callers map a field's internal name to its BW
 * display name and back. The display-name lookups and sort read the BW display name that
 * refreshBWDisplayName writes onto every field. Derived getters are marked JsonIgnore so they are
 * not serialized as properties.
 */
package com.tibco.palette.bw6.sharepointrest.rs.objects;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.tibco.palette.bw6.sharepointrest.PluginConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@JacksonXmlRootElement(localName = "Fields")
@JsonIgnoreProperties(ignoreUnknown=true)
public class SPFieldCollection implements Iterable<SPField>
{
    /**
     * With wrapping off, each field is written as a repeated Field element directly under the
     * Fields root, not inside an extra wrapper element.
     */
    @JacksonXmlElementWrapper(localName = "Field", useWrapping = false)
    @JsonProperty("Field")
    private List<SPField> spFieldCollection = new ArrayList<SPField>();

    
    /**
     * Returns the live backing list rather than a copy, so any change made through it, including
     * sort's reordering, is shared with iteration and with every lookup.
     */
    public List<SPField> getSpFieldCollection() {
        return spFieldCollection;
    }

    public void setSpFieldCollection(List<SPField> spFieldCollection) {
        this.spFieldCollection = spFieldCollection;
    }

    @Override
    public Iterator<SPField> iterator() {
        return spFieldCollection.iterator();
    }

    public int size() {
        return spFieldCollection.size();
    }
    
    
    
    /**
     * Builds a new list of the fields whose hidden flag is false, keeping collection order; the
     * backing list is left untouched.
     */
    @JsonIgnore
    public List<SPField> getVisibleFields(){
	List<SPField> list = new ArrayList<SPField>();
	SPField f;
	for(int i=0; i<spFieldCollection.size(); i++) {
	    f = spFieldCollection.get(i);
	    if(f.isHidden()==false)
		list.add(f);
	} 
	return list;
    }
    
    @JsonIgnore
    public List<SPField> getReorderableFields(){
	List<SPField> list = new ArrayList<SPField>();
	SPField f;
	for(int i=0; i<spFieldCollection.size(); i++) {
	    f = spFieldCollection.get(i);
	    if(f.isReorderable()==true)
		list.add(f);
	} 
	return list;
    }
    
    /**
     * Returns the first field whose internal name equals fieldName, or null when none matches.
     */
    @JsonIgnore
    public SPField getField(String fieldName){
	SPField f;
	for(int i=0; i<spFieldCollection.size(); i++) {
	    f = spFieldCollection.get(i);
	    if(f.getName().equals(fieldName))
		return f;
	}
	return null;
    }
    
    @JsonIgnore
    public SPField getFieldByBWDisplayName(String fieldBWDisplayName){
	SPField f;
	for(int i=0; i<spFieldCollection.size(); i++) {
	    f = spFieldCollection.get(i);
	    if(f.getBWDisplayName().equals(fieldBWDisplayName))
		return f;
	}
	return null;
	
    }
    
    /**
     * Unlike the lookup it wraps, this returns an empty string rather than null when no field
     * matches; the same holds for the reverse mapping below.
     */
    public @JsonIgnore String getBWDisplayNameByFieldName(String fieldName){
	SPField field = getField(fieldName);
	if(field != null){
		return field.getBWDisplayName();
	}
	return "";
	
    }
    
    public @JsonIgnore String getFieldNameByBWDisplayName(String fieldBWDisplayName){
	SPField field = getFieldByBWDisplayName(fieldBWDisplayName);
	if(field != null){
		return field.getName();
	}
	return "";
	
    }
    
    /**
     * Raw text stored alongside the parsed fields; JsonIgnore keeps it out of serialized output.
     */
    @JsonIgnore
    private String xmlText;

    public String getXmlText() {
        return xmlText;
    }

    public void setXmlText(String xmlText) {
        this.xmlText = xmlText;
    }
    
    /**
     * Reorders the shared backing list in place, using a comparator built with the getter name
     * getBWDisplayName.
     */
    @JsonIgnore
    public void sort(){
	SPField.SPFieldComparator comparator = new SPField.SPFieldComparator("getBWDisplayName");
        Collections.sort(spFieldCollection, comparator);
    }

    @JsonIgnore
     public void refreshBWDisplayName()
     {
    	refreshBWDisplayName(null);
     }
     
     /**
      * Copies reservedWords into a fresh list so the caller's array is never modified, then names
      * the fields in list order. Each chosen name is added to that list, so a later field that
      * would collide gets a numeric suffix: two fields both titled Title become Title and Title2.
      * An empty collection does nothing.
      */
     @JsonIgnore
     public void refreshBWDisplayName(String[] reservedWords)
     {
    	 if(spFieldCollection.size() > 0)
    	 {
			List<String> reservedWordsList = new ArrayList<String>();
	    	 
			if(reservedWords!=null && reservedWords.length > 0){
				for(String key : reservedWords){
					reservedWordsList.add(key);
				}						
	    	 }	
	    	
	    	 	SPField field;
	    		for(int i=0; i<spFieldCollection.size(); i++) {
	    			field = spFieldCollection.get(i);
	    			generateXMLName(field,reservedWordsList);
	    		}	
    	 }
     	
     }
     
     @JsonIgnore
     private static String customRegKey = "com.tibco.plugin.SharePoint.fieldName.mapping.character.illegal.regexp";
     /**
      * Read once, at class initialization, from the configuration property named by customRegKey;
      * a null or empty value skips the custom replacement step.
      */
     @JsonIgnore
     private static String customReg = PluginConfiguration.getObject().getProperty(customRegKey);
     
     @JsonIgnore
     private static void generateXMLName(SPField field, List<String> reservedWords)
     {
    	 String DisplayName = field.getDisplayName();
    	 if(DisplayName==null || DisplayName.trim().length()==0){
    		 DisplayName= field.getName();
    	 }
    	 //replace anything that is neither a word character nor in the range \u2E80-\uffff
         String reg = "[^\\w\\u2E80-\\uffff]";
         // Without the Unicode flag, Java's \w matches only ASCII letters, digits and underscore,
         // so spaces, hyphens and accented letters below U+2E80 all become underscores.
         DisplayName = DisplayName.replaceAll(reg, "_");
         //replace specific full-width punctuation and symbol characters
         String reg2 = "[\\uffe5\\u2606\\u2605\\u25b2\\u3016\\u3017\\u3010\\u3011\\u25c6\\u25c7\\u25ce\\u25cf\\u3013\\u00a4\\u2237\\u221d\\u203b\\uff20\\uff1b\\uff1a\\uff1f\\uff01\\u3001\\uff0c\\u3002\\uff02\\u2019\\u2018\\u201c\\u201d\\u2016\\uff40\\uff03\\u00a7\\u2030\\u2103\\u2642\\u2640]";
         // The first pass keeps the whole U+2E80 to U+FFFF range, so this pass turns the
         // characters listed here, most of which fall in that kept range, into underscores.
         DisplayName = DisplayName.replaceAll(reg2, "_");
   
         //if the user configured a custom illegal-character regex, apply it too.
         if(customReg!=null && customReg.length()> 0){
        	 // A malformed custom pattern makes replaceAll throw; the error is printed and the
        	 // name keeps the result of the built-in passes.
        	 try{
        		 DisplayName = DisplayName.replaceAll(customReg, "_");
        	 }catch(Throwable ex){
        		 System.out.println("user defined map reg exp["+customReg +"] is invalid");
        		 System.out.println(ex.toString());
        	 }
         }

                  
        //if start with number or xml string, prefix it with a "_".
    	Pattern pa   = Pattern.compile("^[0-9]{1}|^xml",Pattern.CASE_INSENSITIVE);
    	Matcher ma = pa.matcher(DisplayName);
    	// The match is case-insensitive, so both 9a and XmlValue get the prefix, becoming _9a and
    	// _XmlValue.
    	if(ma.find())
    	{
    		DisplayName = "_" + DisplayName;
    	}
    	
    	/*
    	 * from now on, don't change displayname any more, or reservedWords 
    	 * does not make sense any more.
    	 * duplicates are made unique by appending a sequential number.
    	 */
    	if(reservedWords.contains(DisplayName)){
    		// Suffixes start at 2 and count upward until one is unused: with Title and Title2
    		// already reserved, the result is Title3.
    		int sequential =2;
    		while(true){
    			if(!reservedWords.contains(DisplayName+sequential)){
    				DisplayName = DisplayName+sequential;
    				break;
    			}
    			sequential++;
    		}  		
    	}
    	//add current display name to reservedWords.
    	reservedWords.add(DisplayName);
        
        // The name was added to reservedWords just before this, so no later field in the same
        // refresh can reuse it.
        field.setBWDisplayName(DisplayName);
 
     }
    
}
