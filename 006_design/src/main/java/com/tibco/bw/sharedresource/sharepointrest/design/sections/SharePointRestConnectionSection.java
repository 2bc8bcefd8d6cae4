/*
 * Builds and drives an Eclipse form section for editing a SharePoint REST connection shared
 * resource. createChildControl lays out a two-column grid of the site collection field, two combos
 * and three switchable groups (Kerberos files, OAuth client settings, user credentials), plus an
 * HTTP proxy reference and a test button. initBindings then ties each field wrapper to its model
 * attribute and calls initData, which fills in defaults and sets the first visibility. The
 * deployment combo listener sets isOnline and swaps the authentication choices, and the
 * authentication listener reads isOnline to decide which groups show. The test button reads the
 * model, resolves any proxy and its identity, runs the authentication check under a progress bar
 * and reports the outcome in a dialog.
 */
package com.tibco.bw.sharedresource.sharepointrest.design.sections;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.bw.core.design.resource.util.EncryptionService;
import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.design.field.FilePickerField;
import com.tibco.bw.design.field.PasswordField;
import com.tibco.bw.design.field.SRAttributeBindingField;
import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.design.util.ModelHelper;
import com.tibco.bw.design.util.PropertyTypeQnameConstants;
import com.tibco.bw.sharedresource.common.design.sr.AbstractBWSharedResourceSection;
import com.tibco.bw.sharedresource.common.design.util.BWSRFieldFactory;
import com.tibco.bw.sharedresource.common.design.viewer.BWResourceReferenceViewer;
import com.tibco.bw.sharedresource.httpproxy.model.helper.ProxyConfigurationResourceConstants;
import com.tibco.bw.sharedresource.httpproxy.model.httpproxy.HttpProxyConfiguration;
import com.tibco.bw.sharedresource.sharepointrest.design.Messages;
import com.tibco.bw.sharedresource.sharepointrest.design.uihelpers.ProgressBarCommon;
import com.tibco.bw.sharedresource.sharepointrest.design.utils.ConnectionUtils;
import com.tibco.bw.sharedresource.sharepointrest.design.utils.ModelPropertyUtil;
import com.tibco.bw.sharedresource.sharepointrest.design.utils.SharePointHttpProxyConnection;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestPackage;
import com.tibco.bw.sharedresource.trinity.identity.subject.SubjectConfiguration;
import com.tibco.bw.sharedresource.trinity.securityprovider.IdentitySecurityProvider;
import com.tibco.identity.IdentityReferenceType;
import com.tibco.org.oasis.sca.IdentitySet;
import com.tibco.org.oasis.sca.IntentMap;
import com.tibco.palette.bw6.sharepointrest.constants.SharedResourceProperties;
import com.tibco.palette.bw6.sharepointrest.exception.SPProxyConfigurationException;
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
import com.tibco.bw.sharedresource.sharepoint.design.sections.ConnectionTestResult;

public class SharePointRestConnectionSection extends AbstractBWSharedResourceSection implements SharedResourceProperties {

	/**
	 * Each SBF field wraps the widget declared next to it and is what initBindings binds to the
	 * model, so the wrapper, not the bare widget, carries the stored value.
	 */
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
    
	private Text clientID;
	private SRAttributeBindingField clientIDSBF;
	private PasswordField clientSecretKey;
	private SRAttributeBindingField clientSecretKeySBF;
	private Text tenantID;
	private SRAttributeBindingField tenantIDSBF;	
	
