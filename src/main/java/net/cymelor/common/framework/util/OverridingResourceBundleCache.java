package net.cymelor.common.framework.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * this class holds a cache of OverridingResourceBundle.
 * A single instance is shared by all OverridingResourceBundle instances.
 *
 */
public class OverridingResourceBundleCache {
	private HashMap bundleCache = new HashMap();
	private long nextScanTime = System.currentTimeMillis();
	private final long timeBetweenScans = 30 * 1000; //30 seconds
	private final long removeDuration = 2 * 60 * 1000; //2 minutes
	/**
	 * find a bundle in the cache
	 * @param application the application
	 * @param rbName the bundle's name
	 * @param locale the bundle's locale
	 * @param classLoader the classloader
	 * @return the found {@link OverridingResourceBundle} or null.
	 */
	protected synchronized OverridingResourceBundle findBundle(final String application, final String rbName, final Locale locale, final ClassLoader classLoader) {
		String key = new StringBuffer(application).append('\u0000').append(rbName).append('\u0000').append(locale.toString()).toString();
		HashMap clHashMap = (HashMap) bundleCache.get(key);

		BundleWrapper wrappedBundle = clHashMap == null ? null : (BundleWrapper) clHashMap.get(classLoader);

		OverridingResourceBundle bundleFound;

		if (wrappedBundle == null) {
			bundleFound = null;
		} else {
			bundleFound = wrappedBundle.getBundle();
		}

		// now, remove old cache entries
		long now = System.currentTimeMillis();

		if (now > nextScanTime) {
			nextScanTime = now + timeBetweenScans;

			Iterator iHM = bundleCache.keySet().iterator();

			while (iHM.hasNext()) {
				Object keyHM = iHM.next();

				HashMap clHM = (HashMap) bundleCache.get(keyHM);

				Iterator iCLHM = clHM.keySet().iterator();

				while (iCLHM.hasNext()) {
					Object keyCLHM = iCLHM.next();

					BundleWrapper bw = (BundleWrapper) clHM.get(keyCLHM);

					if (bw.isOld(removeDuration, now)) {
						iCLHM.remove();
					}

				}

				if (clHM.isEmpty()) {
					iHM.remove();
				}
			}

		}

		return bundleFound;
	}

	/**
	 * cache a bundle
	 * @param application the application
	 * @param rbName the bundle's name
	 * @param locale the bundle's locale
	 * @param classLoader the classloader
	 * @param bundle the {@link OverridingResourceBundle}
	 */
	protected synchronized void cacheBundle(final String application, final String rbName, final Locale locale, final ClassLoader classLoader, final OverridingResourceBundle bundle) {
		String key = new StringBuffer(application).append('\u0000').append(rbName).append('\u0000').append(locale.toString()).toString();
		HashMap clHashMap = (HashMap) bundleCache.get(key);

		if (clHashMap == null) {
			clHashMap = new HashMap();
			bundleCache.put(key, clHashMap);
		}

		BundleWrapper wrappedBundle = (BundleWrapper) clHashMap.get(classLoader);

		if (wrappedBundle == null) {
			wrappedBundle = new BundleWrapper();
			wrappedBundle.setBundle(bundle);
			clHashMap.put(classLoader, wrappedBundle);
		}
	}

	/**
	 * wrap a {@link OverridingResourceBundle} keeping it's last access time
	 *
	 */
	private class BundleWrapper {
		OverridingResourceBundle bundle;
		long timestamp = System.currentTimeMillis();

		void setBundle(OverridingResourceBundle bundle) {
			this.bundle = bundle;
		}

		OverridingResourceBundle getBundle() {
			timestamp = System.currentTimeMillis();
			return bundle;
		}

		boolean isOld(long howOld, long currentTime) {
			return (timestamp + howOld) < currentTime;
		}
	}
}
