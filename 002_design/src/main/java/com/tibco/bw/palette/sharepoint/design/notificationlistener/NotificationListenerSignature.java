/*
 * Describes the listener's output and fault schemas. getOutputType resolves the configured
 * SharePoint connection and builds a schema in a namespace derived from TARGET_NS. It picks the
 * root by notification type. An event handler gets fixed string children plus, unless the event is
 * the deleted one, list fields added by appendDynamicElement through a metadata repository.
 * Refresh-data gets a fixed RefreshedListInfo element. Any exception, including failed list
 * lookups, is printed and yields a null output type, as does an unresolved connection.
 */
package com.tibco.bw.palette.sharepoint.design.notificationlistener;

import com.tibco.bw.design.api.BWEventSourceSignature;
import com.tibco.bw.design.util.XSDUtility;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepoint.design.schema.SharePointExceptionsSchema;
import com.tibco.bw.palette.sharepoint.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepoint.design.utils.ConvertUtils;
import com.tibco.bw.palette.sharepoint.design.utils.EclipsePlatFormUtils;
import com.tibco.bw.palette.sharepoint.design.utils.SharePointSignatureHelper;
import com.tibco.bw.palette.sharepoint.model.sharepoint.NotificationListener;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.palette.bw6.sharepointrest.constants.Constants;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepoCache;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.util.List;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDSchema;

public class NotificationListenerSignature extends BWEventSourceSignature {

	/**
	 * Base namespace; getTargetNameSpace combines it with the configuration and a suffix such as
	 * "Output".
	 */
	public static final String TARGET_NS = "http://www.tibco.com/namespaces/tnt/plugins/notificationlistener"; //$NON-NLS-1$

	@Override
	public boolean hasOutput() {
		return true;
	}

	@Override
	public boolean canInitiateConverations(Configuration config) {
		return false;
	}

