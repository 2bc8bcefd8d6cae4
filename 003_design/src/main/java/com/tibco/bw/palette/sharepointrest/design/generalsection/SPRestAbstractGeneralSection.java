/*
 * Serves as the base property section for SharePoint REST activities. It holds the
 * shared-connection field, the web-name and list-name combo viewers, and a lazily created
 * SPSectionCache of their choices. Whenever the connection field changes, both combos and their
 * cached values are cleared so names from another connection are not offered. Subclasses create
 * the controls, bindings and model class, and must set sharedconnection to an
 * SPRestPropertyReferenceFieldImpl and fill websName and listsName before addShareResourceListener
 * can react.
 */
package com.tibco.bw.palette.sharepointrest.design.generalsection;

import com.tibco.bw.design.field.PropertyField;
import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.design.propertysection.AbstractBWTransactionalSection;
import com.tibco.bw.palette.sharepointrest.design.custom.controls.SPRestPropertyReferenceFieldImpl;

import javax.xml.namespace.QName;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public abstract class SPRestAbstractGeneralSection extends AbstractBWTransactionalSection {
	
    public static final QName SHAREDRESOURCE_QNAME = new QName("http://ns.tibco.com/bw/sharedresource/sharepointrest", "SharePointRestConnection");
	
	protected PropertyField sharedconnection;
	protected CustomComboViewer websName;
	protected CustomComboViewer listsName;
	
	private SPSectionCache sectionCache;
	
	public SPSectionCache getSectionCache() {
		if ( sectionCache == null ) {
			sectionCache = new SPSectionCache();
		}
		return sectionCache;
	}
	
	/**
	 * Cached values take priority. With no cache, a model value is shown as a single entry, and
	 * when both are null the field's current input is left as it is.
	 */
	protected void initControlInputByCacheAndModel(
		CustomComboViewer field, String [] cachedValues, String modelValue) {
			if ( field != null ) {
				if ( cachedValues != null ) {
					field.setInput(cachedValues);
				} else if ( modelValue != null ) {
					field.setInput(new String[] { modelValue });
				}
			}
	}
	
	protected abstract void initBindings();
	
	protected abstract Composite doCreateControl(Composite parent);
	
	protected abstract Class<?> getModelClass();
	
	/**
	 * The field fills its cell both ways, indented by one pixel and spanning one column.
	 */
	public PropertyField createPropertyReferenceField(Composite parent,
			String propertyType, QName propertyOfType) {
		PropertyField propertyReferenceField = new SPRestPropertyReferenceFieldImpl(
		parent, propertyType, propertyOfType);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalIndent = 1;
		gd.horizontalSpan = 1;
		propertyReferenceField.setLayoutData(gd);
		return propertyReferenceField;
	}
	
	/**
	 * Three triggers reset the web and list choices: a change of property value, selection of a
	 * variable, and the clear button.
	 */
	public void addShareResourceListener() {
		((SPRestPropertyReferenceFieldImpl) this.sharedconnection).addPropertyValueListener(new SPRestPropertyReferenceFieldImpl.PropertyValuedChangedListener() {
			
			@Override
			public void propertyValuedChanged() {
				resetControlInput();
			}
		});
		((SPRestPropertyReferenceFieldImpl) this.sharedconnection).addSelectionListenerForVariable(new ISelectionChangedListener() {
			
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				
				resetControlInput();
			}
		});
		((SPRestPropertyReferenceFieldImpl) this.sharedconnection).addSelectionListenerForClearBtn(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				resetControlInput();
			}
		});
	
	}
	
	/**
	 * Clears each combo together with its cache entry, so the cache cannot later restore values
	 * from the old connection.
	 */
	protected void resetControlInput() {
		this.websName.setInput(null);
		getSectionCache().setWebNames(null);
		
		this.listsName.setInput(null);
		getSectionCache().setListNames(null);
	}

}
