package net.cymelor.common.framework.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Where this JVM keeps its site configuration: the config folder, given by the system property
 * {@link #CONFIG_PATH_PROPERTY}, and the overrides bundle {@link #OVERRIDES_BUNDLE_NAME}.
 */
public class JVMContext {
	public static final String CONFIG_PATH_PROPERTY = "tpd.config.path";
	public static final String OVERRIDES_BUNDLE_NAME = "overrides";

	/**
	 * @return the site configuration folder, or null when the property is not set
	 */
	public static String getTpdConfigPath() {
		// Read on every call, so setting the property later takes effect.
		return System.getProperty(CONFIG_PATH_PROPERTY);
	}

	/**
	 * @throws MissingResourceException when the class loader has no overrides bundle
	 */
	public static ResourceBundle getOverrideConfigBundle(Locale locale, ClassLoader cl) throws MissingResourceException {
		// getBundle searches locale variants such as overrides_en before plain overrides, and
		// caches per name, locale and loader.
		return ResourceBundle.getBundle(OVERRIDES_BUNDLE_NAME, locale, cl);
	}

	/**
	 * @param file the path of a properties file
	 * @throws MissingResourceException when the file cannot be read
	 */
	public static ResourceBundle getResourceBundleFromPath(String file) throws MissingResourceException {
		InputStream in = null;

		try {
			in = new FileInputStream(file);
			return new PropertyResourceBundle(in);
		} catch (IOException e) {
			// Turns an unreadable or absent file into the same exception as a missing bundle, so
			// callers handle one type. The IOException cause is dropped.
			throw new MissingResourceException("JVMContext - cannot read bundle file " + file, "", file);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// the bundle is already read
				}
			}
		}
	}
}
