/*
 * Supplies the shared field generator used by the update forms. It adds a required integer ID,
 * then one optional element for each content-type field that may appear in an edit form. URL
 * fields become a nested group holding URL and Description. All other fields get a nillable simple
 * element whose XML type comes from the field type mapper.
 */
package com.tibco.bw.palette.sharepointrest.design.common.crud;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.palette.bw6.sharepointrest.activities.SPFieldTypeMapper;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPFieldType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDModelGroup;

/**
 *
 * Update dynamic input fields.
 *
 */
public abstract class SPUpdateItemForm implements SPUpdateForm
{

    /**
     * Name of the required item key element; the same literal is passed to refreshBWDisplayName
     * before the fields are read.
     */
    protected static final String INPUT_ListItemID = "ID";

    @Override
    public boolean isReusable()
    {
        return true;
    }

    protected void generateInputFields(XSDModelGroup inputType, String listTitle,SPContentType ctype)
    {
        // ID is required (bounds 1 and 1) and is always added before any content-type field.
        XSDUtility.addSimpleTypeElement(inputType, INPUT_ListItemID, "integer", 1, 1);

        // ctype must not be null, because getFields is called on it directly.
        SPFieldCollection fields = ctype.getFields();
        // Called before the loop so that getBWDisplayName returns the refreshed names; it is given
        // "ID", the element added just above.
        fields.refreshBWDisplayName(new String[] {"ID"});
        for (SPField f : fields.getSpFieldCollection())
        {
            // display edit form field
            if (f.canShowInEditForm())
            {
                String name = f.getBWDisplayName();
                if (f.getType() == SPFieldType.URL)
                {
                    createURLType(inputType, name);
                }
                else
                {
                    String type = SPFieldTypeMapper.mapToInputClassXmlType(f);
                    // Nillable with bounds 0 and 1, so a mapped field can be left out or sent as
                    // an explicit nil.
                    XSDUtility.addSimpleTypeElement(inputType, name, type, 0, 1)
                        .setNillable(true);
                }
            }

        }
    }

    public void createURLType(XSDModelGroup fieldInput,
        String fieldDisplayNames)
    {
    	// The complex type name is the display name plus "Type", e.g. a field shown as Link yields
    	// LinkType holding URL and Description.
    	XSDModelGroup urlInput = XSDUtility.addComplexTypeElement(fieldInput, fieldDisplayNames,
     			new StringBuffer(fieldDisplayNames).append("Type").toString(), 0, 1, XSDCompositor.SEQUENCE_LITERAL);
    	XSDUtility.addSimpleTypeElement(urlInput, "URL", "string", 0, 1).setNillable(true);
    	XSDUtility.addSimpleTypeElement(urlInput, "Description", "string", 0, 1).setNillable(true);
    }

}
