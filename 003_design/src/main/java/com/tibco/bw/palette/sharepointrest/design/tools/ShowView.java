/*
 * Dialog that lets a user pick a SharePoint REST connection resource, list the webs it can reach,
 * download their metadata to disk and browse the saved files. Control moves in a fixed order:
 * Browse fills the text field and file and enables Get Web; Get Web builds an SPRestConnection,
 * fills the web combo from MetadataFetch and enables Get Metadata; Get Metadata runs the download
 * on a worker thread under a cancellable progress dialog and then builds a file tree from the
 * store folder. Static fields of GetMetaDataConstants and SPRestMetaDataSaveTool carry the error,
 * the stop reason and the run flag between the UI thread and the worker. Changing or clearing the
 * connection resets every later step.
 */
package com.tibco.bw.palette.sharepointrest.design.tools;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.amf.tools.packager.util.PackagerUtils;
import com.tibco.bw.core.design.resource.builder.BWProcessHelper;
import com.tibco.bw.core.design.resource.wc.indexprovider.BWIndexerItemHelper;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.model.activityconfig.EMFProperty;
import com.tibco.bw.palette.sharepointrest.design.Messages;
import com.tibco.bw.palette.sharepointrest.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.EclipsePlatFormUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.LogHelper;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.palette.bw6.sharepointrest.log.LogUtil;
import com.tibco.palette.bw6.sharepointrest.metadata.GetMetaDataConstants;
import com.tibco.palette.bw6.sharepointrest.metadata.MetadataUtilTool;
import com.tibco.palette.bw6.sharepointrest.metadata.SPRestMetaDataSaveTool;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ShowView extends Dialog
{

	private String connection;

	/**
	 * Connection resource picked in SelectConnectionDialog; Get Web and Get Metadata turn it into
	 * a SharePointRestConnection, and getMetadata loads its NamedResource model after a successful
	 * download.
	 */
	private IFile file;

	private IProject project;

	/**
	 * Parent for the selection dialog, the message boxes and the progress dialog.
	 */
	private Shell parentshell;

	private Text txtShareResource;

	private Button btnShareResource;

	private Button btnClear;

	private Combo combWebName;

	private Button btnGetWeb;

	/**
	 * Keeps the parent shell for child dialogs and the project whose disk path is passed to the
	 * metadata calls and whose Schemas folder is refreshed.
	 */
	protected ShowView(Shell parentShell, IProject project)
	{
		super(parentShell);
		this.parentshell = parentShell;
		this.project = project;
	}

	/**
	 * Last text seen by the modify listener; it stays empty until the first connection is chosen,
	 * so the first fill is only recorded and later changes reset the downstream widgets.
	 */
	private String shareResourceName = "";

	private Button btnGetMetadata;

	private Tree tree;

	private Text showInformation;

	private Label result;

	/**
	 * Created anew by each Get Web; Get Metadata reuses it, which is why Get Metadata is enabled
	 * only after a Get Web that returned a list.
	 */
	private MetadataFetch metadatafetch;

	/**
	 * utilTool and rootPath are copied from metadatafetch after Get Web and pushed back onto it
	 * before every download; createTree reads the store and save paths from utilTool.
	 */
	private MetadataUtilTool utilTool;

	private String rootPath;

	public String getConnection()
	{
		return connection;
	}

	public void setConnection(String connection)
	{
		this.connection = connection;
	}
	
	/**
	 * Project location on disk; Get Web passes it through MetadataFetch.deletePathLine, while the
	 * download receives it unchanged.
	 */
	private String getSharePointRestSchemaProjectFullPath()
	{
		return EclipsePlatFormUtils.getPathByIProject(this.project);
	}

	public IFile getFile()
	{
		return this.file;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		// The only button-bar button is a default Close button with the Cancel id, so the dialog's
		// return code comes from Cancel.
		this.createButton(parent, IDialogConstants.CANCEL_ID, "Close", true);
	}

	public void setFile(IFile file)
	{
		this.file = file;
	}

	protected int getInputTextStyle()
	{
		return SWT.SINGLE | SWT.BORDER;
	}

	@Override
	protected Point getInitialSize()
	{
		// Fixed size in pixels, wide enough for the 776-pixel-wide tree and text area built below.
		return new Point(804, 639);
	}

	@Override
	protected Control createDialogArea(final Composite parent)
	{
		final Composite container = (Composite) super.createDialogArea(parent);
		// Five columns; the blank labels below fill unused cells so each widget row lines up, and
		// the first five form an empty top row.
		container.setLayout(new GridLayout(5, false));
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		Label label = new Label(container, SWT.NONE);
		label.setText("        ");

		final Label lbConnection = new Label(container, SWT.NONE);
		final GridData gd_sharepointrestconnectionLabel = new GridData(SWT.FILL, SWT.CENTER, false, false);
		gd_sharepointrestconnectionLabel.widthHint = 186;
		lbConnection.setLayoutData(gd_sharepointrestconnectionLabel);
		lbConnection.setText(Messages.GMT_Share_Resource_Text);

		this.txtShareResource = new Text(container, SWT.BORDER);
		GridData shareResourceLayoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtShareResource.setLayoutData(shareResourceLayoutData);
		// Not editable by the user; only Browse and Clear change its text, and each change fires
		// the modify listener.
		this.txtShareResource.setEnabled(false);

		this.btnShareResource = new Button(container, SWT.None);
		final GridData gd_browseButton = new GridData(SWT.FILL, SWT.FILL, false, false);
		gd_browseButton.widthHint = 74;
		this.btnShareResource.setLayoutData(gd_browseButton);
		this.btnShareResource.setText(Messages.GMT_Share_Resource_Button);

		this.btnClear = new Button(container, SWT.None);
		final GridData gd_clearButton = new GridData(SWT.FILL, SWT.FILL, false, false);
		gd_clearButton.widthHint = 72;
		this.btnClear.setLayoutData(gd_clearButton);
		this.btnClear.setText(Messages.GMT_Clear_Button);

		new Label(container, SWT.NONE);
		Label lbWebName = new Label(container, SWT.NONE);
		lbWebName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		lbWebName.setText(Messages.GMT_Get_WebName_Text);

		// Read-only; entries come from MetadataFetch.getWeb, and any entry other than
		// GMT_POP_SELECT_ALL must contain " - " because createTree and rollBackInformation keep
		// only the text before its last occurrence.
		this.combWebName = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData webNameLayoutData = new GridData(SWT.FILL, SWT.FILL, true, false);
		this.combWebName.setLayoutData(webNameLayoutData);
		this.combWebName.setEnabled(false);

		this.btnGetWeb = new Button(container, SWT.None);
		final GridData getWebButtonLayoutData = new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1);
		getWebButtonLayoutData.widthHint = 120;
		this.btnGetWeb.setEnabled(false);
		this.btnGetWeb.setLayoutData(getWebButtonLayoutData);
		this.btnGetWeb.setText(Messages.GMT_Get_WebName_Button);

		// One filler closes the web row after the two-cell Get Web button, the other starts the
		// row whose remaining three cells hold Get Metadata, right-aligned.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		btnGetMetadata = new Button(container, SWT.None);
		final GridData getMetadataButtonLayoutData = new GridData(SWT.END, SWT.FILL, false, false, 3, 1);
		getMetadataButtonLayoutData.widthHint = 152;
		btnGetMetadata.setLayoutData(getMetadataButtonLayoutData);
		btnGetMetadata.setText(Messages.GMT_Get_MeData_Button);
		btnGetMetadata.setEnabled(false);
		
		Composite composite = new Composite(container, SWT.NONE);
		GridLayout gl_composite = new GridLayout();
		gl_composite.numColumns = 2;
		composite.setLayout(gl_composite);
		// Spans all five columns so the tree and the text pane sit side by side under the
		// controls; the inner two-column grid puts the result label under the tree with a filler
		// beside it.
		GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, false, false, 5, 1);
		layoutData.heightHint = 428;
		layoutData.widthHint = 776;
		composite.setLayoutData(layoutData);
		
		this.tree = new Tree(composite, SWT.BORDER);
		GridData gd_tree = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd_tree.heightHint = 378;
		gd_tree.widthHint = 272;
		this.tree.setLayoutData(gd_tree);
		this.tree.setEnabled(false);

		// Read-only pane that shows MetadataFetch.getFileInformation for a double-clicked file in
		// the tree.
		this.showInformation = new Text(composite, SWT.H_SCROLL | SWT.V_SCROLL);
		this.showInformation.setText("");
		final GridData textLayoutData = new GridData(SWT.FILL, SWT.FILL, true, false);
		textLayoutData.widthHint = 482;
		textLayoutData.heightHint = 373;
		this.showInformation.setEditable(false);
		this.showInformation.setLayoutData(textLayoutData);
		
				this.result = new Label(composite, SWT.NONE);
				GridData gd_label_2 = new GridData(SWT.LEFT, SWT.FILL, false, false);
				gd_label_2.widthHint = 271;
				gd_label_2.heightHint = 29;
				// Hidden until a download starts; it then shows the start text and, when the run
				// ends with operationType still 0, the finish text.
				this.result.setVisible(false);
				this.result.setEnabled(false);
				this.result.setLayoutData(gd_label_2);
				new Label(composite, SWT.NONE);
		
		this.setToolTipText();
		this.addlistener();
		return container;
	}

	@Override
	protected void initializeDialogUnits(Control control)
	{
		super.initializeDialogUnits(control);
	}

	@Override
	protected void configureShell(final Shell newShell)
	{
		super.configureShell(newShell);
		newShell.setText(Messages.GMT_DialogName);
	}

	private void addlistener()
	{
		txtShareResource.addModifyListener(new ModifyListener()
		{
			@Override
			public void modifyText(ModifyEvent e)
			{
				// Only a change away from an earlier non-empty name resets the combo, Get
				// Metadata, the text pane, the tree and the result label; the same text again
				// returns at once, and a first name is just stored.
				if (ShowView.this.shareResourceName != null && ShowView.this.shareResourceName.length() != 0)
				{
					if (ShowView.this.shareResourceName.equals(ShowView.this.txtShareResource.getText()))
					{
						return;
					}
					ShowView.this.combWebName.setItems(new String[] { "" });
					ShowView.this.combWebName.setEnabled(false);
					ShowView.this.btnGetMetadata.setEnabled(false);
					ShowView.this.showInformation.setText("");
					ShowView.this.tree.setEnabled(false);
					ShowView.this.tree.removeAll();
					ShowView.this.result.setText("");
					ShowView.this.result.setEnabled(false);
					ShowView.this.result.setVisible(false);
					ShowView.this.shareResourceName = ShowView.this.txtShareResource.getText();
				}
				else
				{
					ShowView.this.shareResourceName = ShowView.this.txtShareResource.getText();
				}
			}
		});

		btnShareResource.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// open() blocks until the selection dialog closes; a null connection means nothing
				// was chosen, so the current state is kept.
				SelectConnectionDialog selectDialog = new SelectConnectionDialog(ShowView.this.parentshell, ShowView.this.project);
				selectDialog.open();
				if (selectDialog.getConnection() != null)
				{
					ShowView.this.txtShareResource.setText(selectDialog.getConnection().getName());
					ShowView.this.setFile(selectDialog.getConnection());
					LogHelper.writeDebugInfo("Get SharePoint REST Connection");
					// Only Get Web is enabled here; the combo and Get Metadata wait for a Get Web
					// that returns a list.
					ShowView.this.btnGetWeb.setEnabled(true);
				}
			}
		});
		btnClear.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Emptying the text also fires the modify listener, which resets the same widgets
				// and stores the empty name, so the next Browse counts as a first pick.
				ShowView.this.txtShareResource.setText("");
				ShowView.this.txtShareResource.setEnabled(false);
				ShowView.this.btnGetWeb.setEnabled(false);
				ShowView.this.combWebName.setItems(new String[] { "" });
				ShowView.this.combWebName.setEnabled(false);
				ShowView.this.btnGetMetadata.setEnabled(false);
				ShowView.this.showInformation.setText("");
				ShowView.this.tree.setEnabled(false);
				ShowView.this.tree.removeAll();
				ShowView.this.result.setText("");
				ShowView.this.result.setEnabled(false);
				ShowView.this.result.setVisible(false);
			}
		});

		btnGetWeb.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				try
				{
					// Enabled before the checks below, so the combo stays enabled even when one of
					// them returns early.
					ShowView.this.combWebName.setEnabled(true);
					IFile resourceFile = ShowView.this.getFile();
					// A missing file or a blank file name stops here with an error box and a log
					// entry.
					if (null == resourceFile || resourceFile.getName().trim().equals(""))
					{
						MessageBox messageBox = new MessageBox(ShowView.this.parentshell, SWT.ICON_ERROR);
						messageBox.setMessage(Messages.GMT_POP_SELECT_CONNECTION_ALERT);
						messageBox.setText(Messages.GMT_POP_WEB_ERROR_TITLE);
						messageBox.open();
						LogHelper.writeErrorInfo(Messages.GMT_POP_SELECT_CONNECTION_ALERT);
						return;
					}
					DealConnection dealConnection = new DealConnection();
					SharePointRestConnection sharePointRestConnection = dealConnection.getSharePointRestConnection(resourceFile);
					
					SPRestConnection spRestConnection = ConnectionUtils.getSPRestConnectionFromSharedResUI(sharePointRestConnection);
					// User name and password must both be non-null and non-blank after trimming;
					// otherwise an error box ends the handler before MetadataFetch is created.
					if (null == spRestConnection.getUserName2() || null == spRestConnection.getPassword2() || spRestConnection.getUserName2().trim().equals("") || spRestConnection.getPassword2().trim().equals(""))
					{
						MessageBox messageBox = new MessageBox(ShowView.this.parentshell, SWT.ICON_ERROR);
						messageBox.setMessage(Messages.GMT_POP_USERNAME_PASSWORD_NULL);
						messageBox.setText(Messages.GMT_POP_WEB_ERROR_TITLE);
						messageBox.open();
						LogHelper.writeErrorInfo(Messages.GMT_POP_USERNAME_PASSWORD_NULL);
						return;
					}
					ShowView.this.metadatafetch = new MetadataFetch();
					// getWeb gets the project path after deletePathLine; a null list leaves the
					// combo without web entries and Get Metadata disabled.
					ArrayList<String> list = ShowView.this.metadatafetch.getWeb(spRestConnection, MetadataFetch.deletePathLine(ShowView.this.getSharePointRestSchemaProjectFullPath()));
					if (list != null)
					{
						// The first entry is preselected; an empty list makes strs[0] throw, which
						// lands in the catch below and shows the authentication failure box.
						String[] strs = new String[list.size()];
						for (int i = 0; i < list.size(); i++)
						{
							strs[i] = list.get(i);
						}
						ShowView.this.combWebName.setItems(strs);
						ShowView.this.combWebName.setText(strs[0]);
						ShowView.this.utilTool = ShowView.this.metadatafetch.getUtilTool();
						ShowView.this.rootPath = ShowView.this.metadatafetch.getRootPath();
						ShowView.this.btnGetMetadata.setEnabled(true);
					}
				}
				catch (Exception exce)
				{
					// Any exception in this handler, including from the connection conversion or
					// getWeb, is reported as an authentication failure and logged.
					MessageBox messageBox = new MessageBox(ShowView.this.parentshell, SWT.ICON_ERROR);
					messageBox.setMessage(Messages.GMT_POP_FAILED_TO_AUTH);
					messageBox.setText(Messages.GMT_POP_WEB_ERROR_TITLE);
					LogHelper.writeErrorInfo(exce.getMessage());
					messageBox.open();
					LogHelper.writeErrorInfo(exce.getMessage());
				}
			}
		});

		btnGetMetadata.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Reset to 0 for the new run; getMetadata later sets 2 on cancel, 3 when an error
				// was recorded, or 1 when it is still 0 at the end.
				GetMetaDataConstants.operationType = 0;
				ShowView.this.tree.removeAll();
				ShowView.this.tree.setEnabled(false);
				ShowView.this.showInformation.setText("");
				ShowView.this.result.setEnabled(true);
				ShowView.this.result.setVisible(true);
				ShowView.this.result.setText(Messages.GMT_DownLoadMessage_Start);
				
				IFile resourceFile = ShowView.this.getFile();
				DealConnection dealConnection = new DealConnection();
				// The connection is rebuilt from the current file; unlike Get Web, the user name
				// and password checks are not repeated here.
				SharePointRestConnection sharePointRestConnection = dealConnection.getSharePointRestConnection(resourceFile);
				
				SPRestConnection spRestConnection = ConnectionUtils.getSPRestConnectionFromSharedResUI(sharePointRestConnection);
				// Cleared before the run so only an error from this download is reported
				// afterwards.
				GetMetaDataConstants.exc = null;
				String web = ShowView.this.combWebName.getText();
				// Restores the tool and root path captured by Get Web onto the shared
				// MetadataFetch before the worker uses it.
				ShowView.this.metadatafetch.setUtilTool(ShowView.this.utilTool);
				ShowView.this.metadatafetch.setRootPath(ShowView.this.rootPath);
				ShowView.this.getMetadata(ShowView.this.parentshell, web, spRestConnection,
						ShowView.this.getSharePointRestSchemaProjectFullPath());
			}
		});
	}

	private void setToolTipText()
	{
		btnShareResource.setToolTipText("Browse resource...");
		btnClear.setToolTipText("Clear reference");
	}

	/**
	 * Runs the download under a forked, cancellable ProgressMonitorDialog and blocks until it
	 * closes, then reports a recorded error or rebuilds the tree, refreshes the Schemas resources
	 * and, after a success, walks the activities of the project's indexed processes.
	 */
	private void getMetadata(final Shell shell, final String web, final SPRestConnection spRestConnection, final String path)
	{
		ProgressMonitorDialog processDialog = new ProgressMonitorDialog(shell);
		boolean isDownLoadSucceed = false;
		try
		{
			// fork true runs the runnable off the UI thread; cancelable true lets the user stop
			// it, which the loop below detects through monitor.isCanceled().
			processDialog.run(true, true, new IRunnableWithProgress()
			{
				public void run(IProgressMonitor monitor) throws InvocationTargetException, 
														    	 InterruptedException
				{
					monitor.beginTask(Messages.GMT_DownLoadMessage_Title, IProgressMonitor.UNKNOWN);
					DownLoadMedata download = new DownLoadMedata(shell, ShowView.this.metadatafetch, web, 
																 spRestConnection, path);

					// getFlag is set true for this run and goes false only on cancel; stopFlag is
					// reset to 0 so only a stop reason set during this run is read afterwards.
					SPRestMetaDataSaveTool.getFlag = true;
					SPRestMetaDataSaveTool.stopFlag = 0;
					GetMetaDataConstants.exc = null;
					Thread thread = new Thread(download);
					thread.start();
					// Polls without pausing until the worker ends or the user cancels; when the
					// worker ends first the runnable returns normally and the outcome is read from
					// GetMetaDataConstants.exc.
					do
					{
						if (!(thread.isAlive()))
						{
							thread.interrupt();
							monitor.done();
							return;
						}
					}
					while (!(monitor.isCanceled()));
					// Cancel order: getFlag goes false, this thread sleeps 300 ms, the downloaded
					// folders for this web are deleted, operationType becomes 2 and the worker is
					// interrupted.
					SPRestMetaDataSaveTool.getFlag = false;
					Thread.sleep(300L);
					ShowView.this.rollBackInformation(web);
					GetMetaDataConstants.operationType = 2;
					thread.interrupt();
					try
					{
						// Refreshes the workspace so the deleted files also leave Eclipse's view
						// of the project; a CoreException only prints its trace.
						IFile schema = ShowView.this.project.getFile("Schemas");
						IFolder folder = ShowView.this.project.getFolder("Schemas");
						ShowView.this.project.refreshLocal(IResource.DEPTH_INFINITE, null);
						folder.refreshLocal(IResource.DEPTH_INFINITE, null);
						schema.refreshLocal(IResource.DEPTH_INFINITE, null);
					}
					catch (CoreException e)
					{
						e.printStackTrace();
					}
					// Throwing makes processDialog.run end with InterruptedException, so the error
					// report, tree building and final refresh below are skipped and the outer
					// catch prints the trace.
					throw new InterruptedException();
				}
			});
			
			// Show errorMessage
			if (GetMetaDataConstants.exc != null)
			{
				// Setting 3 keeps the finish text from being shown below.
				GetMetaDataConstants.operationType = 3;
				// A RuntimeException with stopFlag 1 or 2 gets GMT_POP_MAX_LENGTH or
				// GMT_POP_ILLEGAL_CHARACTERS respectively; any other error shows the check-URL
				// message and logs the network-connection one, and exc is cleared in every branch.
				if (GetMetaDataConstants.exc instanceof RuntimeException
						&& (SPRestMetaDataSaveTool.stopFlag == 1 || SPRestMetaDataSaveTool.stopFlag == 2))
				{
					if (SPRestMetaDataSaveTool.stopFlag == 1)
					{
						showErrorMessage(Messages.GMT_POP_ERROR_TITLE, Messages.GMT_POP_MAX_LENGTH);
						LogHelper.writeErrorInfo(Messages.GMT_POP_MAX_LENGTH);
						GetMetaDataConstants.exc = null;
					}
					if (SPRestMetaDataSaveTool.stopFlag == 2)
					{
						showErrorMessage(Messages.GMT_POP_ERROR_TITLE, Messages.GMT_POP_ILLEGAL_CHARACTERS);
						LogHelper.writeErrorInfo(Messages.GMT_POP_ILLEGAL_CHARACTERS);
						GetMetaDataConstants.exc = null;
					}
				}
				else
				{
					showErrorMessage(Messages.GMT_POP_ERROR_TITLE, Messages.GMT_POP_CONTENT_CHECK_URL);
					LogHelper.writeErrorInfo(Messages.GMT_POP_CONTENT_CHECK_NET_CONNECT);
					GetMetaDataConstants.exc = null;
				}
			}
			else
			{
			    // metadata download done, build the tree
				Display.getDefault().syncExec(new Runnable()
				{
					@Override
					public void run()
					{
						// createTree runs through syncExec on the display thread; if it throws, an
						// error box is shown and the tree is left empty and disabled.
						tree.setEnabled(false);
						tree.removeAll();
						try
						{
							createTree();
						}
						catch (Exception e)
						{
							showErrorMessage(Messages.GMT_POP_ERROR_BUILD_TREE,
									Messages.GMT_POP_ERROR_BUILD_TREE_INFORMATION);
							LogHelper.writeErrorInfo(e.getMessage());
							tree.setEnabled(false);
							tree.removeAll();
						}
					}
				});
				// Set whenever no exception was recorded, even if building the tree failed; it
				// gates the process walk below.
				isDownLoadSucceed = true;
			}
			// mark finished and refresh the Schemas folder
			try
			{
				// operationType still 0 means neither cancel nor an error changed it, so this run
				// counts as finished.
				if (GetMetaDataConstants.operationType == 0)
				{
					GetMetaDataConstants.operationType = 1;
					result.setText(Messages.GMT_DownLoadMessage_Finish);
				}
				IFile schema = project.getFile("Schemas");
				IFolder folder = project.getFolder("Schemas");
				// Runs after both error and success so new or partial files show in the workspace.
				project.refreshLocal(IResource.DEPTH_INFINITE, null);
				folder.refreshLocal(IResource.DEPTH_INFINITE, null);
				schema.refreshLocal(IResource.DEPTH_INFINITE, null);
				
				
				if (!isDownLoadSucceed)
				{
					return;
				}
				
				// Loads the connection resource model again to read its site collection after
				// global variables are resolved; a null configuration or a blank site collection
				// ends the method here.
				NamedResource selectedNamedRes = (NamedResource)PackagerUtils.getModelFor(file);
				SharePointRestConnection objectRef = (SharePointRestConnection)selectedNamedRes.getConfiguration();
				if(objectRef==null)
				{
					return;
				}
				String resourceSiteCollection = ConnectionUtils.resolveGV(objectRef).getSharePointRestSiteCollection();
				if(resourceSiteCollection==null||resourceSiteCollection.trim().isEmpty())
				{
					return;
				}
				
				// walk the activities of all indexed processes
				List<org.eclipse.bpel.model.Process> indexProcesses = BWIndexerItemHelper.INSTANCE.getIndexedComponentProcesses(project);
				for(final org.eclipse.bpel.model.Process process:indexProcesses)
				{
					LogUtil.getLogger().debug("updating process:"+process.getName());
					List<Activity> activities = BWProcessHelper.INSTANCE.getProcessActivities(process);
					for (int i = 0; i < activities.size(); i++)
					{
						Activity activity = activities.get(i);
						if (activity instanceof ExtensionActivity)
						{
							ExtensionActivity act = (ExtensionActivity)activity;
							// For each ExtensionActivity the first configuration property is read,
							// taking its value or, when that is null, its value reference; a
							// configuration with no properties makes get(0) throw, which ends the
							// walk in the outer catch.
							Configuration config = BWProcessHelper.INSTANCE.getConfigModel(act);
							EObject eobject = null;
							EMFProperty emfproperty = (EMFProperty)config.getProperties().get(0);
							if(emfproperty != null)
							{
								eobject = emfproperty.getValue();
								if(eobject == null)
									eobject = emfproperty.getValueRef();
							}
					}
				}
				}
			}
			catch (CoreException e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			// Every other exception, including the InterruptedException thrown on cancel, is only
			// printed.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the first two tree levels from the selected web's folder, giving each entry a
	 * placeholder child so it shows an expand arrow; deeper levels are filled lazily by the Expand
	 * listener.
	 */
	private void createTree()
	{
		this.tree.setEnabled(true);
		this.tree.removeAll();
		String path = "";
		String webPath = "";
		String rootName = "";
		String webName = this.combWebName.getText();
		// For select-all the whole store folder is shown; the root label is the text after
		// SharePointRestResources and one separator, e.g. /x/SharePointRestResources/sites gives
		// sites.
		if (webName != null && webName.equals(Messages.GMT_POP_SELECT_ALL))
		{
			String storeFolder = this.utilTool.getStoreFolder();
			rootName = storeFolder.substring(
					storeFolder.indexOf("SharePointRestResources") + "SharePointRestResources".length() + 1,
					storeFolder.length());
			webPath = storeFolder;
			path = MetadataFetch.deletePathLine(webPath);
		}
		else
		{
			// Keeps the web name before the last " - ", e.g. "Team - Site A" gives "Team", then
			// asks utilTool for that web's save folder; an entry without " - " makes substring
			// throw into the caller's catch.
			webName = webName.substring(0, webName.lastIndexOf(" - "));
			webPath = this.utilTool.getFileSavePath(webName, null);
			rootName = webPath.substring(webPath.indexOf("SharePointRestResources") + "SharePointRestResources".length() + 1, webPath.length());
			path = MetadataFetch.deletePathLine(webPath);
		}
		// A blank path adds no items, but the listeners below are still attached.
		if (path != null && !path.trim().equals(""))
		{
			File files = new File(webPath);
			final TreeItem root = new TreeItem(this.tree, SWT.NONE);
			root.setText(rootName);
			root.setData(files);
			// listFiles returns null when webPath is not a readable directory; the loop then
			// throws, and the caller turns that into the build-tree error box.
			File[] roots = files.listFiles();
			for (int i = 0; i < roots.length; ++i)
			{
				final TreeItem childItem = new TreeItem(root, SWT.NONE);

				String localPath = roots[i].toString();
				int end = 0;
				end = localPath.lastIndexOf(File.separator);
				localPath = localPath.substring(end, localPath.length());
				if (localPath.startsWith(File.separator))
				{
					childItem.setText(localPath.substring(1, localPath.length()));
				}
				else
				{
					childItem.setText(localPath);
				}

				childItem.setData(roots[i]);
				// Placeholder with no data; the Expand listener recognises placeholders by null
				// data and replaces them.
				new TreeItem(childItem, SWT.NONE);
			}
		}
		
		// the tree is built again on each download; its listeners are added on the first build only
		if (this.tree.getListeners(SWT.Expand).length > 0)
		{
			return;
		}
		this.tree.addListener(SWT.Expand, new Listener()
		{
			@Override
			public void handleEvent(final org.eclipse.swt.widgets.Event event)
			{
				// A child that already holds a File means the item was expanded before, so it
				// returns; otherwise the dataless placeholders are disposed before the folder is
				// listed.
				TreeItem root = (TreeItem) event.item;
				TreeItem[] items = root.getItems();
				for (int i = 0; i < items.length; ++i)
				{
					if (items[i].getData() != null)
					{
						return;
					}
					items[i].dispose();
				}

				// Every expandable item holds a File, so the cast holds; a null listing, as for an
				// unreadable folder, adds nothing.
				File file = (File) root.getData();
				File[] files = file.listFiles();
				if (files == null)
				{
					return;
				}
				for (int i = 0; i < files.length; ++i)
				{
					TreeItem item = new TreeItem(root, SWT.NONE);
					item.setText(files[i].getName());
					item.setData(files[i]);
					// Only directories get a placeholder, so plain files show no expand arrow.
					if (files[i].isDirectory())
					{
						new TreeItem(item, SWT.NONE);
					}
				}
			}
		});

		this.tree.addListener(SWT.MouseDoubleClick, new Listener()
		{
			@Override
			public void handleEvent(final org.eclipse.swt.widgets.Event event)
			{
				Point point = new Point(event.x, event.y);
				// getItem finds the item under the click point; clicks on empty space or on a
				// placeholder with no File do nothing.
				TreeItem item = ShowView.this.tree.getItem(point);
				if (item != null)
				{
					File file = (File) item.getData();
					if (file != null)
					{
						// The absolute path is printed to standard output before the right-hand
						// pane is filled.
						String filepath = file.getAbsolutePath();
						System.out.println(filepath);
						String str = MetadataFetch.getFileInformation(file);
						ShowView.this.showInformation.setText(str);
					}
				}
			}
		});
	}

	/**
	 * Deletes what a cancelled download saved: every folder for select-all, otherwise the site
	 * folder and site-name folder of the web named before the last " - "; any failure, including
	 * an entry without " - ", is only logged.
	 */
	private void rollBackInformation(String web)
	{
		try
		{
			if (web.equals(Messages.GMT_POP_SELECT_ALL))
			{
				this.metadatafetch.deleteAllFolder();
				LogHelper.writeDebugInfo("DeleteALL Folder Successful");
			}
			else
			{
				web = web.substring(0, web.lastIndexOf(" - "));
				this.metadatafetch.deleteWebSiteFolder(web);
				this.metadatafetch.deleteWebSiteNameFolder(web);
				LogHelper.writeDebugInfo("Delete WebSiteFolder Successful");
			}
		}
		catch (Exception e)
		{
			LogHelper.writeErrorInfo("Delete Folder Error");
		}
	}

	/**
	 * Opens an error dialog with no parent through syncExec on the default display, so it works
	 * from the UI thread or a worker and returns once the dialog is dismissed.
	 */
	private static void showErrorMessage(final String title, final String msg)
	{
		Display.getDefault().syncExec(new Runnable()
		{
			@Override
			public void run()
			{
				MessageDialog.openError(null, title, msg);
			}
		});
	}

	/**
	 * Worker run on its own thread by getMetadata; it makes the blocking MetadataFetch.getMetaData
	 * call and hands back only the first exception through GetMetaDataConstants.exc, leaving any
	 * exception already recorded there in place.
	 */
	private class DownLoadMedata implements Runnable
	{
		MetadataFetch metadataFetch;

		private SPRestConnection spRestConnection;

		private String path;

		private String web;

		private Shell shell;

		public DownLoadMedata(final Shell shell, final MetadataFetch metadataFetch, final String web,
				final SPRestConnection spRestConnection, final String path)
		{
			this.shell = shell;
			this.metadataFetch = metadataFetch;
			this.web = web;
			this.spRestConnection = spRestConnection;
			this.path = path;
		}

		@Override
		public void run()
		{
			try
			{
				this.metadataFetch.getMetaData(this.web, this.spRestConnection, this.path);
			}
			catch (Exception e)
			{
				if (GetMetaDataConstants.exc == null)
				{
					GetMetaDataConstants.exc = e;
				}
			}
		}
	}
}
