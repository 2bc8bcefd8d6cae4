/*
 * Orders the attribute dialog's table by string value in either direction. Two shared instances,
 * NAME_ASC and NAME_DESC, differ only in the sign of sortType. compare casts both elements to
 * String and uses compareTo, swapping the operands for descending order.
 */
package com.tibco.bw.palette.sharepointrest.design.selectlistitemrest;

import java.util.ArrayList;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class SelectAttributeSelectionDialogSorter extends ViewerSorter{
    
   
    
    /**
     * NAME and -NAME are the only switch cases; any other sortType compares everything as equal,
     * but the private constructor is only called with 1 and -1.
     */
    private static final int  NAME = 1;
    public static final SelectAttributeSelectionDialogSorter NAME_ASC = new SelectAttributeSelectionDialogSorter(NAME);
    public static final SelectAttributeSelectionDialogSorter NAME_DESC = new SelectAttributeSelectionDialogSorter(-NAME);
    ArrayList<String> inputcustomizableCRMEntityAttributesMetadataMap;
    private int sortType;
    
    
    private SelectAttributeSelectionDialogSorter(int sortType){
        super();
        this.sortType = sortType;
    }
    
    /**
     * Both elements must be Strings. compareTo is case-sensitive, so ascending puts "Title" before
     * "author", because 'T' is 84 and 'a' is 97.
     */
    public int compare(Viewer viewer, Object e1, Object e2) {
        int result;
        
        String fieldName1 = (String) e1;
        String fieldName2 = (String) e2;
        
        
        switch (this.sortType) {
            case NAME:
            result = fieldName1.compareTo(fieldName2);
            break;
            
            case -NAME:
            result = fieldName2.compareTo(fieldName1);
            break;
            
            default:
                result = 0;
        }
        
       
        return result;
    }    
    
    
}
