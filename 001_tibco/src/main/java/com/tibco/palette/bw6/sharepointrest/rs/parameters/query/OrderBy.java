/*
 * Builds the OrderBy part of a CAML query as a list of field names with sort directions, filled
 * through add or by reading an OrderBy element. toString writes the XML by string concatenation,
 * and toXmlNode parses that string back into an element. The private FieldRef class here shadows
 * the package FieldRef and holds only a name and an ascending flag.
 */
package com.tibco.palette.bw6.sharepointrest.rs.parameters.query;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

public class OrderBy {
	private static String orderby = "OrderBy";

	private List<FieldRef> m_fields;
	
	public OrderBy()
	{
		m_fields = new ArrayList<FieldRef>();
	}
	
	public OrderBy(Element el)
	{
		m_fields = new ArrayList<FieldRef>();
				
		// A null element, or one with a different name, gives an empty list rather than an error.
		if(el == null){
			return;
		}
		String nodeName = el.getName();
		if(!orderby.equals(nodeName)){
			return;
		}
		
		List<?> refNodes = el.elements("FieldRef");
		if(refNodes == null || refNodes.size() <= 0){
			return;
		}
		
		for(Object e : refNodes){
			Element refNode = (Element)e;
			String name = refNode.attributeValue("Name");
			String ascending = refNode.attributeValue("Ascending");
			String descending = refNode.attributeValue("Descending");
			
			if(name == null || name.length() <= 0)
				continue;
			
			boolean asc = true;
			
			// Ascending wins when it is present; otherwise Descending is inverted, and with
			// neither the order is ascending. For example, Descending="TRUE" gives false, and
			// Ascending="yes" also gives false.
			if(ascending != null && ascending.length() > 0)
			{
				asc = Boolean.valueOf(ascending);
			}
			else if( descending != null && descending.length() > 0)
			{
				asc = !Boolean.valueOf(descending);
			}
			
			this.add(name, asc);
		}
	}
	
	public void add(String name, boolean isAscending)
	{
		FieldRef ref = new FieldRef(name,isAscending);
		m_fields.add(ref);		
	}
	
	public String toString()
	{
		StringBuffer sBu = new StringBuffer();
		sBu.append("<" + orderby +">");
		
		// With no fields the output is just "<OrderBy></OrderBy>".
		if(m_fields.size() > 0)
		{
			for (FieldRef ref : m_fields) {
				sBu.append(ref.toString());
			}
		}
		
		sBu.append("</" + orderby +">");
		
		return sBu.toString();
	}	
	
	public Element toXmlNode()
	{
		try {
			Document xDoc = parseText(this.toString());
			Element ele = xDoc.getRootElement();
			return ele;
		} catch (DocumentException e) {
			// Text that does not parse gives null instead of an exception.
			return null;
		}
	}
	
	private static Document parseText(String text) throws DocumentException {
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			throw new DocumentException(e);
		}
		return reader.read(new StringReader(text));
	}
	
	private class FieldRef
	{
		private String _Name;
		private boolean _Ascending;
		
		public FieldRef(String name, boolean ascending)
		{
			_Name = name;
			_Ascending = ascending;
		}
		
		public String toString()
		{	
			// The attribute values are single-quoted, so apostrophes in the name become &apos;
			// after the SPRestStringUtils call. The flag prints as 'true' or 'false'.
			String text = "<FieldRef Name='"+SPRestStringUtils.escapeXMLCharacterInText(_Name).replace("'", "&apos;")+"' Ascending='"+_Ascending+"' />";
			return text;
		}
	}
}
