package forgetting;

import concepts.AtomicConcept;

import converter.BackConverter;

import formula.Formula;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.semanticweb.HermiT.Reasoner;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.reasoner.OWLReasoner;

import preprocessing.PreProcessor;

import roles.AtomicRole;

/**
 * Forgets concept and role names from clauses: the result holds none of them, follows from the
 * clauses and keeps what they say about the other names. Concept names go first, then role
 * names. Fresh concept names, the definers, stand for role fillers that hold the name, or for
 * several such definers together; those that cannot be eliminated afterwards stay in the result.
 */
public class Forgetter {

	/**
	 * A definer's name is this prefix followed by a counter. countNegatedDefiners recognises
	 * definers by the prefix alone, so any input name that starts with it counts as a definer.
	 */
	public static final String DEFINER_NAMESPACE = "http://forgetting/definer#D";

	/**
	 * This is never reset, so definers stay distinct across names and calls. eliminateDefiners
	 * walks every number from 1 up to this count.
	 */
	private int definer_count = 0;

	/**
	 * The definers made for the name being forgotten, by the filler they stand for.
	 */
	private Map<Formula, AtomicConcept> definers = new HashMap<Formula, AtomicConcept>();

	/**
	 * The definers that each definer made for the name stands for: itself, or those it combines.
	 */
	private Map<Formula, Set<Formula>> stands_for = new HashMap<Formula, Set<Formula>>();

	private PreProcessor pp = new PreProcessor();

	private BackConverter bc = new BackConverter();

	public List<Formula> Forgetting(Set<AtomicRole> r_sig, Set<AtomicConcept> c_sig, List<Formula> formula_list)
			throws OWLOntologyCreationException, CloneNotSupportedException {
		List<Formula> clauses = formula_list;
		// Concept names go first, then role names, each in the iteration order of its set.
		List<Formula> names = new ArrayList<Formula>(c_sig);
		names.addAll(r_sig);
		for (Formula name : names) {
			// A name that does not occur in any clause is skipped.
			if (!new Formula(Formula.CONJUNCTION, clauses).contains(name)) {
				continue;
			}
			System.out.println("Forgetting " + name);
			// The order matters. Definers first leave the name only at the top level or as a role,
			// resolveRoles derives what depends on it, eliminate removes it, and eliminateDefiners
			// then removes the fresh names that can go.
			clauses = introduceDefiners(clauses, name);
			clauses = resolveRoles(clauses, name);
			clauses = eliminate(clauses, name);
			clauses = eliminateDefiners(clauses);
		}
		return clauses;
	}

	private List<Formula> normalise(List<Formula> formula_list) throws CloneNotSupportedException {
		return pp.getCNF(pp.getSimplifiedForm(formula_list));
	}

	/**
	 * Replaces each role filler that holds the name by a definer D, with the clauses of ¬D ⊔ F
	 * for its filler F, until the name stands only at the top level of clauses.
	 */
	private List<Formula> introduceDefiners(List<Formula> clauses, Formula name) throws CloneNotSupportedException {
		// The maps hold only the definers of the current name. definer_count is kept, so new
		// definers get new numbers.
		definers.clear();
		stands_for.clear();
		List<Formula> result = new ArrayList<Formula>();
		LinkedList<Formula> todo = new LinkedList<Formula>(clauses);
		while (!todo.isEmpty()) {
			List<Formula> literals = new ArrayList<Formula>();
			for (Formula literal : todo.poll().getDisjuncts()) {
				List<Formula> sub_formulas = literal.getSubFormulas();
				// Fillers that are equal as formulas, including up to ⊓ and ⊔ order, share one
				// definer.
				if (literal.isRestriction() && sub_formulas.get(1).contains(name)) {
					AtomicConcept definer = definers.get(sub_formulas.get(1));
					if (definer == null) {
						definer = new AtomicConcept(DEFINER_NAMESPACE + ++definer_count);
						definers.put(sub_formulas.get(1), definer);
						stands_for.put(definer, new HashSet<Formula>(Arrays.asList(definer)));
						// The clauses of ¬D ⊔ F are queued. Fillers inside F that still hold the
						// name get their own definers when those clauses come off the queue.
						todo.addAll(normalise(Arrays.asList(new Formula(Formula.DISJUNCTION,
								new Formula(Formula.NEGATION, definer), sub_formulas.get(1)))));
					}
					literal = new Formula(literal.getOperator(), sub_formulas.get(0), definer);
				}
				literals.add(literal);
			}
			// A single literal is kept bare, because the bare literal A and a one-operand
			// disjunction of A are not equal.
			result.add(literals.size() == 1 ? literals.get(0) : new Formula(Formula.DISJUNCTION, literals));
		}
		return result;
	}

