/*
 * Shows a modal SWT dialog in which the user picks list fields for an OData select. open builds
 * the widgets through createContents, which fills a checkbox table with the sorted display names
 * of fields that canShowInODataSelect. Fields whose internal names already appear in the section's
 * comma-separated select text start checked. OK maps checked display names back to internal names,
 * writes them comma-joined into the section's select text, and enables or clears the select,
 * filter and order-by fields, while Cancel closes without changes. The section is cast to
 * SelectListItemRestODataSection throughout, so it must be that type.
 */
package com.tibco.bw.palette.sharepointrest.design.selectlistitemrest;

import com.tibco.bw.palette.sharepointrest.design.generalsection.SPRestCrudAbstractGeneralSection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class SelectAttributeSelectionDialog{
    private Shell  parent;
    private SPFieldCollection fields;
    public SPRestCrudAbstractGeneralSection section = null;
    private Shell schemaCustomizationDialog;
    private CheckboxTableViewer inputAttributesTableViewer;
    private Table inputAttributesTable;
    private TableViewerColumn inputAttributesTableViewerColumn_1;
    private TableColumn tablelcolumnInputAttributes;
    private Button inputSelectAllButton;
    private Button inputDeselectAllButton;
    private Button OkButton;
    private Button CancelButton;
    
    /**
     * Only stores references; no widgets exist until open, and the table reflects the field
     * collection as it is at that moment.
     */
    public SelectAttributeSelectionDialog(Shell parent,SPFieldCollection spFieldCollection,SPRestCrudAbstractGeneralSection section){
    	
        this.parent = parent;
        this.fields=spFieldCollection;
  
        this.section=section;
    	
    }
    
    /**
     * Each call builds a new shell, because createContents must create it before it can be opened
     * and laid out.
     */
    public void open(){
        createContents();
        this.schemaCustomizationDialog.open();
        this.schemaCustomizationDialog.layout();
        
    }

    private void createContents(){
        
        this.schemaCustomizationDialog= new Shell(this.parent,SWT.TITLE  
                | SWT.APPLICATION_MODAL);
        this.schemaCustomizationDialog.setEnabled(true);
        this.schemaCustomizationDialog.setTouchEnabled(true);
        this.schemaCustomizationDialog.setImage(null);
        this.schemaCustomizationDialog.setSize(621, 420);
        this.schemaCustomizationDialog.setText("Attributes Selection Dialog");
        // The bounds are captured right after setSize(621, 420) and reused at the end to narrow
        // the shell.
        Rectangle schemaCustomizationDialogBounds= schemaCustomizationDialog.getBounds();
        Rectangle inputAttributesTableBounds= new Rectangle(10,10,290,312);
        Rectangle inputSelectAllButtonBounds= new Rectangle(94,328,100,25);
        Rectangle inputDeselectAllButtonBounds= new Rectangle(200,328,100,25);
        
        
        // The x positions 449 and 530 are replaced at the end of createContents by 94 and 200,
        // once the shell is narrowed; only the y, width and height are kept.
        Rectangle OkButtonBounds= new Rectangle(449,359,100,25);
        Rectangle CancelButtonButtonBounds= new Rectangle(530,359,100,25);
        
        this.inputAttributesTableViewer = CheckboxTableViewer.newCheckList(this.schemaCustomizationDialog, SWT.BORDER | SWT.FULL_SELECTION);
        this.inputAttributesTable = this.inputAttributesTableViewer.getTable();
        this.inputAttributesTable.setBounds(inputAttributesTableBounds);
        this.inputAttributesTable.setLinesVisible(true);
        this.inputAttributesTable.setHeaderVisible(true);
        this.inputAttributesTableViewerColumn_1 = new TableViewerColumn(this.inputAttributesTableViewer, SWT.NONE);
        this.tablelcolumnInputAttributes = this.inputAttributesTableViewerColumn_1.getColumn();
        this.tablelcolumnInputAttributes.setAlignment(SWT.RIGHT);
        this.tablelcolumnInputAttributes.setResizable(false);
        this.tablelcolumnInputAttributes.setWidth(268);
        this.tablelcolumnInputAttributes.setText("Optional Select Attributes");
        // Each header click applies a sorter to the whole viewer and flips direction. asc starts
        // true, so the first click sorts ascending, the second descending, and so on.
        this.inputAttributesTable.getColumn(0).addSelectionListener(new SelectionAdapter() {
            boolean asc = true;
       
            public void widgetSelected(SelectionEvent e){                           
                SelectAttributeSelectionDialog.this.inputAttributesTableViewer.setSorter((asc) ?
                		SelectAttributeSelectionDialogSorter.NAME_ASC : SelectAttributeSelectionDialogSorter.NAME_DESC);
                asc = !asc;
            }
        });
        
        // The toggle style only changes the button's look; the listener checks every row whatever
        // the pressed state.
        this.inputSelectAllButton = new Button(this.schemaCustomizationDialog, SWT.TOGGLE);
        this.inputSelectAllButton.setBounds(inputSelectAllButtonBounds);
        this.inputSelectAllButton.setText("Select All");
        this.inputSelectAllButton.addSelectionListener(new SelectionListener() {
            
            public void widgetSelected(SelectionEvent e) {
                SelectAttributeSelectionDialog.this.inputAttributesTableViewer.setAllChecked(true);
                
            }
            
            public void widgetDefaultSelected(SelectionEvent e) {
            
            }
        });
        this.inputDeselectAllButton = new Button(this.schemaCustomizationDialog, SWT.TOGGLE);
        this.inputDeselectAllButton.setBounds(inputDeselectAllButtonBounds);
        this.inputDeselectAllButton.setText("Deselect All");
        this.inputDeselectAllButton.addSelectionListener(new SelectionListener() {
            
            public void widgetSelected(SelectionEvent e) {
                SelectAttributeSelectionDialog.this.inputAttributesTableViewer.setAllChecked(false);
                
            }
            
            public void widgetDefaultSelected(SelectionEvent e) {
                
            }
        });
        this.OkButton = new Button(this.schemaCustomizationDialog, SWT.NONE);
        this.OkButton.setBounds(OkButtonBounds);
        this.OkButton.setText("OK");
        this.OkButton.addSelectionListener(
                new SelectionListener() {
                    public void widgetDefaultSelected(SelectionEvent event) {
                    }
                    public void widgetSelected(SelectionEvent event) {
                    	// Stays false when nothing is checked or the joined names are empty, which
                    	// later disables and clears all three fields.
                    	boolean fieldEnabled = false;
                        Object[] selectedInputSelectArray = SelectAttributeSelectionDialog.this.inputAttributesTableViewer.getCheckedElements();
                        if (selectedInputSelectArray!=null && selectedInputSelectArray.length>0){ 
                        	ArrayList<String> fieldNames = new ArrayList<String>();
	                        for(Object selectedInputSelect:selectedInputSelectArray){
	                        	 // Each checked display name is matched against the whole field
	                        	 // collection, not only the listed fields. If two fields share a
	                        	 // display name, both internal names are added.
	                        	 for(SPField field : fields.getSpFieldCollection()){
									 if(field.getBWDisplayName().equals(selectedInputSelect)){
										 fieldNames.add(field.getName());
									 }
								 }
	                        }
	                         String[] selectedValues = fieldNames.toArray(new String[ fieldNames.size() ]);
	                         // For example, internal names "Title" and "Modified" become
	                         // "Title,Modified".
	                         String selectedTextValue = SPRestStringUtils.join (selectedValues, ","); 
	                         ((SelectListItemRestODataSection)section).selectText.setText(selectedTextValue);
	 						 if (!selectedTextValue.isEmpty()) {
	 							fieldEnabled = true;
	 						 }
                        } 
	 					((SelectListItemRestODataSection)section).selectText.setEnabled(fieldEnabled);
	 					((SelectListItemRestODataSection)section).filterText.setEnabled(fieldEnabled);
	 					((SelectListItemRestODataSection)section).orderByText.setEnabled(fieldEnabled);
	 					if (!fieldEnabled) {                       	
	 						((SelectListItemRestODataSection)section).selectText.setText("");
	                        ((SelectListItemRestODataSection)section).filterText.setText("");
	                        ((SelectListItemRestODataSection)section).orderByText.setText("");
	 					}
	                    // Closing disposes the shell, so the next open builds fresh widgets.
	                    SelectAttributeSelectionDialog.this.schemaCustomizationDialog.close();   
                  }
        });
        this.CancelButton = new Button(this.schemaCustomizationDialog, SWT.NONE);
        this.CancelButton.setBounds(CancelButtonButtonBounds);
        this.CancelButton.setText("Cancel");
        this.CancelButton.addSelectionListener(new SelectionListener() {
            
            public void widgetSelected(SelectionEvent e) {
                SelectAttributeSelectionDialog.this.schemaCustomizationDialog.close();
                
            }
            
            public void widgetDefaultSelected(SelectionEvent e) {
                
            }
        });
        // Both providers are set before setInput so the viewer can turn the name list into rows.
        this.inputAttributesTableViewer.setContentProvider(new ContentProvider());
        this.inputAttributesTableViewer.setLabelProvider(new TableLabelProvider());
        ArrayList<String> fieldNames = new ArrayList<String>();
        for(SPField field : this.fields.getSpFieldCollection()){
        	// Only fields that canShowInODataSelect are listed, and each row's element and its
        	// label are both the display name string.
        	if(field.canShowInODataSelect()){
				fieldNames.add(field.getBWDisplayName());
        	}
       	}
        // Gives natural string order at first; a header click replaces it with the sorter.
        Collections.sort(fieldNames);
        this.inputAttributesTableViewer.setInput(fieldNames);
        
        for(SPField field : this.fields.getSpFieldCollection()){
     	   if(field.canShowInODataSelect()){
				// The existing select text is split on commas and each part is trimmed before
				// comparison, so "Title, Modified" matches the internal names "Title" and
				// "Modified"; a match checks the row by its display name.
				String[] selectedTextValues = ((SelectListItemRestODataSection)this.section).selectText.getText().split(","); 
				for(String selectedText:selectedTextValues){
					if(field.getName().equals(selectedText.trim())){
						inputAttributesTableViewer.setChecked(field.getBwDisplayName(),true);
					}
				}
     	   }
        }
        
       
        
        // Starting from the bounds captured after setSize(621, 420), the shell becomes 621 / 2 + 5
        // = 315 wide and keeps its height of 420.
        schemaCustomizationDialog.setSize((schemaCustomizationDialogBounds.width / 2) + 5, schemaCustomizationDialogBounds.height);
		this.OkButton.setBounds(inputSelectAllButtonBounds.x, OkButtonBounds.y,OkButtonBounds.width,OkButtonBounds.height);
		this.CancelButton.setBounds(inputDeselectAllButtonBounds.x, CancelButtonButtonBounds.y,CancelButtonButtonBounds.width,CancelButtonButtonBounds.height);   
        }
    
    
    /**
     * Accepts a Map, using its values, or a List; any other input gives an empty table. Here the
     * input is always an ArrayList of display names.
     */
    class ContentProvider implements IStructuredContentProvider {
        public Object[] getElements(Object element) {
            if(element instanceof Map) { 
                return ((Map)element).values().toArray();
            }
            else if (element instanceof List) { 
                return ((List)element).toArray();
            }
            else return new Object[]{};
            
        }
        public void dispose() {
        }
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }    
    }

    /**
     * The table has one column whose text is the element itself when it is a String, else null,
     * and no images are shown.
     */
    class TableLabelProvider extends LabelProvider implements
            ITableLabelProvider {
        
        public String getColumnText(Object element,
                                    int columnIndex){
            if(element instanceof String) { 
                return (String) element;
             }
             else return null;
        }
               
	    public Image getColumnImage(Object element, int columnIndex) {
	        return null;
	    }
        
    }
    
}
