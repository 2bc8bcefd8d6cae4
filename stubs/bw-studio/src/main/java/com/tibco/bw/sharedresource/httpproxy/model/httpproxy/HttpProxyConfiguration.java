/*
 * Stand-in for the HTTP Proxy shared resource's configuration (com.tibco.bw.sharedresource.httpproxy), part of BW Studio: only the members the project calls.
 */
package com.tibco.bw.sharedresource.httpproxy.model.httpproxy;

import com.tibco.neo.svar.svarmodel.SubstitutableObject;

public interface HttpProxyConfiguration extends SubstitutableObject {

	String getProxyHost();

	int getProxyPort();
}
