/*
 * Stand-in for BW Studio's XSD utility (com.tibco.bw.design): builds the schemas of activity inputs and outputs
 * with the Eclipse XSD model. A top-level element gets a named global complex type; a nested element gets an
 * anonymous one.
 */
package com.tibco.bw.design.util;

import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDForm;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDConstants;
import org.eclipse.xsd.util.XSDUtil;

public final class XSDUtility {

	private static final XSDFactory FACTORY = XSDFactory.eINSTANCE;

	private XSDUtility() {
	}

	/** An empty schema of the target namespace (prefix tns), elements qualified. */
	public static XSDSchema createSchema(String namespace) {
		XSDSchema schema = FACTORY.createXSDSchema();
		schema.setTargetNamespace(namespace);
		schema.setSchemaForSchemaQNamePrefix("xsd");
		schema.getQNamePrefixToNamespaceMap().put("xsd", XSDConstants.SCHEMA_FOR_SCHEMA_URI_2001);
		schema.getQNamePrefixToNamespaceMap().put("tns", namespace);
		schema.setElementFormDefault(XSDForm.QUALIFIED_LITERAL);
		return schema;
	}

	/** Adds a global element of a new global complex type; returns the type's model group. */
	public static XSDModelGroup addComplexTypeElement(XSDSchema schema, String elementName, String typeName,
			XSDCompositor compositor) {
		XSDComplexTypeDefinition type = FACTORY.createXSDComplexTypeDefinition();
		type.setName(typeName);
		XSDModelGroup group = modelGroup(type, compositor);
		schema.getContents().add(type);
		XSDElementDeclaration element = FACTORY.createXSDElementDeclaration();
		element.setName(elementName);
		element.setTypeDefinition(type);
		schema.getContents().add(element);
		return group;
	}

	/**
	 * Adds a local element of a complex type to the group, occurring min to max times (-1: unbounded); returns the
	 * type's model group.
	 */
	public static XSDModelGroup addComplexTypeElement(XSDModelGroup parent, String elementName, String typeName,
			int min, int max, XSDCompositor compositor) {
		XSDComplexTypeDefinition type = FACTORY.createXSDComplexTypeDefinition();
		XSDModelGroup group = modelGroup(type, compositor);
		XSDElementDeclaration element = FACTORY.createXSDElementDeclaration();
		element.setName(elementName);
		element.setAnonymousTypeDefinition(type);
		parent.getContents().add(particle(element, min, max));
		return group;
	}

	/** Adds a local element of an XML Schema built-in simple type (e.g. "string"), occurring min to max times. */
	public static XSDElementDeclaration addSimpleTypeElement(XSDModelGroup parent, String elementName, String xsdType,
			int min, int max) {
		XSDElementDeclaration element = FACTORY.createXSDElementDeclaration();
		element.setName(elementName);
		element.setTypeDefinition(XSDUtil.getSchemaForSchema(XSDConstants.SCHEMA_FOR_SCHEMA_URI_2001)
				.resolveSimpleTypeDefinition(xsdType));
		parent.getContents().add(particle(element, min, max));
		return element;
	}

	private static XSDModelGroup modelGroup(XSDComplexTypeDefinition type, XSDCompositor compositor) {
		XSDModelGroup group = FACTORY.createXSDModelGroup();
		group.setCompositor(compositor);
		type.setContent(particle(group, 1, 1));
		return group;
	}

	private static XSDParticle particle(org.eclipse.xsd.XSDParticleContent content, int min, int max) {
		XSDParticle particle = FACTORY.createXSDParticle();
		particle.setContent(content);
		particle.setMinOccurs(min);
		particle.setMaxOccurs(max < 0 ? XSDParticle.UNBOUNDED : max);
		return particle;
	}
}
