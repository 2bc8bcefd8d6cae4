/*
 * Utilities for XSD schemas: writing a schema's DOM element to a file, and adding a nillable URL
 * complex element with URL and Description string children to a model group.
 */
package com.tibco.bw.palette.sharepoint.design.utils;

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

public class XSDSchemaHelper
{
	
	public static void printXSDElementDeclarationToFile(String fileName ,XSDSchema xsdSchema){
		try{
			File file  = new File( fileName );
			// Try-with-resources closes the stream. If the schema has no DOM element yet,
			// updateElement builds one so serialize has something to write. IO errors are printed,
			// not thrown.
			try (OutputStream outputStream = new FileOutputStream(file)) {
				if( xsdSchema.getElement() == null ) 
				    xsdSchema.updateElement();
				XSDResourceImpl.serialize(outputStream, xsdSchema.getElement());
			}
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	
    /**
     * The body is empty, so calling this has no effect.
     */
    public static void printXSDElementDeclarationToConsole( XSDSchema xsdSchema )
    {
    }


    /**
     * Adds a complex element to fieldInput under the given name and schema type, with 0 and 1 as
     * occurrence bounds and a sequence compositor, and then fills the returned group with two
     * children.
     */
    public static void createURLType( XSDModelGroup fieldInput, String fieldDisplayNames, String schemaType )
    {
        XSDModelGroup urlType = XSDUtility.addComplexTypeElement( fieldInput, fieldDisplayNames, schemaType, 0, 1,
                XSDCompositor.SEQUENCE_LITERAL );
        EList<XSDParticle> contents = fieldInput.getContents();
        // The new element is taken to be the last particle of fieldInput; it is made nillable only
        // when that particle is an element declaration.
        XSDParticleContent element = contents.get( contents.size() - 1 ).getContent();
        if( element instanceof XSDElementDeclaration )
            ( (XSDElementDeclaration)element ).setNillable( true );
        // Both children are optional, nillable strings, so instance data may leave either one out
        // or send it as nil.
        XSDElementDeclaration xsdURL = XSDUtility.addSimpleTypeElement( urlType, "URL", "string", 0, 1 );
        xsdURL.setNillable( true );
        XSDElementDeclaration xsdDescription = XSDUtility.addSimpleTypeElement( urlType, "Description", "string", 0, 1 );
        xsdDescription.setNillable( true );
    }
	
}
