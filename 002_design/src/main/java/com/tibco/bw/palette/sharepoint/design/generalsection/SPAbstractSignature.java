/*
 * Builds the XSD input and output element declarations for a SharePoint activity from its
 * configuration. getInputType and getOutputType first copy the migration flag and project path
 * from the configuration's model object into fields. They then hand off to the subclass's
 * generateInputType or generateOutputType. Subclasses use the helpers here to create namespaced
 * schemas, add sequence roots and resolve compiled roots. List and content type lookups go through
 * a metadata repo chosen from the migration fields, so those fields must be set before any lookup.
 */
package com.tibco.bw.palette.sharepoint.design.generalsection;

import com.tibco.bw.design.api.BWActivitySignature;
import com.tibco.bw.design.util.XSDUtility;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepoint.design.schema.SharePointExceptionsSchema;
import com.tibco.bw.palette.sharepoint.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepoint.design.utils.ConvertUtils;
import com.tibco.bw.palette.sharepoint.design.utils.InputOutputSchemaGeneratorHelper;
import com.tibco.bw.palette.sharepoint.design.utils.SharePointSignatureHelper;
import com.tibco.bw.palette.sharepoint.design.utils.XSDSchemaHelper;
import com.tibco.bw.palette.sharepoint.model.sharepoint.AbstractSharedConnectionActivity;
import com.tibco.bw.palette.sharepoint.model.sharepoint.ListItemActivity;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.resources.SharedMessageBundle;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDSchema;

public abstract class SPAbstractSignature extends BWActivitySignature
{
	/**
	 * Root element and type names shared by every activity schema; the NS_SUFFIX values are
	 * appended to the subclass prefix to keep input, output and empty schemas in separate
	 * namespaces.
	 */
	public static final String	ActivityInput				= "ActivityInput";
	public static final String	ActivityInputType			= "ActivityInputType";
	public static final String	ActivityOutput				= "ActivityOutput";
	public static final String	ActivityOutputType			= "ActivityOutputType";
	public static final String	NS_SUFFIX_INPUT				= "Input";
	public static final String	NS_SUFFIX_OUTPUT			= "Output";
	public static final String	NS_SUFFIX_EMPTY_INPUT		= "EmptyInput";
	public static final String	NS_SUFFIX_EMPTY_OUTPUT		= "EmptyOutput";

	/**
	 * Overwritten by each getSharePointMetaDataRepo call, so it holds only the repo of the most
	 * recent lookup.
	 */
	protected SharePointRestMetaDataRepo metaDataRepo;
	/**
	 * Last generated declarations; each is set to null when its generation throws.
	 */
	protected XSDElementDeclaration inputType;
	protected XSDElementDeclaration outPutType;
	
	protected Map<String,SPContentType>  m_SPContentTypeCache = new HashMap<String,SPContentType>();
	protected Map<String,SPList>  m_SPListCache = new HashMap<String,SPList>();
	
	/**
	 * Read by getSharePointMetaDataRepo, so the setters below must run before any repo lookup.
	 */
	protected boolean isMigratedProject= false;
	protected String migratorProjectPath= "";
	
	/**
	 * Final, so subclasses change the namespace only through getTargetNamespacePrefix; for
	 * example, suffix NS_SUFFIX_INPUT yields the input namespace for this config.
	 */
	protected final String getTargetNameSpace(Configuration config, String suffix) {

		return createNamespace(getTargetNamespacePrefix(), config, suffix);

	}

	protected abstract String getTargetNamespacePrefix();

	protected abstract XSDElementDeclaration generateInputType(Configuration config) throws Exception ;

	protected abstract XSDElementDeclaration generateOutputType(Configuration config)throws Exception ;

	/**
	 * Both ports always exist; an activity with nothing to send can still return createEmptyInput.
	 */
	@Override
	public boolean hasInput()
	{
		return true;
	}

	@Override
	public boolean hasOutput()
	{
		return true;
	}
	
