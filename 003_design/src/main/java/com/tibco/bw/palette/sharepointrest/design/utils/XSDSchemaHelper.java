/*
 * Helpers for Eclipse XSD schema models. One writes a schema's DOM element to a file, building
 * that DOM first when none exists yet. Another adds an optional, nillable complex element to a
 * model group and gives it two optional, nillable string children named URL and Description.
 */
package com.tibco.bw.palette.sharepointrest.design.utils;

import com.tibco.bw.design.util.XSDUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDParticleContent;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDResourceImpl;

@SuppressWarnings("restriction")
public class XSDSchemaHelper {

	public static void printXSDElementDeclarationToFile(String fileName, XSDSchema xsdSchema){
		File testFile;
		
		testFile = new File(fileName);
		try (OutputStream fos = new FileOutputStream (testFile)) {
			
			// Serialization works on the DOM element, so it is built from the model when absent.
			if (xsdSchema.getElement() == null){
				xsdSchema.updateElement();
			}
			
			XSDResourceImpl.serialize(fos, xsdSchema.getElement());
			
		} catch (IOException e) {
			// Write failures are only printed; the caller gets no exception.
			e.printStackTrace();
		}
		
	}
	
	public static void printXSDElementDeclarationToConsole(XSDSchema xsdSchema){
		//TODO print XSD element to console
	}

	public static void createURLType(XSDModelGroup fieldInput, String fieldDisplayNames, String schemaType) {
		XSDModelGroup urlType = XSDUtility.addComplexTypeElement(fieldInput, fieldDisplayNames, schemaType, 0, 1, XSDCompositor.SEQUENCE_LITERAL);
        EList<XSDParticle> contents = fieldInput.getContents();
        // Takes the group's last particle, expected to be the element just added, so that element
        // can be made nillable.
        XSDParticle particle = contents.get(contents.size()-1);
        XSDParticleContent element = particle.getContent();
        if (element instanceof XSDElementDeclaration){
        	((XSDElementDeclaration) element).setNillable(true);
        }
        // Both children allow zero or one occurrence and accept nil.
        XSDUtility.addSimpleTypeElement(urlType, "URL", "string", 0, 1).setNillable(true);
        XSDUtility.addSimpleTypeElement(urlType, "Description", "string", 0, 1).setNillable(true);
	}
}
