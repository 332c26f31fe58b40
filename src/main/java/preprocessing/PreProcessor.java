package preprocessing;

import formula.Formula;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Brings formulas into clause form: each axiom becomes concepts that hold everywhere, in negation
 * normal form, simplified, then split into clauses (disjunctions of A, ¬A, ∃r.C and ∀r.C).
 */
public class PreProcessor {

	/**
	 * C ⊑ D becomes ¬C ⊔ D; C ≡ D becomes ¬C ⊔ D and ¬D ⊔ C.
	 */
	public List<Formula> getClauses(List<Formula> formula_list) {
		List<Formula> clauses = new ArrayList<Formula>();
		for (Formula formula : formula_list) {
			List<Formula> sides = formula.getSubFormulas();
			if (formula.is(Formula.INCLUSION) || formula.is(Formula.EQUIVALENCE)) {
				// For C ⊑ D the sides are C then D, giving ¬C ⊔ D; any other formula passes
				// through unchanged.
				clauses.add(new Formula(Formula.DISJUNCTION, new Formula(Formula.NEGATION, sides.get(0)), sides.get(1)));
			} else {
				clauses.add(formula);
			}
			// An equivalence also gets the reverse clause, so A ≡ B yields ¬A ⊔ B and ¬B ⊔ A.
			if (formula.is(Formula.EQUIVALENCE)) {
				clauses.add(new Formula(Formula.DISJUNCTION, new Formula(Formula.NEGATION, sides.get(1)), sides.get(0)));
			}
		}
		return clauses;
	}

	/**
	 * Negation normal form, simplified; formulas that become ⊤, and repeated ones, are dropped.
	 */
	public List<Formula> getSimplifiedForm(List<Formula> formula_list) throws CloneNotSupportedException {
		Set<Formula> simplified = new LinkedHashSet<Formula>();
		for (Formula formula : formula_list) {
			// getNNF returns names and role operands as given, so cloning keeps the result from
			// sharing nodes with the caller's formulas.
			simplified.add(simplify(getNNF(formula.clone(), false)));
		}
		// Removal relies on Formula equality by value; a ⊤ result says nothing and is dropped,
		// while ⊥ is kept.
		simplified.remove(new Formula(Formula.TOP));
		return new ArrayList<Formula>(simplified);
	}

	/**
	 * Each formula in conjunctive normal form at its top level, each conjunct its own clause;
	 * tautologies and repeated clauses are dropped.
	 */
	public List<Formula> getCNF(List<Formula> formula_list) {
		Set<Formula> clauses = new LinkedHashSet<Formula>();
		for (Formula formula : formula_list) {
			for (Formula clause : getConjuncts(formula)) {
				// Distribution nests binary ⊔ around a ⊥ seed; simplify flattens the nesting and
				// drops the ⊥.
				clauses.add(simplify(clause));
			}
		}
		clauses.remove(new Formula(Formula.TOP));
		return new ArrayList<Formula>(clauses);
	}

	/**
	 * The conjuncts of the formula in CNF: ⊔ distributed over ⊓, role fillers kept as they are.
	 */
	private List<Formula> getConjuncts(Formula formula) {
		List<Formula> conjuncts = new ArrayList<Formula>();
		if (formula.is(Formula.CONJUNCTION)) {
			for (Formula sub_formula : formula.getSubFormulas()) {
				conjuncts.addAll(getConjuncts(sub_formula));
			}
		} else if (formula.is(Formula.DISJUNCTION)) {
			// ⊥ is the unit of ⊔ and seeds the product. Example: (A ⊓ B) ⊔ C gives (⊥ ⊔ A) ⊔ C and
			// (⊥ ⊔ B) ⊔ C; operands with 2 and 3 conjuncts give 6 clauses.
			conjuncts.add(new Formula(Formula.BOTTOM));
			for (Formula sub_formula : formula.getSubFormulas()) {
				List<Formula> distributed = new ArrayList<Formula>();
				for (Formula conjunct : conjuncts) {
					for (Formula sub_conjunct : getConjuncts(sub_formula)) {
						distributed.add(new Formula(Formula.DISJUNCTION, conjunct, sub_conjunct));
					}
				}
				conjuncts = distributed;
			}
		} else {
			// A restriction is one conjunct; a ⊓ inside its filler is not split.
			conjuncts.add(formula);
		}
		return conjuncts;
	}

