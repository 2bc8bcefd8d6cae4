/*
 * Holds a CAML field reference with its Name and LookupId flag. It is built either from a name or
 * by reading a FieldRef element, and toXmlNode and toString write it back as a FieldRef element.
 * The id field is stored but never written to XML.
 */
package com.tibco.palette.bw6.sharepointrest.rs.parameters.query;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class FieldRef {
	private String name;
	private String id;
	private boolean lookupId;
	public FieldRef(String _name){
		if(_name == null || _name.length() == 0){
			throw new RuntimeException("argument is null!");
		}
		name = _name;
	}
	
	
	public FieldRef(Element xmlNode){
		parse(xmlNode);
	}

	private void parse(Element xmlNode){
		if(xmlNode == null){
			throw new RuntimeException("argument [xmlNode] is null");
		}
		if(!"FieldRef".equals(xmlNode.getName())){
			throw new RuntimeException("Invalid argument: xml must be a [FieldRef] element");
		}
		String attrName = xmlNode.attributeValue("Name");
		if(attrName == null || attrName.length() == 0){
			throw new RuntimeException("Invalid argument:cannot find FieldName");
		}
		this.name = attrName;
		String attrLookupId = xmlNode.attributeValue("LookupId");
		// Boolean.valueOf ignores case and treats a missing attribute as false, so "TRUE" and
		// "true" both set the flag.
		boolean isLookupId = Boolean.valueOf(attrLookupId);
		this.lookupId = isLookupId;
		
	}
	
	public Element toXmlNode(){
		Document xDoc = DocumentHelper.createDocument();
		Element root = xDoc.addElement("FieldRef");
		root.addAttribute("Name", this.name);
		// LookupId is written only when the flag is set, which matches parse reading an absent
		// attribute as false.
		if(this.isLookupId())
			root.addAttribute("LookupId", "TRUE");
		return root.createCopy();
	}
	
	public String toString(){
		Element xmlNode = this.toXmlNode();
		return xmlNode.asXML();
	}
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public boolean isLookupId() {
		return lookupId;
	}
	public void setLookupId(boolean lookupId) {
		this.lookupId = lookupId;
	}

}