	@Override
	public XSDElementDeclaration getOutputType(Configuration config) {
		XSDElementDeclaration outPutType = null;
		try {
			
			NotificationListener notificationlistener = (NotificationListener) getDefaultEMFConfigObject(config);
			
			SharePointConnection sharePointConnection = SharePointSignatureHelper.getCurrentConnectionFromSharedResource(notificationlistener, notificationlistener.getSharedConnection());
			//Resolve GV into string
			sharePointConnection = ConnectionUtils.resolveGV(sharePointConnection);
			// A null connection after resolution skips schema building, so the method returns
			// null.
			if(null != sharePointConnection) {
				String outputTypeRootName = "SharePointEventHandler"; //$NON-NLS-1$
				final String namespace = getTargetNameSpace(config, "Output"); //$NON-NLS-1$
				XSDSchema outPutSchema = XSDUtility.createSchema(namespace);
				// The SharePointEventHandler root is added for every notification type; for a null
				// or unrecognized type it is returned with no children.
				XSDModelGroup rootOutPut = XSDUtility.addComplexTypeElement(outPutSchema, outputTypeRootName, "ActivityOutputType", XSDCompositor.SEQUENCE_LITERAL);		
			
				if (notificationlistener.getNotificationType() != null && notificationlistener.getNotificationType().equalsIgnoreCase(Constants.SP_NOTIFICATION_TYPE_EVENT_HANDLER) ){
				
					for(String childNodeName: Constants.SP_EVENT_HANDLER_SCHEMA_COMMON_CHILD_NODE_NAMES){
						XSDUtility.addSimpleTypeElement(rootOutPut, childNodeName, "string", 1, 1); //$NON-NLS-1$
					}
			
					// Deleted events carry no list item data, so the dynamic part is skipped. A
					// null event still passes this test, and appendDynamicElement then adds only
					// its first element.
					if (!Constants.SP_PUB_CONFIG_PUBLISH_DELETED.equalsIgnoreCase(notificationlistener.getSharePointEvent())){
						appendDynamicElement(sharePointConnection,notificationlistener, rootOutPut);
					}
				}else if(notificationlistener.getNotificationType() != null && notificationlistener.getNotificationType().equalsIgnoreCase(Constants.SP_NOTIFICATION_TYPE_REFRESH_DATA)){		
					
				// The refresh-data root is added beside the event-handler root already in the
				// schema; resolving by the reassigned outputTypeRootName returns this one.
				outputTypeRootName = "RefreshedListInfo"; //$NON-NLS-1$				
				rootOutPut = XSDUtility.addComplexTypeElement(outPutSchema, outputTypeRootName, "ActivityOutputType", XSDCompositor.SEQUENCE_LITERAL);

				for(String childNodeName: Constants.SP_RPCC_OUTPUT_SCHEMA_CHILD_NODE_NAMES){
					XSDUtility.addSimpleTypeElement(rootOutPut, childNodeName, "string", 1, 1);
				}				
					
				}
			
				// Compiled before lookup; the root is then found by its local name.
				outPutSchema = compileSchema(outPutSchema);
				outPutType = outPutSchema.resolveElementDeclaration(outputTypeRootName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			outPutType = null;
		}

		return outPutType;
	}

	
	/**
	 * Appends the list-dependent part of the event-handler output. It always adds the first
	 * non-deleted child name as a string element. For a non-null, non-deleted event and a list
	 * with fields, it then adds a complex element named by the second name, holding one string
	 * element per visible list field. Connection or lookup failures propagate to getOutputType.
	 */
	private void appendDynamicElement(SharePointConnection sharePointConnection,NotificationListener notificationlistener, XSDModelGroup sharePointEventHandler ) throws Exception {
		
		XSDUtility.addSimpleTypeElement(sharePointEventHandler, Constants.SP_EVENT_HANDLER_SCHEMA_CHILD_NODE_NAMES_4_NON_DELETED[0], "string", 1, 1); //$NON-NLS-1$

		SPRestConnection connection = new SPRestConnection();
		connection.setURL(sharePointConnection.getSharePointSiteCollection(), notificationlistener.getWebName());

		// Read/Create metadata repo
		String sharePointSchemaProjectFullPath = EclipsePlatFormUtils
				.getCurrentProjectFullPath(notificationlistener);
		
		// Repository keyed by the current project path; both the list-ID lookup and the list fetch
		// go through it.
		SharePointRestMetaDataRepo metaDataRepo = new SharePointRestMetaDataRepoCache(
				sharePointSchemaProjectFullPath);

		// The configured value is a display name; it is converted to the list name and then to the
		// list ID before the list is fetched.
		String listName = SPRestStringUtils.getListNameValueFromDisplayName(notificationlistener.getListName());	
		
		String listID = ConvertUtils.getListIDFromTitle(connection, listName, metaDataRepo);
		SPList spList = metaDataRepo.getList(connection, listID);	
		
		notificationlistener.getSharePointEvent();
		if (notificationlistener.getSharePointEvent() != null && !notificationlistener.getSharePointEvent().equalsIgnoreCase(Constants.SP_PUB_CONFIG_PUBLISH_DELETED)) {
			
		if (spList != null && spList.getFields() != null) {
			XSDModelGroup ListItemData = XSDUtility.addComplexTypeElement(sharePointEventHandler, 
					Constants.SP_EVENT_HANDLER_SCHEMA_CHILD_NODE_NAMES_4_NON_DELETED[1], Constants.SP_EVENT_HANDLER_SCHEMA_CHILD_NODE_NAMES_4_NON_DELETED[1],1,1,XSDCompositor.SEQUENCE_LITERAL);

			// Element names come from handleAsciiString applied to each field's internal name and
			// BW display name.
			for (SPField spfield : spList.getFields().getVisibleFields()) {
				XSDUtility.addSimpleTypeElement(ListItemData, SPRestStringUtils
						.handleAsciiString(spfield.getName(), spfield.getBWDisplayName()), "string", 1, 1);//$NON-NLS-1$
			}
		}
		}	
	}

	@Override
	public List<XSDElementDeclaration> getFaultTypes(Configuration config) {
		// Fault types do not depend on the configuration; they come from the shared exceptions
		// schema.
		return SharePointExceptionsSchema.getNotificationListenerFaultTypes();
	}



	@Override
	protected String getTargetNameSpace(Configuration config, String suffix) {
		return super
				.createNamespace(TARGET_NS, config, suffix);
	}

}
