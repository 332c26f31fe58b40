/*
 * Each test writes an ontology into a temporary folder, runs one Fame_bash method on its path and
 * then checks the text captured by TestOntology.printed or the files written next to the input.
 * Many inputs come from the shared ProgramsTest constants; the written files are reloaded and
 * compared as sets of logical axioms, or checked with TestOntology.holds or TestOntology.entails.
 */
package forgetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;

/**
 * The public calls of Fame_bash, each on an ontology of its own.
 */
public class Fame_bashTest {

	/**
	 * JUnit gives each test a fresh folder and removes it afterwards; outputs named after the
	 * input path land there too.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A new Fame_bash per test method, since JUnit makes one test instance per method.
	 */
	private Fame_bash fb = new Fame_bash();

	/**
	 * Returns the written file's path, which the tests reuse as the prefix of each output name.
	 */
	private String write(String name, String... axioms) throws Exception {
		return TestOntology.write(folder.getRoot(), name, axioms);
	}

	@Test
	public void calbeliaOntologiesWritesDenormalisedAndNNFFiles() throws Exception {
		String f = write("c1.owl", ProgramsTest.DENORMALISABLE);
		TestOntology.printed(() -> fb.calbelia_ontologies(f));
		assertTrue(TestOntology.holds(f + "-denormlaised.owl", ProgramsTest.DENORMALISED));
		String g = write("c1-gci.owl", "SubClassOf(ObjectComplementOf(ObjectUnionOf(:B :C)) :A)");
		// The GCI ¬(B ⊔ C) ⊑ A is pushed into negation normal form as (¬B ⊓ ¬C) ⊑ A, and a
		// denormalised file is written as well.
		TestOntology.printed(() -> fb.gciNNF_de_normalise(g));
		assertTrue(TestOntology.holds(g + "-nnfGCI.owl",
				"SubClassOf(ObjectIntersectionOf(ObjectComplementOf(:B) ObjectComplementOf(:C)) :A)"));
		assertTrue(new File(g + "-denormlaised.owl").exists());
		String h = write("c1-merged.owl", ProgramsTest.MERGED);
		// The merged input gives A ≡ X, B ⊑ C ⊓ D and E ⊑ B.
		String[] denormalised = { "EquivalentClasses(:A :X)", "SubClassOf(:B ObjectIntersectionOf(:C :D))", "SubClassOf(:E :B)" };
		TestOntology.printed(() -> fb.calbelia_ontologies(h));
		assertTrue(TestOntology.holds(h + "-denormlaised.owl", denormalised));
		OWLOntology onto = TestOntology.load(h);
		// The overload taking an ontology changes that ontology itself: afterwards onto holds
		// exactly the denormalised axioms.
		TestOntology.printed(() -> fb.calbelia_ontologies(onto, h));
		assertEquals(TestOntology.parse(denormalised).getLogicalAxioms(), onto.getLogicalAxioms());
	}

	@Test
	public void calbeliaPrintsTheDenormalisedClauseRoundTrip() throws Exception {
		String f = write("c2.owl", "SubClassOf(:A :B)", "SubClassOf(:A :C)", "SubClassOf(ObjectIntersectionOf(:B :C) :A)");
		String printed = TestOntology.printed(() -> fb.calbelia(f));
		// The search starts at the round-trip marker so text printed earlier in the call cannot
		// satisfy the check.
		String round_trip = printed.substring(printed.indexOf("The formula_list_5_owl new set"));
		// A ⊑ B, A ⊑ C and (B ⊓ C) ⊑ A come back as one equivalence of A with B ⊓ C.
		assertTrue(round_trip, round_trip.contains("EquivalentClasses(<" + TestOntology.PREFIX + "A> ObjectIntersectionOf(<"
				+ TestOntology.PREFIX + "B> <" + TestOntology.PREFIX + "C>)"));
		String g = write("c2-merged.owl", ProgramsTest.MERGED);
		String printed_merged = TestOntology.printed(() -> fb.calbelia(g));
		String round_trip_merged = printed_merged.substring(printed_merged.indexOf("The formula_list_5_owl new set"));
		// The merged classes print as an equivalence of A and X, with a trailing space, and no
		// empty EquivalentClasses is printed.
		assertTrue(round_trip_merged, round_trip_merged.contains("EquivalentClasses(<" + TestOntology.PREFIX + "A> <" + TestOntology.PREFIX + "X> )"));
		assertFalse(round_trip_merged, round_trip_merged.contains("EquivalentClasses( )"));
	}

