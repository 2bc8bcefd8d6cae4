/*
 * Loads the SharePoint exception schema from the classpath and returns the element declarations
 * that an activity type declares as its faults. The two public getters each pass a fixed list of
 * element names to getFaultElements. That method loads the schema through the shared instance's
 * inherited loadSchema and resolves each name in list order. It returns an empty list, never null,
 * when the schema cannot be loaded.
 */
package com.tibco.bw.palette.sharepoint.design.schema;

import com.tibco.bw.design.api.BWExtensionActivitySchema;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDSchema;

public class SharePointExceptionsSchema extends BWExtensionActivitySchema {

	private static String SCHEMA_FILE_PATH = "/schema/SharePointExceptions.xsd";
	/**
	 * The static methods need an object because loadSchema is an inherited instance method, so
	 * they all call it through this one shared instance.
	 */
	private static SharePointExceptionsSchema INSTANCE = new SharePointExceptionsSchema();

	/**
	 * The order of these three names is the order of the returned list; unresolved names are
	 * dropped.
	 */
	private static final String[] CRUD_QUERY_FAULT_TYPE_ELEMENT_NAMES = new String[] {
			"SharePointPluginException", "SharePointRemoteException",
			"ActivityTimedOutException" };

	private static final String[] NOTIFICATION_LISTENER_FAULT_TYPE_ELEMENT_NAMES = new String[] { "SharePointPluginException" };

	@Override
	protected InputStream getSchemaAsInputStream() {
		// The leading slash makes Class.getResourceAsStream resolve from the classpath root rather
		// than from this class's package.
		return getClass().getResourceAsStream(SCHEMA_FILE_PATH);
	}

	public static List<XSDElementDeclaration> getCRUDQueryActivitiesFaultTypes() {
		return getFaultElements(CRUD_QUERY_FAULT_TYPE_ELEMENT_NAMES);
	}

	public static List<XSDElementDeclaration> getNotificationListenerFaultTypes() {
		return getFaultElements(NOTIFICATION_LISTENER_FAULT_TYPE_ELEMENT_NAMES);
	}

	private static List<XSDElementDeclaration> getFaultElements(
			String[] faultNames) {

		List<XSDElementDeclaration> faultTypeElements = new ArrayList<XSDElementDeclaration>();
		// The schema is loaded again on every call.
		XSDSchema sharePointExceptionsSchema = INSTANCE.loadSchema();

		if (sharePointExceptionsSchema != null) {
			for (String faultElementName : faultNames) {
				XSDElementDeclaration faultTypesElement = sharePointExceptionsSchema
						.resolveElementDeclaration(faultElementName);
				// A name that resolves to null is skipped, so the list can be shorter than the
				// name array.
				if (faultTypesElement != null) {
					faultTypeElements.add(faultTypesElement);
				}
			}
		}

		return faultTypeElements;
	}

}
