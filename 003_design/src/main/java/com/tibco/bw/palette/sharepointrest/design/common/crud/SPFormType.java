/*
 * Form kinds; getFormClass reads the edit form name for UpdateForm and the new form name for any
 * other kind.
 */
package com.tibco.bw.palette.sharepointrest.design.common.crud;

public enum SPFormType {
	NewForm, UpdateForm, ViewForm, QueryForm;
}
