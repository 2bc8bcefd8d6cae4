/*
 * The common contract for condition tree nodes: comparison leaves and two-operand logical nodes.
 */
package com.tibco.palette.bw6.sharepointrest.rs.parameters.query;

import org.dom4j.Element;

public interface Operation {

	public Element toXmlNode();
	
	public String toString();
	
	public QueryEnum.OperationType getOperationType();
	
	public String getDisplayText();
	
	public Operation[] getChildren();
}
