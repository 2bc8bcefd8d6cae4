/*
 * Resolves a SharePoint connection attribute to its effective value. If a substitution binding
 * ties the attribute to a module property, the value comes from that property; for password
 * fields, a value with the encryption prefix is decrypted before it is returned.
 */
package com.tibco.bw.palette.sharepoint.design.utils;

import com.tibco.bw.design.util.ModelHelper;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.neo.svar.svarmodel.SubstitutionBinding;
import com.tibco.security.AXSecurityException;
import com.tibco.security.ObfuscationEngine;

import org.eclipse.emf.common.util.EList;

public class ModelPropertyUtil
{
    public static String resolveModuleProperty(String orginalValue, SharePointConnection sharePointConnection, String propertyEAttributeName, boolean isPassowrdField)
    {
        // Every binding whose template equals the attribute name replaces the value, so the last
        // match in list order wins. With no match, the original value is kept.
        EList<SubstitutionBinding> substitutionBindings = sharePointConnection.getSubstitutionBindings();
        String propertyValue = orginalValue;
        for(SubstitutionBinding substitutionBinding : substitutionBindings)
        {
            String propName = substitutionBinding.getPropName();
            String templateName = substitutionBinding.getTemplate();
            if(templateName.equals(propertyEAttributeName))
            {
                propertyValue = ModelHelper.INSTANCE.getModulePropertyValue(sharePointConnection, propName);
            }
        }  
        
        // Null and empty values both come back as null, so callers handle a single "no value"
        // case.
        if (propertyValue == null ||propertyValue.isEmpty() ) 
        {
            return null;
        }
        else
        {
            try
            {
                // Decryption is tried only for password fields that carry the prefix. On a
                // security error the stack trace is printed and the still-encrypted value is
                // returned.
                if (isPassowrdField && ObfuscationEngine.hasEncryptionPrefix(propertyValue))
                {
                    propertyValue = String.valueOf(ObfuscationEngine.decrypt(propertyValue));
                }
            }
            catch (AXSecurityException e)
            {
                e.printStackTrace();
            }
            return propertyValue;
        }
    }   
}
