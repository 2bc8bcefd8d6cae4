/*
 * Lazily created singleton that chooses the form class for a list and content type, creates it by
 * reflection from the class name, and caches reusable instances. Both getter methods first check
 * for a WebPageLibrary server template. Otherwise they classify the content type id through
 * getBehaviorType and map that behaviour to an add or update form class.
 */
package com.tibco.bw.palette.sharepointrest.design.common.crud;

import com.tibco.palette.bw6.sharepointrest.log.LogUtil;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPListTemplateType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPBuiltInContentTypeId;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;

import java.util.HashMap;
import java.util.Map;

public class SPFormFactory {
	

	/**
	 * Unknown is returned for ids that match none of the built-in checks; no form is mapped to it.
	 */
	public enum BehaviorType {
		GenericListItem, Document, Folder, DocumentLink, WikiPage, Discussion, Unknown
	}

	private static SPFormFactory m_instance;

	/**
	 * The instance is created on the first call and returned on every later call.
	 */
	public static SPFormFactory getInstance() {
		if (m_instance == null)
			m_instance = new SPFormFactory();
		return m_instance;
	}

	private SPFormFactory() {
	}

	/**
	 * Keyed by fully qualified class name; only forms whose isReusable is true are stored.
	 */
	protected Map<String, SPForm> FormsHashCache = new HashMap<String, SPForm>();

	/**
	 * Returns null for a null or empty name or when creation fails; a non-reusable form is created
	 * anew on each call.
	 */
	protected SPForm getFormObject(String formClass) {
		if (formClass == null || formClass.length() == 0) {
			return null;
		}

		SPForm form = FormsHashCache.get(formClass);
		if (form == null) {
			form = createForm(formClass);
			if (form != null && form.isReusable()) {
				FormsHashCache.put(formClass, form);
			}
		}

		return form;
	}

	/**
	 * The class must be loadable and have an accessible no-argument constructor. Each listed
	 * failure is logged and turned into a null return.
	 */
	private SPForm createForm(String formClass) {
		try {
			Class<?> cls = Class.forName(formClass);

			Object obj = cls.newInstance();
			// A class that does not implement SPForm throws ClassCastException here, which none of
			// the catch blocks handle.
			return (SPForm) obj;
		} catch (ClassNotFoundException e) {
			LogUtil.getLogger().error(new StringBuilder("Can not find class:").append(formClass).toString(), e);
		} catch (InstantiationException e) {
			LogUtil.getLogger().error(new StringBuilder("Instantiation,can not create object of class:").append(formClass).toString(), e);
		} catch (IllegalAccessException e) {
			LogUtil.getLogger().error(new StringBuilder("IllegalAccess,can not create object of class:").append(formClass).toString(), e);
		}
		return null;
	}

	public SPAddForm getAddNewItemForm(SPList listObj, SPContentType contentType) {
		SPAddForm form = null;
		// The library template wins over the content type, so every item in a WebPageLibrary list
		// gets the wiki page form. listObj and contentType must be non-null.
		if (listObj.getServerTemplate().equals(SPListTemplateType.WebPageLibrary))
			return (SPAddForm) getFormObject(SPAddWikiPage.class.getName());

		BehaviorType behavior = getBehaviorType(contentType.getId());

		// Discussion folders reuse the plain folder form.
		if (behavior.equals(BehaviorType.Folder) || behavior.equals(BehaviorType.Discussion))
			form = (SPAddForm) getFormObject(SPAddFolder.class.getName());

		else if (behavior.equals(BehaviorType.GenericListItem))
			form = (SPAddForm) getFormObject(SPAddGenericListItem.class.getName());

		else if (behavior.equals(BehaviorType.Document))
			form = (SPAddForm) getFormObject(SPAddDocumentListItem.class.getName());

		else if (behavior.equals(BehaviorType.DocumentLink))
			form = (SPAddForm) getFormObject(SPAddDocumentLinkListItem.class.getName());

		// Stays null for BehaviorType.Unknown, so callers must handle a missing form.
		return form;

	}

	public SPUpdateForm getUpdateItemForm(SPList listObj, SPContentType contentType) {
		SPUpdateForm form = null;
		if (listObj.getServerTemplate().equals(SPListTemplateType.WebPageLibrary))
			return (SPUpdateForm) getFormObject(SPUpdateWikiPage.class.getName());

		BehaviorType behavior = getBehaviorType(contentType.getId());

		if (behavior.equals(BehaviorType.GenericListItem))
			form = (SPUpdateForm) getFormObject(SPUpdateGenericListItem.class.getName());

		else if (behavior.equals(BehaviorType.Folder) || behavior.equals(BehaviorType.Discussion))
			form = (SPUpdateForm) getFormObject(SPUpdateFolder.class.getName());

		else if (behavior.equals(BehaviorType.Document))
			form = (SPUpdateForm) getFormObject(SPUpdateDocumentListItem.class.getName());

		else if (behavior.equals(BehaviorType.DocumentLink))
			form = (SPUpdateForm) getFormObject(SPUpdateDocumentLinkListItem.class.getName());

		return form;

	}

	/**
	 * Order matters: the folder test runs before the document test, and the discussion and link
	 * tests only refine those two. Example: an id that passes isDocument and isDocumentLink yields
	 * DocumentLink, not Document.
	 */
	public BehaviorType getBehaviorType(String contentTypeId) {
		if (SPBuiltInContentTypeId.isFolder(contentTypeId))
			if (SPBuiltInContentTypeId.isDiscussionFolder(contentTypeId))
				return BehaviorType.Discussion;
			else
				return BehaviorType.Folder;
		else if (SPBuiltInContentTypeId.isDocument(contentTypeId)) {
			if (SPBuiltInContentTypeId.isDocumentLink(contentTypeId))
				return BehaviorType.DocumentLink;
			else
				return BehaviorType.Document;
		} else if (SPBuiltInContentTypeId.isGenericItem(contentTypeId))
			return BehaviorType.GenericListItem;

		return BehaviorType.Unknown;
	}

	protected String getFormClass(SPContentType contentType, SPFormType type) {
		String formName = contentType.getFormNew();
		if (type == SPFormType.UpdateForm)
			formName = contentType.getFormEdit();

		if ("WikiEditForm".equalsIgnoreCase(formName)) {
		} else if ("ListForm".equalsIgnoreCase(formName)) {
		} else if ("DocumentLibraryForm".equalsIgnoreCase(formName)) {
		}

		return null;
	}

}
