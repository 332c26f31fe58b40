/*
 * Forgets concept or role names by running the input through Converter, the PreProcessor pipeline,
 * Forgetter and BackConverter, then checks that the view uses none of them, follows from the
 * input, and entails the expected axioms. The cases cover names resolved directly, names inside
 * role fillers, roles, merged restrictions on one role, and a cyclic case whose definer stays in
 * the view.
 */
package forgetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import converter.BackConverter;
import converter.Converter;

import formula.Formula;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;

import preprocessing.PreProcessor;

public class ForgetterTest {

	/**
	 * Forgets the names from the input as FameRC_2 does and checks that none of them is left.
	 */
	private OWLOntology forget(OWLOntology input, String... names) throws Exception {
		Converter ct = new Converter();
		PreProcessor pp = new PreProcessor();
		BackConverter bc = new BackConverter();
		Set<OWLClass> classes = new HashSet<OWLClass>();
		Set<OWLObjectProperty> properties = new HashSet<OWLObjectProperty>();
		for (OWLEntity entity : input.getSignature()) {
			// Names are matched by stripping TestOntology.PREFIX from each IRI; a matched entity
			// that is not a class is taken as an object property, so only classes and object
			// properties may be named.
			if (Arrays.asList(names).contains(entity.getIRI().toString().replace(TestOntology.PREFIX, ""))) {
				if (entity.isOWLClass()) {
					classes.add(entity.asOWLClass());
				} else {
					properties.add(entity.asOWLObjectProperty());
				}
			}
		}
		// The clauses come from the same getClauses, getSimplifiedForm and getCNF chain as in
		// ConverterTest before the forgetting runs.
		List<Formula> solution = new Forgetter().Forgetting(ct.getRolesfromObjectProperties(properties),
				ct.getConceptsfromClasses(classes), pp.getCNF(pp.getSimplifiedForm(pp.getClauses(ct.OntologyConverter(input)))));
		OWLOntology view = bc.toOWLOntology(bc.toAxiomsList(solution));
		for (OWLEntity entity : classes) {
			assertFalse(view.containsEntityInSignature(entity));
		}
		for (OWLEntity entity : properties) {
			assertFalse(view.containsEntityInSignature(entity));
		}
		return view;
	}

	/**
	 * The view follows from the input, and the expected axioms follow from the view.
	 */
	private OWLOntology assertForgetting(String[] input, String name, String... expected) throws Exception {
		OWLOntology input_ontology = TestOntology.parse(input);
		OWLOntology view = forget(input_ontology, name);
		// Soundness: everything in the view follows from the input.
		assertTrue(TestOntology.entails(input_ontology, view));
		// With no expected axioms this parses an empty ontology, which any view entails.
		assertTrue(TestOntology.entails(view, TestOntology.parse(expected)));
		return view;
	}

	@Test
	public void conceptNamesAreResolvedAway() throws Exception {
		// A ⊑ B and B ⊑ C resolve on B to A ⊑ C.
		assertForgetting(new String[] { "SubClassOf(:A :B)", "SubClassOf(:B :C)" }, "B", "SubClassOf(:A :C)");
		// C ⊑ ∃r.B only keeps C ⊑ ∃r.⊤ once B is gone.
		assertForgetting(new String[] { "SubClassOf(:A :B)", "SubClassOf(:C ObjectSomeValuesFrom(:r :B))" }, "B",
				"SubClassOf(:C ObjectSomeValuesFrom(:r owl:Thing))");
	}

	@Test
	public void conceptNamesInRoleFillersGoThroughDefiners() throws Exception {
		// B sits in a role filler here, yet A ⊑ ∃r.C still results.
		assertForgetting(new String[] { "SubClassOf(:A ObjectSomeValuesFrom(:r :B))", "SubClassOf(:B :C)" }, "B",
				"SubClassOf(:A ObjectSomeValuesFrom(:r :C))");
		assertForgetting(new String[] { "SubClassOf(:A ObjectSomeValuesFrom(:r :B))", "SubClassOf(ObjectSomeValuesFrom(:r :B) :C)" },
				"B", "SubClassOf(:A ObjectSomeValuesFrom(:r owl:Thing))", "SubClassOf(:A :C)");
		// Forgetting C keeps A's parts and lifts C ⊑ E into both fillers, and X ⊓ B ⊑ A still
		// follows through the shared ∃r.E.
		assertForgetting(new String[] { "EquivalentClasses(:A ObjectIntersectionOf(:B ObjectSomeValuesFrom(:r :C)))",
				"SubClassOf(:C :E)", "SubClassOf(:X ObjectSomeValuesFrom(:r :C))" }, "C", "SubClassOf(:A :B)",
				"SubClassOf(:A ObjectSomeValuesFrom(:r :E))", "SubClassOf(:X ObjectSomeValuesFrom(:r :E))",
				"SubClassOf(ObjectIntersectionOf(:X :B) :A)");
		// Both A and X have the same two restrictions, so X ⊑ A survives the loss of C1.
		assertForgetting(new String[] { "EquivalentClasses(:A ObjectIntersectionOf(ObjectSomeValuesFrom(:r :C1) ObjectSomeValuesFrom(:r :C2)))",
				"SubClassOf(:X ObjectIntersectionOf(ObjectSomeValuesFrom(:r :C1) ObjectSomeValuesFrom(:r :C2)))" }, "C1",
				"SubClassOf(:X :A)");
	}

