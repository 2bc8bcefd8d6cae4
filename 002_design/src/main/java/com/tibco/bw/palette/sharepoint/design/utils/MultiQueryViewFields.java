/*
 * Builds the view-field set for a SharePoint multi-list query from the field collection of a list
 * or content type. The static generateViewFields factories wrap the collection, which the
 * constructor sorts. getViewFields then keeps only the reorderable fields, and getFieldsAsList or
 * getFieldsAsXml render them as plain names or as ProjectProperty, ListProperty and FieldRef
 * elements. Both renderings always start with the project Title and list Title entries, even when
 * the collection is null or empty.
 */
package com.tibco.bw.palette.sharepoint.design.utils;

import com.tibco.palette.bw6.sharepointrest.rs.enums.SPFieldType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;

import java.util.ArrayList;
import java.util.List;

public class MultiQueryViewFields 
{
	public static final String		ProjectProperty_Title = "ProjectProperty.Title";
	
	public static final String		ListProperty_Title = "ListProperty.Title";

	/**
	 * Field collection taken from the list or content type; it may be null, and then both
	 * renderings hold only the two Title entries.
	 */
	private SPFieldCollection    m_fields = null;
	
	private MultiQueryViewFields( SPFieldCollection collection ) {
		m_fields = collection;
		if( m_fields != null ) {
			m_fields.sort();
		}
	}
	
	private List<SPField> getViewFields() {
		List<SPField>  fields = new ArrayList<SPField>();
		if( m_fields != null && m_fields.size() > 0 ) {
			// Fields are sorted again on each call, and only reorderable ones are kept in that
			// order; a null or empty collection gives an empty list.
			m_fields.sort();
			for( SPField f : m_fields ) {
				if( f.isReorderable() ) {
					fields.add( f );					
				}
			}
			return fields;
		} else {
			return fields;
		}
	}
	
	public List<String> getFieldsAsList() {
		List<String> viewList = new ArrayList<String>();
		viewList.add( ProjectProperty_Title );
		viewList.add( ListProperty_Title );
		List<SPField> fields = getViewFields();
		if( fields != null && fields.size() > 0 ) {
			for( SPField f : fields ) {
				String name = f.getName();
				// Names are checked against what is already in the list, so a field named
				// ProjectProperty.Title is not added a second time.
				if( !viewList.contains( name ) ) {
					viewList.add( name );
				}
			}
			return viewList;
		} else {
			return viewList;
		}
	}

	public String getFieldsAsXml() 
	{
		StringBuffer sBuffer = new StringBuffer();
		// The fragment has no enclosing ViewFields element; callers get only the child elements.
		sBuffer.append( "<ProjectProperty Name='Title' />" );
		sBuffer.append( "<ListProperty Name='Title' />" );
		List<SPField> fields = getViewFields();
		if( fields != null && fields.size() > 0 ) {
			for( SPField f : fields ) 
			{
				SPFieldType  type = f.getType();
				
				//
				// <ViewFields>    
				//    <FieldRef Name='My FieldName' Type='User'/>
			    //    <FieldRef Name='My FieldName' Type='Lookup'/>
				// </ViewFields>				
				String fieldName = f.getName();
				// For a field named Author of type User this produces <FieldRef Name='Author'
				// Nullable='TRUE' Type='User' />. Types other than User and Lookup leave out the
				// Type attribute.
				sBuffer.append( "<FieldRef Name='" + fieldName + "' Nullable='TRUE' " );

				if( type == SPFieldType.User || type == SPFieldType.Lookup ) {
					sBuffer.append( "Type='" + type.name() + "'" );
				}
				sBuffer.append( " />" );
				
			}
		} //  if( fields != null && fields.size() > 0 )
		
		return sBuffer.toString();
	}
	
	/**
	 * Content-type variant; ctype must be non-null, because getFields is called on it directly.
	 */
	public static  MultiQueryViewFields  generateViewFields( SPContentType  ctype ) {
		SPFieldCollection  fields = ctype.getFields();
		MultiQueryViewFields model = new MultiQueryViewFields( fields );
		return model;
	}
	
	/**
	 * Generate all the query view fields based on the retrieved field collection
	 * @param spList
	 * @return the MultiQueryViewFields object
	 */

	public static  MultiQueryViewFields  generateViewFields( SPList  spList ) {
		SPFieldCollection  fields = spList.getFields();
		MultiQueryViewFields model = new MultiQueryViewFields( fields );
		return model;
	}
	
	/**
	 * Shortcut that goes from a list straight to the XML fragment through generateViewFields.
	 */
	public static String generateViewFieldsXML( SPList  list ) {
		
		MultiQueryViewFields model = generateViewFields( list );
		
		return model.getFieldsAsXml();
	}

}
