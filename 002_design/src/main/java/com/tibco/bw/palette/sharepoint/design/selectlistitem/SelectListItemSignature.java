/*
 * Generates the XSD input and output schemas for the Select List Item activity from the SharePoint
 * list that the configuration names. The input always has an ActivityInput root. When a list title
 * and CAML source are set and the list loads, it gains an optional Page element plus either a
 * required CAMLText string or an optional FieldValues group. The output exists only when the list
 * loads and holds paging data and a Results group with repeating Item elements, one child per list
 * field in sorted order. getContentType is unsupported because these schemas are driven by the
 * list rather than a content type.
 */
package com.tibco.bw.palette.sharepoint.design.selectlistitem;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepoint.design.generalsection.AbstractListItemSignature;
import com.tibco.bw.palette.sharepoint.design.utils.XSDSchemaHelper;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SelectListItem;
import com.tibco.palette.bw6.sharepointrest.activities.SPFieldTypeMapper;
import com.tibco.palette.bw6.sharepointrest.constants.Constants;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPFieldType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.parameters.SPViewFields;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDSchema;

public class SelectListItemSignature extends AbstractListItemSignature {

	public final static String TARGET_NS = "http://www.tibco.com/namespaces/tnt/plugins/sharepoint/selectlistitem";

	@Override
	protected String getTargetNamespacePrefix() {

		return TARGET_NS;
	}

	@Override
	public boolean hasInput() {
		return true;
	}

	@Override
	public boolean hasOutput() {
		return true;
	}

	@Override
	public XSDElementDeclaration generateInputType(Configuration config)
			throws Exception {
		XSDElementDeclaration inputType = null;
		XSDSchema schema = createSchema(config, "Input");
		SelectListItem selectActivity = (SelectListItem) getDefaultEMFConfigObject(config);
		String listTitle = getListNameValue(config);
		String CAMLSource = selectActivity.getCAMLSource();

		// Add root element.
		XSDModelGroup rootNode = createRootElement(schema, "ActivityInput",
				"ActivityInputType");

		if (!SPRestStringUtils.IsNullOrEmpty(listTitle)
				&& !SPRestStringUtils.IsNullOrEmpty(CAMLSource)) {
			SPList splist = getSPList(config);
			if (splist != null) {
				XSDUtility.addSimpleTypeElement(rootNode, "Page", "string", 0, 1);
				// The comparison ignores case, so the stored source matches the constant
				// regardless of letter case. A CAML source matching neither branch adds nothing
				// beyond Page.
				if (Constants.CAML_INPUT.equalsIgnoreCase(CAMLSource)) {
					XSDUtility.addSimpleTypeElement(rootNode, "CAMLText", "string", 1,
							1);
				} else if (Constants.CAML_SIMPLE.equalsIgnoreCase(CAMLSource)) {
					XSDModelGroup fieldValuesTypes = XSDUtility.addComplexTypeElement(
							rootNode, "FieldValues", "FieldValuesType", 0, 1,
							XSDCompositor.SEQUENCE_LITERAL);
					// Add an element for every field shown in the select form
					try {
						if (splist != null) {
							SPFieldCollection fields = splist.getFields();
							// Sorting before the loop fixes the order of the generated FieldValues
							// children.
							fields.sort();
							for (SPField field : fields) {
								// Only fields that report canShowInSelectForm become input
								// elements; the output includes every field.
								if (field.canShowInSelectForm()) {
									String type = SPFieldTypeMapper
											.mapToInputClassXmlType(field);
									XSDUtility.addSimpleTypeElement(fieldValuesTypes,
											field.getBWDisplayName(), type, 0, 1);
								}
							}
						}
					} catch (Exception e) {
						// A failure while reading fields is printed and swallowed, leaving
						// FieldValues with whatever elements were added before it.
						e.printStackTrace();
					}
				}
			}
		}
		inputType = resolveRootElement(schema, "ActivityInput");
		return inputType;
	}

	@Override
	protected XSDElementDeclaration generateOutputType(Configuration config)
			throws Exception {
		XSDElementDeclaration outputType = null;
		SPList splist = getSPList(config);
		// Unlike the input type, the output type is null when the list cannot be loaded.
		if (splist == null) {
			return outputType;
		}
		XSDSchema schema = createSchema(config, "Output");

		XSDModelGroup rootNode = createRootElement(schema, "ActivityOutput",
				"ActivityOutputType");
		XSDUtility.addSimpleTypeElement(rootNode, "ResultCount", "integer", 1,
				1);
		XSDUtility.addSimpleTypeElement(rootNode, "NextPage", "string", 0, 1);
		XSDUtility.addSimpleTypeElement(rootNode, "CAMLSource", "string", 0, 1);

		XSDModelGroup fieldValueOutput = XSDUtility.addComplexTypeElement(
				rootNode, "Results", "ResultsType", 0, 1,
				XSDCompositor.SEQUENCE_LITERAL);

		// A max occurrence of -1 means unbounded in the EMF XSD model, so Results can hold any
		// number of Item elements.
		XSDModelGroup item = XSDUtility.addComplexTypeElement(fieldValueOutput,
				"Item", "ItemType", 0, -1, XSDCompositor.SEQUENCE_LITERAL);

		SPViewFields viewFields = generateViewFields(splist);

		for (SPField field : viewFields) {
			// URL fields get a complex type named after the display name plus "Type", for example
			// a field shown as Link gets LinkType.
			if (field.getType() == SPFieldType.URL) {
				XSDSchemaHelper.createURLType(item, field.getBWDisplayName(),
						new StringBuffer().append(field.getBWDisplayName())
								.append("Type").toString());
			} else {
				String type = SPFieldTypeMapper.mapToInputClassXmlType(field);
				// Other fields are nillable, so an item without a value for a field can still
				// carry that element as nil.
				XSDUtility.addSimpleTypeElement(item, field.getBWDisplayName(),
						type, 0, 1).setNillable(true);
			}
		}

		outputType = resolveRootElement(schema, "ActivityOutput");
		return outputType;
	}

	/**
	 * Copies every field of the list, sorted, into an SPViewFields with no filtering, so the
	 * output has one Item child per list field.
	 */
	private SPViewFields generateViewFields(SPList list) {
		SPFieldCollection fields = list.getFields();
		fields.sort();
		SPViewFields viewFields = new SPViewFields();
		for (SPField field : fields) {
			viewFields.add(field);
		}
		return viewFields;
	}

	@Override
	protected SPContentType getContentType(Configuration config) {
		// This signature builds its schemas from the SPList, so it offers no content type and
		// throws if asked for one.
		throw new UnsupportedOperationException();
	}
}
