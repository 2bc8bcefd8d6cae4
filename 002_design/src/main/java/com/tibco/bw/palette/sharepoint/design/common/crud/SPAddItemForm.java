/*
 * Base for the add-item schema builders. It decides whether the Items node must be present, and
 * emits one element per field shown in the new form. Field types are mapped through
 * SPFieldTypeMapper, and URL fields get a nested URL/Description group. It also turns field-keyed
 * value maps into name-keyed maps.
 */
package com.tibco.bw.palette.sharepoint.design.common.crud;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.palette.bw6.sharepointrest.activities.SPFieldTypeMapper;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPFieldType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.xsd.XSDModelGroup;

public abstract class SPAddItemForm extends SPCrudItemForm implements SPAddForm {

	public static final String INPUT_DynamicSubWebURL = "WebName";// sub web url
	public static final String INPUT_RootFolder = "RootFolder";
	
	@Override
	public boolean isReusable() {
		return true;
	}
	/**
	 * Returns true on the first non-null field that is shown in the new form and required. A null
	 * or empty collection, or one with no such field, gives false.
	 */
	protected boolean isItemsNodeRequiredOfInputTab(
			final SPFieldCollection fields) {
		boolean containRequired = false;
		if (fields != null && fields.size() > 0) {
			for (SPField f : fields) {
				if (f == null || !f.canShowInNewForm()) {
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

	protected void generateInputFields(XSDModelGroup inputType,
			final SPContentType contentType) {
		if (contentType == null || contentType.getFields() == null) {
			return;
		}
		final SPFieldCollection fields = contentType.getFields();
		for (SPField f : fields) {
			if (!f.canShowInNewForm()) {
				continue;
			}
			String bwDisplayName = f.getBWDisplayName();
			String type = SPFieldTypeMapper.mapToInputClassXmlType(f);

			// URL fields take the same createURLType path whether required or not, so they always
			// get minOccurs 0. Other fields get minOccurs 1 when required and 0 otherwise.
			if (f.isRequired()) {
				if(f.getType()==SPFieldType.URL){
					super.createURLType(inputType, bwDisplayName);
				}else{
					XSDUtility.addSimpleTypeElement(inputType, bwDisplayName, type, 1, 1);
				}
			} else {
				if (f.getType() == SPFieldType.URL) {
					super.createURLType(inputType, bwDisplayName);
				} else {
					XSDUtility.addSimpleTypeElement(inputType, bwDisplayName, type, 0, 1);
				}
			}
		}
	}

    protected List<Map<String, String>> convertToStringMapList(List<Map<SPField, String>> list) {
        List<Map<String, String>> stringList = new ArrayList<Map<String, String>>();
        if (list != null && list.size() > 0) {
            for (Map<SPField, String> map : list) {
                stringList.add(this.convertToStringMap(map));
            }
        } else {
            return stringList;
        }

        return stringList;
    }

    /**
     * Keys each value by the field's internal name. Two fields with the same name collapse to one
     * entry, keeping the value from whichever is visited last in key-set order. Null or empty
     * input gives an empty map.
     */
    protected Map<String, String> convertToStringMap(Map<SPField, String> map) {
        Map<String, String> stringMap = new HashMap<String, String>();
        if (map != null && map.size() > 0) {
            for (SPField field : map.keySet()) {
                stringMap.put(field.getName(), map.get(field));
            }
        } else {
            return stringMap;
        }

        return stringMap;
    }
}
