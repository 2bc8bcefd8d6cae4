/*
 * Builds the add-item input for a document library: location elements, a required file name, an
 * optional file source given as a local path or base64 content, an overwrite flag, and then an
 * Item/FieldValues block for the content type's fields. Fields hidden from the edit form and
 * File-typed fields are filtered out by all three helpers, so the Item block appears only when at
 * least one field survives the filter. It is required only when one of the surviving fields is
 * required.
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

public class SPAddDocumentListItem extends SPAddItemForm {

	private final static String INPUT_FileName = "FileName";
	private final static String INPUT_FileContent = "FileContent";
	private final static String INPUT_LocalFileLocation = "LocalFileLocation";
	private final static String INPUT_OverwriteExist = "OverwriteExistFile";

	/**
	 * These carry the same values as the SPForm constants of the same names and hide them inside
	 * this class and its subclasses.
	 */
	protected final static String INPUT_Item = "Item";
	protected final static String INPUT_ItemType = "ItemType";

	@Override
	public void generateInputClass(XSDModelGroup inputType, SPContentType contentType) {
		XSDUtility.addSimpleTypeElement(inputType, "WebName", "string", 0, 1);
		XSDUtility.addSimpleTypeElement(inputType, "RootFolder", "string", 0, 1);

		XSDUtility.addSimpleTypeElement(inputType, INPUT_FileName, "string", 1, 1);
		XSDUtility.addSimpleTypeElement(inputType, INPUT_LocalFileLocation, "string", 0, 1);
		XSDUtility.addSimpleTypeElement(inputType, INPUT_FileContent, "base64Binary", 0, 1);
		XSDUtility.addSimpleTypeElement(inputType, INPUT_OverwriteExist, "boolean", 0, 1);

		// The content type must be non-null here; unlike the folder and generic forms, no null
		// check is made before use.
		SPFieldCollection fields = contentType.getFields();
		// When no field passes the filter, no Item element is added at all, so the input holds
		// only the file and location elements.
		boolean containChildren = isFieldsNodeHaveChildren(fields);

		if (containChildren) {
			boolean isRequired = isItemsNodeRequiredOfInputTab(fields);
			// Example: a required editable Title field and a File field give isRequired true from
			// Title, so minOccurs is 1.
			int minOccurs = isRequired ? 1 : 0;

			XSDModelGroup itemsType = XSDUtility.addComplexTypeElement(inputType, INPUT_Item, INPUT_ItemType, minOccurs, 1, XSDCompositor.SEQUENCE_LITERAL);
			// FieldValues takes the same minOccurs as Item, so both are either mandatory or
			// optional together.
			XSDModelGroup fieldsType = XSDUtility.addComplexTypeElement(itemsType, INPUT_FieldValues, INPUT_FieldValuesType, minOccurs, 1, XSDCompositor.SEQUENCE_LITERAL);
			generateInputFields(fieldsType, contentType);
		}
	}

	@Override
	protected void generateInputFields(XSDModelGroup fieldsType, SPContentType contentType) {
		SPFieldCollection fields = contentType.getFields();

		for (SPField f : fields.getSpFieldCollection()) {
			// This filter must match the one in the two helpers below; otherwise Item could be
			// emitted empty or marked required with no required child.
			if (!f.canShowInEditForm() || f.getType() == SPFieldType.File) {
				continue;
			}

			String name = f.getBWDisplayName();
			boolean required = f.isRequired();

			String type = SPFieldTypeMapper.mapToInputClassXmlType(f);

			if (required) {
				XSDUtility.addSimpleTypeElement(fieldsType, name, type, 1, 1);
			} else {
				// Optional fields are made both optional and nillable.
				XSDUtility.addSimpleTypeElement(fieldsType, name, type, 0, 1).setNillable(true);
			}

		}

	}

	@Override
	protected boolean isItemsNodeRequiredOfInputTab(SPFieldCollection fields) {
		boolean containRequired = false;

		// A null or empty collection yields false, which makes the Item block optional.
		if (fields != null && fields.getSpFieldCollection().size() > 0) {
			for (SPField f : fields.getSpFieldCollection()) {
				if (!f.canShowInEditForm() || f.getType() == SPFieldType.File) {
					continue;
				}
				if (f.isRequired()) {
					containRequired = true;
					break;
				}
			}
		}
		return containRequired;

	}

	/**
	 * Returns true at the first field that passes the edit-form and non-File filter, and false for
	 * a null or empty collection.
	 */
	protected boolean isFieldsNodeHaveChildren(SPFieldCollection fields) {
		if (fields != null && fields.getSpFieldCollection().size() > 0) {
			for (SPField f : fields.getSpFieldCollection()) {
				if (!f.canShowInEditForm() || f.getType() == SPFieldType.File) {
					continue;
				}
				else
				return true;

			}
		}

		return false;
	}

}
