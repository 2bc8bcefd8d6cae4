/*
 * Static helpers that assemble CAML query trees. FieldRef and FieldValue factories feed
 * ComparisonOperation leaves, and/or join those leaves into LogicalOperation nodes, and where()
 * and query() create the containers that hold them. The Date overloads convert through
 * SPRestStringUtils before building a DateTime value. toPrettyString reparses a produced XML
 * string and reindents it. The string constants at the end are CAML value elements meant to be
 * passed as FieldValue values.
 */
package com.tibco.palette.bw6.sharepointrest.rs.parameters.query;

import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class CAML {
	public static String getToday(int offset){
		// Builds the element as raw text with the offset in an attribute. For example, offset -1
		// gives <Today  Offset = "-1"></Today>, which FieldValue.toXmlNode embeds as a Today
		// element when it is used as a value.
		return "<Today  Offset = \"" + offset + "\"></Today>";
	}
	
	public static FieldRef fieldRef(String name){
		return new FieldRef(name);
	}
	
	public static FieldRef fieldRef(String name, boolean isLookupId){
		FieldRef ref = new FieldRef(name);
		// The flag makes FieldRef.toXmlNode add LookupId="TRUE"; when the flag is not set the
		// attribute is left out.
		ref.setLookupId(isLookupId);
		return ref;
	}
	
	public static FieldValue fieldValue(String fieldType, String value){
		return new FieldValue(fieldType,value);
	}

	public static FieldValue fieldValueDate(String value){
		return new FieldValue("DateTime",value);
	}
	
	public static FieldValue fieldValueDate(Date date){
		// SPRestStringUtils turns the Date into a string. The value has type DateTime but no
		// IncludeTimeValue flag, unlike fieldValueDateTime.
		String value = SPRestStringUtils.DateToISO8601String(date);
		return new FieldValue("DateTime",value);
	}
	
	public static FieldValue fieldValueDateTime(String value){
		FieldValue fv = fieldValueDate(value);
		// This flag is the only difference from fieldValueDate: it makes the Value element carry
		// IncludeTimeValue="TRUE".
		fv.setIncludeTimeValue(true);
		return fv;
	}
	
	public static FieldValue fieldValueDateTime(Date date){
		String value = SPRestStringUtils.DateToISO8601String(date);
		return fieldValueDateTime(value);		
	}
	
	public static FieldValue fieldValueInteger(int val){
		// The number is rendered with String.valueOf, so 42 becomes the text "42" under
		// Type="Integer".
		return fieldValue("Integer",String.valueOf(val));
	}
	
	public static FieldValue fieldValueText(String val){
		return fieldValue("Text",val);
	}
	
	public static ComparisonOperation comparison(QueryEnum.Operator op, String fieldName, String fieldType, String fieldvalue){
		return new ComparisonOperation(op,fieldName,fieldType,fieldvalue);
	}
	
	public static ComparisonOperation comparison(QueryEnum.Operator op,FieldRef field, FieldValue value){
		return new ComparisonOperation(op,field,value);
	}
	
	public static ComparisonOperation beginsWith(FieldRef field, FieldValue value){
		return new ComparisonOperation(QueryEnum.Operator.BeginsWith,field,value);
	}
	
	public static ComparisonOperation beginsWith(String fieldName, String value){
		// The String overloads fix the value type to Text; other types go through the
		// three-argument contains or through comparison.
		return comparison(QueryEnum.Operator.BeginsWith,fieldName,"Text",value);
	}
	
	public static ComparisonOperation contains(FieldRef field, FieldValue value){
		return new ComparisonOperation(QueryEnum.Operator.Contains,field,value);
	}
	
	public static ComparisonOperation contains(String fieldName, String value){
		return comparison(QueryEnum.Operator.Contains,fieldName,"Text",value);
	}
	
	public static ComparisonOperation contains(String fieldName,String fieldType, String value){
		return comparison(QueryEnum.Operator.Contains,fieldName,fieldType,value);
	}
	
	public static ComparisonOperation eq(FieldRef field, FieldValue value){
		return comparison(QueryEnum.Operator.Eq,field,value);
	}
	
	public static ComparisonOperation eq(String fieldName, String fieldType, String value){
		return comparison(QueryEnum.Operator.Eq,fieldName,fieldType,value);
	}
	
	public static ComparisonOperation isNotNull(String fieldName){
		// A null FieldValue works here because ComparisonOperation.toXmlNode and getDisplayText
		// skip the value for IsNull and IsNotNull.
		return comparison(QueryEnum.Operator.IsNotNull,new FieldRef(fieldName),null);
	}
	   
	public static ComparisonOperation isNull(String fieldName){
		return comparison(QueryEnum.Operator.IsNull,new FieldRef(fieldName),null);		
	}
	
	public static ComparisonOperation geq(FieldRef field, FieldValue value){
		return comparison(QueryEnum.Operator.Geq,field,value);
	}
	
	public static ComparisonOperation gt(FieldRef field, FieldValue value){
		return comparison(QueryEnum.Operator.Gt,field,value);
	}
	
	public static ComparisonOperation leq(FieldRef field, FieldValue value){
		return comparison(QueryEnum.Operator.Leq,field,value);
	}
	
	public static ComparisonOperation lt(FieldRef field, FieldValue value){
		return comparison(QueryEnum.Operator.Lt,field,value);
	}	
	
	public static ComparisonOperation neq(FieldRef field, FieldValue value){
		return comparison(QueryEnum.Operator.Neq,field,value);
	}	
	
	/**
	 * Logical Operators
	 */
	public static Operation and(Operation operation1, Operation operation2){
		// Takes only two operands, so three conditions must be nested: and(a, and(b, c)) yields an
		// And element whose second child is another And.
		return new LogicalOperation(QueryEnum.LogicalOperator.And,operation1,operation2);
	}
	
	public static Operation or(Operation operation1, Operation operation2){
		return new LogicalOperation(QueryEnum.LogicalOperator.Or,operation1,operation2);
	}
	
	public static Where where(){
		return new Where();
	}
	
	public static Query query(){
		return new Query();
	}
	
	
	/**
	 * If parsing or writing fails, the exception is swallowed and the input is returned unchanged,
	 * so text that is not XML passes through as it is.
	 */
	public static String toPrettyString(String xmlString){
		try {
		Document document = parseText(xmlString);
	    
	    OutputFormat format = OutputFormat.createPrettyPrint();
	    StringWriter writer = new StringWriter();
	    XMLWriter xmlWriter = new XMLWriter(writer,format);
	    xmlWriter.write(document);
	    // Closing the XMLWriter flushes its buffered output into the StringWriter before the
	    // string is read.
	    xmlWriter.close();
	    
	    return writer.toString();
		} catch (DocumentException e) {
		} catch (IOException e) {
		}
		return xmlString;
	}
	
	private static Document parseText(String text) throws DocumentException {
		// Turns off external general entities, external parameter entities and external DTD
		// loading, so that only the given text is read. A SAXException from a rejected feature is
		// rethrown as a DocumentException.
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
	
	/**
	 * These are value placeholders. For example, fieldValueDate(CAML.Today) makes
	 * FieldValue.toXmlNode nest an empty Today element inside Value instead of writing text.
	 */
	public static final String Today = "<Today />";
	public static final String Month = "<Month />";
	public static final String UserID = "<UserID />";
	public static final String Now = "<Now />";	
	
}
