/*
 * Base for SharePoint general sections that pair a shared connection field with web name and list
 * name combos. Combo contents come from a lazily created SPSectionCache or, when nothing is
 * cached, from the single value stored in the model. When the connection changes through a value
 * edit, a variable selection or the clear button, resetControlInput empties both combos and their
 * cached names so they are reloaded for the new connection. Subclasses supply the controls,
 * bindings and model class.
 */
package com.tibco.bw.palette.sharepoint.design.generalsection;

import com.tibco.bw.design.field.PropertyField;
import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.design.propertysection.AbstractBWTransactionalSection;
import com.tibco.bw.palette.sharepoint.design.custom.controls.SPPropertyReferenceFieldImpl;

import javax.xml.namespace.QName;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 *Base general section with the shared connection, web name and list name fields.
 *
 */
public abstract class SPAbstractGeneralSection extends AbstractBWTransactionalSection{

	 public final static QName SHAREDRESOURCE_QNAME = new QName("http://ns.tibco.com/bw/sharedresource/sharepoint",
			 "SharePointConnection");
	 
	 protected PropertyField  sharedconnection;
	 protected CustomComboViewer    websName;
	 protected CustomComboViewer    listsName;
	 
	 /**
	  * Created on first use by getSectionCache; reach it through that getter.
	  */
	 private SPSectionCache sectionCache;
	 
	 public SPSectionCache getSectionCache()
	 {
		 if( sectionCache == null )
		 {
			 sectionCache = new SPSectionCache();
		 }
		 return sectionCache;
	 }
	 
	protected void initControlInputByCacheAndModel( CustomComboViewer field, String[] cachedValues, String modelValue  ){
		if ( field != null ){
			// A non-null cache wins even when it is an empty array. The model value is used only
			// when the cache is null: for example, cache null and model "Docs" gives a one-entry
			// combo.
			if ( cachedValues != null ){
				field.setInput(cachedValues);
			}
			else if ( modelValue != null ){
				// if cached values is empty, just show the model value
				field.setInput(new String[] { modelValue });
			}
		}
	}
	
	public PropertyField createPropertyReferenceField(Composite parent,
			String propertyType, QName propertyOfType) {
		// The SharePoint subclass is required because addShareResourceListener casts
		// sharedconnection to it.
		PropertyField propertyReferenceField = new SPPropertyReferenceFieldImpl(
				parent, propertyType, propertyOfType);
		
		GridData gd = new GridData(GridData.FILL_BOTH);
        gd.horizontalIndent = 1;
        gd.horizontalSpan = 1;
        propertyReferenceField.setLayoutData(gd);
		return propertyReferenceField;
	}

	/**
	 * Registers listeners on the shared connection field that reset the web name and list name inputs.
	 */
	public void addShareResourceListener(){
		((SPPropertyReferenceFieldImpl)sharedconnection).addPropertyValueListener(new SPPropertyReferenceFieldImpl.PropertyValuedChangedListener() {
			@Override
			public void propertyValuedChanged() {
				resetControlInput();
			}
		});
		// add selection event listener
		((SPPropertyReferenceFieldImpl)sharedconnection).addSelectionListenerForVariable(new ISelectionChangedListener() {
			
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				resetControlInput();
			}
		});
		// add clean listener
		((SPPropertyReferenceFieldImpl)sharedconnection).addSelectionListenerForClearBtn(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				resetControlInput();
			}
		});
	}
	
	protected void resetControlInput(){
		// Both the combo input and the cache are cleared; clearing only the combo would let
		// initControlInputByCacheAndModel restore the previous connection's names.
		websName.setInput(null);
		this.getSectionCache().setWebNames(null);
		listsName.setInput(null);
		this.getSectionCache().setListNames(null);
	}
	
		public int getIndexOfMatchValue(String[] array,String value){
		// A null array or no match gives -1. With duplicates, the first matching index is
		// returned.
		for(int i=0;array!=null&&i<array.length;i++ ){
			if(array[i].equals(value)){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Add the binding manager information into the binding registry
	 */
	protected abstract void initBindings();

	protected abstract Composite doCreateControl(Composite root);

	protected abstract Class<?> getModelClass();

	
}
