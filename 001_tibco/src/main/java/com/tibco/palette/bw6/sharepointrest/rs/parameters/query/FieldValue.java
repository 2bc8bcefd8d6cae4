/*
 * Holds a CAML Value: its Type attribute, an IncludeTimeValue flag and content that is either
 * plain text or a single XML element kept as a string. The element constructor reads these from a
 * Value node. toXmlNode rebuilds the node and turns content that parses as XML back into a child
 * element, so values such as CAML.Today survive a round trip.
 */
package com.tibco.palette.bw6.sharepointrest.rs.parameters.query;

import java.io.StringReader;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class FieldValue {
	private String fieldType;
	private String value;
	private boolean IncludeTimeValue;
	
	public FieldValue(String _fieldType, String _value){
		if(_fieldType == null || _fieldType.length() == 0){
			throw new RuntimeException("argument _fieldType is empty");
		}
		fieldType = _fieldType;
		value = _value;
	}

	public FieldValue(Element xmlNode){
		if(xmlNode == null)
			throw new RuntimeException("argument is null");
		
		String tagFieldType = xmlNode.attributeValue("Type");
		// Unlike the string constructor, this constructor accepts a missing Type and leaves it
		// null.
		fieldType = tagFieldType;
		
		String tagIncludeTime = xmlNode.attributeValue("IncludeTimeValue");
		IncludeTimeValue = Boolean.valueOf(tagIncludeTime);
		
		@SuppressWarnings("unchecked")
		List<Element> children = xmlNode.elements();
		// Only the first child element is kept, serialized to a string, and text around it is
		// dropped. With no child elements, the element's text is used.
		if(children != null && (children.size()) > 0)
		{
			Element child = children.get(0);
			value = child.asXML();
		}
		else
		{
			value = xmlNode.getText();
		}
	}
	
	public Element toXmlNode()
	{
		Document xDoc = DocumentHelper.createDocument();
		Element root = xDoc.addElement("Value");
		root.addAttribute("Type", fieldType);
		
		if(IncludeTimeValue)
			root.addAttribute("IncludeTimeValue", "TRUE");
		
		if(value != null)
		{
			boolean isText = true;
			try {
				// Parsing decides the form: "<Today />" becomes a nested element, while "42" or
				// "abc" fail to parse and are set as text.
				Document subDoc = parseText(value);
				Element sub = subDoc.getRootElement();
				root.add(sub.createCopy());				
				isText = false;
			} catch (DocumentException e) {
				//not xml text. deal with text
			}
			
			if(isText)
				root.setText(value);
		}
		
		return root.createCopy();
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
	
	@Override
	public String toString(){
		Element xmlNode = this.toXmlNode();
		return xmlNode.asXML();
	}
	
	public String getFieldType() {
		return fieldType;
	}
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	public boolean isIncludeTimeValue() {
		return IncludeTimeValue;
	}

	public void setIncludeTimeValue(boolean includeTimeValue) {
		IncludeTimeValue = includeTimeValue;
	}
}
