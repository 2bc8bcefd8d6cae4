/*
 * A modal SWT dialog that lets the user pick a SharePoint connection resource, list its webs,
 * download REST metadata for one web or all of them into the project, and browse the downloaded
 * files. The user steps through the buttons in order: choosing a connection enables Get Web, and a
 * web list that comes back non-null enables Get Metadata and View Metadata. Changing or clearing
 * the connection disables those later steps again. The download runs on a worker thread inside a
 * progress dialog, and static fields in GetMetaDataConstants and SPRestMetaDataSaveTool carry its
 * cancel, stop and error state back to the UI thread. After a download with no recorded error, the
 * project is refreshed and process activities whose connection matches the chosen site collection
 * have their reports updated.
 */
package com.tibco.bw.palette.sharepoint.design.tools;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.amf.tools.packager.util.PackagerUtils;
import com.tibco.bw.core.design.resource.builder.BWProcessHelper;
import com.tibco.bw.core.design.resource.wc.indexprovider.BWIndexerItemHelper;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.model.activityconfig.EMFProperty;
import com.tibco.bw.palette.sharepoint.design.Messages;
import com.tibco.bw.palette.sharepoint.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepoint.design.utils.EclipsePlatFormUtils;
import com.tibco.bw.palette.sharepoint.design.utils.LogHelper;
import com.tibco.bw.palette.sharepoint.design.utils.SharePointSignatureHelper;
import com.tibco.bw.palette.sharepoint.model.sharepoint.AbstractSharedConnectionActivity;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.palette.bw6.sharepointrest.log.LogUtil;
import com.tibco.palette.bw6.sharepointrest.metadata.GetMetaDataConstants;
import com.tibco.palette.bw6.sharepointrest.metadata.MetadataUtilTool;
import com.tibco.palette.bw6.sharepointrest.metadata.SPRestMetaDataSaveTool;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.xpd.resources.util.WorkingCopyUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.axis2.AxisFault;
import org.eclipse.bpel.model.Activity;
import org.eclipse.bpel.model.ExtensionActivity;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ShowView extends Dialog {

	

	/**
	 * The parent shell is kept as the owner of later message boxes and of the connection chooser.
	 * The project's path is passed to the metadata fetch, and the project's indexed processes are
	 * scanned after a download.
	 */
	protected ShowView(Shell parentShell, IProject project) {
		super(parentShell);
		this.parentshell = parentShell;
		this.project = project;
	}
	
	
	/**
	 * Both are captured from the MetadataFetch after a successful Get Web and handed to each new
	 * MetadataFetch created for a download. View Metadata and createTree read utilTool directly,
	 * so they rely on Get Web having succeeded first; their button is only enabled at that point.
	 */
	private MetadataUtilTool utilTool=null;
	private String rootPath=null;
	
	private String connection;
	/**
	 * The shared connection resource picked in SelectConnectionDialog; it stays null until a
	 * connection is chosen.
	 */
	private IFile file;
	private IProject project;
	private Shell parentshell;
	private Text txtShareResource;
	private Button btnShareResource;
	private Button btnReturn;
	private Button btnClear;
	private Combo combWebName;
	private Button btnGetWeb;
	/**
	 * The last connection name seen by the modify listener, used to tell a real change of
	 * connection from setting the same text again.
	 */
	private String shareResourceName = "";
	private Button btnGetMetadata;
	private Button btnViewMetadata;
	private Button btnCancel;
	private TreeViewer treeViewer;
	private Tree tree;
	/**
	 * A new instance is made on each Get Web and Get Metadata click; the download worker and
	 * rollBackInformation use whichever instance is current.
	 */
	MetadataFetch metadatafetch;
	private String[] WebName;
	private Text showInformation;
	private Label result;
	
	public String getConnection() {
		return connection;
	}
	
	public void setConnection(String connection) {
		this.connection = connection;
	}
	
	
    /**
     * Get Web receives this path after MetadataFetch.deletePathLine, while getMetadata receives it
     * unchanged.
     */
    private String getSharePointSchemaProjectFullPath()
    {
    	return EclipsePlatFormUtils.getPathByIProject(project);
    }


	public IFile getFile() {
		return file;
	}


	@Override
	protected void createButtonsForButtonBar(Composite parent) {    
		// Only a Close button is created, and it is bound to CANCEL_ID, so closing the dialog
		// always returns the cancel code.
		createButton(parent, IDialogConstants.CANCEL_ID, "Close", true);    
	} 


	public void setFile(IFile file) {
		this.file = file;
	}
	
	protected int getInputTextStyle() {    
		return SWT.SINGLE | SWT.BORDER;    
	}    
	
    @Override
    protected Point getInitialSize() {
    	// This fixed pixel size leaves room for the 776-pixel-wide composite built in
    	// createDialogArea.
    	return new Point(804, 639);
    }
    
    
	
	@Override
	protected Control createDialogArea(Composite parent) {
		// The grid has five columns, and empty labels pad rows so each row fills exactly five
		// cells. The first row is five blanks, and the connection row is a blank label, a caption,
		// the text field and two buttons. The web row is a blank, a caption, the combo and a
		// button spanning two cells, and the metadata row is two blanks and two buttons, one of
		// them spanning two cells.
		Composite container = (Composite) super.createDialogArea(parent);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 5;
		container.setLayout(gridLayout);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		
		Label label = new Label(container, SWT.NONE);
		label.setText("        ");
		
		Label lbConnection = new Label(container, SWT.NONE);
		GridData gd_sharepointconnectionLabel = new GridData(SWT.FILL, SWT.CENTER, false, false);
		gd_sharepointconnectionLabel.widthHint = 146;
		lbConnection.setLayoutData(gd_sharepointconnectionLabel);
		lbConnection.setText(Messages.GMT_Share_Resource_Text);
		// The field is disabled, so its text only changes through the browse dialog or Clear; the
		// modify listener reacts to those changes.
		txtShareResource = new Text(container, SWT.BORDER);
		txtShareResource.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		txtShareResource.setEnabled(false);
		
		btnShareResource = new Button(container, SWT.NONE);
		GridData gd_browseButton = new GridData(SWT.FILL, SWT.FILL, false, false);
		gd_browseButton.widthHint = 74;
		btnShareResource.setLayoutData(gd_browseButton);
		btnShareResource.setText(Messages.GMT_Share_Resource_Button);
		
		btnClear = new Button(container, SWT.NONE);
		GridData gd_clearButton = new GridData(SWT.FILL, SWT.FILL, false, false);
		gd_clearButton.widthHint = 72;
		btnClear.setLayoutData(gd_clearButton);
		btnClear.setText(Messages.GMT_Clear_Button);
		new Label(container, SWT.NONE);
		
		Label lbWebName = new Label(container, SWT.NONE);
		lbWebName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		lbWebName.setText(Messages.GMT_Get_WebName_Text);
		
		// The combo is read-only and filled by Get Web. Later handlers compare its text with
		// Messages.GMT_POP_SELECT_ALL and otherwise cut it at the last " - " to get the web name.
		combWebName = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		combWebName.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		combWebName.setEnabled(false);
		
		btnGetWeb = new Button(container, SWT.NONE);
		GridData gd_getWebButton = new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1);
		gd_getWebButton.widthHint = 120;
		btnGetWeb.setEnabled(false);
		btnGetWeb.setLayoutData(gd_getWebButton);
		btnGetWeb.setText(Messages.GMT_Get_WebName_Button);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		
		btnGetMetadata = new Button(container, SWT.NONE);
		GridData gd_getMetadataButton = new GridData(SWT.RIGHT, SWT.FILL, false, false);
		gd_getMetadataButton.widthHint = 135;
		btnGetMetadata.setLayoutData(gd_getMetadataButton);
		btnGetMetadata.setText(Messages.GMT_Get_MeData_Button);
		btnGetMetadata.setEnabled(false);
		
		btnViewMetadata = new Button(container, SWT.NONE);
		btnViewMetadata.setEnabled(false);
		btnViewMetadata.setText(Messages.GMT_Get_Show_View_Button);
		GridData gd_viewMetadataButton = new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1);
		gd_viewMetadataButton.widthHint = 120;
		btnViewMetadata.setLayoutData(gd_viewMetadataButton);
		btnViewMetadata.setEnabled(false);
		
		// This two-column area holds the file tree on the left and, on the right, a read-only text
		// showing the content of a double-clicked file. The status label sits below the tree.
		Composite composite = new Composite(container, SWT.NONE);
		GridLayout gridLayout_1 = new GridLayout();
		gridLayout_1.numColumns = 2;
		composite.setLayout(gridLayout_1);
		GridData gd_composite = new GridData(SWT.FILL, SWT.CENTER, false, false, 5, 1);
		gd_composite.heightHint = 428;
		gd_composite.widthHint = 776;
		composite.setLayoutData(gd_composite);
		
		
		tree = new Tree(composite, SWT.BORDER);
		GridData  gd_tree = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd_tree.heightHint = 378;
		gd_tree.widthHint = 272;
		tree.setLayoutData(gd_tree);
		tree.setEnabled(false);
		
		showInformation = new Text(composite, SWT.H_SCROLL | SWT.V_SCROLL);
		showInformation.setText("");
		
		GridData gd_text_1 = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd_text_1.widthHint = 482;
		gd_text_1.heightHint = 373;
		showInformation.setEditable(false);
		
		showInformation.setLayoutData(gd_text_1);
		
	 	// The label stays hidden until a download or a view starts.
	 	result = new Label(composite, SWT.NONE);
		GridData gd_label_2 = new GridData(SWT.LEFT, SWT.FILL, false, false);
		gd_label_2.widthHint = 271;
		gd_label_2.heightHint = 29;
		result.setVisible(false);
		result.setEnabled(false);
		result.setLayoutData(gd_label_2);
		new Label(composite, SWT.NONE);
		
		// Listeners are attached only after every widget exists, because the handlers touch all of
		// them.
		setToolTipText();
        addlistener();
	
		return container;
	}
	
	
	@Override
	protected void initializeDialogUnits(Control control) {    
		super.initializeDialogUnits(control);    
	}    
	
	@Override    
	protected void configureShell(Shell newShell) {    
		super.configureShell(newShell);
		newShell.setText(Messages.GMT_DialogName);    
	}    
	
	/**
	 * @description add listener of components
	 *
	 */
	private void addlistener(){
		
		txtShareResource.addModifyListener( new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				// The first non-empty name is only recorded. After that, the same name returns
				// early, while a different one resets the dependent widgets. For example, choosing
				// "A" and then "A" again changes nothing, and choosing "B" afterwards resets
				// everything. Clear sets the text to "", which counts as different, so the state
				// is reset and the next choice is simply recorded.
				if(shareResourceName==null||shareResourceName.length()==0){
					shareResourceName = txtShareResource.getText();
				}else{
					if (shareResourceName.equals(txtShareResource.getText()))
						return;
					else{
						// a different connection was chosen: reset everything that depends on it
						combWebName.setItems(new String[]{""});
						combWebName.setEnabled(false);
						btnGetMetadata.setEnabled(false);
						btnViewMetadata.setEnabled(false);
						showInformation.setText("");
						tree.setEnabled(false);
						tree.removeAll();
						result.setText("");
						result.setEnabled(false);
						result.setVisible(false);
						shareResourceName = txtShareResource.getText();
					}
				}
			}
		});
		
		btnShareResource.addSelectionListener(new SelectionAdapter(){
		@Override
		public void widgetSelected(SelectionEvent e) {
			// The chooser opens modally. A null connection afterwards means nothing was picked,
			// and the current state is kept.
			SelectConnectionDialog selectediog = new SelectConnectionDialog(parentshell,project);
			selectediog.open();
			if(selectediog.getConnection()!=null){
				// Setting the text triggers the modify listener above, which may reset the web
				// list before Get Web is re-enabled.
				txtShareResource.setText(selectediog.getConnection().getName());
				setFile(selectediog.getConnection());
				LogHelper.writeDebugInfo("Get SharePoint Connection");
				btnGetWeb.setEnabled(true);
			}
			}
		});
		
		btnClear.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Clear returns every control to its initial state, and Get Web stays disabled
				// until a connection is chosen again.
				txtShareResource.setText("");
				txtShareResource.setEnabled(false);
				btnGetWeb.setEnabled(false);
				combWebName.setItems(new String[]{""});
				combWebName.setEnabled(false);
				btnGetMetadata.setEnabled(false);
				btnViewMetadata.setEnabled(false);
				showInformation.setText("");
				tree.setEnabled(false);
				tree.removeAll();
				result.setText("");
				result.setEnabled(false);
				result.setVisible(false);
			}		
		});
		
		btnGetWeb.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				try{  
					// The combo is enabled before the checks below, so it stays enabled even when
					// a check fails and returns.
					combWebName.setEnabled(true);
					
					IFile resourceFile = getFile();
					// A missing or blank-named resource stops here with an alert, before any
					// connection is built.
					if (resourceFile == null || resourceFile.getName().trim().equals("")) {
						MessageBox messageBox = new MessageBox(parentshell, SWT.ICON_ERROR);
						messageBox.setMessage(Messages.GMT_POP_SELECT_CONNECTION_ALERT);
						messageBox.setText(Messages.GMT_POP_WEB_ERROR_TITLE);
						messageBox.open();
						LogHelper.writeErrorInfo(Messages.GMT_POP_SELECT_CONNECTION_ALERT);
						return;
					} 
					// The connection model is loaded from the resource file and turned into a REST
					// connection. Both the user name and the password must be non-blank before any
					// network call is made.
					DealConnection dealConnection=new DealConnection();
					SharePointConnection connection=dealConnection.getSharePointConnection(resourceFile);
					metadatafetch=new MetadataFetch();
					SPRestConnection spConnection=metadatafetch.getSPConnection(connection);
					if (spConnection.getUserName2()==null||spConnection.getPassword2()==null||spConnection.getUserName2().trim().equals("")||spConnection.getPassword2().trim().equals("")) {
						MessageBox messageBox = new MessageBox(parentshell, SWT.ICON_ERROR);
						messageBox.setMessage(Messages.GMT_POP_USERNAME_PASSWORD_NULL);
						messageBox.setText(Messages.GMT_POP_WEB_ERROR_TITLE);
						messageBox.open();
						LogHelper.writeErrorInfo(Messages.GMT_POP_USERNAME_PASSWORD_NULL);
						return;
					} 
					// A null result leaves the later buttons disabled and shows no message. An
					// empty list makes strs[0] throw, and the catch below reports that as an
					// authentication failure.
					ArrayList<String> list=metadatafetch.getWeb(spConnection, MetadataFetch.deletePathLine(getSharePointSchemaProjectFullPath()));
					if (list!=null){
						String[] strs=new String[list.size()];
							for(int i=0;i<list.size();i++)
								strs[i]=list.get(i);
							combWebName.setItems(strs);
							combWebName.setText(strs[0]);
							// These values are kept so that later downloads and views use the same
							// store as this web listing.
							utilTool=metadatafetch.getUtilTool();
							rootPath=metadatafetch.getRootPath();
							btnGetMetadata.setEnabled(true);
							btnViewMetadata.setEnabled(true);
							return;
						}	
					}catch(Exception exce) {
						// AxisFault messages are chosen by cause: a ConnectException shows the
						// fault text, an UnknownHostException shows a fixed host message, and any
						// other cause shows the fault text. Every non-Axis exception is reported
						// as an authentication failure.
						if(exce instanceof AxisFault){
							MessageBox messageBox=new MessageBox(parentshell, SWT.ICON_ERROR);
							if(exce.getCause() instanceof ConnectException){
								messageBox.setMessage(exce.getMessage());
							}else if(exce.getCause() instanceof UnknownHostException){
								messageBox.setMessage(Messages.GMT_POP_FAILED_TO_HOST);
							}else{
								messageBox.setMessage(exce.getMessage());
							}
							messageBox.setText(Messages.GMT_POP_WEB_ERROR_TITLE);
							messageBox.open();
							LogHelper.writeErrorInfo(exce.getMessage());
						}else{
						    MessageBox messageBox=new MessageBox(parentshell, SWT.ICON_ERROR);
						    messageBox.setMessage(Messages.GMT_POP_FAILED_TO_AUTH);
						    messageBox.setText(Messages.GMT_POP_WEB_ERROR_TITLE);
							LogHelper.writeErrorInfo(exce.getMessage());
						    messageBox.open();
						    LogHelper.writeErrorInfo(exce.getMessage());
						}
					
					}
				
			}
		});
		
		btnGetMetadata.addSelectionListener(new SelectionAdapter(){
			@Override 
			public void widgetSelected(SelectionEvent e) {
				try{
					// operationType tracks the outcome of the download. It is 0 before the
					// download, 1 once finished, 2 once cancelled and 3 after an error. It is read
					// after getMetadata returns, which works because the progress dialog blocks
					// this handler until the download ends.
					GetMetaDataConstants.operationType=0;
					tree.removeAll();
					tree.setEnabled(false);
					showInformation.setText("");
					result.setEnabled(true);
					result.setVisible(true);
					result.setText(Messages.GMT_DownLoadMessage_Start);
					IFile resourceFile = getFile();
					DealConnection dealConnection=new DealConnection();
					SharePointConnection connection=dealConnection.getSharePointConnection(resourceFile);
					// The fresh fetch object is given the utilTool and rootPath from Get Web, so
					// the download writes into the same store folder.
					metadatafetch=new MetadataFetch();
					SPRestConnection spConnection=metadatafetch.getSPConnection(connection);
					GetMetaDataConstants.exc=null;
					// The raw combo text, including any " - " suffix, goes to the download
					// unchanged.
					String web=combWebName.getText();
					metadatafetch.setUtilTool(utilTool);
					metadatafetch.setRootPath(rootPath);
					getMetadata(parentshell,web,spConnection,getSharePointSchemaProjectFullPath());
					if(GetMetaDataConstants.operationType==2){
						result.setText(Messages.GMT_DownLoadMessage_Cancel);
					}else if(GetMetaDataConstants.operationType==3){
						result.setText(Messages.GMT_DownLoadMessage_Error);
					}else{
						result.setText(Messages.GMT_DownLoadMessage_Finish);
					}
                }catch(Exception ex){
                	// Files written before the failure are made visible by refreshing the project,
                	// the Schemas folder handle and the Schemas file handle. A failed refresh gets
                	// its own error box.
                	result.setText(Messages.GMT_DownLoadMessage_Error);
                	IFile schema=project.getFile("Schemas");
        			IFolder folder=project.getFolder("Schemas");
            		MessageBox exceptionMessageBox=new MessageBox(parentshell, SWT.ICON_ERROR);
            		exceptionMessageBox.setText(Messages.GMT_POP_WEB_ERROR_TITLE);
        	    	exceptionMessageBox.setMessage(ex.getMessage());
            		exceptionMessageBox.open();
            		try{
            			project.refreshLocal(IResource.DEPTH_INFINITE, null);
    				    folder.refreshLocal(IResource.DEPTH_INFINITE, null);
    				    schema.refreshLocal(IResource.DEPTH_INFINITE, null);
            		}catch(Throwable exce)
            		{
            			MessageBox freshmessageBox=new MessageBox(parentshell, SWT.ICON_ERROR);
                        freshmessageBox.setText(Messages.GMT_POP_WEB_ERROR_TITLE);
                        freshmessageBox.setMessage(exce.getMessage());
                        freshmessageBox.open();
                        LogHelper.writeErrorInfo(exce.getMessage());
                	}
            	}
			}
		});
		
		btnViewMetadata.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				result.setEnabled(true);
				result.setVisible(true);
				String web = combWebName.getText().toString().trim();
				// Viewing requires websCollection.xml in the store folder from an earlier
				// download; without it, the user is told to download first.
				java.io.File webFile = new java.io.File(utilTool.getStoreFolder()
						+ System.getProperty("file.separator")
						+ "websCollection.xml");
				if (!webFile.exists()) {
					MessageBox messageBox=new MessageBox(parentshell, SWT.ICON_ERROR);
					messageBox.setMessage(Messages.GMT_POP_CONTENT_DOWNLOAD_METADATA);
					messageBox.setText(Messages.GMT_POP_VIEW_ALERT_TITLE);
					messageBox.open();
					LogHelper.writeDebugInfo(Messages.GMT_POP_CONTENT_DOWNLOAD_METADATA);
					result.setText(Messages.GMT_ViewMetadataMessage_Download);
					return;
				}
				// For a single web, the name before the last " - " must map to an existing folder.
				// For example, "Sales - 2" becomes "Sales".
				if(!web.equalsIgnoreCase(Messages.GMT_POP_SELECT_ALL)){
					web = web.substring(0,web.lastIndexOf(" - "));
					String webPath=utilTool.getFileSavePath(web,null);
					File file=new File(webPath);
					if (!file.isDirectory()) {
						MessageBox messageBox = new MessageBox(parentshell, SWT.ICON_ERROR);
						messageBox.setMessage(Messages.GMT_POP_CONTENT_DOWNLOAD_METADATA);
						messageBox.setText(Messages.GMT_POP_VIEW_ALERT_TITLE);
						messageBox.open();
						result.setText(Messages.GMT_ViewMetadataMessage_Download);
						LogHelper.writeDebugInfo(Messages.GMT_POP_CONTENT_DOWNLOAD_METADATA);
						return;
					}
					
				}
				// The tree is cleared before rebuilding, so repeated views do not add duplicate
				// roots.
				tree.setEnabled(false);
				tree.removeAll();
				createTree();
				result.setEnabled(true);
				result.setText(Messages.GMT_ViewMetadataMessage_Finish);
			}
		});
		
		
	}
	
	/**
	 * @description add detail information 
	 */
	private void setToolTipText(){
		
		btnShareResource.setToolTipText("Brower resource...");
		btnClear.setToolTipText("Clear reference");
	
	}
	
	/**
	 * @description create Tree
	 */
	private void createTree(){
		// The root item is either the whole store folder (all webs) or one web's folder. Its label
		// is the path after "SharePointRestResources" plus one separator, so
		// ".../SharePointRestResources/siteA" shows as "siteA". Only the first level is listed
		// here, and deeper levels are filled in on expand.
		tree.setEnabled(true);		
        tree.removeAll();
		String path="";
		String webPath="";
		String rootName="";
		// This value is replaced straight away by the combo text, which picks the branch below.
		String webName=utilTool.getStoreFolder();
		webName=combWebName.getText();
		if(webName!=null&&webName.equals(Messages.GMT_POP_SELECT_ALL)){
			String storeFolder=utilTool.getStoreFolder();
			rootName=storeFolder.substring(storeFolder.indexOf("SharePointRestResources")+"SharePointRestResources".length()+1,storeFolder.length());
			webPath=storeFolder;
			path=MetadataFetch.deletePathLine(webPath);
		}else{
			// A combo text without " - " makes lastIndexOf return -1, and substring then throws.
			webName = webName.substring(0,webName.lastIndexOf(" - "));
			webPath=utilTool.getFileSavePath(webName,null);
			rootName=webPath.substring(webPath.indexOf("SharePointRestResources")+"SharePointRestResources".length()+1,webPath.length());
			path=MetadataFetch.deletePathLine(webPath);
		}
		// The deletePathLine result only serves as a non-blank check; the tree itself is built
		// from webPath.
		if(path!=null&&!path.trim().equals("")){
			File files = new File(webPath);
			TreeItem root = new TreeItem(tree, SWT.NULL);
			root.setText(rootName);
			root.setData(files);
			// listFiles returns null when webPath is not a directory. The view handler checks
			// isDirectory for a single web beforehand, and the post-download caller catches any
			// exception raised by this method.
			File[] roots = files.listFiles();
			for (int i = 0; i < roots.length; i++) {
				TreeItem childItem = new TreeItem(root, SWT.NULL);		
				String localPath=roots[i].toString();
				int end=0;
				// Only the last path segment is kept, with a leading separator removed. For
				// "/a/b/Lists", that is "Lists".
				end=localPath.lastIndexOf(File.separator);
				localPath=localPath.substring(end, localPath.length());
				if(localPath.startsWith(File.separator)){
				   childItem.setText(localPath.substring(1, localPath.length()));
			    }
				else{
				   childItem.setText(localPath);	
				}
				
				childItem.setData(roots[i]);
				// placeholder child so the item can be expanded
				new TreeItem(childItem, SWT.NULL);
			}
		}
			// createTree runs on every view and download, so the listeners are added only once;
			// otherwise each expand and double-click would be handled several times.
			if (tree.getListeners(SWT.Expand).length > 0) {
				return;
			}
			tree.addListener(SWT.Expand, new Listener() {

				// A child that already carries data means the item was filled earlier, so the
				// handler stops. Otherwise the data-less placeholders are disposed and the folder
				// is listed. Plain files get no placeholder, so they show no expand arrow.
				public void handleEvent(Event event) {
					TreeItem root = (TreeItem) event.item;
					TreeItem[] items = root.getItems();
					for (int i = 0; i < items.length; i++) {
						if (items[i].getData() != null) {
							return;
						}
						items[i].dispose();
					}
					// listFiles gives null for a plain file or an unreadable folder, and the item
					// then stays empty.
					File file = (File) root.getData();
					File[] files = file.listFiles();
					if (files == null) {
						return;
					}
					for (int i = 0; i < files.length; i++) {
						TreeItem item = new TreeItem(root, SWT.NULL);
						item.setText(files[i].getName());
						item.setData(files[i]);
						if (files[i].isDirectory()) {
							new TreeItem(item, SWT.NULL);
						}
					}
				}
			}
					);
			tree.addListener(SWT.MouseDoubleClick, new Listener() {

				// The item under the pointer is looked up from the event coordinates. Placeholders
				// carry no File, so double-clicking one shows nothing.
				public void handleEvent(Event event) {
					Point point = new Point(event.x, event.y);
					TreeItem item = tree.getItem(point);
					if (item != null) {
						File file = (File) item.getData();
						if (file != null) {
							String filepath=file.getAbsolutePath();
							System.out.println(filepath);
							String str = MetadataFetch.getFileInformation(file);
							showInformation.setText(str);
						}
					}
				}
			});
	}
	
	
	/**
	 * The download runs in a DownLoadMedata thread started from the progress runnable, which
	 * itself runs off the UI thread because fork is true. The loop watches for the thread to end
	 * or for a cancel. On cancel, the stop flag is cleared, the loop waits 300 ms, partial folders
	 * are deleted and operationType is set to 2. The thrown InterruptedException is then rethrown
	 * by run and caught at the end, skipping the tree build and the process updates.
	 */
	private void getMetadata(final Shell shell, final String web,
			final SPRestConnection spConnection, final String path) {

		ProgressMonitorDialog processDialog = new ProgressMonitorDialog(shell);

		// This is set only when the worker recorded no exception, and it gates the process updates
		// further down.
		boolean isDownLoadSucceed = false;

		try {

			processDialog.run(true, true, new IRunnableWithProgress() {
				public void run(final IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
					monitor.beginTask(Messages.GMT_DownLoadMessage_Title,
							IProgressMonitor.UNKNOWN);
					DownLoadMedata download = new DownLoadMedata(shell, metadatafetch,
							web, spConnection, path);
					// The static flags are reset before each run: the worker records the first
					// exception in GetMetaDataConstants.exc, and stopFlag values 1 and 2 are
					// mapped to messages after the run.
					SPRestMetaDataSaveTool.getFlag = true;
					SPRestMetaDataSaveTool.stopFlag = 0;
					GetMetaDataConstants.exc = null;
					Thread thread = new Thread(download);
					thread.start();

					// The loop polls without sleeping until the worker ends or the monitor reports
					// a cancel.
					while (true) {
						// The worker catches its own exceptions, so a dead thread means the
						// download is over, whether it succeeded or failed.
						if (!thread.isAlive()) {
							thread.interrupt();
							monitor.done();
							return;
						}

						if (monitor.isCanceled()) {
							SPRestMetaDataSaveTool.getFlag = false;
							Thread.sleep(300);
							rollBackInformation(web);
							GetMetaDataConstants.operationType=2;
							thread.interrupt();
							try{
	            			    IFile schema=project.getFile("Schemas");
	            			    IFolder folder=project.getFolder("Schemas");
	            			    project.refreshLocal(IResource.DEPTH_INFINITE, null);
	        				    folder.refreshLocal(IResource.DEPTH_INFINITE, null);
	        				    schema.refreshLocal(IResource.DEPTH_INFINITE, null);
	            			}catch(CoreException e)
	            			{
	            				e.printStackTrace();
	            			}
							throw new InterruptedException();
						}
					}
				}

			});

			// Errors set operationType to 3, so the button handler shows the error status. exc is
			// cleared in each handled branch so it cannot affect the next run.
			if (GetMetaDataConstants.exc != null) {
				GetMetaDataConstants.operationType=3;
				if(GetMetaDataConstants.exc instanceof AxisFault){
					if(GetMetaDataConstants.exc.getCause() instanceof ConnectException){
						showErrorMessage(Messages.GMT_POP_ERROR_TITLE,
								GetMetaDataConstants.exc.getMessage());

					}else if(GetMetaDataConstants.exc.getCause() instanceof UnknownHostException){
						showErrorMessage(Messages.GMT_POP_ERROR_TITLE,
								Messages.GMT_POP_CONTENT_CHECK_NET_CONNECT);
					}else{
						showErrorMessage(Messages.GMT_POP_ERROR_TITLE,
								GetMetaDataConstants.exc.getMessage());
					}
					GetMetaDataConstants.exc = null;
				}else if(GetMetaDataConstants.exc instanceof RuntimeException
						&& (SPRestMetaDataSaveTool.stopFlag==1 || SPRestMetaDataSaveTool.stopFlag==2)){
					if(SPRestMetaDataSaveTool.stopFlag==1){
						showErrorMessage(Messages.GMT_POP_ERROR_TITLE,
								Messages.GMT_POP_MAX_LENGTH);
				    	LogHelper.writeErrorInfo(Messages.GMT_POP_MAX_LENGTH);
						GetMetaDataConstants.exc = null;
					}
					if(SPRestMetaDataSaveTool.stopFlag==2){
						showErrorMessage(Messages.GMT_POP_ERROR_TITLE,
								Messages.GMT_POP_ILLEGAL_CHARACTERS);
					    LogHelper.writeErrorInfo(Messages.GMT_POP_ILLEGAL_CHARACTERS);
						GetMetaDataConstants.exc = null;
					}
				}else{
					showErrorMessage(Messages.GMT_POP_ERROR_TITLE,
							Messages.GMT_POP_CONTENT_CHECK_URL);
					LogHelper.writeErrorInfo(Messages.GMT_POP_CONTENT_CHECK_NET_CONNECT);
					GetMetaDataConstants.exc = null;
				}
			} else {
                
				// getMetadata is called from a button handler on the UI thread, so syncExec runs
				// this right away. A failure to build the tree shows its own error, but the
				// download still counts as successful.
				Display.getDefault().syncExec(new Runnable(){
					public void run() {
						
			                	tree.setEnabled(false);
			                	tree.removeAll();
	                try{
				            createTree();
		    	       }catch(Exception e){
				    	showErrorMessage(Messages.GMT_POP_ERROR_BUILD_TREE,
				    			Messages.GMT_POP_ERROR_BUILD_TREE_INFORMATION);
				    	LogHelper.writeErrorInfo(e.getMessage());
				    	tree.setEnabled(false);
				    	tree.removeAll();
		    	       }
					}
				});
				isDownLoadSucceed = true;
			}

			try{
				// 0 here means neither a cancel nor an error was recorded, so the run is marked
				// finished. The refresh below runs in both the success and error cases.
				if(GetMetaDataConstants.operationType==0){
					GetMetaDataConstants.operationType=1;
				    result.setText(Messages.GMT_DownLoadMessage_Finish);
				}
				IFile schema=project.getFile("Schemas");
			    IFolder folder=project.getFolder("Schemas");
			    project.refreshLocal(IResource.DEPTH_INFINITE, null);
				folder.refreshLocal(IResource.DEPTH_INFINITE, null);
				schema.refreshLocal(IResource.DEPTH_INFINITE, null);
				
				if(!isDownLoadSucceed)
				    return;
				// The chosen connection resource is read again, and its site collection from
				// ConnectionUtils.resolveGV becomes the value that activities are matched against.
				NamedResource selectedNamedRes = (NamedResource) PackagerUtils
						.getModelFor(file);
				SharePointConnection objectRef = (SharePointConnection) selectedNamedRes
						.getConfiguration();
				if(objectRef == null)
					return;
				String resourceSiteCollection = ConnectionUtils.resolveGV(objectRef).getSharePointSiteCollection();				
				if(resourceSiteCollection == null || resourceSiteCollection.trim().isEmpty())
					return;
				// Every extension activity in each indexed process is checked. Its model comes
				// from the first configuration property, using the value or, if that is null, the
				// value reference. Only shared-connection activities whose connection resolves are
				// compared.
				List<org.eclipse.bpel.model.Process> indexProcesses = BWIndexerItemHelper.INSTANCE
						.getIndexedComponentProcesses(project);
				for (org.eclipse.bpel.model.Process process : indexProcesses) {
					LogUtil.getLogger().debug(
							"updating process:" + process.getName());
					List<Activity> activities = BWProcessHelper.INSTANCE
							.getProcessActivities(process);
					for (int i = 0; i < activities.size(); i++) {
						Activity activity = activities.get(i);
	
						if (activity instanceof ExtensionActivity) {
							ExtensionActivity act = (ExtensionActivity) activity;
							Configuration config = BWProcessHelper.INSTANCE
									.getConfigModel(act);
							EObject eobject = null;
							EMFProperty emfproperty = (EMFProperty) config
									.getProperties().get(0);
							if (emfproperty != null) {
								eobject = emfproperty.getValue();
								if (eobject == null) {
									eobject = emfproperty.getValueRef();
								}
							}
							if (eobject instanceof AbstractSharedConnectionActivity) {
								AbstractSharedConnectionActivity sharePointAct = (AbstractSharedConnectionActivity) eobject;
								SharePointConnection sharePointConnection = SharePointSignatureHelper
										.getCurrentConnectionFromSharedResource(
												sharePointAct,
												sharePointAct
														.getSharedConnection());
								
								if(sharePointConnection != null){
									
									String activitySiteCollection = ConnectionUtils.resolveGV(sharePointConnection)
											.getSharePointSiteCollection();
									//check web sites
									String webSiteName = combWebName.getText();
									if(webSiteName.equals(Messages.GMT_POP_SELECT_ALL)){
										if(activitySiteCollection != null && activitySiteCollection.startsWith(resourceSiteCollection)){
											SharePointSignatureHelper.updateProcessReport(WorkingCopyUtil.getWorkingCopyFor(eobject),eobject);
										}
										
									}else if(webSiteName != null){
										// For a single web, the text before the first " - " must
										// equal the activity's site collection, ignoring case.
										String[] sites = webSiteName.split(" - ");
										if(sites != null&& sites.length > 0){
											String realWebSite = sites[0];
											if(activitySiteCollection != null && activitySiteCollection.equalsIgnoreCase(realWebSite)){
												SharePointSignatureHelper.updateProcessReport(WorkingCopyUtil.getWorkingCopyFor(eobject),eobject);
											}
										}
									}
								}
							}
	
						}
	
					}
				}
			}catch(CoreException e2){
				e2.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	
	/**
	 * @description delete folder and files which has be download before 
	 * @param web
	 */
	private void rollBackInformation(String web){
		// The folders the cancelled download may have written are removed: the whole store for all
		// webs, or the web's two folders otherwise. Errors are only logged, so the cancel path
		// always continues.
		try{
			if(web.equals(Messages.GMT_POP_SELECT_ALL)){
				metadatafetch.deleteAllFolder();
	    	    LogHelper.writeDebugInfo("DeleteALL Folder Successful");
			}
			else{
				web=web.substring(0,web.lastIndexOf(" - "));
				metadatafetch.deleteWebSiteFolder(web);
		    	metadatafetch.deleteWebSiteNameFolder(web);
		    	LogHelper.writeDebugInfo("Delete WebSiteFolder Successful");
			}
		}
		catch(Exception e){
			LogHelper.writeErrorInfo("Delete Folder Error");
		}
	}

    /**
     * Shows an information dialog.
     * 
     * @param title
     *      the pop-up title
     * @param msg
     *      the pop-up message
     */
	private static void showMessage(final String title,final String msg) {
				
				// syncExec makes this callable from any thread and blocks the caller until the
				// dialog closes. The null parent means the dialog is not tied to this shell.
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						MessageDialog.openInformation(null, title, msg);
					}
				});
			
	}
	
    /**
     * Shows an error dialog.
     * 
     * @param title
     * 		the pop-up title
     * @param msg
     *      the pop-up message
     */
	private static void showErrorMessage( final String title,  final String msg) {
		// syncExec makes this callable from the worker side as well as the UI thread, and it
		// blocks the caller until the error box is closed.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				MessageDialog.openError(null,title , msg);
			}
		});
	}
	/**
	 * Downloads the metadata in a background thread.
	 */
	private class DownLoadMedata implements Runnable {

		/**
		 * The fetch instance shared with the dialog, which still holds the utilTool and rootPath
		 * set before the run.
		 */
		MetadataFetch metadataFetch;
		private SPRestConnection spConnection;
		private String path;
		private String web;
		private Shell shell;

		public DownLoadMedata(Shell shell, MetadataFetch medata, String web,
				SPRestConnection spConnection, String path) {
			this.shell = shell;
			this.metadataFetch = medata;
			this.web = web;
			this.spConnection = spConnection;
			this.path = path;
		}

		/**
		 * Exceptions are not thrown out of the thread. They are stored in
		 * GetMetaDataConstants.exc, and only when it is still null, so an exception already
		 * recorded there is kept.
		 */
		public void run() {
			try {
				metadataFetch.getMetaData(web, spConnection, path);

			} catch (Exception e) {
				if (GetMetaDataConstants.exc == null) {
					GetMetaDataConstants.exc = e;
				}
			}
		}
	}

}
