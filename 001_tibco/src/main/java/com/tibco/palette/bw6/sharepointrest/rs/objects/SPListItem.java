/*
 * Models one list item read from XML or JSON. ID, Created, Modified and FileSystemObjectType come
 * from attributes, and the other column values are kept in a name-to-value map. getFieldValue
 * looks a column up in that map after normalizing escaped key names. isFolder derives folder
 * status from FileSystemObjectType.
 */
package com.tibco.palette.bw6.sharepointrest.rs.objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@JacksonXmlRootElement (localName = "ListItem") //inner list item object ? no root element
@JsonIgnoreProperties (ignoreUnknown = true)
public class SPListItem {
    private static final String  SplitChars =";#";
    
    // Returns the part after ";#" only when the split gives exactly two parts. For example,
    // "3;#Alice" gives "Alice", while "1;#a;#2;#b" and "x;#" both give "". Null, empty or
    // separator-free input comes back unchanged.
    private String SplitVal(String val)
    {
        if (null==val || val.isEmpty())
            return val;
        if (val.contains(SplitChars))
        {
            String[] vals = val.split(SplitChars);
            if (2==vals.length)
                return vals[1];
            else
                return "";
        }
        else
            return val;
    }
    
    // Column values keyed by name. getFieldValue reads this map.
    Map<String , String> fieldValues = new HashMap<String, String>();
    
    //special attributes
    @JsonProperty("ID")
    @JacksonXmlProperty(localName="ID", isAttribute = true)
    private int id = -1;
    @JsonProperty("Created")
    @JacksonXmlProperty(localName="Created", isAttribute = true)
    private Date created = null;
    @JsonProperty("Modified")
    @JacksonXmlProperty(localName="Modified", isAttribute = true)
    private Date   modified = null;
    private String permMask;
    @JsonProperty("FileSystemObjectType")
    @JacksonXmlProperty(localName = "FileSystemObjectType", isAttribute = true)
    private int    fSObjType;
    private String fileRef;
    private String xmlText;
    
    public SPListItem(){};
    
    
    public Map<String, String> getFieldValues() {
        return fieldValues;
    }

    public void setFieldValues(Map<String, String> fieldValues) {
        this.fieldValues = fieldValues;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    
    public void setXmlText(String xmlText) {
        this.xmlText = xmlText;
    }

    public Date getCreated() {
        return created;
    }


    public Date getModified() {
        return modified;
    }


    public String getFieldValue(String fieldName)
    {
        // A null or empty name returns null without scanning the map.
        if (null==fieldName || fieldName.length() == 0)
            return null;
        if (null== fieldValues)
            return null;
        // Every key is normalized before it is compared, so the lookup is a linear scan rather
        // than a map get. For example, the key "My_x005f_x0020_x005f_Col" matches the name
        // "My_x0020_Col". If two keys normalize to the same name, HashMap iteration order decides
        // which value is returned.
        for (String key : fieldValues.keySet())
        {
            String value = fieldValues.get(key);
            //keys with an escaped underscore around "_x0020_" are normalized
            //to the plain "_x0020_" form before comparing with the field name
            if (key.contains("_x005f_x0020_x005f_"))
            {
              key = key.replace("_x005f_x0020_x005f_", "_x0020_");
            }
            if(key.equals(fieldName))
              return value;
        }
        return null;
    }

    // A null field returns null. Otherwise the lookup is done by the field's name.
    public String getFieldValue(SPField field)
    {
        if (null==field)
            return null;
        return getFieldValue(field.getName());
    }
    
    // Only a value of exactly 1 counts as a folder. Any other value, including the default 0, does
    // not.
    public boolean isFolder()
    {
        if (1==fSObjType)
            return true;
        return false;
    }
    
    public String getPermMask() {
        return permMask;
    }

    public String getFileRef() {
        return fileRef;
    }

    public int getfSObjType() {
        return fSObjType;
    }

    
    public void setfSObjType(int fSObjType) {
        this.fSObjType = fSObjType;
    }


    public String getXmlText() {
        return xmlText;
    }

}
