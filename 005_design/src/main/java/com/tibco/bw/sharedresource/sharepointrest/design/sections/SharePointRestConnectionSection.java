package com.tibco.bw.sharedresource.sharepointrest.design.sections;

import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.design.field.FilePickerField;
import com.tibco.bw.design.field.PasswordField;
import com.tibco.bw.design.field.SRAttributeBindingField;
import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.design.util.PropertyTypeQnameConstants;
import com.tibco.bw.sharedresource.common.design.sr.AbstractBWSharedResourceSection;
import com.tibco.bw.sharedresource.sharepointrest.design.Messages;
import com.tibco.bw.sharedresource.sharepointrest.design.uihelpers.ProgressBarCommon;
import com.tibco.bw.sharedresource.sharepointrest.design.utils.ConnectionUtils;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestPackage;
import com.tibco.palette.bw6.sharepointrest.constants.SharedResourceProperties;
import com.tibco.palette.bw6.sharepointrest.exception.SPRestAuthenticationException;
import com.tibco.palette.bw6.sharepointrest.rs.SPRestAuthTypeEnum;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;

import java.net.UnknownHostException;

import javax.security.auth.login.LoginException;

import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

public class SharePointRestConnectionSection extends AbstractBWSharedResourceSection implements SharedResourceProperties {
	private SRAttributeBindingField sharepointrestsitecollectionSBF;
	private Text sharepointrestsitecollection;
	private CustomComboViewer deploymentType;
	private CustomComboViewer authenticationmethod;
	private SRAttributeBindingField kerberoskrb5configurationfileSBF;
	private FilePickerField kerberoskrb5configurationfile;
	private FilePickerField kerberosloginconfigurationfile;
	private SRAttributeBindingField kerberosloginconfigurationfileSBF;
	private SRAttributeBindingField runtimeusernameSBF;
	private Text runtimeusername;
	private SRAttributeBindingField runtimepasswordSBF;
	private PasswordField runtimepassword;
	private SRAttributeBindingField designtimeusernameSBF;
	private Text designtimeusername;
	private SRAttributeBindingField designtimepasswordSBF;
	private PasswordField designtimepassword;
	private Button testsharepointrestconnection; 
	
	private ScrolledForm scrolledForm;
	private Group authenticationGroup;
	private Composite buttonComposite;
	private ProgressBarCommon progressBarCommon;
	
	private SharePointRestConnection sharePointRestConnection;

	private static final String[] DEPLOYMENTTYPE_OPTIONS = new String[]{"Online","On-Premises"};
	private static final String[] ONPREM_AUTH_OPTIONS = new String[]{"NTLM","BASIC","KERBEROS"};
	private static final String[] ONLINE_AUTH_OPTIONS = new String[]{"OnlineFederation"};
	private boolean isOnline = false;
	private Composite parent;

	public SharePointRestConnectionSection(ScrolledForm form) {
		this.scrolledForm = form;
	}

	protected void initBindings() {
		this.getBindingManager().bind(this.sharepointrestsitecollectionSBF, this.getInput(),
				SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION);
		this.getBindingManager().bindCustomViewer(this.deploymentType, this.getInput(),
				SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DEPLOYMENT_TYPE,
				BWFieldFactory.getInstance().getPropertyTargetToModelUpdateValueStrategy(), null);
		this.getBindingManager().bindCustomViewer(this.authenticationmethod, this.getInput(),
				SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__AUTHENTICATION_METHOD,
				BWFieldFactory.getInstance().getPropertyTargetToModelUpdateValueStrategy(), null);
		this.getBindingManager().bind(this.kerberoskrb5configurationfileSBF, this.getInput(),
				SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE);
		this.getBindingManager().bind(this.kerberosloginconfigurationfileSBF, this.getInput(),
				SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE);
		this.getBindingManager().bind(this.runtimeusernameSBF, this.getInput(),
				SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME);
		this.getBindingManager().bind(this.runtimepasswordSBF, this.getInput(),
				SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD);
		this.getBindingManager().bind(this.designtimeusernameSBF, this.getInput(),
				SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME);
		this.getBindingManager().bind(this.designtimepasswordSBF, this.getInput(),
				SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD);
		this.getBindingManager().bind(this.testsharepointrestconnection, this.getInput(),
				SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__TEST_SHARE_POINT_REST_CONNECTION);

		initData();
	}