	@Test
	public void roleNamesAreResolvedAway() throws Exception {
		// A ⊑ ∃r.B meets C ⊑ ∀r.¬B, so A ⊓ C is unsatisfiable once r is gone.
		assertForgetting(new String[] { "SubClassOf(:A ObjectSomeValuesFrom(:r :B))", "SubClassOf(:C ObjectAllValuesFrom(:r ObjectComplementOf(:B)))" },
				"r", "SubClassOf(ObjectIntersectionOf(:A :C) owl:Nothing)");
		// B and E from two universals with ∀r.(¬B ⊔ ¬E) close the filler, making A ⊓ C ⊓ F empty.
		assertForgetting(new String[] { "SubClassOf(:A ObjectSomeValuesFrom(:r :B))", "SubClassOf(:C ObjectAllValuesFrom(:r :E))",
				"SubClassOf(:F ObjectAllValuesFrom(:r ObjectUnionOf(ObjectComplementOf(:B) ObjectComplementOf(:E))))" }, "r",
				"SubClassOf(ObjectIntersectionOf(:A :C :F) owl:Nothing)");
		// B ⊑ ⊥ makes the filler unsatisfiable, so A ⊑ ⊥ follows and B ⊑ ⊥ is kept.
		assertForgetting(new String[] { "SubClassOf(:A ObjectSomeValuesFrom(:r :B))", "SubClassOf(:B owl:Nothing)" }, "r",
				"SubClassOf(:A owl:Nothing)", "SubClassOf(:B owl:Nothing)");
		OWLOntology view = assertForgetting(new String[] { "SubClassOf(:A ObjectSomeValuesFrom(:r :B))",
				"SubClassOf(:C ObjectAllValuesFrom(:r :D))" }, "r");
		// A B ⊓ D filler raises no clash, so nothing is left in the view.
		assertEquals(0, view.getLogicalAxiomCount());
	}

	@Test
	public void restrictionsOnTheSameRoleAreCombined() throws Exception {
		// ∃r.B and ∀r.(¬B ⊔ E) combine on r into A ⊓ C ⊑ ∃r.E.
		assertForgetting(new String[] { "SubClassOf(:A ObjectSomeValuesFrom(:r :B))",
				"SubClassOf(:C ObjectAllValuesFrom(:r ObjectUnionOf(ObjectComplementOf(:B) :E)))" }, "B",
				"SubClassOf(ObjectIntersectionOf(:A :C) ObjectSomeValuesFrom(:r :E))");
		// Two universals on r combine the same way into ∀r.E.
		assertForgetting(new String[] { "SubClassOf(:F ObjectAllValuesFrom(:r :B))",
				"SubClassOf(:C ObjectAllValuesFrom(:r ObjectUnionOf(ObjectComplementOf(:B) :E)))" }, "B",
				"SubClassOf(ObjectIntersectionOf(:F :C) ObjectAllValuesFrom(:r :E))");
		assertForgetting(new String[] { "SubClassOf(:A ObjectAllValuesFrom(:s ObjectComplementOf(:E)))",
				"SubClassOf(ObjectSomeValuesFrom(:s ObjectComplementOf(:E)) ObjectAllValuesFrom(:s ObjectUnionOf(:A :E)))" }, "E",
				"SubClassOf(:A ObjectAllValuesFrom(:s :A))");
		// Forgetting s inside a ∀r filler clashes ∃s.C with ∀s.¬C, giving A ⊓ E ⊑ ∀r.⊥.
		assertForgetting(new String[] { "SubClassOf(:A ObjectAllValuesFrom(:r ObjectSomeValuesFrom(:s :C)))",
				"SubClassOf(:E ObjectAllValuesFrom(:r ObjectAllValuesFrom(:s ObjectComplementOf(:C))))" }, "s",
				"SubClassOf(ObjectIntersectionOf(:A :E) ObjectAllValuesFrom(:r owl:Nothing))");
	}

	@Test
	public void aCyclicDefinerStaysInTheView() throws Exception {
		OWLOntology input = TestOntology.parse("SubClassOf(:A ObjectSomeValuesFrom(:r :A))", "SubClassOf(:B :A)");
		// A ⊑ ∃r.A cannot be expressed without A, so a definer name is left in the view.
		OWLOntology view = forget(input, "A");
		OWLDataFactory df = OWLManager.getOWLDataFactory();
		OWLClass a = df.getOWLClass(org.semanticweb.owlapi.model.IRI.create(TestOntology.PREFIX + "A"));
		for (OWLClass cl : view.getClassesInSignature()) {
			// Each definer found in the view is declared equivalent to A in the input, so the
			// entailment check compares both ontologies on the same names.
			if (cl.getIRI().toString().startsWith(Forgetter.DEFINER_NAMESPACE)) {
				input.getOWLOntologyManager().addAxiom(input, df.getOWLEquivalentClassesAxiom(cl, a));
			}
		}
		assertTrue(view.getLogicalAxiomCount() > 0);
		assertTrue(TestOntology.entails(input, view));
	}

}
