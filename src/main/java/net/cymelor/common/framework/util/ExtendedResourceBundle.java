/*
 * Declares a resource-bundle view: the plain ResourceBundle lookups, which throw
 * MissingResourceException for a missing key, and typed OrNull getters, which give null or the
 * given default instead. The test shows OverridingResourceBundle.getCachedInstance returning one
 * implementation.
 */
package net.cymelor.common.framework.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * The lookups of a resource bundle, plus typed getters that give null or a default for a
 * missing key.
 */
public interface ExtendedResourceBundle {
	public Enumeration getKeys();

	public Locale getLocale();

	public Object getObject(String key) throws MissingResourceException;

	public String getString(String key) throws MissingResourceException;

	public String[] getStringArray(String key) throws MissingResourceException;

	public String getStringOrNull(String property);

	public String getStringOrNull(String property, String defaultValue);

	/**
	 * In the test, a missing key gives null, and a value that is not a number, such as "Shop",
	 * throws NumberFormatException.
	 */
	public Integer getIntegerOrNull(String property) throws NumberFormatException;

	public Integer getIntegerOrNull(String property, int defaultValue) throws NumberFormatException;

	/**
	 * In the test, "true" gives TRUE and a non-boolean text such as "Shop" gives FALSE.
	 */
	public Boolean getBooleanOrNull(String property) throws NumberFormatException;

	public Boolean getBooleanOrNull(String property, Boolean defaultValue) throws NumberFormatException;

	public Float getFloatOrNull(String property) throws NumberFormatException;

	public Float getFloatOrNull(String property, Float defaultValue) throws NumberFormatException;

	public BigDecimal getBigDecimalOrNull(String property) throws NumberFormatException;

	public BigDecimal getBigDecimalOrNull(String property, BigDecimal defaultValue) throws NumberFormatException;

	public BigInteger getBigIntegerOrNull(String property) throws NumberFormatException;

	public BigInteger getBigIntegerOrNull(String property, BigInteger defaultValue) throws NumberFormatException;

	public Long getLongOrNull(String property) throws NumberFormatException;

	/**
	 * Takes an int default: in the test, getLongOrNull("none", 5) gives Long 5, and a present "7"
	 * gives 7.
	 */
	public Long getLongOrNull(String property, int defaultValue) throws NumberFormatException;

	public Long getLongOrNull(String property, long defaultValue) throws NumberFormatException;
}
