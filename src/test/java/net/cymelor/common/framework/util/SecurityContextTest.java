/*
 * Checks that getClassStack puts SecurityContext first, followed by the class that called it.
 */
package net.cymelor.common.framework.util;

import junit.framework.TestCase;

public class SecurityContextTest extends TestCase {
	public void testClassStackGivesTheCallingChain() {
		Class[] stack = new SecurityContext().getClassStack();

		assertEquals(SecurityContext.class, stack[0]);
		assertEquals(SecurityContextTest.class, stack[1]);
	}
}
