/*
 * Runs the three denormalisation entry points and the FAME forgetting entry point end to end on
 * small ontology files written into a temporary folder. It captures what they print through
 * TestOntology.printed and checks the files they save. Each denormalisation test first gives three
 * axioms that must fold into one equivalence, then the five MERGED axioms, which must come out as
 * four. The forgetting test compares the saved view with the expected axioms by HermiT entailment
 * in both directions rather than by syntax.
 */
package forgetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLOntology;

/**
 * The four programs, started as the README starts them.
 */
public class ProgramsTest {

	/**
	 * The rule makes a new folder before each test and deletes it afterwards, so same-named
	 * outputs such as saved_denormalised.owl never carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A ⊑ B, A ⊑ ∃r.C and B ⊓ ∃r.C ⊑ A together state A ≡ B ⊓ ∃r.C, which is the single axiom
	 * DENORMALISED expects.
	 */
	static final String[] DENORMALISABLE = { "SubClassOf(:A :B)", "SubClassOf(:A ObjectSomeValuesFrom(:r :C))",
			"SubClassOf(ObjectIntersectionOf(:B ObjectSomeValuesFrom(:r :C)) :A)" };

	static final String DENORMALISED = "EquivalentClasses(:A ObjectIntersectionOf(:B ObjectSomeValuesFrom(:r :C)))";

	/** B's two superclasses are merged, E ⊑ B matches no superclass of B, and A ⊑ X, X ⊑ A is a pair. */
	static final String[] MERGED = { "SubClassOf(:A :X)", "SubClassOf(:X :A)", "SubClassOf(:B :C)", "SubClassOf(:B :D)", "SubClassOf(:E :B)" };

	@Test
	public void calbeliaDenormalisesIntoAnEquivalence() throws Exception {
		String input = TestOntology.write(folder.getRoot(), "p1.owl", DENORMALISABLE);
		// A path prefix rather than a folder: outputs are named by appending "_denormalised.owl"
		// to it.
		String save_prefix = folder.getRoot() + "/saved";
		String printed = TestOntology.printed(() -> Calbelia.De_normalise.main(new String[] { input, save_prefix }));
		assertTrue(printed.contains("Total Duration"));
		assertTrue(Files.readAllLines(new File(save_prefix + "_denormalised.owl").toPath()).get(0).startsWith("Prefix("));
		assertTrue(TestOntology.holds(save_prefix + "_denormalised.owl", DENORMALISED));
		// The count of one shows the three input axioms were replaced by the equivalence, not kept
		// beside it.
		assertEquals(1, TestOntology.load(save_prefix + "_denormalised.owl").getLogicalAxiomCount());
		String merged = TestOntology.write(folder.getRoot(), "p1-merged.owl", MERGED);
		String printed_merged = TestOntology.printed(() -> Calbelia.De_normalise.main(new String[] { merged, save_prefix }));
		// The trailing "\n" makes the match exact, so a printed count such as 40 would not pass.
		assertTrue(printed_merged.contains("onto_1 axioms size after denormalisation = 4\n"));
	}

	@Test
	public void denormaliseBashPrintsTheFileNameAndSavePath() throws Exception {
		String input = TestOntology.write(folder.getRoot(), "p2.owl", DENORMALISABLE);
		String save_prefix = folder.getRoot() + "/saved";
		String printed = TestOntology.printed(() -> De_normalise_bash.main(new String[] { input, save_prefix }));
		// The name is expected without its ".owl" extension and the directory without a trailing
		// separator, each followed directly by "-".
		assertTrue(printed.contains("Ontology file name: p2-"));
		assertTrue(printed.contains("Save path: " + folder.getRoot() + "-"));
		assertTrue(TestOntology.holds(save_prefix + "_denormalised.owl", DENORMALISED));
		String merged = TestOntology.write(folder.getRoot(), "p2-merged.owl", MERGED);
		String printed_merged = TestOntology.printed(() -> De_normalise_bash.main(new String[] { merged, save_prefix }));
		assertTrue(printed_merged.contains("onto_1 axioms size after denormalisation = 4\n"));
		// With no '/' in "out" the path part is empty and the file name is the whole string.
		assertEquals("", new Filename("out", '/', '.').path());
		assertEquals("out", new Filename("out", '/', '.').filename());
	}

	@Test
	public void denormaliseWritesNextToTheInput() throws Exception {
		String input = TestOntology.write(folder.getRoot(), "p3.owl", DENORMALISABLE);
		// Given only the input, the output path is the full input path, ".owl" included, plus
		// "_denormalised.owl"; its first line starting with "<?xml" shows an XML format.
		TestOntology.printed(() -> De_normalise.main(new String[] { input }));
		assertTrue(Files.readAllLines(new File(input + "_denormalised.owl").toPath()).get(0).startsWith("<?xml"));
		assertTrue(TestOntology.holds(input + "_denormalised.owl", DENORMALISED));
		String merged = TestOntology.write(folder.getRoot(), "p3-merged.owl", MERGED);
		OWLOntology onto = TestOntology.load(merged);
		TestOntology.printed(() -> new De_normalise().calbelia_ontologies(onto, merged));
		// The same onto object is counted after the call, so this checks that calbelia_ontologies
		// changes the loaded ontology in place, five axioms down to four.
		assertEquals(4, onto.getLogicalAxiomCount());
	}

	@Test
	public void fameForgetsWhatIsOutsideSigma() throws Exception {
		// C is the only class used in the input that is not declared here, so it is the symbol to
		// be forgotten.
		String sigma = TestOntology.write(folder.getRoot(), "sigma.owl", "Declaration(Class(:A))", "Declaration(Class(:B))",
				"Declaration(Class(:E))", "Declaration(Class(:X))", "Declaration(ObjectProperty(:r))");
		String input = TestOntology.write(folder.getRoot(), "input.owl",
				"EquivalentClasses(:A ObjectIntersectionOf(:B ObjectSomeValuesFrom(:r :C)))", "SubClassOf(:C :E)",
				"SubClassOf(:X ObjectSomeValuesFrom(:r :C))");
		TestOntology.printed(() -> Fame_bash.main(new String[] { sigma, input }));
		OWLOntology view = TestOntology.load(input + "-fame-view-new-inf-2.owl");
		assertFalse(view.containsClassInSignature(IRI.create(TestOntology.PREFIX + "C")));
		// Forgetting C from A ≡ B ⊓ ∃r.C, C ⊑ E and X ⊑ ∃r.C leaves A ⊑ B and A ⊑ ∃r.E. It also
		// leaves X ⊑ ∃r.E, and X ⊓ B ⊑ A, because X ⊓ B implies B ⊓ ∃r.C.
		OWLOntology expected = TestOntology.parse("SubClassOf(:A :B)", "SubClassOf(:A ObjectSomeValuesFrom(:r :E))",
				"SubClassOf(:X ObjectSomeValuesFrom(:r :E))", "SubClassOf(ObjectIntersectionOf(:X :B) :A)");
		assertTrue(TestOntology.entails(view, expected));
		assertTrue(TestOntology.entails(expected, view));
		String log = new String(Files.readAllBytes(new File(input + "-fame-output-noALC-new-inf-2.txt").toPath()), "UTF-8");
		assertTrue(log.contains("The forgetting solution is"));
	}

}