	public boolean isMigratedProject() {
		return isMigratedProject;
	} 
	
	/**
	 * When the config gives no AbstractSharedConnectionActivity, the previous value stays, so
	 * state can carry over between calls on the same instance.
	 */
	public void setIsMigratedProject(Configuration config) { 
		AbstractSharedConnectionActivity  abstractSharedConnectionActivity = getAbstractSharedConnectionActivity(config);
		if(abstractSharedConnectionActivity!=null) 
			isMigratedProject = abstractSharedConnectionActivity.isIsMigratorProject(); 
	}
	
	public String getMigratorProjectPath() {
		return migratorProjectPath;
	} 
	
	/**
	 * Keeps the old path under the same condition as setIsMigratedProject.
	 */
	public void setMigratorProjectPath(Configuration config) { 
		AbstractSharedConnectionActivity  abstractSharedConnectionActivity = getAbstractSharedConnectionActivity(config);
		if(abstractSharedConnectionActivity!=null) 
			migratorProjectPath = abstractSharedConnectionActivity.getMigratorProjectPath(); 
	}

	protected XSDSchema createSchema(Configuration config, String namespaceType)
	{

		String namespace = getTargetNameSpace(config, namespaceType);

		XSDSchema schema = XSDUtility.createSchema(namespace);
		
		return schema;
	}

	/**
	 * Returns the sequence model group of the new complex type; subclasses add child elements to
	 * it, and the sequence keeps their order.
	 */
	protected XSDModelGroup createRootElement(XSDSchema schema, String element, String elementType)
	{
		XSDModelGroup root = XSDUtility.addComplexTypeElement(schema, element, elementType,
				XSDCompositor.SEQUENCE_LITERAL);

		return root;
	}

	/**
	 * The schema is compiled before resolving so that the lookup sees the finished components; the
	 * schema is also printed to the console on every call.
	 */
	protected XSDElementDeclaration resolveRootElement(XSDSchema schema, String element)
	{
		XSDSchema shm = compileSchema(schema);

		XSDElementDeclaration root = shm.resolveElementDeclaration(element);

		
		XSDSchemaHelper.printXSDElementDeclarationToConsole(schema);
		return root;
	}

	/**
	 * The migration fields are set first so that any repo lookup made inside generateInputType
	 * uses this config's values; on failure the stack trace is printed and null is returned
	 * instead of throwing.
	 */
	public XSDElementDeclaration getInputType(Configuration config)
	{
		try
		{
			setIsMigratedProject(config);
			setMigratorProjectPath(config);
			inputType = generateInputType(config);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			inputType = null;
		}
		return inputType;
	}
	
	/**
	 * Same order and failure handling as getInputType, for the output side.
	 */
	public XSDElementDeclaration getOutputType(Configuration config)
	{
		try
		{
			setIsMigratedProject(config);
			setMigratorProjectPath(config);
			outPutType = generateOutputType(config);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			outPutType = null;
		}
		return outPutType;
	}
	
	/**
	 * Uses no configuration: the namespace comes from the prefix and NS_SUFFIX_EMPTY_INPUT alone,
	 * and ActivityInput gets an empty sequence.
	 */
	protected XSDSchema createEmptyInput()
	{
		XSDSchema inputSchema = XSDUtility.createSchema(createNamespace(getTargetNamespacePrefix(),
				NS_SUFFIX_EMPTY_INPUT));
		XSDUtility.addComplexTypeElement(inputSchema, ActivityInput, ActivityInputType,
				XSDCompositor.SEQUENCE_LITERAL);
		return inputSchema;
	}

	/**
	 * Returns the same fault list for every configuration.
	 */
	@Override
	public List<XSDElementDeclaration> getFaultTypes(Configuration config)
	{
		return SharePointExceptionsSchema.getCRUDQueryActivitiesFaultTypes();	
	}

