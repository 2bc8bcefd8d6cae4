/*
 * Holds the web, list and content-type name arrays last set for a section; each starts null, and
 * arrays are stored and returned as given.
 */
package com.tibco.bw.palette.sharepointrest.design.generalsection;

public class SPSectionCache {
	
	private String[] webNames;
	private String[] listNames;
	private String[] contentTypeNames;
	
	public String[] getWebNames() {
		return webNames;
	}
	
	public void setWebNames(String[] webNames) {
		this.webNames = webNames;
	}
	
	public String[] getListNames() {
		return listNames;
	}
	
	public void setListNames(String[] listNames) {
		this.listNames = listNames;
	}

	public String[] getContentTypeNames() {
		return this.contentTypeNames;
	}

	public void setContentTypeNames(String[] contentTypeNames) {
		this.contentTypeNames = contentTypeNames;
	}
	
}
