/*
 * Formula built from the ROLE operator and a role's name.
 */
package roles;

import formula.Formula;

/**
 * A role name.
 */
public class AtomicRole extends Formula {

	public AtomicRole(String name) {
		super(ROLE, name);
	}

}
