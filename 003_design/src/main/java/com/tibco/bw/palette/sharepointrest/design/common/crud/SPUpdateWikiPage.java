/*
 * Builds update input for wiki page lists. It uses the same WebName, Items and FieldValues layout
 * as the other update forms but its own field generator. That generator keeps the required ID,
 * skips the field named WikiField in any letter case, and maps every other edit-form field, URL
 * fields included, to a plain simple element.
 */
package com.tibco.bw.palette.sharepointrest.design.common.crud;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.palette.bw6.sharepointrest.activities.SPFieldTypeMapper;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDModelGroup;

/**
 *
 * For WikiPage type List, display the editable fields except WikiField.
 *
 */
public class SPUpdateWikiPage extends SPUpdateDocumentListItem
{

    /**
     * Returns a new instance on each call; nothing is cached.
     */
    public static SPUpdateWikiPage getUpdateWikiPageInstatnce()
    {
        return new SPUpdateWikiPage();
    }

    @Override
    public XSDModelGroup generateInputClass(
        XSDModelGroup rootInput,
        String listTitle,
        SPContentType contentType,
        boolean uploadDoc)
    {
    	XSDUtility.addSimpleTypeElement(rootInput, "WebName", "string", 0, 1);
    	XSDModelGroup itemsInput =
            XSDUtility.addComplexTypeElement(rootInput, "Items", "ItemsType", 1, 1, XSDCompositor.SEQUENCE_LITERAL);
    	XSDModelGroup fieldValuesInput = XSDUtility.addComplexTypeElement(itemsInput,
            "FieldValues", "FieldValuesType", 0, -1, XSDCompositor.SEQUENCE_LITERAL);
        // Resolves to the override below, not the base generator, so URL fields are not expanded
        // into URL/Description groups here.
        generateInputFields(fieldValuesInput, listTitle, contentType);
        return rootInput;
    }

    protected void generateInputFields(XSDModelGroup fieldInput, String listTitle,SPContentType ctype)
    {
        XSDUtility.addSimpleTypeElement(fieldInput, INPUT_ListItemID, "integer", 1, 1);
        SPFieldCollection fields = ctype.getFields();
        fields.refreshBWDisplayName(new String[] {"ID"});
        for (SPField f : fields.getSpFieldCollection())
        {
            // The name test uses getName rather than the display name and ignores case, so
            // "wikifield" is left out as well.
            if (f.canShowInEditForm() && !"WikiField".equalsIgnoreCase(f.getName()))
            {
                String name = f.getBWDisplayName();

                String type = SPFieldTypeMapper.mapToInputClassXmlType(f);
                // Unlike the base generator, these elements are not marked nillable.
                XSDUtility.addSimpleTypeElement(fieldInput, name, type, 0, 1);
            }
        }
    }
}
