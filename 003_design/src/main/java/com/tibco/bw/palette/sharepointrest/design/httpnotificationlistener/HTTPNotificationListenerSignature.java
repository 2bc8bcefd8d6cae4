/*
 * Builds the design-time signature of a SharePoint event-source activity. It says the activity has
 * output and cannot start conversations, and it derives the output XSD element from the activity
 * configuration. getOutputType reads the listener's model object and resolves its connection
 * through getSharePointRestConnection. It then creates a schema in a namespace derived from
 * TARGET_NS and fills it according to the notification type. For the event-handler type it may
 * call appendDynamicElement, which queries the server for the list's fields and adds one string
 * element per visible field, while fault types come from the shared exceptions schema.
 */
package com.tibco.bw.palette.sharepointrest.design.httpnotificationlistener;

import com.tibco.bw.design.api.BWEventSourceSignature;
import com.tibco.bw.design.util.XSDUtility;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepointrest.design.schema.SharePointRestExceptionsSchema;
import com.tibco.bw.palette.sharepointrest.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.ConvertUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.EclipsePlatFormUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.SharePointRestSignatureHelper;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.AbstractSharedConnectionActivity;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.HTTPNotificationListener;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.palette.bw6.sharepointrest.constants.Constants;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepoCache;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestListsRS;
import com.tibco.palette.bw6.sharepointrest.rs.client.RsFactory;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.util.List;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDSchema;

public class HTTPNotificationListenerSignature extends BWEventSourceSignature  {
	
	/**
	 * Base namespace that getTargetNameSpace combines with the configuration and a suffix through
	 * createNamespace; output types use the suffix "Output".
	 */
	public static final String TARGET_NS = "http://www.tibco.com/namespaces/tnt/plugins/sharepoint/httpnotificationlistener";
	
	public boolean hasOutput() {
        return true;
    };
    
    public boolean canInitiateConverations(Configuration config) {
        return false;
    }
    
    /**
     * Returns null when no connection resolves or when any step throws; the exception is printed
     * and swallowed, so the designer gets no output type rather than an error.
     */
    public XSDElementDeclaration getOutputType(Configuration config) {
        XSDElementDeclaration outPutType = null;
        try{
              // The default config object is cast without a check, so a configuration holding
              // another model type throws here; the catch below turns that into a null result.
              final HTTPNotificationListener notificationlistener = (HTTPNotificationListener) this.getDefaultEMFConfigObject(config);
              final SharePointRestConnection sharePointRestConnection = this.getSharePointRestConnection(config);
              // Without a resolved connection no schema is built at all, even for the refresh-data
              // type, whose elements need no server call.
              if(sharePointRestConnection !=null){
	              String outputTypeRootName = "SharePointRestEventHandler";
	              String namespace = this.getTargetNameSpace(config, "Output");
	            
	              XSDSchema outPutSchema = XSDUtility.createSchema(namespace);
	              // The root element is created before the notification type is checked, so if the
	              // type matches neither branch the result is this root element with an empty
	              // sequence.
	              XSDModelGroup rootOutPut = XSDUtility.addComplexTypeElement(outPutSchema, outputTypeRootName, "ActivityOutputType", XSDCompositor.SEQUENCE_LITERAL);
				  // Notification types are compared ignoring case, and a null type skips both
				  // branches.
				  if(notificationlistener.getNotificationType() != null 
						  && notificationlistener.getNotificationType().equalsIgnoreCase(Constants.SP_NOTIFICATION_TYPE_EVENT_HANDLER)) {
		              for(String childNodeName : Constants.SP_EVENT_HANDLER_SCHEMA_COMMON_CHILD_NODE_NAMES){
		            	  XSDUtility.addSimpleTypeElement(rootOutPut, childNodeName, "string", 1, 1);
		              }
		              // The publish-deleted event gets only the common child elements. Every other
		              // event goes on to appendDynamicElement, including a null event, because
		              // equalsIgnoreCase(null) is false.
		              if (!Constants.SP_PUB_CONFIG_PUBLISH_DELETED.equalsIgnoreCase(notificationlistener.getSharePointEvent())) {
				    	  appendDynamicElement(sharePointRestConnection, notificationlistener, rootOutPut);
				      }
				  }else if(notificationlistener.getNotificationType() != null 
						  && notificationlistener.getNotificationType().equalsIgnoreCase(Constants.SP_NOTIFICATION_TYPE_REFRESH_DATA)){
		            	  // Refresh data adds a second root element named RefreshedListInfo to the
		            	  // same schema and switches rootOutPut to it. The
		            	  // SharePointRestEventHandler element stays in the schema but is not the
		            	  // one resolved below.
		            	  outputTypeRootName = "RefreshedListInfo";
		            	  rootOutPut = XSDUtility.addComplexTypeElement(outPutSchema, outputTypeRootName, "ActivityOutputType", XSDCompositor.SEQUENCE_LITERAL);
		            	  for(String childNodeName : Constants.SP_RPCC_OUTPUT_SCHEMA_CHILD_NODE_NAMES){
		            	  	XSDUtility.addSimpleTypeElement(rootOutPut, childNodeName, "string", 1, 1);
		            	  }
				  }
	              // The schema is compiled before resolution, and resolution uses
	              // outputTypeRootName, which names whichever root element was created last.
	              outPutSchema = compileSchema(outPutSchema);
	              outPutType = outPutSchema.resolveElementDeclaration(outputTypeRootName);
              }
        }catch(Exception e){
        	e.printStackTrace();
        	outPutType = null;
        }       
        return outPutType;
    }
    
