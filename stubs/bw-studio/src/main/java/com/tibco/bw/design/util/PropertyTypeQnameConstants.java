/*
 * Stand-in for BW Studio's PropertyTypeQnameConstants (com.tibco.bw.design): the XML Schema types of module
 * properties and bound fields.
 */
package com.tibco.bw.design.util;

import javax.xml.namespace.QName;

public interface PropertyTypeQnameConstants {

	String XSD_NS = "http://www.w3.org/2001/XMLSchema";

	QName STRING_PRIMITIVE = new QName(XSD_NS, "string");

	QName INTEGER_PRIMITIVE = new QName(XSD_NS, "int");

	QName PASSWORD_PRIMITIVE = new QName("http://www.tibco.com/xmlns/bw/password", "password");
}