	/**
	 * Combines definers (combineDefiners), then adds C0 ⊔ C1 ⊔ … ⊔ Ck for a clause ∃s.F0 ⊔ C0
	 * and clauses ∀s.Fi ⊔ Ci when F0 ⊓ … ⊓ Fk is unsatisfiable with the clauses. For a concept
	 * name, over every role and only for sets with a filler that is one of its definers; for a role
	 * name r, with s = r, both steps until nothing new comes.
	 */
	private List<Formula> resolveRoles(List<Formula> clauses, Formula name)
			throws OWLOntologyCreationException, CloneNotSupportedException {
		// A set, so a clause that is already there is not added twice. The insertion order keeps
		// the input clauses first.
		Set<Formula> derived = new LinkedHashSet<Formula>(clauses);
		int size;
		do {
			combineDefiners(derived, name);
			// The size is taken after combining, so another round runs only when resolution itself
			// added clauses.
			size = derived.size();
			List<Formula> current = new ArrayList<Formula>(derived);
			// A fresh ontology and HermiT reasoner over the current clauses decide whether fillers
			// are satisfiable. Both are released at the end of each round.
			OWLOntology ontology = bc.toOWLOntology(bc.toAxiomsList(current));
			OWLReasoner reasoner = new Reasoner.ReasonerFactory().createReasoner(ontology);
			for (Formula clause : current) {
				for (Formula literal : clause.getDisjuncts()) {
					// A concept name resolves every ∃ literal, while a role name r resolves only
					// ∃r literals.
					if (literal.is(Formula.EXISTENTIAL) && (name.is(Formula.CONCEPT) || literal.getSubFormulas().get(0).equals(name))) {
						derived.addAll(resolve(reasoner, current, clause, literal, name));
					}
				}
			}
			reasoner.dispose();
			BackConverter.manager.removeOntology(ontology);
		} while (name.is(Formula.ROLE) && derived.size() > size);
		return new ArrayList<Formula>(derived);
	}

	/**
	 * Adds C1 ⊔ C2 ⊔ Qs.D12 for a clause C1 ⊔ ∀s.D1 and a literal Qs.D2 (Q is ∃ or ∀) of a clause
	 * C2 ⊔ Qs.D2 when C1 ⊔ C2 holds at most one negated definer and D1 and D2 combine. D12 stands
	 * for the definers of both and gets ¬D12 ⊔ R for each clause ¬Di ⊔ R of a definer Di among
	 * them. Until nothing new comes; a clause that holds a clause already there is not added.
	 */
	private void combineDefiners(Set<Formula> derived, Formula name) throws CloneNotSupportedException {
		boolean added;
		do {
			added = false;
			List<Formula> current = new ArrayList<Formula>(derived);
			// This maps each definer of the name to every literal of the clauses holding its
			// negation, ¬D ⊔ R, which is what D implies.
			Map<Formula, Set<Formula>> literals = new HashMap<Formula, Set<Formula>>();
			for (Formula clause : current) {
				for (Formula literal : clause.getDisjuncts()) {
					// definer is null for a literal that is not a negation. stands_for has no null
					// key, so such literals are skipped.
					Formula definer = literal.is(Formula.NEGATION) ? literal.getSubFormulas().get(0) : null;
					if (stands_for.containsKey(definer)) {
						if (!literals.containsKey(definer)) {
							literals.put(definer, new HashSet<Formula>());
						}
						literals.get(definer).addAll(clause.getDisjuncts());
					}
				}
			}
			for (Formula clause : current) {
				for (Formula universal : clause.getDisjuncts()) {
					if (!universal.is(Formula.UNIVERSAL)) {
						continue;
					}
					for (Formula other : current) {
						for (Formula literal : other.getDisjuncts()) {
							if (!literal.isRestriction() || !literal.getSubFormulas().get(0).equals(universal.getSubFormulas().get(0))) {
								continue;
							}
							Formula d1 = universal.getSubFormulas().get(1);
							Formula d2 = literal.getSubFormulas().get(1);
							if (!combine(d1, d2, literals, name, new HashSet<List<Formula>>())) {
								continue;
							}
							Set<Formula> resolvent = new HashSet<Formula>(clause.getDisjuncts());
							resolvent.remove(universal);
							List<Formula> c2 = new ArrayList<Formula>(other.getDisjuncts());
							c2.remove(literal);
							resolvent.addAll(c2);
							// A clause with two negated definers would be dropped by
							// eliminateDefiners, so such resolvents are not made.
							if (countNegatedDefiners(resolvent) > 1) {
								continue;
							}
							// The new definer stands for the union of both sets. For example, D1
							// and D2 give D12 standing for {D1, D2}.
							Set<Formula> set = new HashSet<Formula>(stands_for.get(d1));
							set.addAll(stands_for.get(d2));
							resolvent.add(new Formula(literal.getOperator(), literal.getSubFormulas().get(0), getCombinedDefiner(set)));
							added |= addClause(derived, resolvent);
						}
					}
				}
			}
			// A combined definer inherits the clauses of the definers it stands for: ¬Di ⊔ R gives
			// ¬D12 ⊔ R. A base definer stands only for itself and is skipped by the equals check.
			for (Map.Entry<Formula, Set<Formula>> entry : stands_for.entrySet()) {
				for (Formula clause : current) {
					for (Formula definer : entry.getValue()) {
						Formula negated = new Formula(Formula.NEGATION, definer);
						if (!definer.equals(entry.getKey()) && clause.getDisjuncts().contains(negated)) {
							Set<Formula> copy = new HashSet<Formula>(clause.getDisjuncts());
							copy.remove(negated);
							copy.add(new Formula(Formula.NEGATION, entry.getKey()));
							added |= addClause(derived, copy);
						}
					}
				}
			}
		} while (added);
	}

