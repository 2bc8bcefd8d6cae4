/*
 * Serves as the base signature for SharePoint REST activities. getInputType and getOutputType
 * first refresh the migration flag and path from the activity config and then call the subclass
 * generator. Any exception is printed and turns the result into null. The shared helpers resolve
 * the activity's connection with global variables applied, obtain the metadata repository for the
 * current migration state, and look up list content types by title. They also build and compile
 * XSD schemas whose namespace joins a subclass prefix, the owner and an Input or Output suffix.
 */
package com.tibco.bw.palette.sharepointrest.design.generalsection;

import com.tibco.bw.design.api.BWActivitySignature;
import com.tibco.bw.design.util.XSDUtility;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepointrest.design.schema.SharePointRestExceptionsSchema;
import com.tibco.bw.palette.sharepointrest.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.ConvertUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.InputOutputSchemaGeneratorHelper;
import com.tibco.bw.palette.sharepointrest.design.utils.SharePointRestSignatureHelper;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.AbstractSharedConnectionActivity;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.ListItemRestActivity;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.resources.SharedMessageBundle;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;

import java.util.List;
import java.util.Locale;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDSchema;

public abstract class SPRestAbstractSignature extends BWActivitySignature {
	
	/**
	 * Migration state is updated only when the config is an AbstractSharedConnectionActivity;
	 * otherwise the previous call's values, or these defaults, remain.
	 */
	protected String migratorProjectPath = "";
	protected boolean isMigratedProject = false;
	/**
	 * Keeps the last generated declarations; each is null after a failed generation.
	 */
	protected XSDElementDeclaration inputType;
	protected XSDElementDeclaration outPutType;
	public static final String ActivityInput="ActivityInput";
	public static final String ActivityInputType="ActivityInputType";
	public static final String ActivityOutput = "ActivityOutput";
	public static final String ActivityOutputType = "ActivityOutputType";
	
	
	
	
	public static final String NS_SUFFIX_INPUT = "Input";
	public static final String NS_SUFFIX_OUTPUT = "Output";
	/**
	 * Replaced on every getSharePointRestMetaDataRepo call.
	 */
	protected SharePointRestMetaDataRepo metaDataRepo;


	protected abstract XSDElementDeclaration generateInputType(Configuration owner) throws Exception;
	
	protected abstract XSDElementDeclaration generateOutputType(Configuration owner) throws Exception;

	/**
	 * Every configuration gets the same CRUD/query fault types.
	 */
	public List<XSDElementDeclaration> getFaultTypes(Configuration config) {
		return SharePointRestExceptionsSchema
				.getCRUDQueryActivitiesFaultTypes();
	}
	
	
	 /**
	  * The migration state is set before generation because getSharePointRestMetaDataRepo reads it
	  * to pick the repository.
	  */
	 public XSDElementDeclaration getInputType(Configuration owner)
	  {	  
	    try
	    {
	    	setIsMigratedProject(owner);
	    	setMigratorProjectPath(owner);
	        this.inputType = generateInputType(owner);
	    }
	    catch (Exception e)
	    {
			e.printStackTrace();
			this.inputType = null;
	    }
	    return this.inputType;
	  }

	  public XSDElementDeclaration getOutputType(Configuration owner)
	  {
		try
		{
			setIsMigratedProject(owner);
			setMigratorProjectPath(owner);
			this.outPutType = generateOutputType(owner);
		}catch (Exception e)
		{
			e.printStackTrace();
			this.outPutType= null;			
		}
	    return this.outPutType;
	  }

	  public void setIsMigratedProject(Configuration owner){

	    	AbstractSharedConnectionActivity abstractSharedConnectionActivity = getAbstractSharedConnectionActivity(owner);
	    	if  (abstractSharedConnectionActivity != null){
	    		this.isMigratedProject = abstractSharedConnectionActivity.isIsMigratorProject() ;
	    	}
	 }
	  
	  public void  setMigratorProjectPath(Configuration owner){
	    	AbstractSharedConnectionActivity abstractSharedConnectionActivity = getAbstractSharedConnectionActivity(owner);
	    	if(abstractSharedConnectionActivity != null){
	    		this.migratorProjectPath = abstractSharedConnectionActivity.getMigratorProjectPath();
	    		
	    	}
		  
	  }
	  
	  public String getMigratorProjectPath(){
		  return this.migratorProjectPath;
	  }
	  
	  public boolean isMigratedProject(){
		  return this.isMigratedProject;
	  }
	  
