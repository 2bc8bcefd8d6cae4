/*
 * Generates the query activity's XSD input and output schemas from its configuration and the
 * SharePoint list it targets. getSPList builds a REST connection from the configured connection,
 * query scope, web name and list template. The connection points at the site collection root for
 * the all-web scope or at the chosen web for the sub-web scope, and the list is then loaded
 * through the inherited cache; null comes back when the selections do not allow a lookup.
 * generateInputType builds an ActivityInput element that gains a CAMLText string or a FieldValues
 * group only when a list template and CAML source are set and the list resolves.
 * generateOutputType returns null without a list; otherwise it builds an ActivityOutput with a
 * count, scope, mode and a repeating Item.
 */
package com.tibco.bw.palette.sharepoint.design.sharepointquery;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepoint.design.generalsection.SPAbstractSignature;
import com.tibco.bw.palette.sharepoint.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepoint.design.utils.MultiQueryViewFields;
import com.tibco.bw.palette.sharepoint.model.sharepoint.AbstractSharedConnectionActivity;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharePointQuery;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.palette.bw6.sharepointrest.activities.SPFieldTypeMapper;
import com.tibco.palette.bw6.sharepointrest.constants.Constants;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.util.List;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDSchema;

public class SharePointQuerySignature extends SPAbstractSignature {

    /**
     * Returned as the namespace prefix for both generated schemas.
     */
    public static final String TARGET_NS =
        "http://www.tibco.com/namespaces/tnt/plugins/sharepointquery";
    /**
     * Element names used in the output schema.
     */
    private static final String OUTPUT_NODE_RESULTWEBID = "WebID";
    private static final String OUTPUT_NODE_RESULTLISTID = "ListID";
    private static final String OUTPUT_NODE_RESULTID = "ID";
    private static final String OUTPUT_NODE_RESULTCOUNT = "ResultCount";
    private static final String OUTPUT_NODE_RESULT_QUERYSCOPE = "QueryScope";
    private static final String OUTPUT_NODE_RESULT_QUERYMODE = "QueryMode";
    private static final String OUTPUT_NODE_RESULTS = "Results";
    private static final String OUTPUT_NODE_RESULTS_TYPE = "ResultsType";
   

    @Override
    protected String getTargetNamespacePrefix() {
        return TARGET_NS;
    }

    @Override
    public XSDElementDeclaration generateInputType(Configuration config) throws Exception {
        XSDElementDeclaration inputType = null;
        SharePointQuery activity = (SharePointQuery)getDefaultEMFConfigObject(config);
        String listTitle = activity.getListTemplate();
        String CAMLSource = activity.getCAMLSource();
        // The schema and its root are created before any checks, so an ActivityInput element
        // exists even when nothing is configured.
        XSDSchema schema = createSchema(config, "Input");
        XSDModelGroup rootNode = createRootElement(schema, "ActivityInput", "ActivityInputType");
        // Both the list template and the CAML source must be set before the server is contacted.
        if (!SPRestStringUtils.IsNullOrEmpty(listTitle) && !SPRestStringUtils.IsNullOrEmpty(CAMLSource)) {
            SPList splist = getSPList(config);
            if (splist != null) {
            	// The comparison ignores case, and a CAML source matching neither constant adds no
            	// elements.
            	if(Constants.CAML_INPUT.equalsIgnoreCase(CAMLSource)){
            		// CAMLInput
            		XSDUtility.addSimpleTypeElement(rootNode, "CAMLText", "string", 1, 1);
            	}else if(Constants.CAML_SIMPLE.equalsIgnoreCase(CAMLSource)){
            		// Simple
            		XSDModelGroup fieldValuesInput =
                            XSDUtility.addComplexTypeElement(rootNode, "FieldValues",
                                                             "FieldValuesType", 0, 1, XSDCompositor.SEQUENCE_LITERAL);
                        try {
							if (splist != null) {
							    SPFieldCollection fields = splist.getFields();
							    // The fields are sorted first, so the elements appear in the
							    // collection's sort order.
							    fields.sort();
							    for (SPField field : fields) {
									// Only fields allowed in the query form are added; each one is
									// named by its BW display name, gets its mapped XML type, and
									// is optional and nillable.
									if(field.canShowInQueryForm()){
							            String type = SPFieldTypeMapper.mapToInputClassXmlType(field);
							            XSDUtility.addSimpleTypeElement(fieldValuesInput, field.getBWDisplayName(), type, 0, 1).setNillable(true);
									}
							    }
							}
						} catch (Exception e) {
							// A failure while reading fields is printed and swallowed, so the
							// schema keeps whatever field elements were added before the error.
							e.printStackTrace();
						}
            	}
            }
        }
        inputType = resolveRootElement(schema, "ActivityInput");
        return inputType;
    }
    
