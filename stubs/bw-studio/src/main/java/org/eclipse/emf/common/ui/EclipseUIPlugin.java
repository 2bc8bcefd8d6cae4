/*
 * Stand-in for EMF's UI plug-in base (org.eclipse.emf.common.ui.EclipseUIPlugin, not served by Maven Central): a
 * ResourceLocator over the plug-in's own plugin.properties and icons/ folder, found beside its class.
 */
package org.eclipse.emf.common.ui;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public abstract class EclipseUIPlugin extends AbstractUIPlugin implements ResourceLocator {

	private ResourceBundle bundle;

	@Override
	public URL getBaseURL() {
		return getBundleBaseURL();
	}

	@Override
	public Object getImage(String key) {
		for (String ext : new String[] { ".gif", ".png" }) {
			try {
				URL url = new URL(getBaseURL(), "icons/" + key + ext);
				try (InputStream in = url.openStream()) {
					return url;
				}
			} catch (IOException e) {
				// try the next extension
			}
		}
		throw new MissingResourceException("no image " + key, getClass().getName(), key);
	}

	@Override
	public String getString(String key) {
		return getString(key, true);
	}

	/**
	 * Ignores translate: every string comes from the plain plugin.properties beside the class,
	 * unlike EMF's EclipseUIPlugin, which uses its translated bundle only when translate is true.
	 */
	@Override
	public String getString(String key, boolean translate) {
		if (bundle == null) {
			try (InputStream in = new URL(getBaseURL(), "plugin.properties").openStream()) {
				bundle = new PropertyResourceBundle(in);
			} catch (IOException e) {
				throw new MissingResourceException("no plugin.properties: " + e, getClass().getName(), key);
			}
		}
		return bundle.getString(key);
	}

	@Override
	public String getString(String key, Object[] substitutions) {
		return getString(key, substitutions, true);
	}

	@Override
	public String getString(String key, Object[] substitutions, boolean translate) {
		return MessageFormat.format(getString(key, translate), substitutions);
	}
}
