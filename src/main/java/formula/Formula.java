package formula;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * One node of a description-logic formula: an operator with its sub-formulas, and a name for
 * concept and role names. ⊓ and ⊔ compare their operands as sets, so A ⊓ B equals B ⊓ A.
 */
public class Formula implements Cloneable {

	public static final String TOP = "⊤";
	public static final String BOTTOM = "⊥";
	public static final String CONCEPT = "concept";
	public static final String ROLE = "role";
	public static final String NEGATION = "¬";
	public static final String CONJUNCTION = "⊓";
	public static final String DISJUNCTION = "⊔";
	public static final String EXISTENTIAL = "∃";
	public static final String UNIVERSAL = "∀";
	public static final String INCLUSION = "⊑";
	public static final String EQUIVALENCE = "≡";

	private String operator;

	private String name;

	private List<Formula> sub_formulas;

	public Formula(String operator, Formula... sub_formulas) {
		// The array is copied into a new list, so later writes to it do not reach the formula.
		this(operator, Arrays.asList(sub_formulas));
	}

	public Formula(String operator, List<Formula> sub_formulas) {
		this.operator = operator;
		this.sub_formulas = new ArrayList<Formula>(sub_formulas);
	}

	/**
	 * A name has no sub-formulas, so two names are equal exactly when their operator and name
	 * match.
	 */
	protected Formula(String operator, String name) {
		this(operator);
		this.name = name;
	}

	public String getOperator() {
		return operator;
	}

	public String getName() {
		return name;
	}

	public List<Formula> getSubFormulas() {
		return sub_formulas;
	}

	public boolean is(String operator) {
		return this.operator.equals(operator);
	}

	/**
	 * True for ∃r.C and ∀r.C.
	 */
	public boolean isRestriction() {
		return is(EXISTENTIAL) || is(UNIVERSAL);
	}

	/**
	 * The operands of a disjunction, or the formula itself: the literals when it is a clause.
	 */
	public List<Formula> getDisjuncts() {
		// For a disjunction this returns the formula's own list, so callers copy it before
		// removing literals.
		return is(DISJUNCTION) ? sub_formulas : Arrays.asList(this);
	}

	/**
	 * True when the formula is the given formula or holds it somewhere below.
	 */
	public boolean contains(Formula formula) {
		// This uses equals, so A ⊓ B is found in (B ⊓ A) ⊔ C.
		if (equals(formula)) {
			return true;
		}
		for (Formula sub_formula : sub_formulas) {
			if (sub_formula.contains(formula)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A copy in which every occurrence of the given formula is the replacement.
	 */
	public Formula replace(Formula formula, Formula replacement) {
		if (equals(formula)) {
			return replacement;
		}
		// Leaves are returned as they are. Rebuilding them with new Formula(operator, replaced)
		// would drop the name.
		if (sub_formulas.isEmpty()) {
			return this;
		}
		List<Formula> replaced = new ArrayList<Formula>();
		for (Formula sub_formula : sub_formulas) {
			replaced.add(sub_formula.replace(formula, replacement));
		}
		return new Formula(operator, replaced);
	}

	private Object operands() {
		// The operands of ⊓ and ⊔ compare as sets, ignoring order and duplicates. A ⊔ A equals A ⊔
		// A ⊔ A, but not A alone.
		return is(CONJUNCTION) || is(DISJUNCTION) ? new HashSet<Formula>(sub_formulas) : sub_formulas;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Formula)) {
			return false;
		}
		Formula formula = (Formula) o;
		return operator.equals(formula.operator) && Objects.equals(name, formula.name)
				&& operands().equals(formula.operands());
	}

	@Override
	public int hashCode() {
		// This uses the same operand view as equals, so equal formulas hash alike in the maps and
		// sets of Forgetter.
		return Objects.hash(operator, name, operands());
	}

	@Override
	public Formula clone() throws CloneNotSupportedException {
		Formula formula = (Formula) super.clone();
		// This is a deep copy: the clone gets its own list of cloned sub-formulas.
		formula.sub_formulas = new ArrayList<Formula>();
		for (Formula sub_formula : sub_formulas) {
			formula.sub_formulas.add(sub_formula.clone());
		}
		return formula;
	}

	@Override
	public String toString() {
		if (name != null) {
			return name;
		}
		if (sub_formulas.isEmpty()) {
			return operator;
		}
		if (is(NEGATION)) {
			return NEGATION + sub_formulas.get(0);
		}
		if (isRestriction()) {
			return operator + sub_formulas.get(0) + "." + sub_formulas.get(1);
		}
		StringBuilder sb = new StringBuilder();
		for (Formula sub_formula : sub_formulas) {
			sb.append(sb.length() == 0 ? "" : " " + operator + " ").append(sub_formula);
		}
		// Axioms print bare, as in A ⊑ B, while ⊓ and ⊔ are wrapped, as in (A ⊓ B).
		return is(INCLUSION) || is(EQUIVALENCE) ? sb.toString() : "(" + sb + ")";
	}

}
