package net.cymelor.common.framework.util;

/**
 * a class to expose the protected method {@link SecurityManager#getClassContext()}.
 * The only effect of this fact is that we will be able to get a the Stack of classes with a convenient API.
 *
 */
public class SecurityContext extends SecurityManager {
	/**
	 * Index 0 is this class's caller chain as given by the security manager.
	 */
	public Class[] getClassStack() {
		return getClassContext();
	}
}
