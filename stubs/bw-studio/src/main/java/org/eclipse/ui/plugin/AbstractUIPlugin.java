/*
 * Stand-in for the Eclipse workbench's plug-in activator base (org.eclipse.ui.plugin.AbstractUIPlugin), which needs a
 * running OSGi framework: a plug-in's files are read from the jar or folder its class was loaded from, and its log
 * goes to standard error.
 */
package org.eclipse.ui.plugin;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.BundleContext;

public abstract class AbstractUIPlugin {

	/** The plug-in's log (the runtime's ILog; its package is signed in equinox.common, so it cannot be added to). */
	public interface Log {
		void log(IStatus status);
	}

	private final Log log = new Log() {
		@Override
		public void log(IStatus status) {
			System.err.println(status);
			if (status.getException() != null) {
				status.getException().printStackTrace();
			}
		}
	};

	public void start(BundleContext context) throws Exception {
	}

	public void stop(BundleContext context) throws Exception {
	}

	public Log getLog() {
		return log;
	}

	/** The jar or class folder this plug-in's class was loaded from, as a folder URL. */
	protected URL getBundleBaseURL() {
		try {
			URL location = getClass().getProtectionDomain().getCodeSource().getLocation();
			String s = location.toString();
			return s.endsWith(".jar") ? new URL("jar:" + s + "!/") : location;
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The plug-in's file at the given path. Plug-ins are found on the class path: the first copy of the path wins, so
	 * give plug-ins' files distinct paths.
	 */
	public static ImageDescriptor imageDescriptorFromPlugin(String pluginId, String imageFilePath) {
		String path = imageFilePath.startsWith("/") ? imageFilePath.substring(1) : imageFilePath;
		URL url = AbstractUIPlugin.class.getClassLoader().getResource(path);
		return url == null ? null : ImageDescriptor.createFromURL(url);
	}
}
