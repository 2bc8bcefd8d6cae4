/*
 * SWT helpers for property sections: a grid composite with no margins, a hidden error label, a
 * combo index lookup, and re-layout of a field's parent that keeps its width.
 */
package com.tibco.bw.palette.sharepointrest.design.utils;

import com.tibco.bw.design.field.PropertyField;
import com.tibco.bw.design.field.viewer.CustomComboViewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class LayoutUtils {
	
	/**
	 * Uses the parent's background, and zero margins keep nested controls aligned with the
	 * parent's own columns.
	 */
	public static Composite createSubComposite(Composite parent, int cols) {
		Composite newComp = new Composite(parent, SWT.FLAT);
		newComp.setBackground(parent.getBackground());
		GridLayout gdLayout = new GridLayout(cols, false);
		gdLayout.marginHeight = 0;
		gdLayout.marginWidth = 0;
		newComp.setLayout(gdLayout);
		return newComp;
	}
	
	/**
	 * Creates a label only when none is passed; an existing label is returned untouched. The new
	 * label spans two grid columns and stays empty and hidden until a caller sets text.
	 */
	public static Label addErrorLabel(Composite parent, Label errorMsgLabel) {

		if (errorMsgLabel == null) {
			errorMsgLabel = new Label(parent, 1);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.horizontalSpan = 2;
			errorMsgLabel.setLayoutData(gridData);
			errorMsgLabel.setText("");
			errorMsgLabel.setVisible(false);

		}
		return errorMsgLabel;
	}
	
	/**
	 * Matching ignores case. A null viewer, an empty combo or no match returns 0, the same result
	 * as a match on the first item.
	 */
	public static int getSelectedIndex(CustomComboViewer comboViewer,String value)
	  {
		int selectIndex = 0;
		if((comboViewer!=null)&&(comboViewer.getControl().getItemCount()>0))
		{
		  for(int i=0;i<comboViewer.getControl().getItemCount();i++)
		  {
		   String tmpValue = comboViewer.getControl().getItem(i);
		   if(tmpValue.equalsIgnoreCase(value))
		   {
		    selectIndex = i;
		    break;
		   }
		  }
		 }
		 return selectIndex;
	  }
	/**
	 * The width is read before pack because pack resizes to the preferred size. Restoring the
	 * width keeps the horizontal size and adopts only the new height.
	 */
	public static void ChangeControlWidth(PropertyField propertyField) {
		if (propertyField != null) {
			Composite parent = propertyField.getParent();
			int width = parent.getSize().x;
			parent.layout();
			parent.pack();
			parent.setSize(width, parent.getSize().y);
		}
	}
	
	public static void main(String[] args) {
	}

}
