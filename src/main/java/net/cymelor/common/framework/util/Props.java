package net.cymelor.common.framework.util;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Turns a resource bundle into {@link Properties}, for APIs such as log4j's PropertyConfigurator.
 */
public class Props {
	/**
	 * @param name the bundle's name, as given to {@link ResourceBundle#getBundle(java.lang.String)}
	 * @return every key of the bundle with its value
	 */
	public static Properties getPropertiesFromResourceBundle(String name) {
		ResourceBundle rb = ResourceBundle.getBundle(name);
		Properties props = new Properties();
		// getKeys also yields keys inherited from parent bundles, so their values are copied too.
		Enumeration keys = rb.getKeys();

		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();

			props.put(key, rb.getString(key));
		}
		return props;
	}
}
