/*
 * Each test writes a small ontology into a temporary folder and runs one method on its path. It
 * then searches the text TestOntology.printed captures for that call, or reloads the files the
 * method writes beside the input, whose names are the input path plus a suffix.
 */
package forgetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;

/**
 * The public calls of De_normalise, and the normalisations of Calbelia.De_normalise and
 * De_normalise_bash.
 */
public class De_normaliseTest {

	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, and every output file lands
	 * there because its name starts with the input path.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit builds a new test instance per test method, so each test gets its own De_normalise.
	 */
	private De_normalise dn = new De_normalise();

	/**
	 * Returns the written file's path, which the tests reuse as the prefix of each output file
	 * name.
	 */
	private String write(String name, String... axioms) throws Exception {
		return TestOntology.write(folder.getRoot(), name, axioms);
	}

	/**
	 * Reads the whole output file as one UTF-8 string.
	 */
	private String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
	}

	@Test
	public void statsCountTheAxiomShapes() throws Exception {
		String f = write("c11.owl", "Annotation(rdfs:comment \"c11\")", "SubClassOf(:A :B)", "SubClassOf(:A ObjectSomeValuesFrom(:r :C))",
				"SubClassOf(ObjectIntersectionOf(:B ObjectSomeValuesFrom(:r :C)) :A)", "EquivalentClasses(:D :E)",
				"EquivalentClasses(:F ObjectIntersectionOf(:G :H))", "SubObjectPropertyOf(:s :r)");
		String stats = TestOntology.printed(() -> dn.get_stats(f));
		// Each shape appears once in the input except the complex-to-complex one, so c_d_t counts
		// 0; the trailing newline keeps "size: 1" from matching a count such as 10.
		for (String count : new String[] { "a_b_t size: 1", "a_c_t size: 1", "c_a_t size: 1", "c_d_t size: 0", "a_e_b_t size: 1", "a_e_c_t size: 1" }) {
			assertTrue(count, stats.contains(count + "\n"));
		}
		String stats_2 = TestOntology.printed(() -> dn.get_stats_2(f));
		assertTrue(stats_2.contains("p_sub size: 1\n"));
		assertTrue(stats_2.contains("c_a_t size: 1\n"));
		String depth = TestOntology.printed(() -> dn.depth_stats(f));
		// Both depth counts print 1 for these axioms.
		assertTrue(depth.contains("sub_of_axioms_0 size: 1\n") && depth.contains("sub_of_axioms_1 size: 1\n"));
		assertTrue(TestOntology.printed(() -> dn.getAnnotations(f)).contains("onto_1 annotatations size = 1"));
	}

	@Test
	public void statsWithRemoveDropGeneralAxiomsUnionsAndTop() throws Exception {
		String f = write("c12.owl", "SubClassOf(ObjectSomeValuesFrom(:r :C) ObjectAllValuesFrom(:s :D))",
				"SubClassOf(:A ObjectUnionOf(:B :C))", "SubClassOf(:E owl:Thing)", "SubClassOf(:A :B)");
		TestOntology.printed(() -> dn.get_stats_with_remove(f));
		// The ∃r.C ⊑ ∀s.D axiom is listed in the c_d_t file.
		assertTrue(read(f + "-c_d_t.txt").contains("ObjectAllValuesFrom"));
		// After removal only the two axioms with a name on the left and no union on the right
		// remain.
		assertEquals(TestOntology.parse("SubClassOf(:E owl:Thing)", "SubClassOf(:A :B)").getLogicalAxioms(),
				TestOntology.load(f + "-after-remove.owl").getLogicalAxioms());
		TestOntology.printed(() -> dn.get_stats_2_with_remove_top(f));
		for (String suffix : new String[] { "-a_b_t.txt", "-c_d_t.txt", "-a_cdisjoint_t.txt", "-a_bdisjoint_t.txt" }) {
			assertTrue(new File(f + suffix).exists());
		}
		assertTrue(read(f + "-a_btop_t.txt").contains("owl:Thing"));
		OWLOntology removed = TestOntology.load(f + "-remove-top.owl");
		// Three of the four axioms remain, and the one with owl:Thing on the right is gone.
		assertEquals(3, removed.getLogicalAxiomCount());
		assertFalse(removed.getLogicalAxioms().containsAll(TestOntology.parse("SubClassOf(:E owl:Thing)").getLogicalAxioms()));
	}

	@Test
	public void convertSyntaxWritesRDFXML() throws Exception {
		String f = write("c13.owl", ProgramsTest.DENORMALISABLE);
		TestOntology.printed(() -> dn.convertSyntax(f));
		// The converted file is RDF/XML, yet it loads with the same logical axioms as the input.
		assertTrue(read(f + "-rdfformat.owl").startsWith("<?xml"));
		assertEquals(TestOntology.load(f).getLogicalAxioms(), TestOntology.load(f + "-rdfformat.owl").getLogicalAxioms());
	}

	@Test
	public void checkForgettingInRoleAxoimsPrintsRoleAxiomsOutsideSigma() throws Exception {
		String sigma = write("c14-sigma.owl", "Declaration(ObjectProperty(:r))");
		String input = write("c14.owl", "SubObjectPropertyOf(:s :r)", "TransitiveObjectProperty(:r)");
		String printed = TestOntology.printed(() -> dn.checkForgettingInRoleAxoims(sigma, input));
		// Only r is in sigma, so s in s ⊑ r is reported, while Transitive(r) mentions only r and
		// gives an empty list.
		assertTrue(printed.contains("The forgetting signature in the sup property of axioms: [<" + TestOntology.PREFIX + "s>]"));
		assertTrue(printed.contains("The forgetting signature in the transitive property axioms: []"));
	}

	@Test
	public void createStarModsRecursivelyHalvesTheSignature() throws Exception {
		String sigma = write("c15-sigma.owl", "Declaration(Class(:A))", "Declaration(Class(:B))", "Declaration(Class(:C))",
				"Declaration(Class(:D))");
		String input = write("c15.owl", "SubClassOf(:A :B)", "SubClassOf(:C :D)");
		// De_normalise.file_count is static and keeps counting across calls and tests, so the
		// expected file names are taken relative to its value here.
		int start = De_normalise.file_count;
		TestOntology.printed(() -> dn.createStarModsRecursivelyMain(sigma, input));
		// The four-class signature goes to 2 entities in the first file and 1 in the second, and
		// no third file is written.
		assertEquals(2, TestOntology.load(sigma + "-" + (start + 1) + "-sig.owl").getSignature().size());
		assertEquals(1, TestOntology.load(sigma + "-" + (start + 2) + "-sig.owl").getSignature().size());
		assertTrue(new File(sigma + "-" + (start + 2) + "-starMod.owl").exists());
		assertFalse(new File(sigma + "-" + (start + 3) + "-sig.owl").exists());
		assertTrue(read(sigma + "-createStarModsRecursivelyMain-output.txt").contains("first - sig -entities size"));
		List<OWLEntity> entities = new ArrayList<OWLEntity>(TestOntology.load(sigma).getSignature());
		// The second entry point goes on from the same counter, so its files are numbered start+3
		// and start+4.
		TestOntology.printed(() -> De_normalise.createStarModsRecursivelySecond(entities, TestOntology.load(input), sigma));
		assertEquals(2, TestOntology.load(sigma + "-" + (start + 3) + "-sig.owl").getSignature().size());
		assertEquals(1, TestOntology.load(sigma + "-" + (start + 4) + "-sig.owl").getSignature().size());
		String split = TestOntology.printed(() -> De_normalise.split(Arrays.asList("a", "b", "c", "d")));
		// Splitting a four-element list prints the list marker twice.
		assertEquals(2, split.split("------list first---------").length - 1);
	}

	@Test
	public void normaliseOntologiesSplitsConjunctionsAndDropsUnions() throws Exception {
		String f = write("c16.owl", "SubClassOf(:A ObjectIntersectionOf(:B :C))", "SubClassOf(:D ObjectUnionOf(:E :F))");
		OWLOntology expected = TestOntology.parse("SubClassOf(:A :B)", "SubClassOf(:A :C)");
		// A ⊑ B ⊓ C splits into A ⊑ B and A ⊑ C, and the union axiom is dropped.
		TestOntology.printed(() -> new Calbelia.De_normalise().normalise_ontologies(f));
		assertEquals(expected.getLogicalAxioms(), TestOntology.load(f + "-normalised-4.owl").getLogicalAxioms());
		// The first output is deleted so the second normaliser's file is the one checked, not a
		// leftover.
		new File(f + "-normalised-4.owl").delete();
		TestOntology.printed(() -> new De_normalise_bash().normalise_ontologies(f));
		assertEquals(expected.getLogicalAxioms(), TestOntology.load(f + "-normalised-4.owl").getLogicalAxioms());
	}

	@Test
	public void removeUnionOfKeepsWhatHasNoUnion() throws Exception {
		String f = write("c17.owl", "SubClassOf(:A ObjectIntersectionOf(:B ObjectUnionOf(:C :D)))", "SubClassOf(:E ObjectUnionOf(:F :G))",
				"SubClassOf(:H :I)", "EquivalentClasses(:J ObjectIntersectionOf(:K ObjectUnionOf(:L :M)))");
		TestOntology.printed(() -> new De_normalise_bash().remove_union_of_1(f));
		// The first pass keeps the conjuncts with no union (A ⊑ B, J ⊑ K from the equivalence) and
		// drops D ⊑ E ⊔ F... here E ⊑ F ⊔ G outright.
		assertEquals(TestOntology.parse("SubClassOf(:A :B)", "SubClassOf(:H :I)", "SubClassOf(:J :K)").getLogicalAxioms(),
				TestOntology.load(f + "-normalised-remove-1.owl").getLogicalAxioms());
		TestOntology.printed(() -> new De_normalise_bash().remove_union_of_2(f));
		// The second pass also loses what came from the equivalence, leaving only A ⊑ B and H ⊑ I.
		assertEquals(TestOntology.parse("SubClassOf(:A :B)", "SubClassOf(:H :I)").getLogicalAxioms(),
				TestOntology.load(f + "-remove-2.owl").getLogicalAxioms());
	}

}
