/*
 * Translates the class axioms of an OWL ontology into Formula trees, one or more per axiom.
 * OntologyConverter walks the logical axioms, AxiomConverter picks a translation by axiom type,
 * and ClassExpressionConverter recurses through class expressions, with build assembling each
 * node. A null from any inexpressible part travels up through build, so the whole axiom is dropped
 * instead of being kept in part. The short_form field is shared state that getName reads to choose
 * between full IRIs and short names.
 */
package converter;

import concepts.AtomicConcept;

import formula.Formula;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.semanticweb.owlapi.model.ClassExpressionType;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDisjointClassesAxiom;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLEquivalentClassesAxiom;
import org.semanticweb.owlapi.model.OWLNaryBooleanClassExpression;
import org.semanticweb.owlapi.model.OWLObjectComplementOf;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectPropertyDomainAxiom;
import org.semanticweb.owlapi.model.OWLObjectPropertyExpression;
import org.semanticweb.owlapi.model.OWLObjectPropertyRangeAxiom;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLQuantifiedObjectRestriction;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.util.SimpleShortFormProvider;

import roles.AtomicRole;

/**
 * Turns the class axioms of an ontology into formulas. Axioms that hold anything it cannot
 * express (data, nominals, cardinalities, inverse properties) are left out.
 */
public class Converter {

	/**
	 * Read by getName on every call and set only by OntologyConverter_ShortForm for one
	 * conversion; the signature methods, called outside that conversion, therefore use full IRIs.
	 */
	private boolean short_form = false;

	/**
	 * One formula per logical axiom it can express, names given by their full IRI.
	 */
	public List<Formula> OntologyConverter(OWLOntology ontology) {
		List<Formula> formula_list = new ArrayList<Formula>();
		for (OWLAxiom axiom : ontology.getLogicalAxioms()) {
			List<Formula> formulas = AxiomConverter(axiom);
			// A null means the axiom held something inexpressible; an axiom type with no case here
			// gives an empty list, which also adds nothing.
			if (formulas != null) {
				formula_list.addAll(formulas);
			}
		}
		return formula_list;
	}

	/**
	 * The same formulas, with names in short form.
	 */
	public List<Formula> OntologyConverter_ShortForm(OWLOntology ontology) {
		short_form = true;
		List<Formula> formula_list = OntologyConverter(ontology);
		short_form = false;
		return formula_list;
	}

	public Set<AtomicConcept> getConceptsfromClasses(Set<OWLClass> classes) {
		Set<AtomicConcept> concepts = new LinkedHashSet<AtomicConcept>();
		for (OWLClass cl : classes) {
			// owl:Thing and owl:Nothing become ⊤ and ⊥ in formulas and never concept names, so
			// they are kept out of a signature.
			if (!cl.isOWLThing() && !cl.isOWLNothing()) {
				concepts.add(new AtomicConcept(getName(cl)));
			}
		}
		return concepts;
	}

	public Set<AtomicRole> getRolesfromObjectProperties(Set<OWLObjectProperty> properties) {
		Set<AtomicRole> roles = new LinkedHashSet<AtomicRole>();
		for (OWLObjectProperty property : properties) {
			roles.add(new AtomicRole(getName(property)));
		}
		return roles;
	}

	private String getName(OWLEntity entity) {
		// A new provider on each call; with the flag off the name is the full IRI string, which
		// matches the names in formulas made by OntologyConverter.
		return short_form ? new SimpleShortFormProvider().getShortForm(entity) : entity.getIRI().toString();
	}

