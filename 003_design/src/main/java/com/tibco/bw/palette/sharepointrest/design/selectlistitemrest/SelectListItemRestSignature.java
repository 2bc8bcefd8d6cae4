/*
 * Generates the input and output XSD for the select-list-item activity from its stored source and
 * the SharePoint list it names. Depending on which source constant matches, the input root
 * ActivityInput gets a CAMLText string, a FieldValues group of select-form fields, or Page, Filter
 * and OrderBy strings. The output root ActivityOutput carries a result count, the source, a
 * NextPage string for OData, and a repeating Item. Item's elements come from all list fields for
 * the CAML sources, or only from the selected fields for OData. Both methods read the list through
 * getSPList; if the list cannot be resolved, the input root is left empty and no output root is
 * built.
 */
package com.tibco.bw.palette.sharepointrest.design.selectlistitemrest;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepointrest.design.generalsection.AbstractListItemRestSignature;
import com.tibco.bw.palette.sharepointrest.design.utils.XSDSchemaHelper;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SelectListItemRest;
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

public class SelectListItemRestSignature extends AbstractListItemRestSignature {

	public static final String TARGET_NS = "http://www.tibco.com/namespaces/tnt/plugins/sharepointrest/selectlistitemrest";

	@Override
	protected String getTargetNamespacePrefix() {
		return TARGET_NS;
	}

	public boolean hasInput() {
		return true;
	}

	public boolean hasOutput() {
		return true;
	}

	/**
	 * This signature builds its schema from list fields, not from a content type, so any call
	 * throws UnsupportedOperationException.
	 */
	@Override
	protected SPContentType getContentType(Configuration config)
			throws Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	protected XSDElementDeclaration generateInputType(Configuration config) throws Exception {

		XSDElementDeclaration inputType = null;

		XSDSchema schema = createSchema(config, "Input");

		SelectListItemRest selectActivity = (SelectListItemRest) getDefaultEMFConfigObject(config);

		String listTitle = getListNameValue(config);
		String source = selectActivity.getSource();

		XSDModelGroup rootNode = createRootElement(schema,
				"ActivityInput", "ActivityInputType");

		// Both the list title and the source must be non-empty and the list must resolve;
		// otherwise ActivityInput is returned with no child elements.
		if (!SPRestStringUtils.IsNullOrEmpty(listTitle)
				&& !SPRestStringUtils.IsNullOrEmpty(source)) {

			SPList splist = getSPList(config);

			if (splist != null) {
				// Source matching ignores case, so the stored value only has to equal a constant
				// apart from letter case.
				if (Constants.CAML_INPUT
						.equalsIgnoreCase(source)) {
					XSDUtility.addSimpleTypeElement(rootNode,
							"CAMLText", "string", 1, 1);
				} else if (Constants.CAML_SIMPLE.equalsIgnoreCase(source)) {
					
					XSDModelGroup fieldValuesTypes = XSDUtility
							.addComplexTypeElement(rootNode,
									"FieldValues",
									"FieldValuesType", 0, 1,
									XSDCompositor.SEQUENCE_LITERAL);

					try {
						
						if (splist != null) {
							SPFieldCollection fields = splist.getFields();

							// Sorting first makes the FieldValues children follow the sorted
							// order; each child is optional and named by its BW display name.
							fields.sort();

							for (SPField field : fields.getSpFieldCollection()) {
								if (field.canShowInSelectForm()) {
									String type = SPFieldTypeMapper.mapToInputClassXmlType(field);
						
									XSDUtility.addSimpleTypeElement(
											fieldValuesTypes,
											field.getBWDisplayName(),
											type, 0, 1);
								}
							}
						}
					} catch (Exception e) {
						// A failure while adding fields is printed, and the input schema keeps
						// whatever field elements were added before the failure.
						e.printStackTrace();
					}
				} else if (Constants.ODATA
						.equalsIgnoreCase(source)) {
					// In OData mode the input accepts only optional Page, Filter and OrderBy
					// strings; the selected fields come from the activity configuration instead.
					XSDUtility.addSimpleTypeElement(rootNode,
							"Page", "string", 0, 1);
					XSDUtility.addSimpleTypeElement(rootNode,
							"Filter", "string", 0, 1);
					XSDUtility.addSimpleTypeElement(rootNode,
							"OrderBy", "string", 0, 1);
				}

			}
		}
		inputType = resolveRootElement(schema,
				"ActivityInput");

		return inputType;
	}

