/*
 * Picks the add or update input form for a list and a content type. The add form depends first on
 * the list template and then on the behavior type that the REST palette's factory derives from the
 * content type id. Forms are built by reflection from a class name and are cached only when they
 * report themselves reusable. Update forms come straight from the REST palette's factory.
 */
package com.tibco.bw.palette.sharepoint.design.common.crud;

import com.tibco.bw.palette.sharepointrest.design.common.crud.SPForm;
import com.tibco.bw.palette.sharepointrest.design.common.crud.SPFormFactory.BehaviorType;
import com.tibco.bw.palette.sharepointrest.design.common.crud.SPUpdateForm;
import com.tibco.palette.bw6.sharepointrest.log.LogUtil;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPListTemplateType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the input form of a content type: the SharePoint palette's own add forms (discussions get theirs) and
 * the update forms it shares with the SharePoint REST palette.
 */
public class SPFormFactory {

	/**
	 * Created lazily by the first getInstance call. The constructor is private, so getInstance is
	 * the only way to get a factory.
	 */
	private static SPFormFactory m_instance;

	public static SPFormFactory getInstance() {
		if (m_instance == null)
			m_instance = new SPFormFactory();
		return m_instance;
	}

	private SPFormFactory() {
	}

	/**
	 * Keyed by fully qualified class name. Only forms whose isReusable() returns true are stored,
	 * so a form that is not reusable is built again on each request.
	 */
	protected Map<String, SPForm> FormsHashCache = new HashMap<String, SPForm>();

	protected SPForm getFormObject(String formClass) {
		if (formClass == null || formClass.length() == 0) {
			return null;
		}

		SPForm form = FormsHashCache.get(formClass);
		if (form == null) {
			form = createForm(formClass);
			// A null from a failed creation is not cached, so the next request tries again.
			if (form != null && form.isReusable()) {
				FormsHashCache.put(formClass, form);
			}
		}

		return form;
	}

	private SPForm createForm(String formClass) {
		try {
			Class<?> cls = Class.forName(formClass);
			// Needs a no-argument constructor that can be called from here. A missing class or a
			// failing constructor is logged and gives null.
			return (SPForm) cls.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			LogUtil.getLogger().error(new StringBuilder("Can not create object of class:").append(formClass).toString(), e);
		}
		return null;
	}

	public SPAddForm getAddNewItemForm(SPList listObj, SPContentType contentType) {
		SPAddForm form = null;
		// Wiki page libraries get SPAddWikiPage before the content type is looked at.
		if (listObj.getServerTemplate().equals(SPListTemplateType.WebPageLibrary))
			return (SPAddForm) getFormObject(SPAddWikiPage.class.getName());

		BehaviorType behavior = com.tibco.bw.palette.sharepointrest.design.common.crud.SPFormFactory.getInstance().getBehaviorType(contentType.getId());

		// Five behaviors have add forms. Any other behavior leaves form null, and null is what the
		// caller receives.
		if (behavior.equals(BehaviorType.Folder))
			form = (SPAddForm) getFormObject(SPAddFolder.class.getName());

		else if (behavior.equals(BehaviorType.Discussion))
			form = (SPAddForm) getFormObject(SPAddDiscussionForm.class.getName());

		else if (behavior.equals(BehaviorType.GenericListItem))
			form = (SPAddForm) getFormObject(SPAddGenericListItem.class.getName());

		else if (behavior.equals(BehaviorType.Document))
			form = (SPAddForm) getFormObject(SPAddDocumentListItem.class.getName());

		else if (behavior.equals(BehaviorType.DocumentLink))
			form = (SPAddForm) getFormObject(SPAddDocumentLinkListItem.class.getName());

		return form;
	}

	public SPUpdateForm getUpdateItemForm(SPList listObj, SPContentType contentType) {
		return com.tibco.bw.palette.sharepointrest.design.common.crud.SPFormFactory.getInstance().getUpdateItemForm(listObj, contentType);
	}
}
