package net.cymelor.common.framework.util;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *
 * Basically a {@link ResourceBundle} that reads properties from a bundle
 * calling {@link ResourceBundle#getBundle(java.lang.String, java.util.Locale, java.lang.ClassLoader)}
 * and overrides them with properties from override bundles.
 * The override bundles are listed in the overrides bundle by properties whose keys start with
 * <i>"All."</i> or <i>"ApplicationName."</i>; each value is a bundle name, whose file is
 * looked up under the config path with dots replaced by path separators.
 * Inside an override bundle, an overriding property has the key
 * <bold>"<i>ApplicationName</i>&lt;<i>PropertyBundleName</i>&gt;<i>key</i>"</bold>;
 * in the overrides bundle itself, the key is additionally prefixed with <bold>"PropertyOverride."</bold>
 * and is applied last.
 * <p>
 * The locale of the bundle instance is the locale of the bundle obtained by
 * {@link ResourceBundle#getBundle(java.lang.String, java.util.Locale, java.lang.ClassLoader)},
 * which may differ from the requested one due to fallback.
 *
 */
public class OverridingResourceBundle implements ExtendedResourceBundle {
	/**
	 * One cache is shared by every instance; the constructor registers itself there.
	 */
	private static OverridingResourceBundleCache myCache = new OverridingResourceBundleCache();
	/**
	 * the bundle's properties, after applying the overrides.
	 */
	HashMap hm = new HashMap();

	// used to select the overrides and to make error messages more explanatory
	String application;
	String bundleName;

	/**
	 * Holds prefixed override keys, used to detect a key defined in more than one override bundle.
	 */
	ArrayList overriddenProperties = new ArrayList();

	Locale bundleLocale;

	static String PROPERTY_OVERRIDE = "PropertyOverride.";
	static String ALL_APPLICATIONS = "All.";
	static String OVERRIDES_BUNDLE_SIGNAL = "Overrides Bundle";


	/**
	 * dummy constructor. It won't be called
	 */
	protected OverridingResourceBundle() {
		// dummy constructor should not be called
		super();
		// Instances must be built with an application, bundle name and classloader.
		throw new UnsupportedOperationException("default constructor not supported");
	}
	/**
	 *
	 * Constructor.
	 * Be careful if you enhance this constructor.
	 *
	 * @param application the application name
	 * @param rbName the ResourceBundle's Name
	 * @param locale the ResourceBundle's Locale
	 * @param cl the classloader
	 */

	public OverridingResourceBundle(final String application, final String rbName, final Locale locale, final ClassLoader cl) {
		super();

		if (application == null) {
			throw new NullPointerException(
					getClassName()
					+ " - application parameter cannot be null");
		}
		if (rbName == null) {
			throw new NullPointerException(
					getClassName()
					+ " - rbName parameter cannot be null");
		}
		if (application == null) {
			throw new NullPointerException(
					getClassName()
					+ " - application parameter cannot be null");
		}
		if (cl == null) {
			throw new NullPointerException(getClassName()
					+ " - classloader parameter cannot be null");
		}
		this.application = application;
		this.bundleName = rbName;
		Locale l = locale;
		if (l == null) {
			l = Locale.getDefault();
		}

		// The prefix reads "app<bundle>", so with application "shop" and bundle "msgs" an override
		// key "shop<msgs>title" replaces key "title".
		String overridePrefix = new StringBuffer().append(application).append("<").append(rbName).append(">").toString();

		// The locale is taken from the loaded bundle, because fallback may give a different locale
		// from the one requested.
		ResourceBundle rb = getJavaUtilBundle(rbName, l, cl);
		bundleLocale = rb.getLocale();

		//copy the real bundle
		Enumeration eRB = rb.getKeys();

		while (eRB.hasMoreElements()) {
			String key = (String) eRB.nextElement();

			hm.put(key, rb.getObject(key));
		}

		//if exists the global root configuration bundles, use it, otherwise return to standard behavior
		ResourceBundle rbOverrides;

		// With no overrides bundle the plain properties are cached as they stand and the
		// constructor ends here.
		try {
			rbOverrides = JVMContext.getOverrideConfigBundle(l, cl);
		} catch (MissingResourceException e) {
			//nothing to override
			// put this OverridingResourceBundle in the cache
			myCache.cacheBundle(application, rbName, l, cl, this);
			return;
		}

		// OK, we have the global root configuration bundle to use
		Enumeration eOverrides = rbOverrides.getKeys();

		ArrayList overridesList = new ArrayList();

		while (eOverrides.hasMoreElements()) {
			String key = (String) eOverrides.nextElement();

			// Keys under "PropertyOverride." are the overriding properties themselves, not bundle
			// names, so they are never treated as list entries.
			if (!(key.startsWith(PROPERTY_OVERRIDE))) {
				if (key.startsWith(ALL_APPLICATIONS)) {
					overridesList.add(rbOverrides.getString(key));
				} else if (key.startsWith(this.application+".")) {
					overridesList.add(rbOverrides.getString(key));
				}

			}
		}

		// This marker goes last so the overrides bundle's own "PropertyOverride." entries win over
		// every listed override bundle.
		overridesList.add(OVERRIDES_BUNDLE_SIGNAL);
		//now, overridesList is a list of override bundle names, ending with the overrides bundle itself

		boolean lastOverride = false;

		Iterator i = overridesList.iterator();

		while (i.hasNext()) {

			String overrideBundleName = (String) i.next();

			ResourceBundle overrideBundle;

			try {
				if (overrideBundleName.equals(OVERRIDES_BUNDLE_SIGNAL)) {
					overrideBundle = JVMContext.getOverrideConfigBundle(l, cl);
					lastOverride = true;
					// From here on, only keys carrying the extra "PropertyOverride." prefix are
					// applied.
					overridePrefix = new StringBuffer().append(PROPERTY_OVERRIDE).append(overridePrefix).toString();
				} else {
					// A name such as "cfg.site" becomes "<config path>/cfg/site.properties" on a
					// Unix separator.
					String bundleFileName = new StringBuffer().append(JVMContext.getTpdConfigPath()).append(File.separator).append(overrideBundleName.replace('.', File.separatorChar)).append(".properties").toString();
					overrideBundle = JVMContext.getResourceBundleFromPath(bundleFileName);
				}
			} catch (MissingResourceException e) {
				// A listed override bundle that cannot be found fails the whole construction, and
				// nothing is cached.
				throw new MissingResourceException("OverridingResourceBundle - Override bundle not found - " + overrideBundleName, "", overrideBundleName);
			}

			Enumeration eOverrideKeys = overrideBundle.getKeys();

			while (eOverrideKeys.hasMoreElements()) {
				String key = (String) eOverrideKeys.nextElement();

				//get properties prefixed with the
				//current override prefix
				if (key.startsWith(overridePrefix)) {

					//get the key name without the prefix
					String rbKey = key.substring(overridePrefix.length());

					// An override may only replace a key the base bundle already has; an unknown
					// key is an error rather than a silent addition.
					if (hm.containsKey(rbKey)) {

						//check if it was already overridden
						if ((overriddenProperties.contains(key)) && (!lastOverride)) {
							//an override key must be uniquely defined
							throw new MissingResourceException("OverridingResourceBundle - Override property \"" + key + "\" defined more than once for property file \"" + rbName + "\"", key, rbName);
						}
						// The full prefixed key is recorded, so the same key in two listed bundles
						// fails; the overrides bundle is exempt and may replace it again.
						overriddenProperties.add(key);

						String newValue = overrideBundle.getString(key);

						hm.put(rbKey, newValue);
					} else {
						throw new MissingResourceException("OverridingResourceBundle - Override property \"" + key + "\" not in application " + "property file \"" + rbName + "\"", key, rbName);
					}
				}
			}
		}

		// now, put this OverridingResourceBundle in the cache
		myCache.cacheBundle(application, rbName, l, cl, this);

	}

	/**
	 * get a CACHED instance of an OverridingResourceBundle.
	 * If the instance is not found in cache, we create a new instance of OverridingResourceBundle
	 * @param application the application name
	 * @param rbName the ResourceBundle's Name
	 * @param locale the ResourceBundle's Locale
	 * @param cl the classloader
	 */
	public static OverridingResourceBundle getCachedInstance(final String application, final String rbName, final Locale locale, final ClassLoader cl) {
		if (application == null) {
			throw new NullPointerException(getClassName()  + " - application parameter cannot be null");
		}
		if (rbName == null) {
			throw new NullPointerException(getClassName() + " - rbName parameter cannot be null");
		}
		if (application == null) {
			throw new NullPointerException(getClassName() + " - application parameter cannot be null");
		}
		if (cl == null) {
			throw new NullPointerException(getClassName() + " - classloader parameter cannot be null");
		}

		Locale l = locale;
		if (l == null) {
			l = Locale.getDefault();
		}

		OverridingResourceBundle bundle = myCache.findBundle(application, rbName, l, cl);

		// On a miss the constructor both builds and caches the bundle, so nothing more is stored
		// here.
		if (bundle == null) {
			bundle = new OverridingResourceBundle(application, rbName, l, cl);
		}
		return bundle;

	}


    public Enumeration getKeys() {
        return Collections.enumeration(hm.keySet());
    }



	/**
	 * @see java.util.ResourceBundle#getLocale()
	 */
public Locale getLocale() {
    	return bundleLocale;
    }

    /**
     * Lookups read only the merged map; there is no parent chain.
     */
    public final Object getObject(String key) throws MissingResourceException {
        return handleGetObject(key);
    }

    public String getString(String key) throws MissingResourceException {
        // Throws ClassCastException if the stored value is not a String.
        return (String) handleGetObject(key);
    }

    public String[] getStringArray(String key) throws MissingResourceException {
        return (String[]) handleGetObject(key);
    }

    protected Object handleGetObject(String key) throws MissingResourceException {
        if (key == null) {
        	throw new NullPointerException("key passed is null");
        }


        if (!hm.containsKey(key)) {
        	throw new MissingResourceException("OverridingResourceBundle - Key not found \"" + key + "\" in bundle \"" + bundleName+"\"", bundleName, key);
        }

        return hm.get(key);

    }





    /**
     * wrap the {@link ResourceBundle#getBundle(java.lang.String, java.util.Locale, java.lang.ClassLoader)}
     * and compute the ResourceBundle.
     *
     * @param rbName the ResourceBundle's name
     * @param locale the ResourceBundle's locale
     * @param cl the classloader
     * @return the {@link ResourceBundle}
     */
    private ResourceBundle getJavaUtilBundle(final String rbName, final Locale locale, final ClassLoader cl) {
    	return ResourceBundle.getBundle(rbName, locale, cl);
    }

    /**
     * Returns null both for a missing key and, unlike getString, without throwing.
     */
    public String getStringOrNull(String property) {
    	return (String) hm.get(property);
    }

    public String getStringOrNull(String property, String defaultValue) {
    	String value = defaultValue;
    	if (hm.containsKey(property)) {
    		value = (String) hm.get(property);
    	}

    	return value;
    }

    public Integer getIntegerOrNull(String property) throws NumberFormatException {
    	String value = getStringOrNull(property);

    	if (value == null) {
    		return null;
    	}

    	return new Integer(Integer.parseInt(value));
    }

    public Integer getIntegerOrNull(String property, int defaultValue) throws NumberFormatException {
    	String value = getStringOrNull(property);

    	if (value == null) {
    		return new Integer(defaultValue);
    	}

    	return new Integer(Integer.parseInt(value));
    }

   public Boolean getBooleanOrNull(String property) throws NumberFormatException {
    	String value = getStringOrNull(property);

    	if (value == null) {
    		return null;
    	}
    	// Any text other than "true", ignoring case, gives false, never an exception.
    	return new Boolean(value);
    }

   public Boolean getBooleanOrNull(String property, Boolean defaultValue) throws NumberFormatException {
   	String value = getStringOrNull(property);

   	if (value == null) {
   		return defaultValue;
   	}
   	return new Boolean(value);
   }

    public Float getFloatOrNull(String property) throws NumberFormatException {
    	String value = getStringOrNull(property);

    	if (value == null) {
    		return null;
    	}
		return new Float(value);
    }

    public Float getFloatOrNull(String property, Float defaultValue) throws NumberFormatException {
    	String value = getStringOrNull(property);

    	if (value == null) {
    		return defaultValue;
    	}
		return new Float(value);
    }

    public BigDecimal getBigDecimalOrNull(String property) throws NumberFormatException {
    	String value = getStringOrNull(property);

    	if (value == null) {
    		return null;
    	}

    	return new BigDecimal(value);
    }

    public BigDecimal getBigDecimalOrNull(String property, BigDecimal defaultValue) throws NumberFormatException {
    	String value = getStringOrNull(property);

    	if (value == null) {
    		return defaultValue;
    	}

    	return new BigDecimal(value);
    }

    public BigInteger getBigIntegerOrNull(String property) throws NumberFormatException {
    	String value = getStringOrNull(property);

    	if (value == null) {
    		return null;
    	}

    	return new BigInteger(value);
    }

    public BigInteger getBigIntegerOrNull(String property, BigInteger defaultValue) throws NumberFormatException {
    	String value = getStringOrNull(property);

    	if (value == null) {
    		return defaultValue;
    	}

    	return new BigInteger(value);
    }

    public Long getLongOrNull(String property) throws NumberFormatException {
    	String value = getStringOrNull(property);

    	if (value == null) {
    		return null;
    	}

    	return new Long(Long.parseLong(value));
    }

    /**
     * The int default is widened to long, so 5 gives 5L.
     */
    public Long	getLongOrNull(String property, int defaultValue) throws NumberFormatException {
    	String value = getStringOrNull(property);

    	if (value == null) {
    		return new Long(defaultValue);
    	}

    	return new Long(Long.parseLong(value));
    }

    public Long	getLongOrNull(String property, long defaultValue) throws NumberFormatException {
    	String value = getStringOrNull(property);

    	if (value == null) {
    		return new Long(defaultValue);
    	}

    	return new Long(Long.parseLong(value));
    }



	/**
	 * @return the name of this class, by default the class, instead of the class invoking the exception.
	 */
	private static String getClassName() {
		return OverridingResourceBundle.class.getName();
	}
}
