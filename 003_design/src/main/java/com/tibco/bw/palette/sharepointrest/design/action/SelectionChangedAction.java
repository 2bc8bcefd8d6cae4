/*
 * Selection listener shared by the web, list and content-type combos that keeps the dependent
 * combos consistent. When the web selection changes to a different value, the inputs and cached
 * names of the list and content-type combos are cleared. When the list selection changes, only the
 * content type is cleared. It remembers the last value of each combo to detect a real change, so
 * the first selection on a combo, when its old value is null or empty, is only recorded.
 */
package com.tibco.bw.palette.sharepointrest.design.action;

import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.palette.sharepointrest.design.generalsection.SPRestAbstractGeneralSection;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class SelectionChangedAction implements ISelectionChangedListener
{

    private SPRestAbstractGeneralSection section;

    /**
     * webName and listName are required for the listener to act, while contentType may be null for
     * sections without that combo.
     */
    private CustomComboViewer webName, listName, contentType;
    
    /**
     * Last first-element value seen for each combo; all start as null.
     */
    private String oldContentType, oldListName, oldWebName;
    
    public SelectionChangedAction(SPRestAbstractGeneralSection section, CustomComboViewer webName, CustomComboViewer listName, CustomComboViewer contentType)
    {
        this.section = section;
        this.webName = webName;
        this.listName = listName;
        this.contentType = contentType;
    }

    public void selectionChanged(SelectionChangedEvent event)
    {

        // Without both the web and list combos, nothing is done, not even tracking of the content
        // type.
        if(listName==null || webName==null)
        {
            return;
        }
        
        // The source is matched by identity, so each event is handled by the block for the combo
        // that fired it.
        if(contentType != null && contentType == event.getSource())
        {
            ISelection selection = event.getSelection();
            if (selection != null)
            {
            	// The cast assumes the combo inputs are String arrays.
            	String value =(String) ((IStructuredSelection) selection).getFirstElement();
            	if ( !"".equals(oldContentType) && oldContentType!= null)
            	{
            		oldContentType.equals(value);
            	}
            	oldContentType = value;          	
            }
        }//if end for contentType

        if(listName == event.getSource())
        {
            ISelection selection = event.getSelection();
            if (selection != null)
            {
            	String value =(String) ((IStructuredSelection) selection).getFirstElement();
            	// Example: with oldListName null, selecting "Tasks" only records it; a later
            	// "Docs" clears the content type, while selecting "Tasks" again does not.
            	if ( !"".equals(oldListName) && oldListName!= null)
            	{
            		if (!oldListName.equals(value))
            		{
		                if(contentType != null)
		                {
		                	// whenever the list changes, clear contentType combo
		                    contentType.setInput(null); 
		                    this.section.getSectionCache().setContentTypeNames(null);
		                }         		
            		}

            	}
            	// If the selection is empty, value is null, and the next selection is then treated
            	// as the first one.
            	oldListName = value;          	
            }//if end for listName
        }
        if(webName == event.getSource())
        {
            // whenever the site changes, clear list and contentType combos
            ISelection selection = event.getSelection();
            if (selection != null)
            {
            	String value =(String) ((IStructuredSelection) selection).getFirstElement();
            	if ( !"".equals(oldWebName) && oldWebName!= null)
            	{
            		if (!oldWebName.equals(value))
            		{           			
		                listName.setInput(null);
		                this.section.getSectionCache().setListNames(null);
		                if(contentType != null)
		                {
		                    contentType.setInput(null); 
		                    this.section.getSectionCache().setContentTypeNames(null);
		                }       			
            		}

            	}
            	oldWebName = value;          	
            }  //if end for webName          
        }

    }
}
