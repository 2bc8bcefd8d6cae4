/*
 * Builds the General property tab of the Select List Item activity on top of the shared CRUD
 * general section. doCreateControl adds a CAML source combo, a page size spinner wrapped in an
 * attribute binding field, and the inherited timeout control. initBindings then binds these
 * widgets to the SelectListItem model attributes. Because the bindings reference those widgets,
 * the controls must exist before initBindings runs.
 */
package com.tibco.bw.palette.sharepoint.design.selectlistitem;

import com.tibco.bw.design.field.AttributeBindingField;
import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.design.util.PropertyTypeQnameConstants;
import com.tibco.bw.palette.sharepoint.design.Messages;
import com.tibco.bw.palette.sharepoint.design.generalsection.SPCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SelectListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;
import com.tibco.palette.bw6.sharepointrest.constants.Constants;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;

public class SelectListItemGeneralSection extends SPCrudAbstractGeneralSection {

	private CustomComboViewer camlsource;
	private AttributeBindingField pagesizeABF;
	private Spinner pagesize;

	@Override
	protected Class<?> getModelClass() {
		return SelectListItem.class;
	}

	@Override
	protected void initBindings() {
		// Binds the fields the superclass created before binding this tab's own fields.
		super.initBindings();

		getBindingManager().bindCustomViewer(camlsource, getInput(),
				SharepointPackage.Literals.SELECT_LIST_ITEM__CAML_SOURCE,
				BWFieldFactory.getInstance().getPropertyTargetToModelUpdateValueStrategy(), null);

		getBindingManager().bind(pagesizeABF, getInput(),
				SharepointPackage.Literals.SELECT_LIST_ITEM__PAGE_SIZE);

		// timeoutABF is inherited and is only assigned by generateTimeoutUIControl, which
		// doCreateControl calls last.
		getBindingManager().bind(timeoutABF, getInput(),
				SharepointPackage.Literals.SELECT_LIST_ITEM__TIMEOUT);

	}

	@Override
	protected Composite doCreateControl(Composite root) {
		Composite parent = super.doCreateControl(root);
		BWFieldFactory.getInstance().createLabel(parent,
				Messages.SELECTLISTITEM_CAMLSOURCE, true);
		camlsource = BWFieldFactory.getInstance().createComboViewer(parent);
		camlsource.setContentProvider(new ArrayContentProvider());

		// The combo holds the raw values from the first two entries of Constants.CAML, which are
		// what get stored in the model. The label provider shows the CAML_UI entry at the same
		// index, so Constants.CAML[1] displays as Constants.CAML_UI[1].
		camlsource.setInput(new String[] { Constants.CAML[0],
				Constants.CAML[1] });
		camlsource.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				if (element instanceof String) {
					int index = getIndexOfMatchValue(Constants.CAML,
							(String) element);
					// A value not found in Constants.CAML gives index -1 and a null label.
					if (index > -1) {
						return Constants.CAML_UI[index];
					}
				}
				return null;
			}
		});
		GridData gdCamlsource = new GridData(SWT.FILL);
		gdCamlsource.widthHint = 400;
		camlsource.getControl().setLayoutData(gdCamlsource);

		pagesize = BWFieldFactory.getInstance().createSpinner(parent,
				1, SWT.BORDER);
		// The range runs from 0 to Integer.MAX_VALUE, and the 12-character text limit leaves room
		// for the ten digits of the maximum.
		pagesize.setMinimum(0);
		pagesize.setMaximum(Integer.MAX_VALUE);
		pagesize.setTextLimit(12);
		BWFieldFactory.getInstance().createLabel(parent,
				Messages.SELECTLISTITEM_PAGESIZE, true);
		// Wrapping the spinner lets page size be either a literal integer or a binding of integer
		// primitive type.
		pagesizeABF = BWFieldFactory
				.getInstance()
				.createAttributeBindingField(
						parent,
						130,
						pagesize,
						PropertyTypeQnameConstants.INTEGER_PRIMITIVE, true);
		GridData gdPagesizeABF = new GridData(SWT.FILL);
		gdPagesizeABF.widthHint = 400;
		pagesizeABF.setLayoutData(gdPagesizeABF);

		generateTimeoutUIControl(parent);

		return parent;
	}

}
