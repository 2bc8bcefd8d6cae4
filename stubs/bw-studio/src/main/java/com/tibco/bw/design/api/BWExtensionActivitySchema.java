/*
 * Stand-in for BW Studio's extension activity schema (com.tibco.bw.design): a schema a palette ships (e.g. its
 * fault elements), read once from the stream the subclass opens.
 */
package com.tibco.bw.design.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import org.eclipse.emf.common.util.URI;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDResourceImpl;

public abstract class BWExtensionActivitySchema {

	private XSDSchema schema;

	protected abstract InputStream getSchemaAsInputStream();

	/** The schema, or null when the subclass has none to read. */
	public synchronized XSDSchema loadSchema() {
		if (schema == null) {
			try (InputStream in = getSchemaAsInputStream()) {
				if (in == null) {
					return null;
				}
				XSDResourceImpl resource = new XSDResourceImpl(URI.createURI(getClass().getName() + ".xsd"));
				resource.load(in, Collections.emptyMap());
				schema = resource.getSchema();
			} catch (IOException e) {
				throw new IllegalStateException("cannot read the schema of " + getClass().getName() + ": " + e.getMessage(), e);
			}
		}
		return schema;
	}
}