	/**
	 * The formulas of one axiom, or null when the axiom cannot be expressed.
	 */
	private List<Formula> AxiomConverter(OWLAxiom axiom) {
		List<Formula> formulas = new ArrayList<Formula>();
		if (axiom instanceof OWLSubClassOfAxiom) {
			OWLSubClassOfAxiom sub_of_ax = (OWLSubClassOfAxiom) axiom;
			formulas.add(build(Formula.INCLUSION, ClassExpressionConverter(sub_of_ax.getSubClass()),
					ClassExpressionConverter(sub_of_ax.getSuperClass())));
		} else if (axiom instanceof OWLEquivalentClassesAxiom) {
			List<OWLClassExpression> equivalents = ((OWLEquivalentClassesAxiom) axiom).getClassExpressionsAsList();
			// Each later expression is paired with the first: A ≡ B ≡ C gives A ≡ B and A ≡ C.
			for (int i = 1; i < equivalents.size(); i++) {
				formulas.add(build(Formula.EQUIVALENCE, ClassExpressionConverter(equivalents.get(0)),
						ClassExpressionConverter(equivalents.get(i))));
			}
		} else if (axiom instanceof OWLDisjointClassesAxiom) {
			List<OWLClassExpression> disjoints = ((OWLDisjointClassesAxiom) axiom).getClassExpressionsAsList();
			// Each unordered pair once: disjoint A, B, C gives A ⊓ B ⊑ ⊥, A ⊓ C ⊑ ⊥ and B ⊓ C ⊑ ⊥.
			for (int i = 0; i < disjoints.size(); i++) {
				for (int j = i + 1; j < disjoints.size(); j++) {
					formulas.add(build(Formula.INCLUSION, build(Formula.CONJUNCTION, ClassExpressionConverter(disjoints.get(i)),
							ClassExpressionConverter(disjoints.get(j))), new Formula(Formula.BOTTOM)));
				}
			}
		} else if (axiom instanceof OWLObjectPropertyDomainAxiom) {
			OWLObjectPropertyDomainAxiom domain_ax = (OWLObjectPropertyDomainAxiom) axiom;
			// A domain D for r becomes ∃r.⊤ ⊑ D: anything with an r-successor is in D.
			formulas.add(build(Formula.INCLUSION, build(Formula.EXISTENTIAL, RoleConverter(domain_ax.getProperty()),
					new Formula(Formula.TOP)), ClassExpressionConverter(domain_ax.getDomain())));
		} else if (axiom instanceof OWLObjectPropertyRangeAxiom) {
			OWLObjectPropertyRangeAxiom range_ax = (OWLObjectPropertyRangeAxiom) axiom;
			// A range R for r becomes ⊤ ⊑ ∀r.R: every r-successor is in R.
			formulas.add(build(Formula.INCLUSION, new Formula(Formula.TOP), build(Formula.UNIVERSAL,
					RoleConverter(range_ax.getProperty()), ClassExpressionConverter(range_ax.getRange()))));
		}
		// A single null among the pairs rejects the whole axiom, not only the pair that failed.
		return formulas.contains(null) ? null : formulas;
	}

	/**
	 * The formula of the operator over the operands, or null when an operand is null.
	 */
	private Formula build(String operator, Formula... operands) {
		// The null check makes a null operand give a null node, which in turn nulls its parent, up
		// to AxiomConverter.
		return Arrays.asList(operands).contains(null) ? null : new Formula(operator, operands);
	}

	private Formula RoleConverter(OWLObjectPropertyExpression property) {
		// An anonymous expression, such as an inverse, has no name to give a role, so it counts as
		// inexpressible.
		return property.isAnonymous() ? null : new AtomicRole(getName(property.asOWLObjectProperty()));
	}

	/**
	 * The formula of a class expression, or null when it cannot be expressed.
	 */
	private Formula ClassExpressionConverter(OWLClassExpression ce) {
		switch (ce.getClassExpressionType()) {
		case OWL_CLASS:
			if (ce.isOWLThing()) {
				return new Formula(Formula.TOP);
			}
			if (ce.isOWLNothing()) {
				return new Formula(Formula.BOTTOM);
			}
			return new AtomicConcept(getName(ce.asOWLClass()));
		case OBJECT_INTERSECTION_OF:
		case OBJECT_UNION_OF:
			List<Formula> operands = new ArrayList<Formula>();
			// Operands keep the order of the expression's list; one null operand nulls the whole
			// intersection or union.
			for (OWLClassExpression operand : ((OWLNaryBooleanClassExpression) ce).getOperandsAsList()) {
				operands.add(ClassExpressionConverter(operand));
			}
			return build(ce.getClassExpressionType() == ClassExpressionType.OBJECT_UNION_OF ? Formula.DISJUNCTION
					: Formula.CONJUNCTION, operands.toArray(new Formula[0]));
		case OBJECT_COMPLEMENT_OF:
			return build(Formula.NEGATION, ClassExpressionConverter(((OWLObjectComplementOf) ce).getOperand()));
		case OBJECT_SOME_VALUES_FROM:
		case OBJECT_ALL_VALUES_FROM:
			OWLQuantifiedObjectRestriction restriction = (OWLQuantifiedObjectRestriction) ce;
			// The role comes first and the filler second, the order in which BackConverter reads
			// sub-formula 0 as the role.
			return build(ce.getClassExpressionType() == ClassExpressionType.OBJECT_SOME_VALUES_FROM ? Formula.EXISTENTIAL
					: Formula.UNIVERSAL, RoleConverter(restriction.getProperty()), ClassExpressionConverter(restriction.getFiller()));
		default:
			// Data restrictions, nominals, cardinalities, value and self restrictions are not
			// expressed.
			return null;
		}
	}

}
