/*
 * Represents one CAML comparison, such as Eq or IsNull, as a leaf of the condition tree; it holds
 * an operator, a FieldRef and an optional FieldValue. It is built either from parts by the CAML
 * helpers or by parsing an existing element. It writes itself back as an element named after the
 * operator, containing FieldRef followed by Value. IsNull and IsNotNull carry no value in either
 * direction.
 */
package com.tibco.palette.bw6.sharepointrest.rs.parameters.query;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class ComparisonOperation implements Operation{

	protected QueryEnum.Operator operator;  
	protected FieldRef fieldRef;
	protected FieldValue fieldValue;
	
	public ComparisonOperation(QueryEnum.Operator _operator, String _fieldName, String _fieldType, String _fieldValue){
		if(_fieldName == null || _fieldName.length() == 0){
			throw new RuntimeException("argument _fieldName is empty");
		}
		if(_fieldType == null || _fieldType.length() == 0){
			throw new RuntimeException("argument _fieldType is empty");
		}
		
		operator = _operator;
		// Both parts are built from strings. FieldRef and FieldValue repeat the emptiness checks,
		// and the value string itself may be null.
		fieldRef = new FieldRef(_fieldName);
		fieldValue = new FieldValue(_fieldType,_fieldValue);
	}
	
	public ComparisonOperation(QueryEnum.Operator _operator, FieldRef field, FieldValue value){
		if(field == null ){
			throw new RuntimeException("argument is null ");
		}
		operator = _operator;
		fieldRef = field;
		// The value may be null, which suits IsNull and IsNotNull because toXmlNode never reads it
		// for them.
		fieldValue = value;
	}
	
	public ComparisonOperation(Element xmlNode) throws DocumentException{
		if(xmlNode == null){
			throw new RuntimeException("argument [xmlNode] is null");
		}
		
		//set tag
		String opName = xmlNode.getName();
		QueryEnum.Operator tagOP;
		try {
			// The enum lookup is case-sensitive, so the tag must match a constant exactly, such as
			// "Eq". A mismatch becomes a DocumentException rather than an
			// IllegalArgumentException.
			tagOP = QueryEnum.Operator.valueOf(opName);
		} catch (IllegalArgumentException e) {
			tagOP = null;
		}
		if(tagOP == null){
			throw new DocumentException("the operator name["+opName+"] cannot be resolved ");
		}
		this.operator = tagOP;
		
		//get fieldRef
		Element fieldNode = xmlNode.element("FieldRef");
		if(fieldNode == null){
			throw new DocumentException("cannot find FieldRef");
		}
		// Only the first FieldRef child is read, and parsing it requires a Name attribute.
		this.fieldRef = new FieldRef(fieldNode);
		
		//get Value
		Element ValueNode  = xmlNode.element("Value");
		
		if(ValueNode != null){
			this.fieldValue = new FieldValue(ValueNode);
		}
		else if( !operator.equals(QueryEnum.Operator.IsNull) && !operator.equals(QueryEnum.Operator.IsNotNull) ){
			throw new DocumentException("cannot find FieldValue of " + fieldRef.getName());
		}
		
	}
	
	@Override
	public String toString(){
		Element xmlNode = this.toXmlNode();
		return xmlNode.asXML();
	}
	
	@Override
	public Element toXmlNode() {
		Document xDoc = DocumentHelper.createDocument();
		Element root = xDoc.addElement(operator.name());
		root.add(fieldRef.toXmlNode());
		if(!operator.equals(QueryEnum.Operator.IsNull) && !operator.equals(QueryEnum.Operator.IsNotNull)){
			root.add(fieldValue.toXmlNode());
		}
		// The element is built in a temporary document and then copied, so the result has no
		// parent and can be added under another element.
		return root.createCopy();
	}
	
	public boolean validate(){
		if( !operator.equals(QueryEnum.Operator.IsNull) && !operator.equals(QueryEnum.Operator.IsNotNull) ){
			if(fieldValue == null || fieldValue == null)
				return false;
		}
		return true;
	}

	@Override
	public QueryEnum.OperationType getOperationType() {
		return QueryEnum.OperationType.Operation;
	}

	@Override
	public String getDisplayText() {
		// Gives "[Title]", then the operator's symbol, then, except for IsNull and IsNotNull, the
		// Value element's XML inside brackets.
		String text = "["+this.fieldRef.getName()+"]" + QueryEnum.Operator.toCharacter(operator);
		if(operator != QueryEnum.Operator.IsNull && operator != QueryEnum.Operator.IsNotNull)
			text += "[" + this.fieldValue +"]";
		return text;
	}

	@Override
	public Operation[] getChildren() {
		return new Operation[0];
	}
	
	
	public String getfieldName(){
		// Returns "" instead of failing when no field is set.
		return (fieldRef==null)?"":fieldRef.getName();
	}
	
}
