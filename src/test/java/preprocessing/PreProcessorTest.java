/*
 * Checks PreProcessor's three stages on small formulas built with the helper constructors.
 * Inclusions and equivalences become clauses, formulas are simplified into negation normal form
 * under the ⊤ and ⊥ laws, and disjunctions are distributed into CNF. The helpers some and all
 * always use the one role r.
 */
package preprocessing;

import static org.junit.Assert.assertEquals;

import concepts.AtomicConcept;

import formula.Formula;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import roles.AtomicRole;

public class PreProcessorTest {

	private PreProcessor pp = new PreProcessor();

	private static final Formula A = new AtomicConcept("A"), B = new AtomicConcept("B"), C = new AtomicConcept("C"),
			D = new AtomicConcept("D"), R = new AtomicRole("r"), TOP = new Formula(Formula.TOP), BOTTOM = new Formula(Formula.BOTTOM);

	private static Formula not(Formula f) {
		return new Formula(Formula.NEGATION, f);
	}

	private static Formula and(Formula... fs) {
		return new Formula(Formula.CONJUNCTION, fs);
	}

	private static Formula or(Formula... fs) {
		return new Formula(Formula.DISJUNCTION, fs);
	}

	private static Formula some(Formula f) {
		return new Formula(Formula.EXISTENTIAL, R, f);
	}

	private static Formula all(Formula f) {
		return new Formula(Formula.UNIVERSAL, R, f);
	}

	/**
	 * The length check comes first because the HashSet comparison alone would hide a duplicated
	 * result.
	 */
	private static void assertFormulas(List<Formula> actual, Formula... expected) {
		assertEquals(expected.length, actual.size());
		assertEquals(new HashSet<Formula>(Arrays.asList(expected)), new HashSet<Formula>(actual));
	}

	@Test
	public void inclusionsAndEquivalencesBecomeClauses() {
		// A ⊑ ∃r.B becomes ¬A ⊔ ∃r.B, while C ≡ D splits into one clause for each direction.
		assertFormulas(pp.getClauses(Arrays.asList(new Formula(Formula.INCLUSION, A, some(B)), new Formula(Formula.EQUIVALENCE, C, D))),
				or(not(A), some(B)), or(not(C), D), or(not(D), C));
	}

	@Test
	public void simplifiedFormIsInNegationNormalForm() throws Exception {
		// ¬(A ⊓ ∃r.¬B) becomes ¬A ⊔ ∀r.B by De Morgan and the quantifier dual, ¬∀r.(A ⊔ B) becomes
		// ∃r.(¬A ⊓ ¬B), and ¬⊤ becomes ⊥.
		assertFormulas(pp.getSimplifiedForm(Arrays.asList(not(and(A, some(not(B)))), not(not(C)), not(all(or(A, B))), not(TOP))),
				or(not(A), all(B)), C, some(and(not(A), not(B))), BOTTOM);
	}

	@Test
	public void simplifiedFormAppliesTheTopAndBottomLaws() throws Exception {
		// A ⊔ ⊤, A ⊔ ¬A and ∀r.⊤ each reduce to ⊤ and are dropped, and B ⊔ ∀r.(C ⊓ ⊤) reduces to B
		// ⊔ ∀r.C, leaving one formula.
		assertFormulas(pp.getSimplifiedForm(Arrays.asList(or(A, TOP), or(A, not(A)), all(TOP), or(B, all(and(C, TOP))))),
				or(B, all(C)));
		assertFormulas(pp.getSimplifiedForm(Arrays.asList(and(A, BOTTOM))), BOTTOM);
		assertFormulas(pp.getSimplifiedForm(Arrays.asList(and(A, not(A)))), BOTTOM);
		// ∃r.⊥ is ⊥ and drops out of its disjunction, and the repeated disjunct ∃r.C collapses to
		// one.
		assertFormulas(pp.getSimplifiedForm(Arrays.asList(or(A, some(BOTTOM)), or(some(C), BOTTOM, some(C)))), A, some(C));
		// The nested disjunction flattens to A ⊔ B, equal to the second input, and A ⊓ ⊤ equals A,
		// so four inputs give two formulas.
		assertFormulas(pp.getSimplifiedForm(Arrays.asList(or(A, or(B, A)), or(B, A), and(A, TOP), A)), or(A, B), A);
	}

	@Test
	public void cnfDistributesDisjunctionsOverConjunctions() {
		assertFormulas(pp.getCNF(Arrays.asList(or(A, and(B, C)))), or(A, B), or(A, C));
		// Two conjunctions of two give 2 × 2 = 4 clauses.
		assertFormulas(pp.getCNF(Arrays.asList(or(and(A, B), and(C, D)))), or(A, C), or(A, D), or(B, C), or(B, D));
		// (A ⊓ B) ⊔ ¬A yields the tautology A ⊔ ¬A, which is dropped, and B ⊔ ¬A, which also comes
		// from the second input and is kept once.
		assertFormulas(pp.getCNF(Arrays.asList(or(and(A, B), not(A)), and(or(B, not(A)), C))), or(B, not(A)), C);
		// Distribution stops at the existential, so the conjunction inside ∃r is left unchanged.
		assertFormulas(pp.getCNF(Arrays.asList(some(or(A, and(B, C))))), some(or(A, and(B, C))));
	}

}
