/*
 * Enumerations for a CAML query tree: the comparison operators of leaf nodes, the two node kinds
 * (leaf or logical), and the And/Or logical operators. Where passes an element name to
 * isLogicalOperator to choose which kind of node to build.
 */
package com.tibco.palette.bw6.sharepointrest.rs.parameters.query;

public class QueryEnum {
	public enum Operator
    {
        Eq,    // =
        Gt,    // >
        Lt,     // <
        Geq,//>=
        Leq,// <=
        Neq,// !=
        Contains, 
        IsNull, 
        IsNotNull, 
        BeginsWith,
        DateRangesOverlap,
        Membership;

        /**
         * Symbol for the comparison operators; other operators are returned
         * as their name surrounded by spaces.
         */
        public static String toCharacter(Operator op) {
        	switch (op) {
        	case Eq:
        		return "=";
        	case Gt:
        		return ">";
        	case Lt:
        		return "<";
        	case Geq:
        		return ">=";
        	case Leq:
        		return "<=";
        	case Neq:
        		return "!=";
        	default:
        		// Every operator without a symbol falls here and is padded with one space on each
        		// side, e.g. Contains gives " Contains ".
        		return " " + op.name() + " ";
        	}
        }
    }
    public enum OperationType
    {
        Operation,//leaf node of CAML query tree
        LogicalOperation
    }
    public enum LogicalOperator
    {
        And,
        Or;
        public static boolean isLogicalOperator(String operatorName) {
        	// The match ignores case, so "and" and "OR" both count. Null gives false, because
        	// equalsIgnoreCase(null) is false.
        	if( And.name().equalsIgnoreCase(operatorName) ||
        			Or.name().equalsIgnoreCase(operatorName)  ){
        		return true;
        	}else{
        		return false;
        	}
        }
    }
   
}
