/*
 * Serves fault element declarations for the SharePoint activities from a bundled exceptions XSD. A
 * single static instance supplies getSchemaAsInputStream to the base class's loadSchema. Each
 * public static getter passes a fixed array of element names to getFaultElements, which resolves
 * every name against the loaded schema.
 */
package com.tibco.bw.palette.sharepointrest.design.schema;

import com.tibco.bw.design.api.BWExtensionActivitySchema;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDSchema;

public class SharePointRestExceptionsSchema extends BWExtensionActivitySchema {

    private static String SCHEMA_FILE_PATH = "/schema/SharePointRestExceptions.xsd";
    /**
     * The static getters need this instance because loadSchema is an instance method.
     */
    private static SharePointRestExceptionsSchema INSTANCE= new SharePointRestExceptionsSchema();
    /**
     * CRUD and query activities can raise three fault types, while the notification listener
     * declares only the plugin exception.
     */
    private static final String[] CRUD_QUERY_FAULT_TYPE_ELEMENT_NAMES = new String[]{"SharePointRestPluginException", "SharePointRestRemoteException", "ActivityTimedOutException" };
    private static final String[] HTTP_NOTIFICATION_LISTENER_FAULT_TYPE_ELEMENT_NAMES = new String[]{"SharePointRestPluginException" };
    
    protected InputStream getSchemaAsInputStream() {
        // The leading slash makes the path resolve from the classpath root rather than this
        // class's package.
        return getClass().getResourceAsStream(SCHEMA_FILE_PATH);
    }
    
	public static List<XSDElementDeclaration> 
	getCRUDQueryActivitiesFaultTypes() {
		return SharePointRestExceptionsSchema.
				getFaultElements(CRUD_QUERY_FAULT_TYPE_ELEMENT_NAMES);
	}
	public static List<XSDElementDeclaration> 
	getHTTPNotificationListenerFaultTypes() {
		return SharePointRestExceptionsSchema.
				getFaultElements(HTTP_NOTIFICATION_LISTENER_FAULT_TYPE_ELEMENT_NAMES);
	}
	/**
	 * Builds a new list on each call, in the order of the name array. An unloadable schema yields
	 * an empty list, and names that resolve to null are skipped, so the list can be shorter than
	 * the array.
	 */
	private static  List<XSDElementDeclaration> 
	getFaultElements(final String[]faultNames) {
		final List<XSDElementDeclaration> faultTypeElements = new ArrayList<XSDElementDeclaration>();
		final XSDSchema sharePointRestExceptionsSchema = INSTANCE.
				loadSchema();
		if(sharePointRestExceptionsSchema != null){
	        for(String faultElementName: faultNames) {
				final XSDElementDeclaration faultTypesElement =	sharePointRestExceptionsSchema.
						resolveElementDeclaration(faultElementName);
				
				if (faultTypesElement != null) {
			    	faultTypeElements.add(faultTypesElement);
				}
			}       
			
		}
		
		return faultTypeElements;
	}
}
