/*
 * Checks a text value against the rules of a SharePoint field, chosen by the field's type. For
 * Integer, Number and Currency it parses the value and builds a range message when the value lies
 * outside the field's min and max. For a Choice field that does not allow fill-in, it builds a
 * message listing the allowed options when the value is not one of them. The messages are built as
 * local strings, and the method returns nothing.
 */
package com.tibco.bw.palette.sharepoint.design.common.crud;

import com.tibco.palette.bw6.sharepointrest.rs.enums.SPFieldType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.util.List;

public class FieldValueValidator {
	public void checkFieldValue(SPField field,String value){
		SPFieldType type=field.getType();
		if(field.isRequired()){
			if (!SPRestStringUtils.IsNullOrEmpty(value)
					&& value.trim().length() > 0) {
			}
		}
		
		if (type.equals(SPFieldType.URL)) {
			if(SPRestStringUtils.isAbsoluteURL(value)){
				
			}
			else{
				
			}
			if(field.isRequired()){
				if(value.equalsIgnoreCase("http://")){
					
				}
				else if(value.equalsIgnoreCase("https://")){
					
				}
			}
		}
		
		if(type.equals(SPFieldType.Integer)||type.equals(SPFieldType.Number)||type.equals(SPFieldType.Currency)){
			double number=0;
			try{
				// If parsing throws, number stays 0, so 0 is the value compared against the range.
				number=Double.valueOf(value);
			}
			catch(Exception ex){
				
			}
			if(number<field.getMinRange() || number>field.getMaxRange()){
				String errorTemplate="The value of field [%s] is invalid,it is should great than %s and less than %s";
				String errorMessage=String.format(errorTemplate, field.getBWDisplayName(),field.getMinRange(),field.getMaxRange());
				
			}
			
		}
		
		if(type.equals(SPFieldType.Choice)){
			if(field.isFillInChoice()){
				
			}
			else{
				List<String> choice=field.getChoices();
				if(!choice.contains(value)){
					String error="The value of field "+field.getBWDisplayName()+" is invalid,it should in [";
					for(String option:choice){
						error+=option+",";
					}
					// Drops the comma left after the last option, so options A and B end the
					// message with "[A,B".
					if(error.endsWith(",")){
						error=error.substring(0, error.length()-1);
					}
					
				}
			}
		}
		
		if(type.equals(SPFieldType.Boolean)){
			
		}
	
		if(type.equals(SPFieldType.MultiChoice)){
			
		}
	
		if(type.equals(SPFieldType.Recurrence)){
			
		}
	
		if(type.equals(SPFieldType.User)){
			
		}
	
		if(type.equals(SPFieldType.WorkflowEventType)){
			
		}

		if(type.equals(SPFieldType.WorkflowStatus)){
			
		}
		
		
	}
}
