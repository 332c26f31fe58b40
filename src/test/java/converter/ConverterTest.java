/*
 * Checks the Converter on small ontologies from TestOntology.parse: the short-form text each
 * supported axiom kind becomes, that axioms it cannot express yield nothing, that the names built
 * from the signature are those inside the formulas, and that the PreProcessor pipeline followed by
 * BackConverter gives the input axioms back.
 */
package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import concepts.AtomicConcept;

import formula.Formula;

import forgetting.TestOntology;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLOntology;

import preprocessing.PreProcessor;

public class ConverterTest {

	/**
	 * JUnit makes a new test instance for each test method, so no Converter state carries between
	 * tests.
	 */
	private Converter ct = new Converter();

	/**
	 * Collects the toString of each converted formula into a set, so the tests ignore order and
	 * repeats.
	 */
	private Set<String> converted(String... axioms) throws Exception {
		Set<String> formulas = new HashSet<String>();
		for (Formula formula : ct.OntologyConverter_ShortForm(TestOntology.parse(axioms))) {
			formulas.add(formula.toString());
		}
		return formulas;
	}

	@Test
	public void eachAxiomFormIsConverted() throws Exception {
		Set<String> expected = new HashSet<String>();
		// EquivalentClasses and DisjointClasses over A, B, C give one formula per pair here (A ≡
		// B, A ≡ C, and three disjoint pairs); the domain and range of r become ∃r.⊤ ⊑ A and ⊤ ⊑
		// ∀r.A.
		for (String formula : new String[] { "A ⊑ (B ⊔ ¬C)", "⊤ ⊑ ⊥", "A ≡ B", "A ≡ C", "(A ⊓ B) ⊑ ⊥", "(A ⊓ C) ⊑ ⊥", "(B ⊓ C) ⊑ ⊥",
				"∃r.⊤ ⊑ A", "⊤ ⊑ ∀r.A", "A ⊑ ∃r.∀r.B" }) {
			expected.add(formula);
		}
		assertEquals(expected, converted("SubClassOf(:A ObjectUnionOf(:B ObjectComplementOf(:C)))", "SubClassOf(owl:Thing owl:Nothing)",
				"EquivalentClasses(:A :B :C)", "DisjointClasses(:A :B :C)", "ObjectPropertyDomain(:r :A)", "ObjectPropertyRange(:r :A)",
				"SubClassOf(:A ObjectSomeValuesFrom(:r ObjectAllValuesFrom(:r :B)))"));
	}

	@Test
	public void axiomsItCannotExpressAreLeftOut() throws Exception {
		// Cardinality, inverse roles, data properties, nominals, role inclusions and assertions
		// each add no formula, and none makes the call throw.
		assertEquals(new HashSet<String>(), converted("SubClassOf(:A ObjectMinCardinality(2 :r))",
				"SubClassOf(:A ObjectSomeValuesFrom(ObjectInverseOf(:r) :B))", "SubClassOf(:A DataSomeValuesFrom(:d xsd:integer))",
				"SubClassOf(:A ObjectOneOf(:a))", "ObjectPropertyDomain(ObjectInverseOf(:r) :A)", "SubObjectPropertyOf(:r :s)",
				"ClassAssertion(:A :a)"));
	}

	@Test
	public void namesAreTheOnesTheFormulasUse() throws Exception {
		OWLOntology ontology = TestOntology.parse("SubClassOf(:A ObjectSomeValuesFrom(:r owl:Thing))", "SubClassOf(owl:Nothing :A)");
		Formula formula = new Formula(Formula.CONJUNCTION, ct.OntologyConverter(ontology));
		Set<AtomicConcept> concepts = ct.getConceptsfromClasses(ontology.getClassesInSignature());
		// Exactly one concept comes back for this signature, and it and the role both occur in the
		// conjunction of the converted formulas.
		assertEquals(1, concepts.size());
		assertTrue(formula.contains(concepts.iterator().next()));
		assertTrue(formula.contains(ct.getRolesfromObjectProperties(ontology.getObjectPropertiesInSignature()).iterator().next()));
	}

	@Test
	public void clausesComeBackWithTheirNegatedNamesOnTheLeft() throws Exception {
		String[] axioms = { "SubClassOf(ObjectIntersectionOf(:A :B) ObjectUnionOf(:C ObjectSomeValuesFrom(:r ObjectComplementOf(:D))))",
				"SubClassOf(owl:Thing ObjectUnionOf(:C ObjectAllValuesFrom(:r :D)))", "SubClassOf(:A owl:Nothing)", "SubClassOf(:B :C)" };
		OWLOntology ontology = TestOntology.parse(axioms);
		PreProcessor pp = new PreProcessor();
		BackConverter bc = new BackConverter();
		// For example, (A ⊓ B) ⊑ C ⊔ ∃r.¬D becomes ¬A ⊔ ¬B ⊔ C ⊔ ∃r.¬D, and A ⊑ ⊥ becomes ¬A once
		// ⊥ is dropped; BackConverter moves the negated names back to the left side.
		List<OWLAxiom> back = bc.toAxiomsList(pp.getCNF(pp.getSimplifiedForm(pp.getClauses(ct.OntologyConverter(ontology)))));
		assertEquals(ontology.getLogicalAxioms(), new HashSet<OWLAxiom>(back));
		// The ontology that toOWLOntology builds holds the listed axioms and no others, not even
		// declarations.
		assertEquals(new HashSet<OWLAxiom>(back), bc.toOWLOntology(new ArrayList<OWLAxiom>(back)).getAxioms());
	}

}