    /**
     * Adds the first non-deleted child element before anything else, so it exists even when the
     * method returns early. It then builds a connection scoped to the configured web and resolves
     * the list ID through a metadata cache for the current project. Finally it fetches the list's
     * fields. Any service failure is thrown to getOutputType, which catches it.
     */
    private void appendDynamicElement(final SharePointRestConnection sharePointConnection, HTTPNotificationListener notificationlistener, XSDModelGroup sharePointEventHandler) throws Exception {
    	XSDUtility.addSimpleTypeElement(sharePointEventHandler, Constants.SP_EVENT_HANDLER_SCHEMA_CHILD_NODE_NAMES_4_NON_DELETED[0], "string", 1, 1);
    		SPRestConnection connection = ConnectionUtils.getSPRestConnectionFromEMFModel(sharePointConnection);
    		connection.setURL(sharePointConnection.getSharePointRestSiteCollection(), notificationlistener.getWebName());
    		String sharePointSchemaProjectFullPath = EclipsePlatFormUtils.getCurrentProjectFullPath(notificationlistener);
    		SharePointRestMetaDataRepo metaDataRepo = new SharePointRestMetaDataRepoCache(sharePointSchemaProjectFullPath);
    		String listNameFromActivity = notificationlistener.getListName();
    		// With no list name, the output keeps only the single element added above.
    		if (listNameFromActivity == null) {
    			return;
    		}
    		// The stored list name carries a "---" separated prefix; keep only the part after it
    		String listName = SPRestStringUtils.getListNameValueFromDisplayName(listNameFromActivity);
		  	String listID = ConvertUtils.getListIDFromTitle(connection, listName, metaDataRepo);
    		RsFactory rsFactory = RsFactory.getInstance();
    		SPRestListsRS listrs = rsFactory.getSPListsService(connection, true);
    		SPFieldCollection spFieldCollection = listrs.getFieldsCollection(listID);
    		// If the event is null or publish-deleted, or the server returned no fields, the
    		// list-item data element is left out. The field fetch above has already run by then.
    		if ((notificationlistener.getSharePointEvent() == null || notificationlistener.getSharePointEvent().equalsIgnoreCase(Constants.SP_PUB_CONFIG_PUBLISH_DELETED)) || spFieldCollection == null || spFieldCollection.getSpFieldCollection() == null) {
    			return;
    		}
        	// The same constant names both the element and its complex type, and it occurs exactly
        	// once.
        	XSDModelGroup listItemData = XSDUtility.addComplexTypeElement(sharePointEventHandler, Constants.SP_EVENT_HANDLER_SCHEMA_CHILD_NODE_NAMES_4_NON_DELETED[1], Constants.SP_EVENT_HANDLER_SCHEMA_CHILD_NODE_NAMES_4_NON_DELETED[1], 1, 1, XSDCompositor.SEQUENCE_LITERAL);
        	// Only visible fields become children, each named by handleAsciiString from the
        	// field's internal name and its display name.
        	for (SPField spfield : spFieldCollection.getVisibleFields()) {
        		XSDUtility.addSimpleTypeElement(listItemData, SPRestStringUtils.handleAsciiString(spfield.getName(), spfield.getBWDisplayName()), "string", 1, 1);
    		}
    }
    
    /**
     * The configuration is not consulted, so every listener reports the same fault list.
     */
    public List<XSDElementDeclaration> getFaultTypes(Configuration config) {
        return SharePointRestExceptionsSchema.getHTTPNotificationListenerFaultTypes();
    }
    
    protected String getTargetNameSpace(Configuration config, String suffix){
    	return createNamespace(TARGET_NS, config, suffix);
    }
    
    /**
     * Passes the connection through ConnectionUtils.resolveGV before returning it. If config is
     * null, the model object is not an AbstractSharedConnectionActivity, or the lookup throws,
     * resolveGV receives null.
     */
    protected SharePointRestConnection getSharePointRestConnection(Configuration config){
    	SharePointRestConnection sharePointRestConnection = null;
		try {
			if(config != null){
				Object object =  getDefaultEMFConfigObject(config);
				if (object != null && object instanceof AbstractSharedConnectionActivity ){
					AbstractSharedConnectionActivity abstractSharedConnectionActivity = (AbstractSharedConnectionActivity)object;
					sharePointRestConnection =  SharePointRestSignatureHelper.getCurrentConnectionFromSharedResource(abstractSharedConnectionActivity, abstractSharedConnectionActivity.getSharedConnection());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ConnectionUtils.resolveGV(sharePointRestConnection);
    }
}
