/*
 * Models a CAML query with an optional Where and an optional OrderBy. The string constructor
 * accepts either a Query root, reading its Where and OrderBy children, or a bare Where root.
 * toXmlNode always wraps whichever parts are set in a Query element.
 */
package com.tibco.palette.bw6.sharepointrest.rs.parameters.query;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class Query {
	
	private final static String query = "Query";
	
	private Where where;
	
	public OrderBy getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(OrderBy orderBy) {
		this.orderBy = orderBy;
	}

	private OrderBy orderBy;

	public Where getWhere() {
		return where;
	}

	public void setWhere(Where where) {
		this.where = where;
	}

	public Query(){
		where = null;
		orderBy = null;
	}
	
	public Query(String CAMLText) throws DocumentException{		
		where = null;	
		orderBy = null;
		
		// Null or empty text leaves both parts null instead of causing a parse error.
		if(CAMLText == null || CAMLText.length() <= 0)
			return;
		
		parse(CAMLText);
	}
	
	private void parse(String CAMLText) throws DocumentException{
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			throw new DocumentException(e);
		}
		Document xDoc = reader.read(new StringReader(CAMLText));
		
		Element ele = xDoc.getRootElement();
		String name = ele.getName();
		// A root that is neither Query nor Where is accepted without error and leaves both parts
		// null.
		if(query.equals(name)){
			Element whereNode = ele.element("Where");
			if(whereNode != null)
			  where = new Where(whereNode);
			
			Element orderNode = ele.element("OrderBy");
			if(orderNode != null)
			{
				orderBy = new OrderBy(orderNode);
			}			
		}
		else if("Where".equals(name)){
			where = new Where(ele);
		}
	}

    @Override
    public String toString(){
    	Element xml = this.toXmlNode();

    	if(xml != null)
    		return xml.asXML();
    	
    	return "";
    }

	public Element toXmlNode() {
		Document xDoc = DocumentHelper.createDocument();
		Element root = xDoc.addElement(query);
		// Where is always written before OrderBy, whatever their order in the parsed text.
		if(where != null){
			root.add(where.toXmlNode());
		}
		
		if(orderBy != null){
			root.add(orderBy.toXmlNode());
		}
		
		return root.createCopy();
	}
	
	public String toPrettyString(){
		// Returns the compact string if reindenting fails, because CAML.toPrettyString returns its
		// input on error.
		return CAML.toPrettyString(this.toString());
	}
}
