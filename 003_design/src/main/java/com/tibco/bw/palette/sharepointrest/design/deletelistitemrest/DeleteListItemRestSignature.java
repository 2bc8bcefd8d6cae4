/*
 * Produces the input and output schemas for the delete list item activity. Both depend only on
 * whether list name, web name and shared connection are all set; no content type is consulted.
 * When those are set, the input takes a web name plus ID elements. The output then reports an
 * overall Success and, for each Result, its own Success, optional error text and the item's ID.
 */
package com.tibco.bw.palette.sharepointrest.design.deletelistitemrest;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepointrest.design.generalsection.AbstractListItemRestSignature;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.ListItemRestActivity;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDSchema;

/**
 *
 * DeleteListItemRest signature,get this Activity's inputSchema & outputSchema.
 *
 */
public class DeleteListItemRestSignature extends AbstractListItemRestSignature
{

	/**
	 * Namespace returned as the target namespace prefix for the generated schemas.
	 */
	public static final String TARGET_NS = "http://www.tibco.com/namespaces/tnt/plugins/deletelistitemrest";

	@Override
	protected SPContentType getContentType(Configuration config) throws Exception
	{
		// Deletion schemas never use a content type, so this always throws
		// UnsupportedOperationException if it is reached.
		throw new UnsupportedOperationException();
	}

	protected boolean isCreateOutputAndInput(Configuration config)
    {
        boolean flag = false;
        ListItemRestActivity listItemRestActivity = getListItemRestActivity(config);
        // All three settings must be non-empty; if any one is missing, the schemas are built
        // without content.
        if (!SPRestStringUtils.IsNullOrEmpty(listItemRestActivity.getListName())
            && !SPRestStringUtils.IsNullOrEmpty(listItemRestActivity.getWebName())
            && !SPRestStringUtils.IsNullOrEmpty(listItemRestActivity.getSharedConnection()))
        {
            flag = true;
        }
        return flag;
    }

	@Override
	protected XSDElementDeclaration generateInputType(Configuration config) throws Exception
	{
		XSDElementDeclaration inputType = null;
		// The schema and root element are created even when the activity is not configured, so
		// callers get an empty ActivityInput rather than null.
		XSDSchema schema = createSchema(config, "Input");
		XSDModelGroup rootNode = createRootElement(schema, "ActivityInput", "ActivityInputType");
        if (isCreateOutputAndInput(config))
		{
		    XSDUtility.addSimpleTypeElement(rootNode, "WebName", "string", 0, 1);

			// ID uses bounds 0 and -1, the same upper bound given to the repeating Result element
			// below.
			XSDUtility.addSimpleTypeElement(rootNode, "ID", "integer", 0, -1);
		}
		inputType = resolveRootElement(schema, "ActivityInput");
		return inputType;
	}

	@Override
	protected XSDElementDeclaration generateOutputType(Configuration config) throws Exception
	{
		XSDElementDeclaration  outputType = null;
		// Unlike the input, the output is null when the activity is not fully configured.
		if (isCreateOutputAndInput(config))
		{
			XSDSchema schema = createSchema(config, "Output");
			XSDModelGroup rootNode = createRootElement(schema, "ActivityOutput", "ActivityOutputType");

			XSDUtility.addSimpleTypeElement(rootNode, "Success", "boolean", 1, 1);
			XSDModelGroup resultsOutPut =
			        XSDUtility.addComplexTypeElement(rootNode, "Results", "ResultsType", 1, 1, XSDCompositor.SEQUENCE_LITERAL);
			// Result sits under Results with bounds 0 and -1; each carries its own Success and an
			// optional ErrorMessage, besides the top-level Success.
			XSDModelGroup resultOutPut = XSDUtility.addComplexTypeElement(resultsOutPut, "Result",
			                "ResultType", 0, -1, XSDCompositor.SEQUENCE_LITERAL);
			XSDUtility.addSimpleTypeElement(resultOutPut, "Success", "boolean", 1, 1);
			XSDUtility.addSimpleTypeElement(resultOutPut, "ErrorMessage", "string", 0, 1);
			// Item is optional (bounds 0 and 1) and holds only the required integer ID.
			XSDModelGroup itemOutPut = XSDUtility.addComplexTypeElement(resultOutPut, "Item", "ItemType", 0,
			        1, XSDCompositor.SEQUENCE_LITERAL);
			XSDUtility.addSimpleTypeElement(itemOutPut, "ID", "integer", 1, 1);
			outputType = resolveRootElement(schema, "ActivityOutput");
		}
		return outputType;
	}

	@Override
	protected String getTargetNamespacePrefix()
	{
		return TARGET_NS;
	}
}