    /**
     * get the generated output type.
     */
    @Override
    public XSDElementDeclaration generateOutputType(Configuration config) throws Exception {
        XSDElementDeclaration outputType = null;
        // Without a resolvable list, no output schema is built and null is returned.
        SPList splist = getSPList(config);
        if (splist != null) {
            XSDSchema schema = createSchema(config, "Output");
            XSDModelGroup rootNode = createRootElement(schema, "ActivityOutput", "ActivityOutputType");
            // ResultCount is the only required element (1..1); the scope and mode elements are
            // optional.
            XSDUtility.addSimpleTypeElement(rootNode, OUTPUT_NODE_RESULTCOUNT, "integer", 1, 1);
            XSDUtility.addSimpleTypeElement(rootNode, OUTPUT_NODE_RESULT_QUERYSCOPE, "string", 0, 1);
            XSDUtility.addSimpleTypeElement(rootNode, OUTPUT_NODE_RESULT_QUERYMODE, "string", 0, 1);
            XSDModelGroup resultsType = XSDUtility.addComplexTypeElement(rootNode, OUTPUT_NODE_RESULTS, OUTPUT_NODE_RESULTS_TYPE, 0, 1, XSDCompositor.SEQUENCE_LITERAL);
            // -1: unbounded
            XSDModelGroup itemType = XSDUtility.addComplexTypeElement(resultsType, "Item", "ItemType", 0, -1, XSDCompositor.SEQUENCE_LITERAL);
            XSDUtility.addSimpleTypeElement(itemType, OUTPUT_NODE_RESULTLISTID, "string", 0, 1);
            XSDUtility.addSimpleTypeElement(itemType, OUTPUT_NODE_RESULTWEBID, "string", 0, 1);
            XSDUtility.addSimpleTypeElement(itemType, OUTPUT_NODE_RESULTID, "integer", 0, 1);
            // Every view field becomes a string element whatever its SharePoint type. The name is
            // the field's BW display name when the collection knows the field; otherwise the raw
            // name is used. For example, a view field missing from the collection produces an
            // element named exactly like that view field.
            MultiQueryViewFields fieldModel = MultiQueryViewFields.generateViewFields(splist);
            List<String> fieldNames = fieldModel.getFieldsAsList();
            SPFieldCollection collection = splist.getFields();
            collection.sort();
            for (String fname : fieldNames) {
                String displayName = fname;
                String type = "string";
                SPField field = collection.getField(fname);
                if (field != null) {
                	displayName = field.getBWDisplayName();
                }
                XSDUtility.addSimpleTypeElement(itemType, displayName, type, 0, 1).setNillable(true);
            }
            outputType = resolveRootElement(schema, "ActivityOutput");
            return outputType;
        }
        return outputType;
    }
    
    /**
     * Returns null when the activity has no shared connection or no SharePointConnection, or when
     * the scope and selections match neither branch. For example, an all-web scope with an empty
     * list template returns null, while an all-web scope with a list template and a site
     * collection points the connection at the site collection with web "/".
     */
    protected SPList getSPList(Configuration config) throws Exception {
        SPList spList = null;
        AbstractSharedConnectionActivity sharePointQueryActivity =  getAbstractSharedConnectionActivity(config);
        SharePointQuery activity = (SharePointQuery)getDefaultEMFConfigObject(config);
        // When the activity has no shared connection, null is returned without contacting the
        // server.
        if (sharePointQueryActivity != null) {
            SharePointConnection sharePointConnection = getSharePointConnection(config);
            SPRestConnection spConnection = null;
            if (sharePointConnection != null) {
                spConnection = ConnectionUtils.getSPConnectionFromEMFModel(sharePointConnection);
                if(Constants.QUERY_SCOPE_ALL_WEB.equals(activity.getQueryScope())
                        &&(!SPRestStringUtils.IsNullOrEmpty(activity.getListTemplate())
                        &&(!SPRestStringUtils.IsNullOrEmpty(sharePointConnection.getSharePointSiteCollection())))){
                    // all web
                    spConnection.setURL(sharePointConnection.getSharePointSiteCollection(), "/");
                }else if(Constants.QUERY_SCOPE_SUB_WEB.equals(activity.getQueryScope())&&isSelectSharePointConnectionWWebNameAndListName(config)){
                    // sub web
                	spConnection.setURL(sharePointConnection.getSharePointSiteCollection(), activity.getWebName());
                }else {
                    return null;
                }
                // The list template stores a display name, which is converted to the list name
                // value used for the lookup.
                String listNameValue = SPRestStringUtils.getListNameValueFromDisplayName(activity.getListTemplate()) ;
                // The activity is passed along with the connection and the list name to the
                // inherited cached lookup.
                spList = getSPListCached(spConnection, listNameValue, sharePointQueryActivity);
            }
        }
        return spList;
    }
    
    /**
     * Builds a connection pointed at the configured web, or returns null when there is no
     * SharePointConnection or the web name is null; an empty web name still passes this check.
     */
    protected SPRestConnection getSPConnection( Configuration config ) {
        SPRestConnection spConnection = null;
        SharePointConnection sharePointConnection = getSharePointConnection(config);
        SharePointQuery activity = (SharePointQuery)getDefaultEMFConfigObject(config);
        String webName = activity.getWebName();
        if (sharePointConnection != null && webName != null) {
            spConnection = ConnectionUtils.getSPConnectionFromEMFModel(sharePointConnection);
            spConnection.setURL(sharePointConnection.getSharePointSiteCollection(), webName);
        }
        return spConnection;
    }
    
    /**
     * Returns true only when the activity has a shared connection that resolves to a
     * SharePointConnection, and the site collection, web name and list template are all non-empty;
     * every other case returns false.
     */
    protected boolean isSelectSharePointConnectionWWebNameAndListName( Configuration config ) {
        boolean isAllSelected = false;
        AbstractSharedConnectionActivity abstractSharedConnectionActivity =  getAbstractSharedConnectionActivity(config);
        SharePointQuery activity = (SharePointQuery)getDefaultEMFConfigObject(config);
        if (abstractSharedConnectionActivity != null) {
            SharePointConnection sharePointConnection = getSharePointConnection(config);
            if (sharePointConnection != null) {
                boolean isSelectSharedResource = ! SPRestStringUtils.IsNullOrEmpty(sharePointConnection.getSharePointSiteCollection());
                boolean isSelectWebNames =  ! SPRestStringUtils.IsNullOrEmpty(activity.getWebName());
                boolean isSelectListNames =  ! SPRestStringUtils.IsNullOrEmpty(activity.getListTemplate());
                if (isSelectSharedResource && isSelectWebNames && isSelectListNames) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return isAllSelected;
    }
}
