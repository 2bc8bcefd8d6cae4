/*
 * EMF.Edit item provider that presents a SharePoint REST connection model object in the editor's
 * property sheet and viewers. getPropertyDescriptors builds the property list once, through the
 * add methods in a fixed order, and caches it in the inherited itemPropertyDescriptors field.
 * notifyChanged turns a change to any of those same nine features into a label-only viewer
 * notification; other changes go to the superclass. Strings, the icon and the label all come
 * through getResourceLocator, which returns the plug-in singleton, so the plug-in must have been
 * started before the provider uses them.
 */
package com.tibco.bw.sharedresource.sharepointrest.design.provider;

import com.tibco.bw.sharedresource.sharepointrest.design.SharePointRestUIPlugin;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestPackage;
import com.tibco.neo.svar.svarmodel.provider.SubstitutableObjectItemProvider;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * Extends the substitutable-object provider, so the inherited descriptors and notifications of
 * that base type come before the connection-specific ones here.
 */
public class SharePointRestConnectionItemProvider extends SubstitutableObjectItemProvider implements IEditingDomainItemProvider, IStructuredItemContentProvider, ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource {

    /**
     * The adapter factory is kept by the superclass; the add methods cast it to
     * ComposeableAdapterFactory to get the root factory.
     */
    public SharePointRestConnectionItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        // The list is filled only on the first call and then reused for every object, because all
        // descriptors depend on the feature and not on the instance.
        if (itemPropertyDescriptors == null) {
            // Called first so that the base type's descriptors exist and the connection's nine
            // properties come after them, in the order of the calls below.
            super.getPropertyDescriptors(object);

            addSharePointRestSiteCollectionPropertyDescriptor(object);
            addAuthenticationMethodPropertyDescriptor(object);
            addKerberosKRB5ConfigurationFilePropertyDescriptor(object);
            addKerberosLoginConfigurationFilePropertyDescriptor(object);
            addRuntimeUsernamePropertyDescriptor(object);
            addRuntimePasswordPropertyDescriptor(object);
            addDesigntimeUsernamePropertyDescriptor(object);
            addDesigntimePasswordPropertyDescriptor(object);
            addTestSharePointRestConnectionPropertyDescriptor(object);
        }
        return itemPropertyDescriptors;
    }

    /**
     * Site collection descriptor: the three booleans mean settable, not multi-line and unsorted
     * choices, and it uses the generic value image with no category or filter flags. The
     * description string is composed from the feature key and the type key.
     */
    protected void addSharePointRestSiteCollectionPropertyDescriptor(Object object) {
        itemPropertyDescriptors.add
        (createItemPropertyDescriptor
                (((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                        getResourceLocator(),
                        getString("_UI_SharePointRestConnection_SharePointRestSiteCollection_feature"),
                        getString("_UI_PropertyDescriptor_description", "_UI_SharePointRestConnection_SharePointRestSiteCollection_feature", "_UI_SharePointRestConnection_type"),
                        SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION,
                        true,
                        false,
                        false,
                        ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
                        null,
                        null));
    }

    /**
     * Authentication method descriptor, built with the same settable, single-line, unsorted
     * settings as the others.
     */
    protected void addAuthenticationMethodPropertyDescriptor(Object object) {
        itemPropertyDescriptors.add
        (createItemPropertyDescriptor
                (((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                        getResourceLocator(),
                        getString("_UI_SharePointRestConnection_authenticationMethod_feature"),
                        getString("_UI_PropertyDescriptor_description", "_UI_SharePointRestConnection_authenticationMethod_feature", "_UI_SharePointRestConnection_type"),
                        SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__AUTHENTICATION_METHOD,
                        true,
                        false,
                        false,
                        ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
                        null,
                        null));
    }

    /**
     * Descriptor for the Kerberos KRB5 configuration file feature; it is editable as a single-line
     * generic value.
     */
    protected void addKerberosKRB5ConfigurationFilePropertyDescriptor(Object object) {
        itemPropertyDescriptors.add
        (createItemPropertyDescriptor
                (((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                        getResourceLocator(),
                        getString("_UI_SharePointRestConnection_kerberosKRB5ConfigurationFile_feature"),
                        getString("_UI_PropertyDescriptor_description", "_UI_SharePointRestConnection_kerberosKRB5ConfigurationFile_feature", "_UI_SharePointRestConnection_type"),
                        SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE,
                        true,
                        false,
                        false,
                        ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
                        null,
                        null));
    }

    /**
     * Descriptor for the Kerberos login configuration file feature, built the same way as the KRB5
     * one.
     */
    protected void addKerberosLoginConfigurationFilePropertyDescriptor(Object object) {
        itemPropertyDescriptors.add
        (createItemPropertyDescriptor
                (((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                        getResourceLocator(),
                        getString("_UI_SharePointRestConnection_kerberosLoginConfigurationFile_feature"),
                        getString("_UI_PropertyDescriptor_description", "_UI_SharePointRestConnection_kerberosLoginConfigurationFile_feature", "_UI_SharePointRestConnection_type"),
                        SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE,
                        true,
                        false,
                        false,
                        ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
                        null,
                        null));
    }

    /**
     * Runtime username descriptor; its label and description keys follow the same
     * _UI_SharePointRestConnection_<feature>_feature pattern.
     */
    protected void addRuntimeUsernamePropertyDescriptor(Object object) {
        itemPropertyDescriptors.add
        (createItemPropertyDescriptor
                (((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                        getResourceLocator(),
                        getString("_UI_SharePointRestConnection_runtimeUsername_feature"),
                        getString("_UI_PropertyDescriptor_description", "_UI_SharePointRestConnection_runtimeUsername_feature", "_UI_SharePointRestConnection_type"),
                        SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME,
                        true,
                        false,
                        false,
                        ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
                        null,
                        null));
    }

    /**
     * Runtime password descriptor; the arguments are the same as for every other feature here.
     */
    protected void addRuntimePasswordPropertyDescriptor(Object object) {
        itemPropertyDescriptors.add
        (createItemPropertyDescriptor
                (((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                        getResourceLocator(),
                        getString("_UI_SharePointRestConnection_runtimePassword_feature"),
                        getString("_UI_PropertyDescriptor_description", "_UI_SharePointRestConnection_runtimePassword_feature", "_UI_SharePointRestConnection_type"),
                        SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD,
                        true,
                        false,
                        false,
                        ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
                        null,
                        null));
    }

    /**
     * Design-time username descriptor, listed after the two runtime credentials.
     */
    protected void addDesigntimeUsernamePropertyDescriptor(Object object) {
        itemPropertyDescriptors.add
        (createItemPropertyDescriptor
                (((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                        getResourceLocator(),
                        getString("_UI_SharePointRestConnection_designtimeUsername_feature"),
                        getString("_UI_PropertyDescriptor_description", "_UI_SharePointRestConnection_designtimeUsername_feature", "_UI_SharePointRestConnection_type"),
                        SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME,
                        true,
                        false,
                        false,
                        ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
                        null,
                        null));
    }

    /**
     * Design-time password descriptor; the arguments are identical in shape to the runtime one.
     */
    protected void addDesigntimePasswordPropertyDescriptor(Object object) {
        itemPropertyDescriptors.add
        (createItemPropertyDescriptor
                (((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                        getResourceLocator(),
                        getString("_UI_SharePointRestConnection_designtimePassword_feature"),
                        getString("_UI_PropertyDescriptor_description", "_UI_SharePointRestConnection_designtimePassword_feature", "_UI_SharePointRestConnection_type"),
                        SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD,
                        true,
                        false,
                        false,
                        ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
                        null,
                        null));
    }

    /**
     * Descriptor for the test-connection feature, added last, so it appears after the credentials.
     */
    protected void addTestSharePointRestConnectionPropertyDescriptor(Object object) {
        itemPropertyDescriptors.add
        (createItemPropertyDescriptor
                (((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                        getResourceLocator(),
                        getString("_UI_SharePointRestConnection_testSharePointRestConnection_feature"),
                        getString("_UI_PropertyDescriptor_description", "_UI_SharePointRestConnection_testSharePointRestConnection_feature", "_UI_SharePointRestConnection_type"),
                        SharepointRestPackage.Literals.SHARE_POINT_REST_CONNECTION__TEST_SHARE_POINT_REST_CONNECTION,
                        true,
                        false,
                        false,
                        ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
                        null,
                        null));
    }

    @Override
    public Object getImage(Object object) {
        // Resolves the icon key through the plug-in resource locator, then lets the inherited
        // overlayImage add any standard decoration before returning it.
        return overlayImage(object, getResourceLocator().getImage("full/obj16/SharePointConnection"));
    }

    @Override
    public String getText(Object object) {
        // label is null, so the conditional always takes its first branch and returns the
        // localized type name alone; a non-empty label would be appended after a single space.
        String label = null;
        return label == null || label.length() == 0 ? getString("_UI_SharePointRestConnection_type") : getString("_UI_SharePointRestConnection_type") + " " + label;
    }

    /**
     * This handles model notifications by calling {@link #updateChildren} to update any cached children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
     */
    @Override
    public void notifyChanged(Notification notification) {
        // Runs before the switch so that cached children are updated no matter which feature
        // changed.
        updateChildren(notification);

        // The feature ID is resolved relative to SharePointRestConnection, so the IDs match the
        // package constants in the cases below.
        switch (notification.getFeatureID(SharePointRestConnection.class)) {
            case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__SHARE_POINT_REST_SITE_COLLECTION:
            case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__AUTHENTICATION_METHOD:
            case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__KERBEROS_KRB5_CONFIGURATION_FILE:
            case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__KERBEROS_LOGIN_CONFIGURATION_FILE:
            case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__RUNTIME_USERNAME:
            case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__RUNTIME_PASSWORD:
            case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DESIGNTIME_USERNAME:
            case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__DESIGNTIME_PASSWORD:
            case SharepointRestPackage.SHARE_POINT_REST_CONNECTION__TEST_SHARE_POINT_REST_CONNECTION:
                // The flags false and true mean no content refresh but a label update, which is
                // enough because these features are attributes that add no children; the return
                // keeps super from firing a second notification.
                fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
                return;
        }
        // Features not listed above, including those of the base type, are handled by the
        // superclass.
        super.notifyChanged(notification);
    }

    @Override
    protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
        // No child descriptors are added beyond the ones the superclass supplies.
        super.collectNewChildDescriptors(newChildDescriptors, object);

    }

    public ResourceLocator getResourceLocator() {
        // Every getString call and the icon lookup go through this locator, so they depend on
        // SharePointRestUIPlugin.getDefault not being null.
        return SharePointRestUIPlugin.getDefault();
    }

}
