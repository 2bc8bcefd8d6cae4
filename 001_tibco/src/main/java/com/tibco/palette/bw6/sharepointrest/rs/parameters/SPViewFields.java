/*
 * A list of SPField that converts to and from ViewFields XML, made of FieldRef elements with Name
 * attributes. getAsXmlString and getFieldNames both read the field names in list order.
 * parseViewFieldsXml goes the other way and returns only the names.
 */
package com.tibco.palette.bw6.sharepointrest.rs.parameters;

import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class SPViewFields extends ArrayList<SPField> {
	private static final long serialVersionUID = -7840861801687909696L;
	
	public SPViewFields() {
		super();
	}
	
	/**
	 * For example, the fields "Title" and "ID" give <ViewFields><FieldRef Name="Title" /><FieldRef
	 * Name="ID" /></ViewFields>.
	 */
	public String getAsXmlString() {
		List<String> filedNames = new ArrayList<String>();
		for(int i =0; i<this.size(); i++)
		{
			SPField f = this.get(i);
			filedNames.add(f.getName());
		}
		String xmlString = generateViewFieldsXml(filedNames);
		return xmlString;
	}
	
	public String[] getFieldNames() {
		List<String> filedNames = new ArrayList<String>();
		for(int i =0; i<this.size(); i++)
		{
			SPField f = this.get(i);
			filedNames.add(f.getName());
		}
		// A zero-length array lets toArray allocate an array of the right size. An empty list
		// gives an empty array.
		String[] arr = new String[0];
		arr = filedNames.toArray(arr);
		return arr;
	}
	
	/**
	 * Returns the first field whose name matches exactly, or null if none does.
	 */
	public SPField getField(String fieldName) {
		for(int i =0; i<this.size(); i++)
		{
			SPField f = this.get(i);
			if (f.getName().equals(fieldName))
				return f;
		}
		return null;
	}
	
    public static List<String> parseViewFieldsXml(String xmlString) throws DocumentException {
        List<String> fieldNames = new ArrayList<String>();
        // parse without resolving external entities or DTDs
        SAXReader reader = new SAXReader();
        // The features must be set before read is called. If the parser rejects one, the
        // SAXException is wrapped so callers only deal with DocumentException.
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            throw new DocumentException(e);
        }
        Document xDoc = reader.read(new StringReader(xmlString));
        Element root = xDoc.getRootElement();
        // A root other than ViewFields (compared case-insensitively) gives an empty list rather
        // than an error.
        if(!root.getName().equalsIgnoreCase("ViewFields"))
            return fieldNames;
        // Only direct FieldRef children are read, and the element name match is case-sensitive. A
        // FieldRef without a Name attribute adds null to the result.
        List<?> list = root.elements("FieldRef");
        if(null==list || list.size()<=0)
            return fieldNames;
        for(Object e :list)
        {
            Element ref = (Element)e;
            String name = ref.attributeValue("Name");
            fieldNames.add(name);
        }
        return fieldNames;
    }

	/**
	 * A null or empty list gives "<ViewFields></ViewFields>".
	 */
	public static String generateViewFieldsXml(List<String> fieldNames)
	{
		StringBuffer xmlBuffer = new StringBuffer();
		xmlBuffer.append("<ViewFields>");
		if(null!=fieldNames && fieldNames.size()>0)
		{
			for(String name:fieldNames)
			{
				xmlBuffer.append("<FieldRef Name=\""+ name +  "\" />");
			}
		}
		xmlBuffer.append("</ViewFields>");
		return xmlBuffer.toString();
	}
}