	/**
	 * The negation normal form of the formula, or of its negation: ¬ only on names.
	 */
	private Formula getNNF(Formula formula, boolean negated) {
		List<Formula> sub_formulas = formula.getSubFormulas();
		switch (formula.getOperator()) {
		case Formula.TOP:
			return new Formula(negated ? Formula.BOTTOM : Formula.TOP);
		case Formula.BOTTOM:
			return new Formula(negated ? Formula.TOP : Formula.BOTTOM);
		case Formula.NEGATION:
			return getNNF(sub_formulas.get(0), !negated);
		case Formula.CONJUNCTION:
		case Formula.DISJUNCTION:
			List<Formula> operands = new ArrayList<Formula>();
			for (Formula sub_formula : sub_formulas) {
				operands.add(getNNF(sub_formula, negated));
			}
			// De Morgan: a negated ⊓ becomes ⊔ and a negated ⊔ becomes ⊓, with each operand
			// negated.
			return new Formula(negated ^ formula.is(Formula.CONJUNCTION) ? Formula.CONJUNCTION : Formula.DISJUNCTION,
					operands);
		case Formula.EXISTENTIAL:
		case Formula.UNIVERSAL:
			// ¬∃r.C becomes ∀r.¬C and the reverse; the role operand is kept as it is.
			return new Formula(negated ^ formula.is(Formula.EXISTENTIAL) ? Formula.EXISTENTIAL : Formula.UNIVERSAL,
					sub_formulas.get(0), getNNF(sub_formulas.get(1), negated));
		default:
			return negated ? new Formula(Formula.NEGATION, formula) : formula;
		}
	}

	/**
	 * Flattens nested ⊓ and ⊔, drops repeated operands and applies C ⊔ ⊤ = ⊤, C ⊓ ⊥ = ⊥,
	 * C ⊔ ⊥ = C, C ⊓ ⊤ = C, C ⊔ ¬C = ⊤, C ⊓ ¬C = ⊥, ∃r.⊥ = ⊥ and ∀r.⊤ = ⊤, inside role fillers
	 * too. The formula is in negation normal form.
	 */
	private Formula simplify(Formula formula) {
		List<Formula> sub_formulas = formula.getSubFormulas();
		if (formula.isRestriction()) {
			Formula filler = simplify(sub_formulas.get(1));
			String absorbing = formula.is(Formula.EXISTENTIAL) ? Formula.BOTTOM : Formula.TOP;
			return filler.is(absorbing) ? filler : new Formula(formula.getOperator(), sub_formulas.get(0), filler);
		}
		if (!formula.is(Formula.CONJUNCTION) && !formula.is(Formula.DISJUNCTION)) {
			return formula;
		}
		Formula unit = new Formula(formula.is(Formula.CONJUNCTION) ? Formula.TOP : Formula.BOTTOM);
		Formula zero = new Formula(formula.is(Formula.CONJUNCTION) ? Formula.BOTTOM : Formula.TOP);
		Set<Formula> operands = new LinkedHashSet<Formula>();
		for (Formula sub_formula : sub_formulas) {
			Formula operand = simplify(sub_formula);
			// Operands are already flattened, so lifting one level is enough: A ⊔ (B ⊔ C) gives
			// {A, B, C}.
			operands.addAll(operand.is(formula.getOperator()) ? operand.getSubFormulas() : Arrays.asList(operand));
		}
		operands.remove(unit);
		for (Formula operand : operands) {
			// The complement test is structural: ¬A matches A, but a compound matches only when
			// another operand equals its NNF negation term by term.
			if (operand.equals(zero) || operands.contains(getNNF(operand, true))) {
				return zero;
			}
		}
		if (operands.size() == 1) {
			return operands.iterator().next();
		}
		// Every operand was the unit, as in ⊤ ⊓ ⊤, so the unit itself is the result.
		return operands.isEmpty() ? unit : new Formula(formula.getOperator(), new ArrayList<Formula>(operands));
	}

}
