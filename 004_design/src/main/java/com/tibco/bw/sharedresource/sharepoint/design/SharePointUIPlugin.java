/*
 * Eclipse UI plugin activator that keeps the running instance in a static field between start and
 * stop. It also defines an icon enum whose constants load their image descriptor and SWT image on
 * first use and cache them until ICON.dispose() frees the images.
 */
package com.tibco.bw.sharedresource.sharepoint.design;

import org.eclipse.emf.common.ui.EclipseUIPlugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class SharePointUIPlugin extends EclipseUIPlugin {

	public static final String PLUGIN_ID = "com.tibco.bw.sharedresource.sharepoint.design";  //$NON-NLS-1$
	/**
	 * Set in start and cleared in stop, so getDefault returns null outside that window.
	 */
	private static SharePointUIPlugin plugin;

    public static enum ICON
    {
    	DATA_FORMAT_INPUT_HEADER("/icons/obj16/sharepoint_input_header.gif");  
    	
       protected final String path;
       /**
        * Both caches are filled on first use and guarded by the constant's own lock through the
        * synchronized methods.
        */
       protected ImageDescriptor descriptor;
       protected Image image;

       ICON(String path)
       {
          this.path = path;
       }

       /**
        * Returns the image descriptor
        */
	   public synchronized ImageDescriptor getImageDescriptor() {
          if (this.descriptor == null){
             this.descriptor = AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, this.path);
          }

          return this.descriptor;
       }

       /**
        * Returns the SWT image
        */
       public synchronized Image getImage()
       {
          if (this.image == null)
          {
             ImageDescriptor imageDescriptor = getImageDescriptor();

             // A missing icon leaves the descriptor null, so no image is made and null is
             // returned, and the lookup is tried again on the next call.
             if (imageDescriptor != null)
             {
                this.image = imageDescriptor.createImage();
             }
          }

          return this.image;
       }

       /**
        * Disposes image
        */
       protected synchronized void disposeImage()
       {
          if (this.image != null)
          {
             this.image.dispose();
             // Clearing the field lets a later getImage create a new image instead of returning
             // the disposed one.
             this.image = null;
          }
       }

       /**
        * Disposes all images
        */
       public static void dispose()
       {
          for (ICON icon : ICON.values())
          {
             icon.disposeImage();
          }
       }
    }

	/* (non-Javadoc)
	 * @see org.eclipse.emf.common.ui.EclipseUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.emf.common.ui.EclipseUIPlugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}
	
	public static SharePointUIPlugin getDefault() {
		return plugin;
	}

}