	@Test
	public void normaliseWritesTheClausesAsSubClassAxioms() throws Exception {
		String f = write("c3.owl", ProgramsTest.DENORMALISED);
		// A ≡ B ⊓ ∃r.C gives ¬A ⊔ B and ¬A ⊔ ∃r.C by distributing ⊔ over ⊓, and ¬B ⊔ ∀r.¬C ⊔ A
		// from the other direction; moving negated names to the left yields these three.
		String[] clauses = { "SubClassOf(:A :B)", "SubClassOf(:A ObjectSomeValuesFrom(:r :C))",
				"SubClassOf(:B ObjectUnionOf(:A ObjectAllValuesFrom(:r ObjectComplementOf(:C))))" };
		TestOntology.printed(() -> fb.normalise(f));
		assertTrue(TestOntology.holds(f + "-normalised.owl", clauses));
		// Exactly the three clauses, with nothing else.
		assertEquals(3, TestOntology.load(f + "-normalised.owl").getLogicalAxiomCount());
		String g = write("c3-2.owl", ProgramsTest.DENORMALISED, "Declaration(ObjectProperty(:s))");
		TestOntology.printed(() -> new De_normalise().normalise(g));
		assertTrue(TestOntology.holds(g + "-normalised.owl", clauses));
		// De_normalise.normalise keeps the declared role s in the signature even though no clause
		// uses it.
		assertTrue(TestOntology.load(g + "-normalised.owl").containsObjectPropertyInSignature(IRI.create(TestOntology.PREFIX + "s")));
		TestOntology.printed(() -> fb.toReadableStructure(f));
		// toReadableStructure writes the same three clauses to its -r-nnf file.
		assertTrue(TestOntology.holds(f + "-r-nnf.owl", clauses));
	}

	@Test
	public void fameDataStructurePrintsTheClausesInShortForm() throws Exception {
		String f = write("c4.owl", ProgramsTest.DENORMALISED);
		String printed = TestOntology.printed(() -> fb.fame_data_structure(f));
		// The axiom prints as A ≡ (B ⊓ ∃r.C), and the second line shows the three clauses from the
		// normalise test in short form.
		assertTrue(printed, printed.contains("The ontology in Fame's data [A ≡ (B ⊓ ∃r.C)]"));
		assertTrue(printed, printed.contains("The ontology in Fame's data 2 [(¬A ⊔ B), (¬A ⊔ ∃r.C), (¬B ⊔ ∀r.¬C ⊔ A)]"));
	}

	@Test
	public void checkIRIandForgetForgetsTheSepNames() throws Exception {
		String f = write("c5.owl", "SubClassOf(:A :sepB)", "SubClassOf(:sepB :C)",
				"SubClassOf(:C ObjectSomeValuesFrom(:sepR :A))");
		TestOntology.printed(() -> fb.checkIRIandForget(f));
		OWLOntology sigma = TestOntology.load(f + "-sigma.owl");
		// In this input A stays in sigma while sepB does not.
		assertTrue(sigma.containsClassInSignature(IRI.create(TestOntology.PREFIX + "A")));
		assertFalse(sigma.containsClassInSignature(IRI.create(TestOntology.PREFIX + "sepB")));
		OWLOntology view = TestOntology.load(f + "-view.owl");
		// The view still entails A ⊑ C, which went through sepB, and uses neither sepB nor sepR.
		assertTrue(TestOntology.entails(view, TestOntology.parse("SubClassOf(:A :C)")));
		assertFalse(view.containsClassInSignature(IRI.create(TestOntology.PREFIX + "sepB")));
		assertFalse(view.containsObjectPropertyInSignature(IRI.create(TestOntology.PREFIX + "sepR")));
		assertTrue(new File(f + "-output.txt").length() > 0);
	}

