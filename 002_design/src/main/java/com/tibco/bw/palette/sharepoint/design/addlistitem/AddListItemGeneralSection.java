/*
 * Builds the general property page of the add-list-item activity on top of the shared CRUD
 * section. It adds a content-type row with a combo and a fetch button. Selection listeners clear
 * dependent combos when the web or list changes. In initBindings, the content-type combo and the
 * timeout field are bound to the activity model's ContentType and TimeOut features. Fetching
 * content types uses the currently selected web and list.
 */
package com.tibco.bw.palette.sharepoint.design.addlistitem;

import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.palette.sharepoint.design.Messages;
import com.tibco.bw.palette.sharepoint.design.action.FetchContentTypesAction;
import com.tibco.bw.palette.sharepoint.design.action.SelectionChangedAction;
import com.tibco.bw.palette.sharepoint.design.generalsection.SPCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepoint.design.utils.LayoutUtils;
import com.tibco.bw.palette.sharepoint.model.sharepoint.AddListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * This section is used to configure how to
 * generate the custom controls of the {@link AddListItem} activity.
 * <ul>
 * <li>How to initialize the model and data cache on custom controls</li>
 * <li>How to bind the custom controls with the {@link AddListItem}</li>
 * <li>How to create the custom controls</li>
 * </ul>
 */
public class AddListItemGeneralSection extends SPCrudAbstractGeneralSection {
	// ContentType area
	private Composite contentTypeButtonCompsite;
	private Button btnContentTypes;

	@Override
	protected Class<?> getModelClass() {
		return AddListItem.class;
	}

	@Override
	protected void initBindings() {

		// The inherited bindings run first, so the shared web, list and connection controls are
		// bound before the content-type combo is set up.
		super.initBindings();
		AddListItem activity = (AddListItem) getInput();
		// Passes the combo, the content-type names cached in the section and the activity's stored
		// content type to the inherited initializer, before the combo is bound to the model.
		this.initControlInputByCacheAndModel(this.contentType, this
				.getSectionCache().getContentTypeNames(), activity
				.getContentType());
		// <add_list_item ContentType="">
		getBindingManager()
				.bindCustomViewer(
						this.contentType,
						getInput(),
						SharepointPackage.Literals.ADD_LIST_ITEM__CONTENT_TYPE,
						BWFieldFactory.getInstance()
								.getPropertyTargetToModelUpdateValueStrategy(),
						null);
		// <add_list_item TimeOut="">
		this.getBindingManager().bind(this.timeoutABF, this.getInput(),
				SharepointPackage.Literals.ADD_LIST_ITEM__TIMEOUT);
	}

	@Override
	protected Composite doCreateControl(Composite root) {
		// The parent composite comes from the superclass with its shared controls already created.
		// The content-type row and the timeout control are appended after them.
		Composite parent = super.doCreateControl(root);
		try {
			BWFieldFactory.getInstance().createLabel(parent,
					Messages.ADDLISTITEM_CONTENTTYPE, true);
			// The sub-composite has two columns, so the combo and the fetch button sit side by
			// side on one row.
			this.contentTypeButtonCompsite = LayoutUtils.createSubComposite(
					parent, 2);
			this.contentType = BWFieldFactory.getInstance().createComboViewer(
					this.contentTypeButtonCompsite);
			// ArrayContentProvider lets the combo take the String arrays that fetch actions and
			// the cache supply as input.
			this.contentType.setContentProvider(new ArrayContentProvider());
			// Separate listener instances are registered on the web and list combos. Each one
			// remembers its own previous value, so a web change clears both lists and content
			// types, while a list change clears only content types.
			this.websName.addSelectionChangedListener(new SelectionChangedAction(this, this.websName, this.listsName, this.contentType));
			this.listsName.addSelectionChangedListener(new SelectionChangedAction(this, this.websName, this.listsName, this.contentType));
			this.contentType.getControl().setLayoutData(
					createControlLayoutData());
			// The tooltip mirrors the combo text, so names too long for the combo can still be
			// read.
			this.contentType
					.addSelectionChangedListener(new ISelectionChangedListener() {
						public void selectionChanged(SelectionChangedEvent event) {
							AddListItemGeneralSection.this.contentType
									.getControl().setToolTipText(
											AddListItemGeneralSection.this.contentType
													.getControl().getText());
						}
					});
			this.btnContentTypes = BWFieldFactory.getInstance().createButton(
					this.contentTypeButtonCompsite,
					Messages.COMMON_BUTTON_FETCH_CONTENT_TYPE,
					Messages.COMMON_BUTTON_FETCH_CONTENT_TYPE, null);
			this.btnContentTypes.setLayoutData(createButtonLayoutData());
			// The fetch action receives the web and list combos so it can read their current
			// selections when the button is pressed.
			this.btnContentTypes
					.addSelectionListener(new FetchContentTypesAction(root
							.getShell(), this, this.websName, this.listsName,
							this.contentType));
			this.generateTimeoutUIControl(parent);
		} catch (Throwable e) {
			// Any failure while building controls is only printed. The partly built parent
			// composite is still returned.
			e.printStackTrace();
		}
		return parent;
	}

}
