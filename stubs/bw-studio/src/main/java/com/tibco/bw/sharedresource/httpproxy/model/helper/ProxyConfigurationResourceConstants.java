/*
 * Stand-in for the HTTP Proxy shared resource's constants (com.tibco.bw.sharedresource.httpproxy), part of BW Studio: only the members the project calls.
 */
package com.tibco.bw.sharedresource.httpproxy.model.helper;

import javax.xml.namespace.QName;

public interface ProxyConfigurationResourceConstants {

	QName PROXY_CONFIGURATION_QNAME = new QName("http://xsd.tns.tibco.com/bw/models/sharedresource/httpproxy",
			"ProxyConfiguration");
}