	@Test
	public void differenceWritesTheAxiomsOfOneOntologyOnly() throws Exception {
		String f1 = write("c6-1.owl", "SubClassOf(:A :B)", "SubClassOf(ObjectIntersectionOf(:B :C) :A)");
		String f2 = write("c6-2.owl", "SubClassOf(:A :B)", "SubClassOf(:D :E)");
		TestOntology.printed(() -> fb.difference(f1, f2));
		TestOntology.printed(() -> fb.diff_in_gci_axioms(f1, f2));
		// -diff holds the axioms of the first ontology missing from the second, and -diff-2 those
		// of the second missing from the first.
		assertEquals(TestOntology.parse("SubClassOf(ObjectIntersectionOf(:B :C) :A)").getLogicalAxioms(),
				TestOntology.load(f1 + "-diff.owl").getLogicalAxioms());
		assertEquals(TestOntology.parse("SubClassOf(:D :E)").getLogicalAxioms(), TestOntology.load(f2 + "-diff-2.owl").getLogicalAxioms());
		// The GCI variants keep only axioms with a complex left side, so the second ontology's D ⊑
		// E leaves an empty file.
		assertEquals(TestOntology.parse("SubClassOf(ObjectIntersectionOf(:B :C) :A)").getLogicalAxioms(),
				TestOntology.load(f1 + "-diff-gci.owl").getLogicalAxioms());
		assertEquals(0, TestOntology.load(f2 + "-diff-2-gci.owl").getLogicalAxiomCount());
	}

	@Test
	public void chechEntailementPrintsWhatIsNotEntailed() throws Exception {
		String f1 = write("c7-1.owl", "SubClassOf(:A :C)", "SubClassOf(:A :D)");
		String f2 = write("c7-2.owl", "SubClassOf(:A :B)", "SubClassOf(:B :C)");
		String printed = TestOntology.printed(() -> fb.chech_entailement(f1, f2));
		// The second ontology entails A ⊑ C through B but not A ⊑ D, so only A ⊑ D is reported.
		assertTrue(printed.contains("the ontology doesnt entail the axiom = SubClassOf(<" + TestOntology.PREFIX + "A> <" + TestOntology.PREFIX + "D>)"));
		// No axiom ending in C is printed, so the entailed A ⊑ C is not reported.
		assertFalse(printed.contains("<" + TestOntology.PREFIX + "C>)"));
	}

	@Test
	public void computeModuleExtractsTheStarModule() throws Exception {
		String f1 = write("c8-1.owl", "Declaration(Class(:A))", "Declaration(Class(:B))");
		String f2 = write("c8-2.owl", "SubClassOf(:A :B)", "SubClassOf(:C :D)");
		TestOntology.printed(() -> fb.computeModule(f1, f2));
		// With the signature {A, B}, the module keeps A ⊑ B and leaves out the unrelated C ⊑ D.
		assertEquals(TestOntology.parse("SubClassOf(:A :B)").getLogicalAxioms(), TestOntology.load(f1 + "-starMod.owl").getLogicalAxioms());
	}