	private ScrolledForm scrolledForm;
	private Group authenticationGroup;
	private Composite buttonComposite;
	private Group oauthAuthenticationGroup;
	private Group credentialsGroup;
	private ProgressBarCommon progressBarCommon;
	/**
	 * Reassigned from getInput() by the test button handler, initData and onServerTypeChanged, and
	 * read inside the RecordingCommands those methods run, so each use sees the current input.
	 */
	private SharePointRestConnection sharePointRestConnection ;
	/**
	 * These strings are compared literally in onServerTypeChanged; the control starts on index 1,
	 * "On-Premises", to match the on-premises authentication list and the initial isOnline value
	 * of false.
	 */
	private static final String[] DEPLOYMENTTYPE_OPTIONS = { "Online","On-Premises" };
	/**
	 * Index 0, "NTLM", is the initial selection, and updateVisibility treats index 2, "KERBEROS",
	 * as the case that needs the Kerberos file group.
	 */
	private static final String[] ONPREM_AUTH_OPTIONS = { "NTLM" ,"BASIC","KERBEROS"
		};
	/**
	 * "OAuth" is the one entry the authentication listener matches to show the client ID, secret
	 * and tenant group instead of the credentials group.
	 */
	private static final String[] ONLINE_AUTH_OPTIONS = { "OnlineFederation","OAuth"};
	/**
	 * Written only by onServerTypeChanged and read by the authentication listener, so the
	 * deployment choice decides how the authentication choice is interpreted.
	 */
	private boolean isOnline = false;
	/**
	 * Two-column grid holding every control of the section; the groups span both columns.
	 */
	private Composite parent;
	private BWResourceReferenceViewer proxyConfiguration;
	
	public SharePointRestConnectionSection(ScrolledForm form) {
		this.scrolledForm = form;
	}

	@Override
	protected void initBindings() {

		// Widgets are bound through their SBF wrappers, so a value may be a literal or a property
		// reference of the given primitive type.
		getBindingManager().bind(sharepointrestsitecollectionSBF, getInput(), SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION);
		getBindingManager().bindCustomViewer(deploymentType, getInput(), SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DEPLOYMENT_TYPE, BWFieldFactory.getInstance().getPropertyTargetToModelUpdateValueStrategy(),null);
		getBindingManager().bindCustomViewer(authenticationmethod, getInput(), SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__AUTHENTICATION_METHOD, BWFieldFactory.getInstance().getPropertyTargetToModelUpdateValueStrategy(),null);
		getBindingManager().bind(kerberoskrb5configurationfileSBF, getInput(), SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE);
		getBindingManager().bind(kerberosloginconfigurationfileSBF, getInput(), SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE);
		getBindingManager().bind(runtimeusernameSBF, getInput(), SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME);
		getBindingManager().bind(runtimepasswordSBF, getInput(), SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD);
		getBindingManager().bind(designtimeusernameSBF, getInput(), SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME);
		getBindingManager().bind(designtimepasswordSBF, getInput(), SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD);
		
		getBindingManager().bind(clientIDSBF, getInput(), SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__CLIENT_ID);
		getBindingManager().bind(clientSecretKeySBF, getInput(), SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__CLIENT_SECRET);
		getBindingManager().bind(tenantIDSBF, getInput(), SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__TENANT_ID);
		
		// The test button itself is bound to a model attribute, separately from the click handler
		// that runs the test.
		getBindingManager().bind(testsharepointrestconnection, getInput(), SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__TEST_SHARE_POINT_REST_CONNECTION);

		// The key "proxyConfigurationName" must match the one given to the viewer in
		// createChildControl and the one looked up in testSharePointRestConnection.
		bindBWNamedResourceReference(this.proxyConfiguration,"proxyConfigurationName");

		// Runs after every binding is in place, so the defaults it writes go through the same
		// bound model and its checks see bound values.
		initData();
	}