	@Override
	protected XSDElementDeclaration generateOutputType(Configuration config) throws Exception {

		XSDElementDeclaration outputType = null;
		XSDSchema schema = null;

		// When the list cannot be read, schema stays null and no ActivityOutput element is created
		// before resolveRootElement.
		SPList splist = getSPList(config);
	
		if (splist != null) {
			SelectListItemRest selectActivity = (SelectListItemRest) getDefaultEMFConfigObject(config);

			String listTitle = getListNameValue(config);
			String source = selectActivity.getSource();

			schema =createSchema(config, "Output");

			XSDModelGroup rootNode = createRootElement(schema,
					"ActivityOutput", "ActivityOutputType");

			if (!SPRestStringUtils.IsNullOrEmpty(listTitle)
					&& !SPRestStringUtils.IsNullOrEmpty(source)) {

				XSDUtility.addSimpleTypeElement(rootNode,
						"ResultCount", "integer",	1, 1);
				XSDUtility.addSimpleTypeElement(rootNode, "Source", "string", 0, 1);

				SPViewFields viewFields = null;
				
				if (Constants.CAML_INPUT
						.equalsIgnoreCase(source)
						|| Constants.CAML_SIMPLE
								.equalsIgnoreCase(source)) {
					viewFields = generateViewFields(splist);
				} else if (Constants.ODATA
						.equalsIgnoreCase(source)) {
					XSDUtility.addSimpleTypeElement(rootNode, "NextPage", "string", 0, 1);
							
					String select = selectActivity.getSelect();
					if (select != null) {
						// The stored select value is split on commas, so "Title, ID" gives "Title"
						// and " ID", which are trimmed when matched. A null select leaves
						// viewFields null and Item without children.
						String[] selectedFields = select.split(",");
						viewFields = generateViewFieldsForOdata(splist, selectedFields);
					}
				}

				XSDModelGroup fieldValueOutput = XSDUtility
						.addComplexTypeElement(rootNode, "Results", "ResultsType", 0, 1, XSDCompositor.SEQUENCE_LITERAL);

				// Item has a max occurs of -1, the EMF XSD value for unbounded, so Results may
				// hold any number of Item elements.
				XSDModelGroup item = XSDUtility.addComplexTypeElement(fieldValueOutput,
								"Item", "ItemType", 0, -1, XSDCompositor.SEQUENCE_LITERAL);

				if (viewFields != null) {
					for (SPField field : viewFields) {
						// URL fields get a complex element built by XSDSchemaHelper.createURLType,
						// whose type name is the display name plus "Type" (Link gives LinkType).
						// All other fields become optional, nillable simple elements typed by
						// SPFieldTypeMapper.
						if (field.getType() == SPFieldType.URL) {
							XSDSchemaHelper.createURLType(item,
									field.getBWDisplayName(),
									new StringBuffer(field.getBWDisplayName()).append("Type").toString());
						} else {

							String type = SPFieldTypeMapper.mapToInputClassXmlType(field);

							XSDUtility.addSimpleTypeElement(item, field.getBWDisplayName(), type, 0, 1).setNillable(true);
						}
					}
				}
			}
		}
		outputType = resolveRootElement(schema, "ActivityOutput");

		return outputType;
	}

	/**
	 * Keeps each field whose internal name equals a trimmed select entry, in sorted field order
	 * rather than typed order. A name listed twice adds the field twice, and entries with no match
	 * are dropped.
	 */
	private SPViewFields generateViewFieldsForOdata(SPList list,
			String[] selectedFields) {

		SPFieldCollection fields = list.getFields();
		fields.sort();
		
		SPViewFields viewFields = new SPViewFields();
		
		for (SPField field : fields.getSpFieldCollection()) {
			for (String selectedField : selectedFields) {
				if (field.getName().equals(selectedField.trim())) {
					viewFields.add(field);
				}
			}
		}

		return viewFields;
	}


	/**
	 * Returns every field of the list after sorting; both CAML sources use it.
	 */
	private SPViewFields generateViewFields(SPList list) {

		SPFieldCollection fields = list.getFields();
		fields.sort();
		
		SPViewFields viewFields = new SPViewFields();
		
		// View Fields is sorted for item element order
		for (SPField field : fields.getSpFieldCollection()) {
			viewFields.add(field);
		}

		return viewFields;
	}

}
