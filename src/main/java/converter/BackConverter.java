/*
 * Converts formulas back into OWL API objects, all built with one shared data factory.
 * toAxiomsList splits the literals of each clause into a subclass side and a superclass side,
 * turns each literal with toClassExpression and merges each side with join. toOWLOntology places
 * the axioms in a new ontology of the static manager, where it stays until it is removed through
 * that manager.
 */
package converter;

import formula.Formula;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;

/**
 * Turns clauses back into OWL: the negated names of a clause make the subclass, its other
 * literals the superclass.
 */
public class BackConverter {

	/**
	 * Static, so every instance and its callers share one manager; ontologies made here must be
	 * removed through this field, as resolveRoles in the forgetter does after each pass.
	 */
	public static OWLOntologyManager manager = OWLManager.createOWLOntologyManager();

	/**
	 * Taken from the shared manager, so every expression comes from the same factory.
	 */
	private OWLDataFactory df = manager.getOWLDataFactory();

	/**
	 * One SubClassOf axiom per clause: ¬A1 ⊔ … ⊔ ¬Ak ⊔ C1 ⊔ … ⊔ Cn becomes
	 * A1 ⊓ … ⊓ Ak ⊑ C1 ⊔ … ⊔ Cn, with owl:Thing and owl:Nothing for empty sides.
	 */
	public List<OWLAxiom> toAxiomsList(List<Formula> formula_list) {
		List<OWLAxiom> axioms = new ArrayList<OWLAxiom>();
		for (Formula formula : formula_list) {
			Set<OWLClassExpression> sub_classes = new HashSet<OWLClassExpression>();
			Set<OWLClassExpression> super_classes = new HashSet<OWLClassExpression>();
			for (Formula literal : formula.getDisjuncts()) {
				// Only a negated concept name moves to the subclass side; a negated complex
				// formula stays on the superclass side as a complement. For example, ¬A ⊔ ¬B ⊔
				// ∃r.C gives A ⊓ B ⊑ ∃r.C, and ¬A alone gives A ⊑ owl:Nothing.
				if (literal.is(Formula.NEGATION) && literal.getSubFormulas().get(0).is(Formula.CONCEPT)) {
					sub_classes.add(toClassExpression(literal.getSubFormulas().get(0)));
				} else {
					super_classes.add(toClassExpression(literal));
				}
			}
			axioms.add(df.getOWLSubClassOfAxiom(join(sub_classes, true), join(super_classes, false)));
		}
		return axioms;
	}

	public OWLOntology toOWLOntology(List<OWLAxiom> axioms) throws OWLOntologyCreationException {
		return manager.createOntology(new HashSet<OWLAxiom>(axioms));
	}

	public OWLClassExpression toClassExpression(Formula formula) {
		List<Formula> sub_formulas = formula.getSubFormulas();
		// Collecting into a set drops repeated operands, so A ⊓ A comes out as just A through
		// join.
		Set<OWLClassExpression> operands = new HashSet<OWLClassExpression>();
		for (Formula sub_formula : sub_formulas) {
			// Roles are skipped here; a restriction takes its role from the first sub-formula, so
			// operands holds only the filler.
			if (!sub_formula.is(Formula.ROLE)) {
				operands.add(toClassExpression(sub_formula));
			}
		}
		switch (formula.getOperator()) {
		case Formula.TOP:
			return df.getOWLThing();
		case Formula.BOTTOM:
			return df.getOWLNothing();
		case Formula.NEGATION:
			return df.getOWLObjectComplementOf(operands.iterator().next());
		case Formula.CONJUNCTION:
		case Formula.DISJUNCTION:
			return join(operands, formula.is(Formula.CONJUNCTION));
		case Formula.EXISTENTIAL:
			return df.getOWLObjectSomeValuesFrom(toObjectProperty(sub_formulas.get(0)), operands.iterator().next());
		case Formula.UNIVERSAL:
			return df.getOWLObjectAllValuesFrom(toObjectProperty(sub_formulas.get(0)), operands.iterator().next());
		default:
			// Concept names, and any other operator, become a class whose IRI is the formula's
			// name as it stands, full or short.
			return df.getOWLClass(IRI.create(formula.getName()));
		}
	}

	/**
	 * The intersection or union of the operands: the operand itself when there is one, owl:Thing
	 * or owl:Nothing when there are none.
	 */
	private OWLClassExpression join(Set<OWLClassExpression> operands, boolean conjunction) {
		if (operands.size() == 1) {
			return operands.iterator().next();
		}
		if (operands.isEmpty()) {
			return conjunction ? df.getOWLThing() : df.getOWLNothing();
		}
		return conjunction ? df.getOWLObjectIntersectionOf(operands) : df.getOWLObjectUnionOf(operands);
	}

	private OWLObjectProperty toObjectProperty(Formula role) {
		return df.getOWLObjectProperty(IRI.create(role.getName()));
	}

}
