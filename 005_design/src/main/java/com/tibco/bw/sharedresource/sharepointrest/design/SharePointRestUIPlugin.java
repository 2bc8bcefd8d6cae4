/*
 * Eclipse UI plug-in activator for the SharePoint REST design bundle. It keeps its running
 * instance in a static field that is set in start and cleared in stop, and getDefault reads that
 * field. The nested ICON enum loads each icon's descriptor and SWT image lazily, once, from a path
 * inside this bundle. ICON.dispose releases every image that has been created so far.
 */
package com.tibco.bw.sharedresource.sharepointrest.design;

import org.eclipse.emf.common.ui.EclipseUIPlugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class SharePointRestUIPlugin extends EclipseUIPlugin {
    public static final String PLUGIN_ID = "com.tibco.bw.sharedresource.sharepointrest.design";

    /**
     * Singleton read by getDefault; it stays null until start runs and becomes null again after
     * stop.
     */
    private static SharePointRestUIPlugin plugin;

    /**
     * Each constant pairs a bundle-relative icon path with a descriptor and an image, each created
     * only on first request.
     */
    public static enum ICON {
        DATA_FORMAT_INPUT_HEADER("/icons/obj16/sharepoint_input_header.gif");

        protected final String path;

        protected ImageDescriptor descriptor;

        protected Image image;

        private ICON(String path) {
            this.path = path;
        }

        /**
         * Synchronized so that concurrent first calls create only one descriptor; later calls
         * return the cached one.
         */
        public synchronized ImageDescriptor getImageDescriptor() {
            if (descriptor == null) {
                descriptor = AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, path);
            }
            return descriptor;
        }

        /**
         * Builds the image from the descriptor only once; if no descriptor can be resolved, this
         * returns null and retries on the next call.
         */
        public synchronized Image getImage() {
            if (image == null) {
                ImageDescriptor imageDescriptor = getImageDescriptor();
                if (imageDescriptor != null) {
                    image = imageDescriptor.createImage();
                }
            }
            return image;
        }

        /**
         * Nulls the field after disposing, so a later getImage builds a fresh image instead of
         * returning a disposed one.
         */
        protected synchronized void disposeImage() {
            if (image != null) {
                image.dispose();
                image = null;
            }
        }

        /**
         * Calls disposeImage on each constant; constants whose image was never created are left
         * alone.
         */
        public static void dispose() {
            for (ICON icon : ICON.values()) {
                icon.disposeImage();
            }
        }


    }
    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        plugin = this;
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Cleared before super.stop so that getDefault no longer hands out an instance that is
        // shutting down.
        plugin = null;
        super.stop(context);
    }
    /**
     * Returns the shared instance
     * 
     * @return the shared instance
     */
    public static SharePointRestUIPlugin getDefault() {
        return plugin;
    }
}
