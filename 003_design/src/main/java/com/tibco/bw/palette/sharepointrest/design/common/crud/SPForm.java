/*
 * Root interface for all forms. It holds the element and type names used in the generated schemas.
 * isReusable is checked by SPFormFactory before it caches an instance.
 */
package com.tibco.bw.palette.sharepointrest.design.common.crud;

public interface SPForm {
	/**
	 * True lets the factory cache and reuse one instance per class; false makes each request
	 * create a new object.
	 */
	public boolean isReusable();

	public static final String INPUT_ActivityInput = "ActivityInput";
	public static final String INPUT_ActivityInputType = "ActivityInputType";

	public static final String INPUT_Item = "Item";
	public static final String INPUT_ItemType = "ItemType";

	public static final String INPUT_Items = "Items";
	public static final String INPUT_ItemsType = "ItemsType";

	public static final String INPUT_FieldValues = "FieldValues";
	public static final String INPUT_FieldValuesType = "FieldValuesType";

}
