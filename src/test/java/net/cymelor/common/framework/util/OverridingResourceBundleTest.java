/*
 * Tests OverridingResourceBundle against real files. setUp writes a base bundle msgs into a fresh
 * temp folder. Each test then adds overrides.properties and override bundles there, and loads
 * through a URLClassLoader over that folder. The entries in overrides.properties name bundles
 * whose keys look like shop<msgs>key. The tests check that values are replaced, instances are
 * cached, typed getters parse, and bad setups throw MissingResourceException.
 */
package net.cymelor.common.framework.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.MissingResourceException;

import junit.framework.TestCase;

/**
 * Each test has its own folder of bundles, which is both the class path of its class loader and
 * the config folder of JVMContext.
 */
public class OverridingResourceBundleTest extends TestCase {
	private File dir;

	protected void setUp() throws IOException {
		// createTempFile reserves a unique name, and deleting that file and making a directory in
		// its place gives each test its own folder.
		dir = File.createTempFile("bundles", "");
		dir.delete();
		dir.mkdir();
		dir.deleteOnExit();
		// Read by JVMContext.getTpdConfigPath, so each test points at its own folder.
		System.setProperty(JVMContext.CONFIG_PATH_PROPERTY, dir.getPath());
		write("msgs.properties", "title=Shop\ncolor=red\nsize=10\ncount=7\nflag=true\nprice=1.5\n");
	}

	private void write(String name, String text) throws IOException {
		File file = new File(dir, name);
		file.getParentFile().mkdirs();
		file.getParentFile().deleteOnExit();
		file.deleteOnExit();
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
	}

	private ClassLoader loader() throws IOException {
		return new URLClassLoader(new URL[] {dir.toURI().toURL()});
	}

	public void testOverridesAreAppliedAndCached() throws IOException {
		write("overrides.properties", "All.base=cfg.all\nshop.site=cfg.shop\nother.site=cfg.other\nPropertyOverride.shop<msgs>size=30\n");
		write("cfg/all.properties", "shop<msgs>title=All Shop\nshop<msgs>size=20\n");
		write("cfg/shop.properties", "shop<msgs>color=blue\n");
		ClassLoader cl = loader();

		OverridingResourceBundle bundle = OverridingResourceBundle.getCachedInstance("shop", "msgs", Locale.ENGLISH, cl);

		// Traced: title comes from cfg/all. Color comes from cfg/shop. Size is 20 in cfg/all, but
		// the PropertyOverride entry makes it 30. Count is not overridden and keeps the base 7.
		assertEquals("All Shop", bundle.getString("title"));
		assertEquals("blue", bundle.getString("color"));
		assertEquals("30", bundle.getString("size"));
		assertEquals("7", bundle.getString("count"));
		// Same arguments and loader give back the cached object.
		assertSame(bundle, OverridingResourceBundle.getCachedInstance("shop", "msgs", Locale.ENGLISH, cl));
	}

	public void testNoOverridesBundleGivesTheBaseBundle() throws IOException {
		// With no overrides.properties in the folder, the base values come back unchanged.
		ExtendedResourceBundle bundle = OverridingResourceBundle.getCachedInstance("shop", "msgs", Locale.ENGLISH, loader());

		assertEquals("Shop", bundle.getString("title"));
		assertEquals("10", bundle.getString("size"));
	}

	public void testTypedGetters() throws IOException {
		ExtendedResourceBundle bundle = OverridingResourceBundle.getCachedInstance("shop", "msgs", Locale.ENGLISH, loader());

		assertEquals(new Integer(7), bundle.getIntegerOrNull("count"));
		assertEquals(new Long(7), bundle.getLongOrNull("count", 5));
		assertEquals(new Long(5), bundle.getLongOrNull("none", 5));
		assertNull(bundle.getIntegerOrNull("none"));
		assertEquals(Boolean.TRUE, bundle.getBooleanOrNull("flag"));
		assertEquals(Boolean.FALSE, bundle.getBooleanOrNull("title"));
		assertEquals(new BigDecimal("1.5"), bundle.getBigDecimalOrNull("price"));
		assertEquals("x", bundle.getStringOrNull("none", "x"));
		try {
			bundle.getIntegerOrNull("title");
			fail("NumberFormatException expected");
		} catch (NumberFormatException e) {
		}
		try {
			bundle.getString("none");
			fail("MissingResourceException expected");
		} catch (MissingResourceException e) {
		}
	}

	public void testBadOverridesFail() throws IOException {
		assertFails("All.base=cfg.all\n", "shop<msgs>nosuch=1\n", "not in application");
		// Calling setUp again gives a fresh folder, so files from the previous case do not leak
		// into the next.
		setUp();
		assertFails("All.base=cfg.all\nshop.site=cfg.shop\n", "shop<msgs>title=Twice\n", "defined more than once");
		setUp();
		assertFails("shop.site=cfg.missing\n", "", "Override bundle not found");
	}

	/**
	 * Writes the same text into both cfg files, so in the second case the title key is found in
	 * both and counted twice.
	 */
	private void assertFails(String overrides, String overrideBundle, String message) throws IOException {
		write("overrides.properties", overrides);
		write("cfg/all.properties", overrideBundle);
		write("cfg/shop.properties", overrideBundle);
		try {
			OverridingResourceBundle.getCachedInstance("shop", "msgs", Locale.ENGLISH, loader());
			fail("MissingResourceException expected");
		} catch (MissingResourceException e) {
			assertTrue(e.getMessage(), e.getMessage().indexOf(message) >= 0);
		}
	}
}
