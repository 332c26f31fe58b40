/*
 * Represents a concept name as a leaf formula that holds the concept operator and its name.
 */
package concepts;

import formula.Formula;

/**
 * A concept name.
 */
public class AtomicConcept extends Formula {

	public AtomicConcept(String name) {
		super(CONCEPT, name);
	}

}