	@Override
	protected void createChildControl(FormToolkit toolkit, Composite sectionComposite) {
		GridData gdParent = new GridData(GridData.FILL_HORIZONTAL);
		parent=new Composite(sectionComposite,SWT.FLAT);
		parent.setBackground(sectionComposite.getBackground());
		parent.setLayoutData(gdParent);
		GridLayout gdLayout=new GridLayout(2,false);
		parent.setLayout(gdLayout);

		BWFieldFactory factory = BWFieldFactory.getInstance();

		sharepointrestsitecollection = factory.createTextBox(parent);
		factory.createLabel(parent, Messages.SHAREPOINTRESTCONNECTION_SHAREPOINTRESTSITECOLLECTION, true);
		sharepointrestsitecollectionSBF = factory.createSRAttributeBindingField(parent, sharepointrestsitecollection, PropertyTypeQnameConstants.STRING_PRIMITIVE);
		
		factory.createLabel(parent, Messages.SHAREPOINTRESTCONNECTION_DEPLOYMENTTYPE, true);
		deploymentType = factory.createComboViewer(parent);
		deploymentType.setContentProvider(new ArrayContentProvider());
		deploymentType.setInput(DEPLOYMENTTYPE_OPTIONS);
		// Starts on "On-Premises" so the initial deployment, the on-premises authentication list
		// and isOnline agree.
		deploymentType.getControl().select(1);
		this.deploymentType.addSelectionChangedListener(new ISelectionChangedListener() {
			// Remembers the last value seen so onServerTypeChanged runs only on a real change; it
			// starts empty, so the first non-null selection always runs it.
			private String oldValue ="";
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				String serverType=((String) ((StructuredSelection) deploymentType.getSelection()).getFirstElement());
				if(serverType !=null && !serverType.equals(oldValue))
				onServerTypeChanged(serverType);
				// Updated even when the selection is null, so a later non-null value is again
				// treated as a change.
				oldValue=serverType;

			}
		});