	/**
	 * True when D1 and D2 are definers made for the name, D1 is not among the definers D2 stands
	 * for, and the step that follows could use both: for a concept name X, X in the clauses of one
	 * and ¬X in those of the other; for a role name r, ∃r in one and ∀r in the other; or ∀t.E1 in
	 * one and Qt.E2 in the other for definers E1 and E2 that combine.
	 */
	private boolean combine(Formula d1, Formula d2, Map<Formula, Set<Formula>> literals, Formula name,
			Set<List<Formula>> visited) {
		// visited holds the ordered pairs already tried, so the recursion through ∀ literals ends
		// on cycles.
		if (!stands_for.containsKey(d1) || !stands_for.containsKey(d2) || stands_for.get(d2).contains(d1)
				|| !literals.containsKey(d1) || !literals.containsKey(d2) || !visited.add(Arrays.asList(d1, d2))) {
			return false;
		}
		// Both directions are tried, since the positive or ∃ side may be in the clauses of either
		// definer.
		for (int i = 0; i < 2; i++) {
			Set<Formula> one = literals.get(i == 0 ? d1 : d2);
			Set<Formula> other = literals.get(i == 0 ? d2 : d1);
			if (name.is(Formula.CONCEPT) && one.contains(name) && other.contains(new Formula(Formula.NEGATION, name))) {
				return true;
			}
			for (Formula first : one) {
				for (Formula second : other) {
					if (!first.isRestriction() || !second.isRestriction()
							|| !first.getSubFormulas().get(0).equals(second.getSubFormulas().get(0))) {
						continue;
					}
					if (name.is(Formula.ROLE) && first.is(Formula.EXISTENTIAL) && second.is(Formula.UNIVERSAL)
							&& first.getSubFormulas().get(0).equals(name)) {
						return true;
					}
					// Only a ∀ in the first set recurses, matching combineDefiners, where ∀t.E1
					// pairs with Qt.E2.
					if (first.is(Formula.UNIVERSAL)
							&& combine(first.getSubFormulas().get(1), second.getSubFormulas().get(1), literals, name, visited)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The definer of the set of definers, the same for the same set; it counts as made for the name.
	 */
	private Formula getCombinedDefiner(Set<Formula> set) {
		// Conjunctions compare as sets, so the same definers in any order get the same combined
		// definer.
		Formula key = new Formula(Formula.CONJUNCTION, new ArrayList<Formula>(set));
		AtomicConcept definer = definers.get(key);
		if (definer == null) {
			definer = new AtomicConcept(DEFINER_NAMESPACE + ++definer_count);
			definers.put(key, definer);
			stands_for.put(definer, set);
		}
		return definer;
	}

	/**
	 * Adds the clause of the literals unless it holds a clause already there; true when added.
	 */
	private boolean addClause(Set<Formula> derived, Set<Formula> literals) throws CloneNotSupportedException {
		boolean added = false;
		// normalise may return several clauses, and each is checked on its own.
		for (Formula clause : normalise(Arrays.asList(new Formula(Formula.DISJUNCTION, new ArrayList<Formula>(literals))))) {
			boolean subsumed = false;
			for (Formula existing : derived) {
				// An existing clause whose literals all appear in the new one makes the new one
				// redundant. For example, A ⊔ B is not added when A is there, and an equal clause
				// is never added.
				if (clause.getDisjuncts().containsAll(existing.getDisjuncts())) {
					subsumed = true;
					break;
				}
			}
			if (!subsumed) {
				added |= derived.add(clause);
			}
		}
		return added;
	}

	/**
	 * The resolvents of one ∃s.F0 literal with the ∀s literals of the other clauses, smallest
	 * sets first; an unsatisfiable set that qualifies is not extended.
	 */
	private List<Formula> resolve(OWLReasoner reasoner, List<Formula> clauses, Formula clause, Formula existential,
			Formula name) throws CloneNotSupportedException {
		List<Formula> resolvents = new ArrayList<Formula>();
		// Index 0 is always the ∃ literal and its clause. The later indices are the ∀s literals of
		// other clauses, one entry per literal, so a clause with two such literals appears twice.
		List<Formula> premises = new ArrayList<Formula>(Arrays.asList(clause));
		List<Formula> literals = new ArrayList<Formula>(Arrays.asList(existential));
		for (Formula other : clauses) {
			for (Formula literal : other.getDisjuncts()) {
				// This is an identity check, so ∀ literals of the ∃ clause itself are never used.
				if (other != clause && literal.is(Formula.UNIVERSAL)
						&& literal.getSubFormulas().get(0).equals(existential.getSubFormulas().get(0))) {
					premises.add(other);
					literals.add(literal);
				}
			}
		}
		List<Set<Integer>> unsatisfiable = new ArrayList<Set<Integer>>();
		List<List<Integer>> level = new ArrayList<List<Integer>>();
		// Index sets grow level by level, each only by indices larger than its last, so each set
		// is met at most once: {0}, then {0,1} and {0,2}, and so on.
		level.add(new ArrayList<Integer>(Arrays.asList(0)));
		while (!level.isEmpty()) {
			List<List<Integer>> next = new ArrayList<List<Integer>>();
			for (List<Integer> set : level) {
				// A superset of a set already resolved would give a weaker resolvent, so it is
				// skipped.
				if (containsAny(set, unsatisfiable)) {
					continue;
				}
				boolean satisfiable = isSatisfiable(reasoner, literals, set);
				if (!satisfiable && qualifies(literals, set, name)) {
					unsatisfiable.add(new HashSet<Integer>(set));
					List<Formula> resolvent = new ArrayList<Formula>();
					for (int i : set) {
						// The resolvent is the premises without the literals resolved on. For
						// ∃s.F0 ⊔ C0 and ∀s.F1 ⊔ C1, it is C0 ⊔ C1.
						resolvent.addAll(premises.get(i).getDisjuncts());
						resolvent.remove(literals.get(i));
					}
					resolvents.addAll(normalise(Arrays.asList(new Formula(Formula.DISJUNCTION, resolvent))));
					continue;
				}
				// an unsatisfiable set is only extended by a filler that makes it qualify; a set is not
				// extended when no extension qualifies or when it is satisfiable with all the fillers it
				// can be extended by, as every extension then is
				List<Integer> extensible = new ArrayList<Integer>(set);
				List<List<Integer>> extensions = new ArrayList<List<Integer>>();
				// The last index is the largest, because sets are built in increasing order.
				for (int i = set.get(set.size() - 1) + 1; i < literals.size(); i++) {
					List<Integer> extended = new ArrayList<Integer>(set);
					extended.add(i);
					// A clause gives at most one literal to a set, compared by identity.
					if (!containsPremise(premises, set, premises.get(i)) && !containsAny(extended, unsatisfiable)
							&& (satisfiable || qualifies(literals, Arrays.asList(i), name))) {
						extensible.add(i);
						extensions.add(extended);
					}
				}
				if (!extensions.isEmpty() && qualifies(literals, extensible, name)
						&& (!satisfiable || !isSatisfiable(reasoner, literals, extensible))) {
					next.addAll(extensions);
				}
			}
			level = next;
		}
		return resolvents;
	}

	private boolean containsAny(List<Integer> set, List<Set<Integer>> subsets) {
		for (Set<Integer> subset : subsets) {
			if (set.containsAll(subset)) {
				return true;
			}
		}
		return false;
	}

	private boolean containsPremise(List<Formula> premises, List<Integer> set, Formula premise) {
		for (int i : set) {
			if (premises.get(i) == premise) {
				return true;
			}
		}
		return false;
	}

	private boolean qualifies(List<Formula> literals, List<Integer> set, Formula name) {
		for (int i : set) {
			// For a role name every set qualifies. For a concept name, some filler must be a
			// definer made for the name.
			if (name.is(Formula.ROLE) || definers.containsValue(literals.get(i).getSubFormulas().get(1))) {
				return true;
			}
		}
		return false;
	}

	private boolean isSatisfiable(OWLReasoner reasoner, List<Formula> literals, List<Integer> set) {
		List<Formula> fillers = new ArrayList<Formula>();
		for (int i : set) {
			fillers.add(literals.get(i).getSubFormulas().get(1));
		}
		// A single filler is a one-operand conjunction, which BackConverter turns into the filler
		// itself.
		return reasoner.isSatisfiable(bc.toClassExpression(new Formula(Formula.CONJUNCTION, fillers)));
	}

	/**
	 * A concept name: the clauses X ⊔ C and ¬X ⊔ D are replaced by every C ⊔ D. A role name:
	 * the clauses that still hold it are dropped.
	 */
	private List<Formula> eliminate(List<Formula> clauses, Formula name) throws CloneNotSupportedException {
		List<Formula> positive = new ArrayList<Formula>();
		List<Formula> negative = new ArrayList<Formula>();
		List<Formula> result = new ArrayList<Formula>();
		Formula negated = new Formula(Formula.NEGATION, name);
		for (Formula clause : clauses) {
			// Only top-level literals are checked, and a clause with both X and ¬X counts as
			// positive.
			if (clause.getDisjuncts().contains(name)) {
				positive.add(clause);
			} else if (clause.getDisjuncts().contains(negated)) {
				negative.add(clause);
			} else if (!clause.contains(name)) {
				result.add(clause);
			}
		}
		for (Formula positive_clause : positive) {
			for (Formula negative_clause : negative) {
				List<Formula> resolvent = new ArrayList<Formula>(positive_clause.getDisjuncts());
				resolvent.addAll(negative_clause.getDisjuncts());
				// Each remove takes out one occurrence, so X ⊔ A and ¬X ⊔ B give A ⊔ B. With no
				// positive or no negative clauses, nothing is added.
				resolvent.remove(name);
				resolvent.remove(negated);
				result.add(new Formula(Formula.DISJUNCTION, resolvent));
			}
		}
		return normalise(result);
	}

	/**
	 * Drops the clauses with two or more negated definers, then replaces each definer D whose
	 * clauses ¬D ⊔ R1 … ¬D ⊔ Rk hold no D in the Ri by R1 ⊓ … ⊓ Rk (⊤ when k = 0).
	 */
	private List<Formula> eliminateDefiners(List<Formula> clauses) throws CloneNotSupportedException {
		List<Formula> result = new ArrayList<Formula>();
		for (Formula clause : clauses) {
			// Clauses with two or more negated definers are dropped.
			if (countNegatedDefiners(clause.getDisjuncts()) < 2) {
				result.add(clause);
			}
		}
		// Every definer ever made is tried, not only those of this name, so leftovers of earlier
		// names get another chance.
		for (int i = 1; i <= definer_count; i++) {
			AtomicConcept definer = new AtomicConcept(DEFINER_NAMESPACE + i);
			// Rebuilding a definer from its number gives an equal formula, because names compare
			// by operator and name.
			if (!new Formula(Formula.CONJUNCTION, result).contains(definer)) {
				continue;
			}
			Formula negated = new Formula(Formula.NEGATION, definer);
			List<Formula> definitions = new ArrayList<Formula>();
			List<Formula> others = new ArrayList<Formula>();
			for (Formula clause : result) {
				if (clause.getDisjuncts().contains(negated)) {
					List<Formula> definition = new ArrayList<Formula>(clause.getDisjuncts());
					definition.remove(negated);
					definitions.add(new Formula(Formula.DISJUNCTION, definition));
				} else {
					others.add(clause);
				}
			}
			// A definer defined through itself is kept.
			if (new Formula(Formula.CONJUNCTION, definitions).contains(definer)) {
				continue;
			}
			List<Formula> replaced = new ArrayList<Formula>();
			for (Formula clause : others) {
				// The clauses ¬D ⊔ Ri are left out, and D is replaced in the rest by the
				// conjunction of the Ri.
				replaced.add(clause.replace(definer, new Formula(Formula.CONJUNCTION, definitions)));
			}
			// The result is normalised again after each definer, as the substitution leaves
			// conjunctions inside clauses.
			result = normalise(replaced);
		}
		return result;
	}

	private int countNegatedDefiners(Collection<Formula> literals) {
		int negated_definers = 0;
		for (Formula literal : literals) {
			// Definers are recognised by the name prefix alone.
			if (literal.is(Formula.NEGATION) && literal.getSubFormulas().get(0).getName().startsWith(DEFINER_NAMESPACE)) {
				negated_definers++;
			}
		}
		return negated_definers;
	}

}