	@Test
	public void partitionAlgoWritesOneFilePerTree() throws Exception {
		String f = write("c9.owl", "Declaration(Class(:Lonely1))", "Declaration(Class(:Lonely2))", "Declaration(Class(:Lonely3))",
				"SubClassOf(:Dog :Animal)", "SubClassOf(:Cat :Animal)", "SubClassOf(:Puppy :Dog)", "SubClassOf(:Oak :Tree)");
		// partition_algo writes to relative paths in the working directory, not the temporary
		// folder, so the finally block deletes them.
		File[] written = { new File("sub-hierarchy-1.owl"), new File("sub-hierarchy-2.owl"), new File("sub-hierarchy-3.owl") };
		try {
			Set<OWLOntology> hierarchies = fb.partition_algo(f);
			// Animal and Tree root two trees, so two ontologies and two files are written; the
			// three declared classes with no sub-class axiom give none.
			assertEquals(2, hierarchies.size());
			assertTrue(written[0].exists() && written[1].exists());
			assertFalse(written[2].exists());
			Set<OWLSubClassOfAxiom> trees = TestOntology.load(written[0].getPath()).getAxioms(org.semanticweb.owlapi.model.AxiomType.SUBCLASS_OF);
			trees.addAll(TestOntology.load(written[1].getPath()).getAxioms(org.semanticweb.owlapi.model.AxiomType.SUBCLASS_OF));
			assertEquals(TestOntology.parse("SubClassOf(:Dog :Animal)", "SubClassOf(:Cat :Animal)", "SubClassOf(:Puppy :Dog)",
					"SubClassOf(:Oak :Tree)").getLogicalAxioms(), trees);
			String tree = write("c9-tree.owl", "SubClassOf(:Dog :Animal)", "SubClassOf(:Puppy :Dog)");
			// Numbering starts again at 1 on a new call, so the first file is deleted to see that
			// it is written anew.
			written[0].delete();
			fb.partition_algo(tree);
			assertEquals(TestOntology.parse("SubClassOf(:Dog :Animal)", "SubClassOf(:Puppy :Dog)").getLogicalAxioms(),
					TestOntology.load(written[0].getPath()).getLogicalAxioms());
		} finally {
			for (File file : written) {
				file.delete();
			}
		}
		OWLOntology onto = TestOntology.load(f);
		List<OWLSubClassOfAxiom> animal = fb.getHierarchy(onto.getOWLOntologyManager().getOWLDataFactory()
				.getOWLClass(IRI.create(TestOntology.PREFIX + "Animal")), onto);
		// Animal's hierarchy holds Dog ⊑ Animal, Cat ⊑ Animal and Puppy ⊑ Dog.
		assertEquals(3, animal.size());
		assertTrue(fb.sameRoots(TestOntology.parse("SubClassOf(:Oak :Tree)"), TestOntology.parse("Declaration(Class(:Dog))")));
		assertFalse(fb.sameRoots(TestOntology.parse("Declaration(Class(:Oak))"), TestOntology.parse("Declaration(Class(:Dog))")));
		OWLOntology cyclic = TestOntology.parse("SubClassOf(:Dog :Animal)", "SubClassOf(:Puppy :Dog)", "SubClassOf(:Dog :Puppy)",
				"SubClassOf(ObjectSomeValuesFrom(:r :Dog) :Animal)");
		// Even with the Dog/Puppy cycle and a restriction on the left, the call returns, and it
		// gives all four axioms.
		assertEquals(4, fb.getHierarchy(cyclic.getOWLOntologyManager().getOWLDataFactory()
				.getOWLClass(IRI.create(TestOntology.PREFIX + "Animal")), cyclic).size());
	}

	@Test
	public void getEquiAxiomsPrintsTheAxiomsOfEachClass() throws Exception {
		String f = write("c10.owl", ProgramsTest.DENORMALISABLE);
		String printed = TestOntology.printed(() -> fb.get_equi_axioms(f));
		assertTrue(printed.contains("The subOfAxioms"));
		// The printed text holds both the sub-class list and a super-class axiom whose left side
		// is an intersection.
		assertTrue(printed.contains("The super_of_axiom SubClassOf(ObjectIntersectionOf("));
	}

}