		factory.createLabel(parent, Messages.SHAREPOINTRESTCONNECTION_AUTHENTICATIONMETHOD, true);
		authenticationmethod = factory.createComboViewer(parent);
		authenticationmethod.setContentProvider(new ArrayContentProvider());
		authenticationmethod.setInput(ONPREM_AUTH_OPTIONS);
		authenticationmethod.getControl().select(0);
		// On-premises shows the credentials group and adds the Kerberos group only for "KERBEROS";
		// online hides the Kerberos group and shows either the OAuth group (for "OAuth") or the
		// credentials group, never both.
		this.authenticationmethod.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				String authType=((String) ((StructuredSelection) authenticationmethod.getSelection()).getFirstElement());
				if(!isOnline){
					if(authType !=null && authType.equals("KERBEROS")){
						showForm(authenticationGroup,true);
					}else{
						showForm(authenticationGroup,false);
					}
					showForm(credentialsGroup,true);
					showForm(oauthAuthenticationGroup,false);
				}else{
					if (authenticationGroup.isVisible()) showForm(authenticationGroup,false);

					if(authType !=null && authType.equals("OAuth")){
						showForm(oauthAuthenticationGroup,true);
						showForm(credentialsGroup,false);
					}else{
						showForm(oauthAuthenticationGroup,false);
						showForm(credentialsGroup,true);
					}
				}
			}
		});
		
		// Each group spans both parent columns, and showForm hides it by setting its GridData
		// exclude flag, so a hidden group leaves no gap.
		authenticationGroup = createFormComposite(toolkit, parent);
		
		factory.createLabel(authenticationGroup, Messages.SHAREPOINTRESTCONNECTION_KERBEROSKRB5CONFIGURATIONFILE, true);
		// The picker filters on "*.conf" files; the krb5 and login configuration pickers use the
		// same filter.
		kerberoskrb5configurationfile = factory.createFilePickerField(authenticationGroup, new String[] { "*.conf" }, "File Name");
		kerberoskrb5configurationfileSBF = factory.createSRAttributeBindingField(authenticationGroup, kerberoskrb5configurationfile, PropertyTypeQnameConstants.STRING_PRIMITIVE);

		factory.createLabel(authenticationGroup, Messages.SHAREPOINTRESTCONNECTION_KERBEROSLOGINCONFIGURATIONFILE, true);
		kerberosloginconfigurationfile = factory.createFilePickerField(authenticationGroup, new String[] { "*.conf" }, "File Name");
		kerberosloginconfigurationfileSBF = factory.createSRAttributeBindingField(authenticationGroup, kerberosloginconfigurationfile, PropertyTypeQnameConstants.STRING_PRIMITIVE);

		oauthAuthenticationGroup = createFormComposite(toolkit, parent);
		
		clientID = factory.createTextBox(oauthAuthenticationGroup);
		factory.createLabel(oauthAuthenticationGroup, "Client ID", true);
		clientIDSBF = factory.createSRAttributeBindingField(oauthAuthenticationGroup, clientID, PropertyTypeQnameConstants.STRING_PRIMITIVE);

		clientSecretKey = factory.createPasswordField(oauthAuthenticationGroup);
		factory.createLabel(oauthAuthenticationGroup, "Client SecretKey", true);
		// Bound as a password primitive, unlike the client ID and tenant ID, which are plain
		// strings.
		clientSecretKeySBF = factory.createSRAttributeBindingField(oauthAuthenticationGroup, clientSecretKey, PropertyTypeQnameConstants.PASSWORD_PRIMITIVE);
		
		tenantID = factory.createTextBox(oauthAuthenticationGroup);
		factory.createLabel(oauthAuthenticationGroup, "Tenant ID", true);
		tenantIDSBF = factory.createSRAttributeBindingField(oauthAuthenticationGroup, tenantID, PropertyTypeQnameConstants.STRING_PRIMITIVE);

		credentialsGroup=createFormComposite(toolkit, parent);
		
		runtimeusername = factory.createTextBox(credentialsGroup);
		factory.createLabel(credentialsGroup, Messages.SHAREPOINTRESTCONNECTION_RUNTIMEUSERNAME, true);
		runtimeusernameSBF = factory.createSRAttributeBindingField(credentialsGroup, runtimeusername, PropertyTypeQnameConstants.STRING_PRIMITIVE);

		runtimepassword = factory.createPasswordField(credentialsGroup);
		factory.createLabel(credentialsGroup, Messages.SHAREPOINTRESTCONNECTION_RUNTIMEPASSWORD, true);
		runtimepasswordSBF = factory.createSRAttributeBindingField(credentialsGroup, runtimepassword, PropertyTypeQnameConstants.PASSWORD_PRIMITIVE);

		designtimeusername = factory.createTextBox(credentialsGroup);
		factory.createLabel(credentialsGroup, Messages.SHAREPOINTRESTCONNECTION_DESIGNTIMEUSERNAME, true);
		designtimeusernameSBF = factory.createSRAttributeBindingField(credentialsGroup, designtimeusername, PropertyTypeQnameConstants.STRING_PRIMITIVE);

		designtimepassword = factory.createPasswordField(credentialsGroup);
		factory.createLabel(credentialsGroup, Messages.SHAREPOINTRESTCONNECTION_DESIGNTIMEPASSWORD, true);
		designtimepasswordSBF = factory.createSRAttributeBindingField(credentialsGroup, designtimepassword, PropertyTypeQnameConstants.PASSWORD_PRIMITIVE);

		// The "proxyConfigurationName" key here is the reference name that initBindings binds and
		// that the test method reads back from the named resource.
		this.proxyConfiguration = BWSRFieldFactory.createBWResourceReferenceViewer(toolkit, parent, Messages.Label_HTTPProxy, null, "proxyConfigurationName",
				ProxyConfigurationResourceConstants.PROXY_CONFIGURATION_QNAME, "httpProxyResource");
		// The literal "Test SharePoint REST Connection" is also what mybuttonPressed compares
		// against the button text, so the two must stay equal for the test to run.
		testsharepointrestconnection = factory.createButton(parent, "Test SharePoint REST Connection", Messages.SHAREPOINTRESTCONNECTION_BTN_TESTCONNECT, null);
		testsharepointrestconnection.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Must be set before the test runs, because testSharePointRestConnection builds
				// the SPRestConnection from this field before it reads getInput() again.
				sharePointRestConnection = (SharePointRestConnection) getInput();
				try {
					mybuttonPressed(sectionComposite, testsharepointrestconnection.getText());
				} catch (Throwable t) {
					MessageDialog.openError(null, "Connection failed", "Connection to SharePoint server failed:\n " + t.getMessage());
				}
			}
		});
		// Empty two-column composite whose visibility and exclude flag onServerTypeChanged
		// toggles: shown for on-premises, hidden for online.
		buttonComposite = factory.createComposite(parent, 2);
	}
	/**
	 * Dispatches on the button text; only the test label triggers work, and any other value,
	 * including "ok" and "reset", returns with no effect.
	 */
	public void mybuttonPressed(Composite sectionComposite,String props) {
	
		if ("Test SharePoint REST Connection".equals(props)) {
			testSharePointRestConnection(sectionComposite);
		} else if ("ok".equals(props)) {
		} else if ("reset".equals(props)) {
		}
		
	}
	
	
	/**
	 * Builds a client connection from the model, adds proxy host, port and credentials when a
	 * proxy resource is referenced, then runs the authentication check under a progress bar,
	 * records pass or fail in a ConnectionTestResult, shows it and resets it.
	 */
	private void testSharePointRestConnection(final Composite sectionComposite){
		// Reads the field set by the click handler, so this method expects to be reached through
		// that handler.
		SPRestConnection connection=ConnectionUtils.getSPRestConnectionFromSharedResUI(sharePointRestConnection);
		final ConnectionTestResult testResults = new ConnectionTestResult();
		sharePointRestConnection = (SharePointRestConnection) getInput();
		String username=null;
		String password=null;
		String proxyConfigurationRef = null;
		String fieldName = null;
		String proxyHost=null;
		String proxyPort=null;
		NamedResource httpProxyResource=null;
		SharePointRestConnection inputConnection = (SharePointRestConnection) getInput();
		NamedResource nameResource = getNamedResource();
		// With no proxy reference, httpProxyResource stays null and the connection is tried
		// without a proxy.
		if (nameResource.getReference("proxyConfigurationName") != null) {
			proxyConfigurationRef = nameResource.getReference("proxyConfigurationName").getValue();
			httpProxyResource = (NamedResource) ModelHelper.INSTANCE.getNamedResource(inputConnection, proxyConfigurationRef);
		}
		SharePointHttpProxyConnection httpProxy=null;
		try {
			if(httpProxyResource!=null){
				final HttpProxyConfiguration httpProxyConfiguration=(HttpProxyConfiguration)httpProxyResource.getConfiguration();
				// A model host that is null or empty falls back to the "proxyHost" property value,
				// which covers a host given as a property rather than a literal.
				if((httpProxyConfiguration.getProxyHost()==null) || (httpProxyConfiguration.getProxyHost().isEmpty()))
				{
					fieldName = "proxyHost";
					proxyHost=(ModelPropertyUtil.getProxyConfigurationPropertyValue(httpProxyConfiguration, false, fieldName));
				}
				else
					proxyHost=httpProxyConfiguration.getProxyHost();
				
				// The port is read from the property value first and falls back to the model's
				// integer port only when that is null; with no property and a stored port of 8080,
				// proxyPort becomes "8080".
				fieldName = "proxyPort";
				proxyPort=(ModelPropertyUtil.getProxyConfigurationPropertyValue(httpProxyConfiguration, false, fieldName));
				if(proxyPort==null)
					proxyPort=String.valueOf(httpProxyConfiguration.getProxyPort());
				NamedResource identityResource = null;
				// Resolve the identity resource referenced by the proxy's first identity set, if it has one
				if(!httpProxyResource.getIdentitySet().isEmpty()){
					// Assumes a first group, qualifier and group entry at each level; an empty
					// list here throws, and the outer catch turns that into a failure message.
					IdentitySet set=httpProxyResource.getIdentitySet().get(0);
					IntentMap intentMap=(IntentMap)set.getGroup().get(0).getValue();
					IdentityReferenceType idRef = (IdentityReferenceType)intentMap.getQualifier().get(0).getGroup().get(0).getValue();
					String identityRef=idRef.getURI();
					identityResource = (NamedResource)ModelHelper.INSTANCE.getNamedResource(httpProxyConfiguration, identityRef);
				}
				// Checked after the identity lookup, and the exception is caught below, so an
				// empty host ends the test with this text before any connection attempt.
				if(proxyHost==null || proxyHost.isEmpty()){
					throw new SPProxyConfigurationException("Please provide valid proxy host. Proxy host cannot be empty!");
				}
				if(identityResource!=null){
					IdentitySecurityProvider provide=(IdentitySecurityProvider) identityResource.getConfiguration();
					SubjectConfiguration identityConfiguration=(SubjectConfiguration)provide.getConfiguration();
					// Each credential comes from the subject configuration first; a stored
					// password is decrypted and trimmed, while a missing one falls back to the
					// "userpassword" property value.
					username=identityConfiguration.getUsername();
					if(username==null){
						fieldName = "username";
						username=(ModelPropertyUtil.getIdentityProviderPropertyValue(identityConfiguration, false, fieldName));
					}
					password=identityConfiguration.getUserpassword();
					if(password==null){
						fieldName = "userpassword";
						password=(ModelPropertyUtil.getIdentityProviderPropertyValue(identityConfiguration, true, fieldName));
					}else{
						password=(EncryptionService.INSTANCE.getEncryptor().decrypt(password)).trim();
					}
				}

				// Missing credentials are an error only when the proxy names an identity; a proxy
				// with no identity set is used with username and password left null.
				if(identityResource != null && username == null ){
					throw new SPProxyConfigurationException("Please provide valid proxy userName. Proxy userName cannot be empty!");
				}

				if(identityResource != null && password == null){
					throw new SPProxyConfigurationException("Please provide valid proxy password. Proxy password cannot be empty!");
				}
				// Integer.valueOf throws NumberFormatException on a non-numeric port such as
				// "80a", which the outer catch reports with that exception's message.
				httpProxy = new SharePointHttpProxyConnection(proxyHost,Integer.valueOf(proxyPort),username,password);
			}
			
			if(httpProxy!=null){
				connection.setProxyHost(httpProxy.getProxyHost().trim());
				if(String.valueOf(httpProxy.getProxyPort()).trim().isEmpty()){
					throw new SPProxyConfigurationException("Please provide valid proxy port. Proxy port cannot be empty!");
				}
				connection.setProxyPort(Integer.valueOf(String.valueOf(httpProxy.getProxyPort()).trim()));
				// Proxy credentials are copied onto the connection only when a username was
				// resolved; otherwise only host and port are set.
				if(httpProxy.getUserName()!=null){
					connection.setProxyUserName(httpProxy.getUserName().trim());
					connection.setProxyPassword(httpProxy.getPassword());
				}
			}
			// syncExec on the UI thread, where the click handler runs, executes the runnable at
			// once, so the progress bar is open before the next step starts.
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					progressBarCommon=new ProgressBarCommon(sectionComposite.getShell(),100);
					progressBarCommon.open();
					progressBarCommon.info.setText("Connecting to Server...");
				}
			});

			// The connection check runs on the UI thread and blocks it until allAuth returns; its
			// failures are caught in here, so they never reach the outer catch.
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					try{
						progressBarCommon.progressBar.setSelection(15);
						progressBarCommon.info.setText("Connection to '" + connection.getURL() + "' ...");
						// allAuth throws on any failure, so setPass and the success message are
						// reached only when every check it runs succeeds.
						SPRestConnectionContact test=new SPRestConnectionContact(connection);
						test.allAuth();
						testResults.setPass();
						progressBarCommon.progressBar.setSelection(20);
						progressBarCommon.info.setText("Connection to '" + connection.getURL() + "' ...");
						testResults.addDeailMsg(Messages.SCA_POP_CONTENT_SUCCESSFULLY, "");
					} catch(Throwable e){
						e.printStackTrace();
						testResults.setFail();
						// Known exception types are matched first, then message text; a message
						// containing "Connection reset" or "Connect to " is reported as a timeout
						// that hints at the proxy settings.
						if(e  instanceof SPRestAuthenticationException){
							SPRestAuthenticationException spae = (SPRestAuthenticationException) e;
							testResults.addDeailMsg("Connection to SharePoint server failed",spae.getMessage());
						}else if(e  instanceof LoginException){
							testResults.addDeailMsg("Connection to SharePoint server failed","Failed to authenticate,please confirm your username,password and permission!");
						}else if(e instanceof UnknownHostException){
							testResults.addDeailMsg("Connection to SharePoint server failed", "Unknown Host, " + e.getMessage());
						}else if(e  instanceof SPProxyConfigurationException){
							testResults.addDeailMsg("Connection to SharePoint server failed", e.getMessage());
						}else if(e.getMessage() != null && e.getMessage().contains("Connection reset")){
							testResults.addDeailMsg("Connection to SharePoint server failed", "Connection to "+" Sharepoint Server is timed out"+" Please check proxy details!");
						}else if(e.getMessage() != null && e.getMessage().contains("Connect to ")){
							testResults.addDeailMsg("Connection to SharePoint server failed", "Connection to "+" Sharepoint Server is timed out"+" Please check proxy details!");
						}else if(e.getMessage() != null && e.getMessage().contains("invalid authentication method")){
							testResults.addDeailMsg("Connection to SharePoint server failed", "Current proxy server do not support basic auth. Please check!");
						}else{
							testResults.addDeailMsg("Connection to SharePoint server failed", e.getMessage());
						}
					}
				}
			});

			// Reached only when the proxy stage and both runnables finish; an exception earlier
			// skips this because the bar was never opened.
			progressBarCommon.shell.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			testResults.setFail();
			if(ex  instanceof SPRestAuthenticationException){
				SPRestAuthenticationException spae = (SPRestAuthenticationException) ex;
				testResults.addDeailMsg("Connection to SharePoint server failed",spae.getMessage());
			}else if(ex  instanceof LoginException){
				testResults.addDeailMsg("Connection to SharePoint server failed","Failed to authenticate,please confirm your username,password and permission!");
			}else if(ex instanceof UnknownHostException){
				testResults.addDeailMsg("Connection to SharePoint server failed", "Unknown Host, " + ex.getMessage());
			}else if(ex  instanceof SPProxyConfigurationException){
				testResults.addDeailMsg("Connection to SharePoint server failed", ex.getMessage());
			}else{
				testResults.addDeailMsg("Connection to SharePoint server failed", ex.getMessage());
			}
				
		}
		
		// The dialog text comes from the result's toString, and the result is reset once it has
		// been shown.
		showMessage(testResults);
		testResults.setToDefaultValues();
	}
	
	/**
	 * Abort and pass both give an information dialog, fail gives an error dialog, and a result
	 * with none of these set shows nothing; Display.getCurrent() is non-null only on the UI
	 * thread, where the test flow calls this.
	 */
	private void showMessage(ConnectionTestResult testResults) {
		if (testResults.isAbort()) {
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "Message", testResults.toString());
		} else if (testResults.isPass()) {
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "Message", testResults.toString());
		} else if (testResults.isFail()) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(), "Connection failed.", testResults.toString());
		}
	}

	/**
	 * Title shown in the section header.
	 */
	@Override
	protected String getSectionHeaderLabel() {
		return "Shared Connection Configuration";
	}

	protected void initData() {
		try{
			sharePointRestConnection = (SharePointRestConnection) getInput();
			if((sharepointrestsitecollection.getText() == null) ||"".equals( sharepointrestsitecollection.getText())){
				sharepointrestsitecollection.setText("http://localhost:8080");
				}
			if((sharePointRestConnection.getAuthenticationMethod() == null) || "".equals(sharePointRestConnection.getAuthenticationMethod())){
				authenticationmethod.getControl().setText(SPRestAuthTypeEnum.NTLM.toString());
				// EMF transactional editing domains reject model writes outside a write
				// transaction, so the default goes through a RecordingCommand on the domain's
				// command stack.
				TransactionalEditingDomain domain = (TransactionalEditingDomain) getBindingManager().getWorkingCopy().getEditingDomain();
				RecordingCommand cmd = new RecordingCommand(domain) {
					@Override
					protected void doExecute() {
						sharePointRestConnection.setAuthenticationMethod(SPRestAuthTypeEnum.NTLM.toString());
					}
				};
				domain.getCommandStack().execute(cmd);
			}		
			// Runs last so the Kerberos group matches the authentication selection as set above.
			updateVisibility();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Shows the Kerberos file group when the selection index is neither 0 nor 1; in the
	 * on-premises list that is index 2, "KERBEROS".
	 */
	protected void updateVisibility() {
		if(authenticationmethod.getControl().getSelectionIndex()!=0 && authenticationmethod.getControl().getSelectionIndex()!=1){
		showForm(authenticationGroup,true);
		}else{ showForm(authenticationGroup,false);}
	}
	
	/**
	 * Each group gets its own GridData, which showForm casts and edits, so groups passed there
	 * must come from this method.
	 */
	private Group createFormComposite(FormToolkit toolkit, Composite container) {
		Group group = new Group(container,SWT.NONE);
	    group.setLayout(new GridLayout(2, false));
	    GridData gd=new GridData(GridData.FILL_HORIZONTAL);
	    gd.horizontalSpan=2;
	    group.setLayoutData(gd);
	    return group;
	}
	
	
	/**
	 * Acts only when the visible state or the exclude flag disagrees with the request, then sets
	 * both and reflows the scrolled form so the space a group used opens or closes; hiding a
	 * visible group sets exclude to true, and the reflow pulls the controls below it up.
	 */
	private void showForm(Group group, boolean showFlag) {
		if (group.isVisible() != showFlag
				|| ((GridData) group.getLayoutData()).exclude == showFlag) {
			group.setVisible(showFlag);
			((GridData) group.getLayoutData()).exclude = !showFlag;
			this.scrolledForm.reflow(true);
			group.redraw();
		}
	}
	
	/**
	 * Swaps the authentication choices and the isOnline flag to match the deployment, shows or
	 * hides buttonComposite, and writes a default authentication method only when the chosen
	 * deployment differs from the one stored in the model.
	 */
	private void onServerTypeChanged(String serverType) {
		if ((serverType == null) || (serverType.length() == 0)) {
			return;
		}
		
		String defaultType = "";
		if ("On-Premises".equals(serverType)) {
			isOnline = false;
			// setInput replaces every entry of the authentication combo, so a value chosen under
			// the other deployment is no longer listed.
			authenticationmethod.setInput(ONPREM_AUTH_OPTIONS);	
			defaultType = "NTLM";
			buttonComposite.setVisible(true);
			((GridData)buttonComposite.getLayoutData()).exclude = false;
		}
		else if ("Online".equals(serverType)) {
			isOnline = true;
			authenticationmethod.setInput(ONLINE_AUTH_OPTIONS);
			defaultType = "OnlineFederation";
			buttonComposite.setVisible(false);
			((GridData)buttonComposite.getLayoutData()).exclude = true;
		}
		// A final copy is needed so the anonymous RecordingCommand can capture it.
		final String defaultTypeString = defaultType;
		sharePointRestConnection = (SharePointRestConnection) getInput();
		// When the selected type equals the stored one, as when the view shows an already saved
		// deployment, the stored authentication method is left as it is; a change, for example
		// from "On-Premises" to "Online", stores "OnlineFederation".
		if (!serverType.equals(sharePointRestConnection.getDeploymentType()))
		{
			TransactionalEditingDomain domain = (TransactionalEditingDomain)getBindingManager().getWorkingCopy().getEditingDomain();
			RecordingCommand cmd = new RecordingCommand(domain){ 
				@Override 
				protected void doExecute() 
				{ 
					sharePointRestConnection.setAuthenticationMethod(defaultTypeString);
				} 
			};
			domain.getCommandStack().execute(cmd);
		}
	} 

	
}