	  protected AbstractSharedConnectionActivity getAbstractSharedConnectionActivity(Configuration owner) {
			AbstractSharedConnectionActivity abstractSharedConnectionActivity = null;
			if (owner != null) {
				try {
					Object object = getDefaultEMFConfigObject(owner);
					if (object != null
							&& (object instanceof AbstractSharedConnectionActivity)) {
						abstractSharedConnectionActivity = (AbstractSharedConnectionActivity) object;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return abstractSharedConnectionActivity;
		}

	
	/**
	 * Takes the connection named by the activity's shared-connection reference. The value, null
	 * included, always passes through resolveGV before return, and exceptions while reading the
	 * config are printed and swallowed.
	 */
	protected SharePointRestConnection getSharePointRestConnection(Configuration owner)
	{
		SharePointRestConnection sharePointRestConnection = null;
		if (owner != null) {
			try {
				Object object = getDefaultEMFConfigObject(owner);
				if (object != null
						&& (object instanceof AbstractSharedConnectionActivity)) {
					 AbstractSharedConnectionActivity abstractSharedConnectionActivity = (AbstractSharedConnectionActivity) object;
					 
					 sharePointRestConnection = SharePointRestSignatureHelper.getCurrentConnectionFromSharedResource(abstractSharedConnectionActivity, abstractSharedConnectionActivity.getSharedConnection());

					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ConnectionUtils.resolveGV(sharePointRestConnection);
	}
	
	/**
	 * Takes three steps: list title to list ID, content type title to content type ID within that
	 * list, then the content type object. A missing list ID or content type ID throws a
	 * RuntimeException with a localized message naming the unmatched title.
	 */
	protected SPContentType getListContentTypeCached(SPRestConnection connection, String listTitle,
			String contentType, ListItemRestActivity activity) throws Exception {
		SharePointRestMetaDataRepo repo = getSharePointRestMetaDataRepo(activity);
		String listID = ConvertUtils.getListIDFromTitle(connection, listTitle, repo);
		if (listID == null)
			throw new RuntimeException(SharedMessageBundle.ERROR_NO_LISTID.formatWithoutErrorCode(Locale.getDefault(), listTitle));

		String contentTypeId = ConvertUtils.getContentTypeFromTitle(
				connection, listID, contentType, repo);
		if (contentTypeId == null)
			throw new RuntimeException(SharedMessageBundle.ERROR_NO_CONTENTTYPEID.formatWithoutErrorCode(Locale.getDefault(), contentType));

		SPContentType ctype = repo.getListContentType(connection, listID,
				contentTypeId);
		return ctype;
	}
	

	
	/**
	 * A new helper is made on each call, and the repository depends on isMigratedProject and
	 * migratorProjectPath, so those must already reflect the current owner.
	 */
	protected SharePointRestMetaDataRepo getSharePointRestMetaDataRepo(AbstractSharedConnectionActivity activity)
	{
		InputOutputSchemaGeneratorHelper ioHelper = new InputOutputSchemaGeneratorHelper();
		metaDataRepo = ioHelper.getMetaDataRepo(this.isMigratedProject, migratorProjectPath, activity);
		return metaDataRepo;
	}

	protected XSDSchema createSchema(Configuration owner, String namespaceType) { 
	    String namespace = getTargetNameSpace(owner, namespaceType);
	    XSDSchema schema = XSDUtility.createSchema(namespace);
	    return schema;
	  }
	  
	/**
	 * Adds a global element of a new complex type with a sequence compositor; callers add children
	 * to the returned group.
	 */
	protected XSDModelGroup createRootElement(XSDSchema schema, String element, String elementType) {
	    XSDModelGroup root = XSDUtility.addComplexTypeElement(schema, element, elementType, XSDCompositor.SEQUENCE_LITERAL);
	    return root;
	  }	  
	  
	/**
	 * Compiles the schema before resolving, so the element's type references are resolved in the
	 * returned declaration.
	 */
	protected  XSDElementDeclaration resolveRootElement(XSDSchema schema, String element) {
	    XSDSchema  compiledSchema =  compileSchema(schema);
	    XSDElementDeclaration root = compiledSchema.resolveElementDeclaration(element);
	    return root;
	  }

	
	
	/**
	 * Final, so every schema namespace is the subclass prefix combined with the owner and a suffix
	 * such as Input or Output.
	 */
	protected final String getTargetNameSpace(Configuration owner, String suffix) {
		return createNamespace(getTargetNamespacePrefix(), owner, suffix);
	}
	
	protected abstract String getTargetNamespacePrefix();
	
	
	
}