	protected void createChildControl(FormToolkit paramFormToolkit, final Composite sectionComposite) {
		GridData gdParent = new GridData(GridData.FILL_HORIZONTAL);
		parent = new Composite(sectionComposite, 8388608);
		parent.setBackground(sectionComposite.getBackground());
		parent.setLayoutData(gdParent);

		GridLayout gdLayout = new GridLayout(2, false);
		parent.setLayout(gdLayout);
		BWFieldFactory factory = BWFieldFactory.getInstance();
		this.sharepointrestsitecollection = factory.createTextBox(parent);
		factory.createLabel(parent, Messages.SHAREPOINTRESTCONNECTION_SHAREPOINTRESTSITECOLLECTION, true);
		this.sharepointrestsitecollectionSBF = factory.createSRAttributeBindingField(parent,
				this.sharepointrestsitecollection, PropertyTypeQnameConstants.STRING_PRIMITIVE);
		
		factory.createLabel(parent, Messages.SHAREPOINTRESTCONNECTION_DEPLOYMENTTYPE, true);
		this.deploymentType = factory.createComboViewer(parent);
		this.deploymentType.setContentProvider(new ArrayContentProvider());
		this.deploymentType.setInput(DEPLOYMENTTYPE_OPTIONS );
		this.deploymentType.getControl().select(1);
		this.deploymentType.addSelectionChangedListener(new ISelectionChangedListener() {
			private String oldValue = "";
			
			public void selectionChanged(SelectionChangedEvent arg0) {
				String serverType = (String)((StructuredSelection) SharePointRestConnectionSection.this.deploymentType.getSelection()).getFirstElement();

				if ((serverType != null) && !serverType.equals(oldValue)) {
					SharePointRestConnectionSection.this.onServerTypeChanged(serverType);
				}

				this.oldValue = serverType;
			}
		});
		
		factory.createLabel(parent, Messages.SHAREPOINTRESTCONNECTION_AUTHENTICATIONMETHOD, true);
		this.authenticationmethod = factory.createComboViewer(parent);
		this.authenticationmethod.setContentProvider(new ArrayContentProvider());
		this.authenticationmethod.setInput(ONPREM_AUTH_OPTIONS );
		this.authenticationmethod.getControl().select(0);
		this.authenticationmethod.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				if(isOnline == false){
					String authType = (String)((StructuredSelection) SharePointRestConnectionSection.this.authenticationmethod.getSelection()).getFirstElement();

					if (authType != null && authType.equals("KERBEROS")) {
						SharePointRestConnectionSection.this.showForm(SharePointRestConnectionSection.this.authenticationGroup, true);
					} else {
						SharePointRestConnectionSection.this.showForm(SharePointRestConnectionSection.this.authenticationGroup, false);
					}
				} else {
					if (SharePointRestConnectionSection.this.authenticationGroup.isVisible()) {
						SharePointRestConnectionSection.this.showForm(SharePointRestConnectionSection.this.authenticationGroup, false);
					}
				}
			}
		});

		this.authenticationGroup = createFormComposite(paramFormToolkit, parent);
		factory.createLabel(this.authenticationGroup, Messages.SHAREPOINTRESTCONNECTION_KERBEROSKRB5CONFIGURATIONFILE, true);
		this.kerberoskrb5configurationfile = factory.createFilePickerField(this.authenticationGroup, new String[] { "*.conf" }, "File Name");
		this.kerberoskrb5configurationfileSBF = factory.createSRAttributeBindingField(this.authenticationGroup, this.kerberoskrb5configurationfile, PropertyTypeQnameConstants.STRING_PRIMITIVE);
		factory.createLabel(this.authenticationGroup, Messages.SHAREPOINTRESTCONNECTION_KERBEROSLOGINCONFIGURATIONFILE, true);
		this.kerberosloginconfigurationfile = factory.createFilePickerField(this.authenticationGroup, new String[] { "*.conf" }, "File Name");
		this.kerberosloginconfigurationfileSBF = factory.createSRAttributeBindingField(this.authenticationGroup, this.kerberosloginconfigurationfile, PropertyTypeQnameConstants.STRING_PRIMITIVE);
		
		this.runtimeusername = BWFieldFactory.getInstance().createTextBox(parent);
		factory.createLabel(parent, Messages.SHAREPOINTRESTCONNECTION_RUNTIMEUSERNAME, true);
		this.runtimeusernameSBF = BWFieldFactory.getInstance().createSRAttributeBindingField(parent, this.runtimeusername, PropertyTypeQnameConstants.STRING_PRIMITIVE);

		this.runtimepassword = BWFieldFactory.getInstance().createPasswordField(parent);
		factory.createLabel(parent, Messages.SHAREPOINTRESTCONNECTION_RUNTIMEPASSWORD, true);
		this.runtimepasswordSBF = BWFieldFactory.getInstance().createSRAttributeBindingField(parent, this.runtimepassword, PropertyTypeQnameConstants.PASSWORD_PRIMITIVE);

		this.designtimeusername = BWFieldFactory.getInstance().createTextBox(parent);
		factory.createLabel(parent, Messages.SHAREPOINTRESTCONNECTION_DESIGNTIMEUSERNAME, true);
		this.designtimeusernameSBF = BWFieldFactory.getInstance().createSRAttributeBindingField(parent, this.designtimeusername, PropertyTypeQnameConstants.STRING_PRIMITIVE);

		this.designtimepassword = BWFieldFactory.getInstance().createPasswordField(parent);
		factory.createLabel(parent, Messages.SHAREPOINTRESTCONNECTION_DESIGNTIMEPASSWORD, true);
		this.designtimepasswordSBF = BWFieldFactory.getInstance().createSRAttributeBindingField(parent, this.designtimepassword, PropertyTypeQnameConstants.PASSWORD_PRIMITIVE);
		
		this.testsharepointrestconnection = BWFieldFactory.getInstance().createButton(parent, "Test SharePoint REST Connection", Messages.SHAREPOINTRESTCONNECTION_BTN_TESTCONNECT, null);
		this.testsharepointrestconnection.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				SharePointRestConnectionSection.this.sharePointRestConnection = (SharePointRestConnection)SharePointRestConnectionSection.this.getInput();
				try {
					mybuttonPressed(sectionComposite, testsharepointrestconnection.getText());
				}catch (Throwable t) {
					MessageDialog.openError(null, "Connection failed", "Connection to SharePoint server failed:\n " + t.getMessage());
				}
			}
		});
		
		buttonComposite = BWFieldFactory.getInstance().createComposite(parent, 2);
		
	}
	
	public void mybuttonPressed(final Composite sectionComposite,String props) {
		if ("Test SharePoint REST Connection".equals(props)) {
			testSharePointRestConnection(sectionComposite);
		} else if ("ok".equals(props)) {
		} else if ("reset".equals(props)) {
		}
	}
	
	private void testSharePointRestConnection(final Composite sectionComposite) {
		final SPRestConnection connection = ConnectionUtils.getSPRestConnectionFromSharedResUI(this.sharePointRestConnection);
		final ConnectionTestResult testResults = new ConnectionTestResult();

	    
	    Display.getDefault().syncExec(new Runnable() {
	      @Override
	      public void run() {
	    	progressBarCommon = new ProgressBarCommon(sectionComposite.getShell(), 100);
	        progressBarCommon.open();
	        progressBarCommon.info.setText("Connecting to Server...");
	      }
	    });
	    
	    Display.getDefault().syncExec(new Runnable() {
	    	      @Override
	    	      public void run() {
	    	        try {
	    	        	progressBarCommon.progressBar.setSelection(15);
	    	        	progressBarCommon.info.setText("Connection to '" + connection.getURL() + "' ...");
		    			SPRestConnectionContact test = new SPRestConnectionContact(connection);
		    			test.allAuth();
		    			testResults.setPass();
		    			progressBarCommon.progressBar.setSelection(20);
	    	        	progressBarCommon.info.setText("Connection to '" + connection.getURL() + "' ...");
	    	        	testResults.addDeailMsg(Messages.SCA_POP_CONTENT_SUCCESSFULLY, "");
	    	        } catch (Throwable e) {
						e.printStackTrace();
						testResults.setFail();
						if (e instanceof SPRestAuthenticationException) {
							SPRestAuthenticationException spae = (SPRestAuthenticationException) e;
							testResults.addDeailMsg("Connection to SharePoint server failed", spae.getMessage());
						}  else if (e instanceof LoginException) {
							testResults.addDeailMsg("Connection to SharePoint server failed", "Failed to authenticate,please confirm your username,password and permission!" );
						} else if (e instanceof UnknownHostException) {
							testResults.addDeailMsg("Connection to SharePoint server failed", "Unknown Host, " + e.getMessage());
						} else {
							testResults.addDeailMsg("Connection to SharePoint server failed", e.getMessage());
						}
					}
	    	      }
	    	    });
	    
	    progressBarCommon.shell.close();
	    
	    showMessage(testResults);
	    testResults.setToDefaultValues();
	  }
	
	private void showMessage(ConnectionTestResult testResults) {
	    if (testResults.isAbort()) {
	      MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "Message", testResults.toString());
	    } else if (testResults.isPass()) {
	      MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "Message", testResults.toString());
	    } else if (testResults.isFail()) {
	      MessageDialog.openError(Display.getCurrent().getActiveShell(), "Connection failed.", testResults.toString());
	    }
	  }

