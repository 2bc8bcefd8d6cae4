package com.tibco.palette.bw6.sharepointrest.rs.parameters.query;

import java.io.StringReader;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Holds a CAML Where clause as a tree of operations rooted at queryRoot; a null root means no
 * condition.
 */
public class Where {
    public static final String where = "Where";
    private Operation queryRoot = null;
    
    public Where() {
    	
    }

    /**
     * Construct Where object based on the CAML XML string.
     * e.g. a Where CAML XML text looks like:
     * <Where>
     * 		<Eq><FieldRef Name="Title"></FieldRef><Value Type="Text">Test</Value></Eq>
     * </Where>
     * 
     * @param camlText
     * @throws DocumentException
     */
    public Where(String camlText) throws DocumentException {
    	// Null or empty text leaves queryRoot null, which serializes as an empty Where element.
    	if( camlText != null && camlText.length() > 0 ){
	    	Document xDoc = parseCamlText(camlText);
	        Element ele = xDoc.getRootElement();
	        this.parse(ele);
    	}
    }

    private static Document parseCamlText(String camlText) throws DocumentException {
        SAXReader reader = new SAXReader();
        try {
            // These features stop the parser from resolving external entities or loading an
            // external DTD named in the CAML text.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            // Wrapped so callers only handle DocumentException.
            throw new DocumentException(e.getMessage(), e);
        }
        return reader.read(new StringReader(camlText));
    }
    
    /**
     * Construct Where object based on the CAML XML Element object.
     * 
     * @param caml
     * @throws DocumentException
     */
    public Where(Element caml) throws DocumentException {
        this.parse(caml);
    }

    /**
     * Add the And Logical Operation to the queryRoot.
     * @param operation
     * @return
     */
    public Where and(Operation operation) {
        this.addOperation(operation, QueryEnum.LogicalOperator.And);
        return this;
    }
    
    /**
     * Add the Or Logical Operation to the queryRoot.
     * @param operation
     * @return
     */
    public Where or(Operation operation) {
        this.addOperation(operation, QueryEnum.LogicalOperator.Or);
        return this;
    }
    
    
    /**
     * Add the operation into the queryRoot based on the logicalOperator parameter(And/Or).
     * 
     * @param operation
     * @param logicalOperator
     */
    private void addOperation(Operation operation, QueryEnum.LogicalOperator logicalOperator) {
        if (operation == null)
            throw new RuntimeException("argument is null");

        // The first operation becomes the root and the logical operator is ignored. After that
        // each call wraps the whole tree, so a.and(b).or(c) gives Or(And(a,b), c) with no
        // precedence.
        if (this.queryRoot == null)
        {
            this.queryRoot = operation;
        }
        else
        {
            LogicalOperation logical = new LogicalOperation(logicalOperator, this.queryRoot, operation);
            this.queryRoot = logical;
        }
    }

    /**
     * Parse the Element to return the queryRoot for this Where instance.
     * 
     * @param ele
     * @throws DocumentException
     */
    private void parse(Element ele) throws DocumentException {
        if (ele == null)  return;
        String name = ele.getName();
        // Accepts either a Where element or an operation element as the root.
        if (where.equals(name) ) {
        	List<?> list = ele.elements();
        	if( list == null || list.size() == 0 ){
        		return;
        	}
            // Only the first child of Where is read; any further siblings are ignored.
            ele = (Element) list.get(0);
            name = ele.getName();
        }
        boolean isLogical = QueryEnum.LogicalOperator.isLogicalOperator(name);

        // Any name that is not And/Or is treated as a comparison leaf.
        this.queryRoot = isLogical ? new LogicalOperation(ele) : new ComparisonOperation(ele);
    }
    
    @Override
    public String toString(){
    	Element xml = this.toXmlNode();
    	if( xml != null ){
    		return xml.asXML();
    	}else{
    		return "";
    	}
    }
    
    public Element toXmlNode(){
    	Document xDoc = DocumentHelper.createDocument();
    	Element root = xDoc.addElement(where);
    	if( this.queryRoot != null ){
    		root.add(this.queryRoot.toXmlNode());
    	}
    	// Returns a detached copy so the caller can add it to another document.
    	return root.createCopy();
    }
    
    public String toPrettyString(){
    	return CAML.toPrettyString( this.toString() );
    }
    
    public Operation getQueryRoot(){
    	return this.queryRoot;
    }
    
    /**
     * return true if the Where instance contains the field named by fieldName.
     * 
     * @param fieldName
     * @return
     */
    public boolean containField(String fieldName) {
    	if( this.queryRoot == null ){
    		return false;
    	}
    	return this.containField(this.queryRoot, fieldName);
    }
    
    /**
     * return true if the operation contains the field named by fieldName.
     * 
     * @param operation
     * @param fieldName
     * @return
     */
    private boolean containField(Operation operation, String fieldName) {
    	QueryEnum.OperationType type = operation.getOperationType();
    	// Logical nodes are searched depth first and the search stops at the first matching leaf.
    	if( type != QueryEnum.OperationType.Operation ){
    		for(Operation op : operation.getChildren() ){
    			if( this.containField(op, fieldName) ){
    				return true;
    			}
    		}
    		return false;
    	}else{
    		// Leaves are assumed to be ComparisonOperation. The name match is exact and
    		// case-sensitive.
    		ComparisonOperation cop = (ComparisonOperation)operation;
    		if( cop.getfieldName().equals(fieldName) ){
    			return true;
    		}else{
    			return false;
    		}
    	}
    }
    
}