	/**
	 * If config is null, the model object is not an AbstractSharedConnectionActivity, or the
	 * lookup throws, the connection stays null; that null is still passed through resolveGV.
	 */
	protected SharePointConnection getSharePointConnection(Configuration config)
	{
		SharePointConnection sharePointConnection = null;
		if (config != null)
		{
			try
			{
				Object object = getDefaultEMFConfigObject(config);
				if (object != null && object instanceof AbstractSharedConnectionActivity)
				{
					AbstractSharedConnectionActivity abstractSharedConnectionActivity = (AbstractSharedConnectionActivity) object;

					sharePointConnection = SharePointSignatureHelper
							.getCurrentConnectionFromSharedResource(abstractSharedConnectionActivity,
									abstractSharedConnectionActivity.getSharedConnection());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return ConnectionUtils.resolveGV(sharePointConnection);
	}
	
	/**
	 * Creates a new helper on each call and picks the repo from isMigratedProject and
	 * migratorProjectPath, so it reflects whatever the setters last stored.
	 */
	protected SharePointRestMetaDataRepo getSharePointMetaDataRepo(AbstractSharedConnectionActivity  activity)
	{
		InputOutputSchemaGeneratorHelper  ioHelper = new InputOutputSchemaGeneratorHelper();
		metaDataRepo = ioHelper.getMetaDataRepo(this.isMigratedProject, this.migratorProjectPath, activity);
		return metaDataRepo;
	}
	/**
	 * Returns null for a null config, for a model object of another type, or when reading the
	 * model throws.
	 */
	protected AbstractSharedConnectionActivity getAbstractSharedConnectionActivity(Configuration config)
	{
		AbstractSharedConnectionActivity abstractSharedConnectionActivity = null;
		if (config != null)
		{
			try
			{
				Object object = getDefaultEMFConfigObject(config);
				if (object != null && object instanceof AbstractSharedConnectionActivity)
				{
					abstractSharedConnectionActivity = (AbstractSharedConnectionActivity) object;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return abstractSharedConnectionActivity;
	}
	
	/**
	 * Looks up in two steps: the title becomes a list ID through the repo, then the repo fetches
	 * the list by that ID. A title with no ID throws a RuntimeException carrying a localized
	 * message with the title.
	 */
	protected SPList getSPListCached(SPRestConnection connection, String listTitle, AbstractSharedConnectionActivity sharePointQueryActivity) throws Exception {

		SharePointRestMetaDataRepo  repo = getSharePointMetaDataRepo(sharePointQueryActivity); 
		String listID = ConvertUtils.getListIDFromTitle(connection,listTitle,repo);
		
		
		if( listID == null )
		{
			throw new RuntimeException(SharedMessageBundle.ERROR_NO_LISTID.formatWithoutErrorCode(Locale.getDefault(), listTitle));
		}
		
		
		SPList listObj = repo.getList(connection, listID);
	    return listObj;
	}

	/**
	 * Resolves in three steps: the list title becomes an ID, the content type name becomes an ID
	 * within that list, then the repo fetches the content type. Either missing ID throws a
	 * RuntimeException naming the unresolved title.
	 */
	protected SPContentType getListContentTypeCached(SPRestConnection connection, String listTitle, String contentType, ListItemActivity  activity) throws Exception
	{
		
		SharePointRestMetaDataRepo  repo = getSharePointMetaDataRepo(activity); 
		
		String listID = ConvertUtils.getListIDFromTitle(connection,listTitle,repo);
		
		if( listID == null )
		{
			throw new RuntimeException(SharedMessageBundle.ERROR_NO_LISTID.formatWithoutErrorCode(Locale.getDefault(), listTitle));
		}
		
		String contentTypeId=ConvertUtils.getContentTypeFromTitle(connection, listID, contentType, repo);
		if( contentTypeId == null )
		{
			throw new RuntimeException(SharedMessageBundle.ERROR_NO_CONTENTTYPEID.formatWithoutErrorCode(Locale.getDefault(), contentType));
		}
		
		SPContentType ctype = repo.getListContentType(connection, listID, contentTypeId);

		return ctype;
	

}
}