protected String getSectionHeaderLabel() {
    return "Shared Connection Configuration";
}
protected void initData() {
	try {
		this.sharePointRestConnection = (SharePointRestConnection) getInput();
		
		if ((this.sharepointrestsitecollection.getText() == null) || "".equals(this.sharepointrestsitecollection.getText())) {
			this.sharepointrestsitecollection.setText("http://localhost:8080");
		}

		if ((this.sharePointRestConnection.getAuthenticationMethod() == null) || "".equals(this.sharePointRestConnection.getAuthenticationMethod())) {
			this.authenticationmethod.getControl().setText(SPRestAuthTypeEnum.NTLM.toString());
			
			TransactionalEditingDomain domain =  (TransactionalEditingDomain)getBindingManager().getWorkingCopy().getEditingDomain();
			RecordingCommand cmd = new RecordingCommand(domain) {
				protected void doExecute() {
					SharePointRestConnectionSection.this.sharePointRestConnection.setAuthenticationMethod(SPRestAuthTypeEnum.NTLM.toString());
				}
			};
			domain.getCommandStack().execute(cmd);
		}

		updateVisibility();
	}catch(Exception e) {
		e.printStackTrace();
	}
}

	protected void updateVisibility() {
		if ((this.authenticationmethod.getControl().getSelectionIndex() == 0) || (this.authenticationmethod.getControl().getSelectionIndex() == 1)) {
			showForm(this.authenticationGroup, false);
		} else {
			showForm(this.authenticationGroup, true);
		}
	}

	private Group createFormComposite(final FormToolkit toolkit, Composite container) {
		Group group = new Group(container, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		group.setLayoutData(gd);
		
		return group;
	}
	
	private void showForm(final Group group, boolean showFlag) {
        if((group.isVisible() != showFlag) || (((GridData) group.getLayoutData()).exclude == showFlag)) {
          group.setVisible(showFlag);
          ((GridData) group.getLayoutData()).exclude = !showFlag;
          
          this.scrolledForm.reflow(true);
          group.redraw();
        }
    }
	 
	private void onServerTypeChanged(String serverType) {
        if (serverType == null || serverType.length() == 0) {
        	return;
        }
        String defaultType = "";
        if ("On-Premises".equals(serverType)) {
        	isOnline  = false;
        	authenticationmethod.setInput(ONPREM_AUTH_OPTIONS);
        	defaultType = "NTLM";
        	buttonComposite.setVisible(true);
			((GridData)buttonComposite.getLayoutData()).exclude =false;
        } else if ("Online".equals(serverType)) {
        	isOnline  = true;
        	authenticationmethod.setInput(ONLINE_AUTH_OPTIONS);
        	defaultType = "OnlineFederation";
        	buttonComposite.setVisible(false);
			((GridData)buttonComposite.getLayoutData()).exclude =true;
        }
        final String defaultTypeString = defaultType;
        
        this.sharePointRestConnection = (SharePointRestConnection)SharePointRestConnectionSection.this.getInput();
        if (!serverType.equals(this.sharePointRestConnection.getDeploymentType())) {
        	TransactionalEditingDomain domain =  (TransactionalEditingDomain)getBindingManager().getWorkingCopy().getEditingDomain();
    		RecordingCommand cmd = new RecordingCommand(domain) {
    			protected void doExecute() {
    				SharePointRestConnectionSection.this.sharePointRestConnection.setAuthenticationMethod(defaultTypeString);
    			}
    		};
    		domain.getCommandStack().execute(cmd);
        }
	}
}
