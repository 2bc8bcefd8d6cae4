/*
 * An And or Or node of the CAML condition tree with exactly two operands, each a LogicalOperation
 * or a ComparisonOperation. Parsing an element recurses into its first two child elements and
 * picks the class from each child's tag name. toXmlNode nests the operands' elements in the same
 * order, and getChildren exposes both operands for walking the tree.
 */
package com.tibco.palette.bw6.sharepointrest.rs.parameters.query;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class LogicalOperation implements Operation{

	private QueryEnum.LogicalOperator operator;
	private Operation Operation1;
	private Operation Operation2;
	public LogicalOperation(QueryEnum.LogicalOperator _operator, Operation _Operation1, Operation _Operation2){
		if(_Operation1 == null || _Operation2 == null){
			throw new RuntimeException("argument is null");
		}
		operator = _operator;
		Operation1 = _Operation1;
		Operation2 = _Operation2;
	}
	
	public LogicalOperation(Element xmlNode) throws DocumentException{
		if(xmlNode == null){
			throw new RuntimeException("argument [xmlNode] is null");
		}
		
		String opName = xmlNode.getName();
		QueryEnum.LogicalOperator tagOP;
		try {
			// The lookup is case-sensitive, so a tag that is not an exact constant name raises a
			// DocumentException.
			tagOP = QueryEnum.LogicalOperator.valueOf(opName);
		} catch (IllegalArgumentException e) {
			tagOP = null;
		}
		if(tagOP == null){
			throw new DocumentException("the operator name[" + opName + "] cannot be resolved ");
		}
		this.operator = tagOP;
		
		@SuppressWarnings("unchecked")
		List<Element> children = xmlNode.elements();
		
		// Fewer than two child elements is an error; only the first two are read and any further
		// children are ignored.
		if(children == null || children.size() <= 1){
			throw new DocumentException("cannot find enough operation");			
		}
		
		Element op1 = children.get(0);
		Element op2 = children.get(1);

		String name1 = op1.getName();
		// Tags that QueryEnum does not report as logical go to ComparisonOperation, which throws a
		// DocumentException if the tag is not a known comparison either.
		boolean islogical = QueryEnum.LogicalOperator.isLogicalOperator(name1);
		Operation1 =  (islogical?new LogicalOperation(op1):new ComparisonOperation(op1));
		
		String name2 = op2.getName();
		boolean islogical2 = QueryEnum.LogicalOperator.isLogicalOperator(name2);
		Operation2 =  (islogical2?new LogicalOperation(op2):new ComparisonOperation(op2));
		
	}

	
	@Override
	public Element toXmlNode() {
		Document xDoc = DocumentHelper.createDocument();
		Element root = xDoc.addElement(operator.name());
		Element op1 = this.Operation1.toXmlNode();
		Element op2 = this.Operation2.toXmlNode();
		root.add(op1);
		root.add(op2);
		// Copying detaches the element from its temporary document so that a parent node can take
		// it.
		return root.createCopy();
	}

	@Override
	public String toString(){
		Element xmlNode = this.toXmlNode();
		return xmlNode.asXML();
	}
	
	@Override
	public QueryEnum.OperationType getOperationType() {
		return QueryEnum.OperationType.LogicalOperation;
	}

	@Override
	public String getDisplayText() {
		return this.operator.name();
	}

	@Override
	public Operation[] getChildren() {
		return new Operation[]{Operation1,Operation2};
	}
}
