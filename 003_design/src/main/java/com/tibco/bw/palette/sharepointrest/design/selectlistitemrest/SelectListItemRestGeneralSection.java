/*
 * Builds the general property page for the select-list-item activity on top of the shared CRUD
 * section. doCreateControl adds a source combo, a page-size spinner wrapped in an attribute
 * binding field, and the inherited timeout control. initBindings then ties these controls to the
 * SelectListItemRest source, page size and timeout attributes. initBindings reads fields that
 * doCreateControl assigns, so the controls must be created before the bindings are set up.
 */
package com.tibco.bw.palette.sharepointrest.design.selectlistitemrest;

import com.tibco.bw.design.field.AttributeBindingField;
import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.design.util.PropertyTypeQnameConstants;
import com.tibco.bw.palette.sharepointrest.design.Messages;
import com.tibco.bw.palette.sharepointrest.design.generalsection.SPRestCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SelectListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;
import com.tibco.palette.bw6.sharepointrest.constants.Constants;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;

public class SelectListItemRestGeneralSection extends SPRestCrudAbstractGeneralSection {

	private CustomComboViewer source;
	private AttributeBindingField pagesizeABF;
	private Spinner pagesize;

	@Override
	protected Class<?> getModelClass() {
		return SelectListItemRest.class;
	}

	/**
	 * Calls the parent bindings first, then binds the three controls; source, pagesizeABF and
	 * timeoutABF are null until doCreateControl has run.
	 */
	@Override
	protected void initBindings() {

		super.initBindings();

		// source
		getBindingManager()
				.bindCustomViewer(
						source,
						getInput(),
						SharepointRestPackage.Literals.SELECT_LIST_ITEM_REST__SOURCE,
						BWFieldFactory.getInstance()
								.getPropertyTargetToModelUpdateValueStrategy(),
						null);

		// page size
		getBindingManager().bind(
				pagesizeABF,
				getInput(),
				SharepointRestPackage.Literals.SELECT_LIST_ITEM_REST__PAGE_SIZE);

		// timeout
		getBindingManager()
				.bind(timeoutABF,
						getInput(),
						SharepointRestPackage.Literals.SELECT_LIST_ITEM_REST__TIMEOUT);

	}

	@Override
	protected Composite doCreateControl(Composite root) {
		Composite parent = super.doCreateControl(root);

		// source
		BWFieldFactory.getInstance().createLabel(
				parent,
				Messages.SELECTLISTITEM_CAML_ODATA_SOURCE, true);

		source = BWFieldFactory.getInstance().createComboViewer(parent);

		source.setContentProvider(new ArrayContentProvider());

		// Only the first two entries of Constants.SOURCE are offered; the stored value is the raw
		// constant, and the shown text comes from the label provider.
		source.setInput(new String[] { Constants.SOURCE[0],
				Constants.SOURCE[1] });

		source.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				String result = null;

				if (element instanceof String) {
					// Maps a stored value to its display text by position: the value at index i of
					// Constants.SOURCE shows as Constants.SOURCE_UI[i]. A non-String element, or a
					// lookup that gives a negative index, keeps the null result.
					int index = getIndexOfMatchValue(Constants.SOURCE,
							(String) element);
					if (index > -1) {
						result = Constants.SOURCE_UI[index];
					}
				}

				return result;
			}
		});
		
		GridData gdCamlsource = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gdCamlsource.widthHint = 400;
		source.getControl().setLayoutData(gdCamlsource);

		// page size

		pagesize = BWFieldFactory.getInstance().createSpinner(parent,
				1, SWT.BORDER);
		// Page size may range from 0 up to Integer.MAX_VALUE, and the text limit of 12 caps how
		// many characters can be typed.
		pagesize.setMinimum(0);
		pagesize.setMaximum(Integer.MAX_VALUE);
		pagesize.setTextLimit(12);
		
		BWFieldFactory.getInstance().createLabel(parent,
				Messages.SELECTLISTITEM_PAGESIZE, true);
		// The spinner is passed in as this field's control for an integer primitive value;
		// initBindings binds this field rather than the spinner itself.
		pagesizeABF = BWFieldFactory.getInstance().createAttributeBindingField(parent,
				130, pagesize, PropertyTypeQnameConstants.INTEGER_PRIMITIVE, true);
		
		GridData gdPagesizeABF = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gdPagesizeABF.widthHint = 400;
		pagesizeABF.setLayoutData(gdPagesizeABF);

		// timeout
		generateTimeoutUIControl(parent);

		return parent;
	}
}
