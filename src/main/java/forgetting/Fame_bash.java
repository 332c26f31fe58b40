/*
 * Loads OWL files with the OWL API and runs them through a forgetting pipeline: Converter turns an
 * ontology into formulas, PreProcessor takes them through getClauses, getSimplifiedForm and
 * getCNF, Forgetter removes a signature, and BackConverter turns the result back into an OWL
 * ontology that is saved next to the input file. Beside that pipeline are file utilities: two-pass
 * rewrites that fold subclass axioms into conjunctions and equivalences, NNF rewriting of general
 * class axioms, one-way axiom differences, a HermiT entailment check, STAR module extraction, and
 * a split of a class hierarchy into sub-hierarchy files. All methods share the static manager for
 * changes and saves, and getHierarchy also uses the static hierarchy_path. FameRC_2 and
 * checkIRIandForget redirect System.out to a file for the rest of the process. main runs only
 * FameRC_2.
 */
package forgetting;

import com.google.common.collect.Sets;

import concepts.AtomicConcept;

import converter.BackConverter;
import converter.Converter;

import formula.Formula;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.semanticweb.HermiT.Reasoner;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.IRIDocumentSource;
import org.semanticweb.owlapi.io.OWLFunctionalSyntaxOntologyFormat;
import org.semanticweb.owlapi.io.OWLXMLOntologyFormat;
import org.semanticweb.owlapi.io.RDFXMLOntologyFormat;
import org.semanticweb.owlapi.model.AddAxiom;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassAxiom;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDeclarationAxiom;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLEquivalentClassesAxiom;
import org.semanticweb.owlapi.model.OWLLogicalAxiom;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyLoaderConfiguration;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.OWLOntologyStorageException;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.reasoner.OWLReasoner;

import preprocessing.PreProcessor;

import roles.AtomicRole;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;
import uk.ac.manchester.cs.owlapi.modularity.SyntacticLocalityModuleExtractor;

/**
 * Has no instance fields: every method works from its string or ontology arguments and the static
 * fields, so any Fame_bash instance behaves the same. Output files are named by appending a suffix
 * to an input path, for example "a.owl" becomes "a.owl-normalised.owl".
 */
public class Fame_bash {

	/**
	 * Every method below uses this one manager to get the data factory, to remove and add axioms,
	 * to create new ontologies and to save. Ontologies created through it in difference,
	 * diff_in_gci_axioms, checkIRIandForget and partition_algo stay registered with it, because
	 * nothing in this class removes them.
	 */
	public static OWLOntologyManager manager = OWLManager
			.createOWLOntologyManager();
	private static List<OWLClassExpression> theList = new LinkedList<OWLClassExpression>();
	/**
	 * The classes on the path from the root in getHierarchy, so that a subclass cycle ends.
	 */
	private static Set<OWLClass> hierarchy_path = new HashSet<OWLClass>();

	/**
	 * Loads file_1, converts it to CNF clauses and back to OWL, then rewrites that back-converted
	 * ontology and prints it; nothing is saved. Pass one replaces all C ⊑ Di axioms of a class C
	 * with a single axiom C ⊑ D1 ⊓ … ⊓ Dn. Pass two turns a matching pair X ⊑ C and C ⊑ X into one
	 * equivalence axiom.
	 */
	public void calbelia(String file_1) throws OWLOntologyCreationException,
			CloneNotSupportedException {

		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();

		File file1 = new File(file_1);

		IRI iri1 = IRI.create(file1);

		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(false));

		System.out.println("sigma_ontology classes size = "
				+ onto_1.getClassesInSignature().size());

		System.out.println("sigma_ontology properties size = "
				+ onto_1.getObjectPropertiesInSignature().size());

		BackConverter bc = new BackConverter();

		Converter ct = new Converter();

		PreProcessor pp = new PreProcessor();

		// The steps run from the inside out: OntologyConverter, then getClauses, getSimplifiedForm
		// and getCNF, each taking the previous result. normalise, toReadableStructure, FameRC_2
		// and checkIRIandForget use the same chain, so they all see the same clause form.
		List<Formula> formula_list_5 = pp.getCNF(pp.getSimplifiedForm(pp
				.getClauses(ct.OntologyConverter(onto_1))));

		OWLOntology formula_list_5_owl = bc.toOWLOntology(bc
				.toAxiomsList(formula_list_5));

		System.out.println("The formula_list_5_owl "
				+ formula_list_5_owl.getAxioms());

		// Both sets are reused for every class and emptied after each use, so a class never sees
		// parts left over from the one before.
		Set<OWLClassExpression> super_class_parts = new HashSet<OWLClassExpression>();

		Set<OWLClassExpression> equi_parts = new HashSet<OWLClassExpression>();

		OWLDataFactory df = manager.getOWLDataFactory();

		for (OWLClass cl : formula_list_5_owl.getClassesInSignature())

		{

			System.out.println("Current cl is " + cl);

			// A class that is never the left side of a subclass axiom keeps its axioms as they are
			// and is not checked for equivalences either.
			if (formula_list_5_owl.getSubClassAxiomsForSubClass(cl).size() == 0) {
				continue;
			}

			Set<OWLSubClassOfAxiom> subOfAxioms = formula_list_5_owl
					.getSubClassAxiomsForSubClass(cl);

			System.out.println("The subOfAxioms " + subOfAxioms);

			// collect all superclasses of cl and replace the axioms by one
			// conjunction
			for (OWLSubClassOfAxiom OSCA : subOfAxioms) {

				System.out.println("The OSCA " + OSCA);

				OWLClassExpression ocesuper = OSCA.getSuperClass();

				System.out.println("The ocesuper " + ocesuper);

				super_class_parts.add(ocesuper);

				// Each original axiom is removed before the combined axiom is added, so for
				// example A ⊑ B and A ⊑ C end up as the single axiom A ⊑ B ⊓ C instead of
				// appearing next to it.
				manager.removeAxiom(formula_list_5_owl, OSCA);

			}

			// Built from a set, so a superclass that appears twice counts once in the conjunction. A
			// single superclass is kept as it is, so that X ⊑ cl can match it below.
			OWLClassExpression class_exps_super = super_class_parts.size() == 1 ? super_class_parts.iterator().next() : df
					.getOWLObjectIntersectionOf(super_class_parts);

			if (super_class_parts.size() > 0) {
				super_class_parts.clear();
			}

			OWLSubClassOfAxiom subclass_of_ax_new = df
					.getOWLSubClassOfAxiom(cl, class_exps_super);

			AddAxiom subclass_of_ax_new_add = new AddAxiom(formula_list_5_owl,
					subclass_of_ax_new);

			System.out.println("The new Subclass of axiom is "
					+ subclass_of_ax_new);

			// The folded axiom is added before the second pass reads cl's subclass axioms, so that
			// pass compares against the folded superclass rather than the removed parts.
			manager.applyChange(subclass_of_ax_new_add);

			System.out.println("Current cl is (after applying the changes) "
					+ cl);

			// The loop skips cl when no axiom has it as the superclass.
			if (formula_list_5_owl.getSubClassAxiomsForSuperClass(cl).size() == 0) {
				continue;
			}

			Set<OWLSubClassOfAxiom> superOfclassAxioms = formula_list_5_owl
					.getSubClassAxiomsForSuperClass(cl);

			// This is read after the fold, so for cl it yields the axiom just added, whose
			// superclass is either the single kept superclass or the conjunction.
			Set<OWLSubClassOfAxiom> subOfclassAxioms = formula_list_5_owl
					.getSubClassAxiomsForSubClass(cl);

			System.out.println("The superOfclassAxioms " + superOfclassAxioms);

			// a pair C <= X and X <= C becomes an equivalence axiom
			for (OWLSubClassOfAxiom super_class_axiom : superOfclassAxioms) {

				System.out.println("The super_class_axiom " + super_class_axiom);

				OWLClassExpression ocesub = super_class_axiom.getSubClass();

				System.out.println("The current ocesub " + ocesub);

				for (OWLSubClassOfAxiom subofaxiom : subOfclassAxioms) {

					System.out.println("The current subofaxiom " + subofaxiom);

					OWLClassExpression ocesup = subofaxiom.getSuperClass();

					System.out.println("The current ocesup " + ocesup);

					// Worked case with cl = A, A ⊑ B and B ⊑ A: the fold leaves A ⊑ B,
					// superOfclassAxioms holds B ⊑ A, ocesub B equals ocesup B, both axioms are
					// removed and EquivalentClasses(A, B) is added. If A also had A ⊑ C, the fold
					// would give A ⊑ B ⊓ C, which does not equal B, so no equivalence would be
					// found.
					if (ocesub.equals(ocesup)) {

						System.out.println(
								"The super_class_axiom and subofaxiom "
										+ super_class_axiom);

						equi_parts.add(ocesup);

						equi_parts.add(cl);

						manager.removeAxiom(formula_list_5_owl, subofaxiom);

						manager.removeAxiom(formula_list_5_owl,
								super_class_axiom);

					}

					// Built from whatever equi_parts holds at this point, and added only when a pair
					// matched. Clearing it right after keeps pairs from different inner iterations
					// apart.
					OWLEquivalentClassesAxiom owl_equ = df.getOWLEquivalentClassesAxiom(equi_parts);

					AddAxiom equi_of_ax_new_add = new AddAxiom(formula_list_5_owl,
							owl_equ);

					// A match puts both ocesup and cl into the set. For an axiom cl ⊑ cl, however,
					// the two are the same element, so the set has size 1 and no equivalence axiom
					// is added even though both axioms were removed.
					if (equi_parts.size() > 1) {
						manager.applyChange(equi_of_ax_new_add);
					}

					if (equi_parts.size() > 0) {
						equi_parts.clear();
					}

					System.out.println("The OWLEquivalentClassesAxiom is "
							+ owl_equ);

				}

			}

		}

		System.out.println("The formula_list_5_owl new set "
				+ formula_list_5_owl.getAxioms());

	}

	/**
	 * Read-only diagnostic. For each class of file_1 that is the left side of at least one
	 * subclass axiom, it prints the NNF of every axiom that has the class as superclass, then both
	 * axiom sets. Nothing is changed or saved, and a class that appears only on the right of its
	 * axioms is skipped by the check below.
	 */
	public void get_equi_axioms(String file_1)
			throws OWLOntologyCreationException {

		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();

		File file1 = new File(file_1);

		IRI iri1 = IRI.create(file1);

		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(false));

		System.out.println("sigma_ontology classes size = "
				+ onto_1.getClassesInSignature().size());

		System.out.println("sigma_ontology properties size = "
				+ onto_1.getObjectPropertiesInSignature().size());

		for (OWLClass cl : onto_1.getClassesInSignature())

		{
			System.out.println("Current cl is " + cl);

			if (onto_1.getSubClassAxiomsForSubClass(cl).size() == 0) {
				continue;
			}

			Set<OWLSubClassOfAxiom> subOfAxioms = onto_1
					.getSubClassAxiomsForSubClass(cl);

			Set<OWLSubClassOfAxiom> supOfAxioms = onto_1
					.getSubClassAxiomsForSuperClass(cl);

			for (OWLSubClassOfAxiom super_of_axiom : supOfAxioms) {

				// getNNF is applied only to the printed copy; the axiom in onto_1 stays unchanged.
				System.out.println("The super_of_axiom "
						+ super_of_axiom.getNNF());

			}

			System.out.println("The subOfAxioms " + subOfAxioms);

			System.out.println("The supOfAxioms " + supOfAxioms);

		}

	}

	/**
	 * Same two passes as calbelia, but on the loaded ontology itself rather than on its CNF
	 * form. The result is saved as RDF/XML next to the input.
	 */
	public void calbelia_ontologies(String file_1)
			throws OWLOntologyCreationException, CloneNotSupportedException,
			IOException, OWLOntologyStorageException {

		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();

		File file1 = new File(file_1);

		IRI iri1 = IRI.create(file1);

		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(false));

		System.out.println("sigma_ontology axioms size = "
				+ onto_1.getLogicalAxiomCount());

		System.out.println("sigma_ontology classes size = "
				+ onto_1.getClassesInSignature().size());

		System.out.println("sigma_ontology properties size = "
				+ onto_1.getObjectPropertiesInSignature().size());

		Set<OWLClassExpression> super_class_parts = new HashSet<OWLClassExpression>();

		Set<OWLClassExpression> equi_parts = new HashSet<OWLClassExpression>();

		OWLDataFactory df = manager.getOWLDataFactory();

		for (OWLClass cl : onto_1.getClassesInSignature())

		{

			System.out.println("Current cl is " + cl);

			if (onto_1.getSubClassAxiomsForSubClass(cl).size() == 0) {
				continue;
			}

			Set<OWLSubClassOfAxiom> subOfAxioms = onto_1
					.getSubClassAxiomsForSubClass(cl);

			System.out.println("The subOfAxioms " + subOfAxioms);

			for (OWLSubClassOfAxiom OSCA : subOfAxioms) {

				System.out.println("The OSCA " + OSCA);

				OWLClassExpression ocesuper = OSCA.getSuperClass();

				System.out.println("The ocesuper " + ocesuper);

				super_class_parts.add(ocesuper);

				// Removal goes through the shared static manager, although onto_1 was loaded
				// through manager1.
				manager.removeAxiom(onto_1, OSCA);

			}

			// A single superclass is kept as it is, so that X ⊑ cl can match it below.
			OWLClassExpression class_exps_super = super_class_parts.size() == 1 ? super_class_parts.iterator().next() : df
					.getOWLObjectIntersectionOf(super_class_parts);

			if (super_class_parts.size() > 0) {
				super_class_parts.clear();
			}

			// The single-superclass case keeps its superclass expression as written, so the NNF
			// comparison below sees the same expression the input had.
			OWLSubClassOfAxiom subclass_of_ax_new = df
					.getOWLSubClassOfAxiom(cl, class_exps_super);

			AddAxiom subclass_of_ax_new_add = new AddAxiom(onto_1, subclass_of_ax_new);

			System.out.println(
					"The new Subclass of axiom is " + subclass_of_ax_new);

			manager.applyChange(subclass_of_ax_new_add);

			System.out.println(
					"Current cl is (after applying the changes) " + cl);

			// The loop skips cl when no axiom has it as the superclass.
			if (onto_1.getSubClassAxiomsForSuperClass(cl).size() == 0) {
				continue;
			}

			Set<OWLSubClassOfAxiom> superOfclassAxioms = onto_1
					.getSubClassAxiomsForSuperClass(cl);

			Set<OWLSubClassOfAxiom> subOfclassAxioms = onto_1
					.getSubClassAxiomsForSubClass(cl);

			System.out.println("The superOfclassAxioms " + superOfclassAxioms);

			for (OWLSubClassOfAxiom super_class_axiom : superOfclassAxioms) {

				System.out.println(
						"The super_class_axiom " + super_class_axiom);

				OWLClassExpression ocesub = super_class_axiom.getSubClass();

				System.out.println("The current ocesub " + ocesub);

				for (OWLSubClassOfAxiom subofaxiom : subOfclassAxioms) {

					System.out.println(
							"The current subofaxiom " + subofaxiom);

					OWLClassExpression ocesup = subofaxiom.getSuperClass();

					// Comparing in NNF makes variants match, such as ¬¬B with B, or ¬(B ⊔ C) with
					// ¬B ⊓ ¬C. The equivalence itself still uses ocesup as written in cl's own
					// axiom, not its NNF.
					OWLClassExpression ocesup_nnf = ocesup.getNNF();

					OWLClassExpression ocesub_nnf = ocesub.getNNF();

					System.out.println("The current ocesup " + ocesup);

					System.out.println(
							"The current ocesub_nnf " + ocesub_nnf);

					System.out.println(
							"The current ocesup_nnf " + ocesup_nnf);

					// compare in negation normal form
					if (ocesub_nnf.equals(ocesup_nnf)) {

						System.out.println(
								"The super_class_axiom and subofaxiom "
										+ super_class_axiom);

						// Only the unnormalised superclass is stored, so the equivalence keeps the
						// syntax from cl's side of the pair.
						equi_parts.add(ocesup);

						equi_parts.add(cl);

						manager.removeAxiom(onto_1, subofaxiom);

						manager.removeAxiom(onto_1, super_class_axiom);

					}

					// Built from whatever equi_parts holds now, and added only when a pair matched.
					// Clearing it afterwards keeps pairs from different iterations apart.
					OWLEquivalentClassesAxiom owl_equ = df.getOWLEquivalentClassesAxiom(equi_parts);

					AddAxiom equi_of_ax_new_add = new AddAxiom(onto_1, owl_equ);

					if (equi_parts.size() > 1) {
						manager.applyChange(equi_of_ax_new_add);
					}

					if (equi_parts.size() > 0) {
						equi_parts.clear();
					}

					System.out.println(
							"The OWLEquivalentClassesAxiom is " + owl_equ);

				}

			}

		}

		// The rewritten ontology replaces any earlier file with that name, for example
		// "a.owl-denormlaised.owl", and is written in RDF/XML.
		OutputStream os = new FileOutputStream(
				new File(file_1 + "-denormlaised" + ".owl"));

		manager.saveOntology(onto_1, new RDFXMLOntologyFormat(), os);

		os.close();

	}

	/**
	 * Runs the same two passes as the file-loading overload, but on an ontology the caller passes
	 * in, which it changes in place. file_1 only names the output. gciNNF_de_normalise passes the
	 * result of NNF_GCI here.
	 */
	public void calbelia_ontologies(OWLOntology onto_1, String file_1)
			throws OWLOntologyCreationException, CloneNotSupportedException,
			IOException, OWLOntologyStorageException {

		Set<OWLClassExpression> super_class_parts = new HashSet<OWLClassExpression>();

		Set<OWLClassExpression> equi_parts = new HashSet<OWLClassExpression>();

		OWLDataFactory df = manager.getOWLDataFactory();

		for (OWLClass cl : onto_1.getClassesInSignature())

		{

			System.out.println("Current cl is " + cl);

			if (onto_1.getSubClassAxiomsForSubClass(cl).size() == 0) {
				continue;
			}

			Set<OWLSubClassOfAxiom> subOfAxioms = onto_1
					.getSubClassAxiomsForSubClass(cl);

			System.out.println("The subOfAxioms " + subOfAxioms);

			for (OWLSubClassOfAxiom OSCA : subOfAxioms) {

				System.out.println("The OSCA " + OSCA);

				OWLClassExpression ocesuper = OSCA.getSuperClass();

				System.out.println("The ocesuper " + ocesuper);

				super_class_parts.add(ocesuper);

				manager.removeAxiom(onto_1, OSCA);

			}

			// A single superclass is kept as it is, so that X ⊑ cl can match it below.
			OWLClassExpression class_exps_super = super_class_parts.size() == 1 ? super_class_parts.iterator().next() : df
					.getOWLObjectIntersectionOf(super_class_parts);

			if (super_class_parts.size() > 0) {
				super_class_parts.clear();
			}

			OWLSubClassOfAxiom subclass_of_ax_new = df
					.getOWLSubClassOfAxiom(cl, class_exps_super);

			AddAxiom subclass_of_ax_new_add = new AddAxiom(onto_1, subclass_of_ax_new);

			System.out.println(
					"The new Subclass of axiom is " + subclass_of_ax_new);

			manager.applyChange(subclass_of_ax_new_add);

			System.out.println(
					"Current cl is (after applying the changes) " + cl);

			// The loop skips cl when no axiom has it as the superclass.
			if (onto_1.getSubClassAxiomsForSuperClass(cl).size() == 0) {
				continue;
			}

			Set<OWLSubClassOfAxiom> superOfclassAxioms = onto_1
					.getSubClassAxiomsForSuperClass(cl);

			Set<OWLSubClassOfAxiom> subOfclassAxioms = onto_1
					.getSubClassAxiomsForSubClass(cl);

			System.out.println("The superOfclassAxioms " + superOfclassAxioms);

			for (OWLSubClassOfAxiom super_class_axiom : superOfclassAxioms) {

				System.out.println(
						"The super_class_axiom " + super_class_axiom);

				OWLClassExpression ocesub = super_class_axiom.getSubClass();

				System.out.println("The current ocesub " + ocesub);

				for (OWLSubClassOfAxiom subofaxiom : subOfclassAxioms) {

					System.out.println(
							"The current subofaxiom " + subofaxiom);

					OWLClassExpression ocesup = subofaxiom.getSuperClass();

					OWLClassExpression ocesup_nnf = ocesup.getNNF();

					OWLClassExpression ocesub_nnf = ocesub.getNNF();

					System.out.println("The current ocesup " + ocesup);

					System.out.println(
							"The current ocesub_nnf " + ocesub_nnf);

					System.out.println(
							"The current ocesup_nnf " + ocesup_nnf);

					// As in the other overload, a match needs the NNF of X in X ⊑ cl to equal the
					// NNF of the folded superclass of cl exactly. A conjunction that only contains
					// X does not match.
					if (ocesub_nnf.equals(ocesup_nnf)) {

						System.out.println(
								"The super_class_axiom and subofaxiom "
										+ super_class_axiom);

						equi_parts.add(ocesup);

						equi_parts.add(cl);

						manager.removeAxiom(onto_1, subofaxiom);

						manager.removeAxiom(onto_1, super_class_axiom);

					}

					// Built from the current equi_parts, and added only when a pair matched. Clearing
					// it afterwards keeps iterations apart.
					OWLEquivalentClassesAxiom owl_equ = df.getOWLEquivalentClassesAxiom(equi_parts);

					AddAxiom equi_of_ax_new_add = new AddAxiom(onto_1, owl_equ);

					if (equi_parts.size() > 1) {
						manager.applyChange(equi_of_ax_new_add);
					}

					if (equi_parts.size() > 0) {
						equi_parts.clear();
					}

					System.out.println(
							"The OWLEquivalentClassesAxiom is " + owl_equ);

				}

			}

		}

		OutputStream os = new FileOutputStream(
				new File(file_1 + "-denormlaised" + ".owl"));

		manager.saveOntology(onto_1, new RDFXMLOntologyFormat(), os);

		os.close();

	}

	/**
	 * Leaves two files: file_1-nnfGCI.owl, saved by NNF_GCI before any folding, and
	 * file_1-denormlaised.owl after both passes. Because the same ontology object is handed on,
	 * the second step works on the NNF version.
	 */
	public void gciNNF_de_normalise(String file_1)
			throws OWLOntologyCreationException, IOException,
			OWLOntologyStorageException, CloneNotSupportedException {

		OWLOntology onto_gci_nnf = NNF_GCI(file_1);

		calbelia_ontologies(onto_gci_nnf, file_1);

	}

	/**
	 * Prints the ontology in the converter's short-form representation and then its CNF clauses.
	 * It saves nothing, and OntologyConverter_ShortForm runs twice, once for each print.
	 */
	public void fame_data_structure(String file_1)
			throws OWLOntologyCreationException, CloneNotSupportedException {

		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();

		File file1 = new File(file_1);

		IRI iri1 = IRI.create(file1);

		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(false));

		System.out.println("onto_1 axioms size = "
				+ onto_1.getLogicalAxiomCount());

		System.out.println("onto_1 classes size = "
				+ onto_1.getClassesInSignature().size());

		System.out.println("onto_1 properties size = "
				+ onto_1.getObjectPropertiesInSignature().size());

		Converter ct = new Converter();

		PreProcessor pp = new PreProcessor();

		System.out.println("The ontology in Fame's data " + ct.OntologyConverter_ShortForm(onto_1));

		List<Formula> formula_list = pp.getCNF(pp.getSimplifiedForm(pp
				.getClauses(ct.OntologyConverter_ShortForm(onto_1))));

		System.out.println("The ontology in Fame's data 2 " + formula_list);

	}

	/**
	 * Replaces each general class axiom of file_1 with its negation normal form, saves the result
	 * to file_1-nnfGCI.owl in RDF/XML and returns the changed ontology for further use. Axioms
	 * with a named class as the subclass are not general class axioms and are left as they are.
	 */
	public OWLOntology NNF_GCI(String file_1)
			throws OWLOntologyCreationException, IOException,
			OWLOntologyStorageException {

		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();

		File file1 = new File(file_1);

		IRI iri1 = IRI.create(file1);

		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(false));

		System.out.println("onto_1 axioms size = "
				+ onto_1.getLogicalAxiomCount());

		System.out.println("onto_1 classes size = "
				+ onto_1.getClassesInSignature().size());

		System.out.println("onto_1 properties size = "
				+ onto_1.getObjectPropertiesInSignature().size());

		// replace every general class axiom by its negation normal form
		for (OWLClassAxiom cl_ax : onto_1.getGeneralClassAxioms()) {

			OWLAxiom cl_ax_nnf = cl_ax.getNNF();

			System.out.println(
					"The NNF of the general class axiom is " + cl_ax_nnf);

			// The old axiom is removed before its NNF is added. When the axiom is already in NNF,
			// the same axiom is added back, so the count of general class axioms does not change.
			manager.removeAxiom(onto_1, cl_ax);

			AddAxiom cl_ax_nnf_axiom = new AddAxiom(onto_1, cl_ax_nnf);

			manager.applyChange(cl_ax_nnf_axiom);

		}

		OutputStream os = new FileOutputStream(
				new File(file_1 + "-nnfGCI.owl"));

		manager.saveOntology(onto_1, new RDFXMLOntologyFormat(), os);

		os.close();

		return onto_1;

	}

	/**
	 * Forgets from the input ontology every class and object property that does not occur in the
	 * sigma ontology. The input is converted to CNF, Forgetter.Forgetting is applied, and the
	 * result is converted back and saved as the view in functional syntax. Two signature ratios
	 * are then printed. The sigma file is loaded with annotation axioms and the input file without
	 * them.
	 */
	public void FameRC_2(String sigma, String input)
			throws OWLOntologyCreationException, CloneNotSupportedException,
			IOException, OWLOntologyStorageException {

		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();

		File file1 = new File(sigma);

		IRI iri1 = IRI.create(file1);

		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(true));

		System.out.println("sigma_ontology classes size = "
				+ onto_1.getClassesInSignature().size());

		System.out.println("sigma_ontology properties size = "
				+ onto_1.getObjectPropertiesInSignature().size());

		OWLOntologyManager manager2 = OWLManager.createOWLOntologyManager();

		File file2 = new File(input);

		IRI iri2 = IRI.create(file2);

		OWLOntology onto_2 = manager2.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri2),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(false));

		System.out.println("input_ontology axioms size = "
				+ onto_2.getLogicalAxiomCount());

		System.out.println("input_ontology classes size = "
				+ onto_2.getClassesInSignature().size());

		System.out.println("input_ontology properties size = "
				+ onto_2.getObjectPropertiesInSignature().size());

		// Lines printed before this point go to the console, and lines printed after it go to
		// input + "-fame-output-noALC-new-inf-2.txt". If that file cannot be opened, the stack
		// trace is printed and output stays on the console.
		try {
			PrintStream out = new PrintStream(new FileOutputStream(
					input + "-fame-output-noALC-new-inf-2.txt"));
			System.setOut(out);
		} catch ( FileNotFoundException e ) {
			e.printStackTrace();
		}

		System.out.println("The number of logical axioms of the input_ontology "
				+  onto_2.getLogicalAxioms().size());

		System.out.println("The number of classes of the input_ontology "
				+  onto_2.getClassesInSignature().size());

		System.out.println("The number of properties of the input_ontology "
				+  onto_2.getObjectPropertiesInSignature().size());

		Converter ct = new Converter();

		PreProcessor pp = new PreProcessor();

		// everything of the input ontology outside the sigma ontology is
		// forgotten
		Set<OWLClass> forgetting_classes = Sets.difference(
				onto_2.getClassesInSignature(), onto_1.getClassesInSignature());

		Set<OWLObjectProperty> forgetting_properties = Sets.difference(
				onto_2.getObjectPropertiesInSignature(),
				onto_1.getObjectPropertiesInSignature());

		// Example: input classes {A, B, C} and sigma classes {A, D} give forgetting_classes {B,
		// C}. D is ignored, because the difference keeps only names of the input. Only classes and
		// object properties are forgotten; other entity kinds are never passed on.
		Set<AtomicRole> r_sig = ct
				.getRolesfromObjectProperties(forgetting_properties);

		Set<AtomicConcept> c_sig = ct
				.getConceptsfromClasses(forgetting_classes);

		// The whole input ontology is converted here. checkIRIandForget, by contrast, forgets from
		// a STAR module.
		List<Formula> formula_list = pp.getCNF(pp.getSimplifiedForm(pp
				.getClauses(ct.OntologyConverter(onto_2))));

		Forgetter ft = new Forgetter();

		List<Formula> forgetting_solution = ft.Forgetting(r_sig, c_sig, formula_list);

		System.out.println("---------------------------------------------------");

		System.out.println("The forgetting solution is " + forgetting_solution);

		BackConverter bc = new BackConverter();

		OWLOntology view = bc
				.toOWLOntology(bc.toAxiomsList(forgetting_solution));

		// The output name is fixed by the input path, so repeated runs on one input replace the
		// previous view.
		OutputStream os_result_onto = new FileOutputStream(
				new File(input + "-fame-view-new-inf-2" + ".owl"));

		// The view belongs to BackConverter's manager; it is saved through the shared one, in
		// functional syntax.
		manager.saveOntology(view, new OWLFunctionalSyntaxOntologyFormat(),
				os_result_onto);

		os_result_onto.close();

		Set<OWLEntity> sigma_and_input_ontology = Sets
				.intersection(onto_1.getSignature(), onto_2.getSignature());

		// Share of the input's whole signature that also occurs in sigma: 30 shared of 120
		// entities gives 0.25. The float cast makes this a float division, so an empty signature
		// gives NaN (0/0) rather than an exception.
		float precision_m = (float) sigma_and_input_ontology.size()
				/ onto_2.getSignature().size();

		System.out.println("The precision of the module is " + precision_m);

		Set<OWLEntity> sigma_and_view_ontology = Sets
				.intersection(onto_1.getSignature(), view.getSignature());

		// Same ratio for the view: names left in the view that are outside sigma lower it, for
		// example 45 of 50 gives 0.9. An empty view signature gives NaN.
		float precision_v = (float) sigma_and_view_ontology.size()
				/ view.getSignature().size();

		System.out.println("The precision of the view is " + precision_v);

	}

	/**
	 * Loads file_1, turns it into CNF clauses and back into OWL axioms, and saves that to
	 * file_1-normalised.owl in functional syntax. The saved file shows the clause form the other
	 * pipeline methods work on.
	 */
	public void normalise(String file_1) throws OWLOntologyCreationException,
			CloneNotSupportedException, IOException,
			OWLOntologyStorageException {

		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();

		File file1 = new File(file_1);

		IRI iri1 = IRI.create(file1);

		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(false));

		System.out.println("ontology axioms size = "
				+ onto_1.getLogicalAxiomCount());

		System.out.println("ontology classes size = "
				+ onto_1.getClassesInSignature().size());

		System.out.println("ontology properties size = "
				+ onto_1.getObjectPropertiesInSignature().size());

		PreProcessor pp = new PreProcessor();

		Converter ct = new Converter();

		BackConverter bc = new BackConverter();

		List<Formula> formula_list = pp.getCNF(pp.getSimplifiedForm(pp
				.getClauses(ct.OntologyConverter(onto_1))));

		OWLOntology ontology_normalised = bc
				.toOWLOntology(bc.toAxiomsList(formula_list));

		OutputStream os_result_onto = new FileOutputStream(
				new File(file_1 + "-normalised" + ".owl"));

		manager.saveOntology(ontology_normalised,
				new OWLFunctionalSyntaxOntologyFormat(), os_result_onto);

		os_result_onto.close();

	}

	/**
	 * Same as normalise, except that annotation axioms are loaded and every back-converted axiom
	 * is rewritten into NNF before saving to file_1-r-nnf.owl.
	 */
	public void toReadableStructure(String file_1)
			throws OWLOntologyCreationException, CloneNotSupportedException,
			IOException, OWLOntologyStorageException {

		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();

		File file1 = new File(file_1);

		IRI iri1 = IRI.create(file1);

		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(true));

		System.out.println("ontology classes size = "
				+ onto_1.getClassesInSignature().size());

		System.out.println("ontology properties size = "
				+ onto_1.getObjectPropertiesInSignature().size());

		PreProcessor pp = new PreProcessor();

		Converter ct = new Converter();

		BackConverter bc = new BackConverter();

		List<Formula> formula_list = pp.getCNF(pp.getSimplifiedForm(pp
				.getClauses(ct.OntologyConverter(onto_1))));

		OWLOntology formula_list_O = bc
				.toOWLOntology(bc.toAxiomsList(formula_list));

		// Each axiom is removed and its NNF added. An axiom already in NNF is removed and added
		// back unchanged.
		for (OWLAxiom ax : formula_list_O.getAxioms()) {

			manager.removeAxiom(formula_list_O, ax);

			OWLAxiom ax_new = ax.getNNF();

			manager.addAxiom(formula_list_O, ax_new);

		}

		OutputStream os_result_onto = new FileOutputStream(
				new File(file_1 + "-r-nnf" + ".owl"));

		manager.saveOntology(formula_list_O,
				new OWLFunctionalSyntaxOntologyFormat(), os_result_onto);

		os_result_onto.close();

	}

	/**
	 * Writes two one-way differences as RDF/XML: the axioms of file_1 that are not in file_2 go to
	 * file_1-diff.owl, and the reverse goes to file_2-diff-2.owl. Axioms are compared with equals,
	 * declarations included. An axiom present in both files appears in neither output.
	 */
	public void difference(String file_1, String file_2)
			throws IOException, OWLOntologyCreationException,
			OWLOntologyStorageException {

		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();

		File file1 = new File(file_1);

		IRI iri1 = IRI.create(file1);

		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(false));

		System.out.println("sigma_ontology classes size = "
				+ onto_1.getClassesInSignature().size());

		System.out.println("sigma_ontology properties size = "
				+ onto_1.getObjectPropertiesInSignature().size());

		OWLOntologyManager manager2 = OWLManager.createOWLOntologyManager();

		File file2 = new File(file_2);

		IRI iri2 = IRI.create(file2);

		OWLOntology onto_2 = manager2.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri2),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(false));

		System.out.println("input_ontology axioms size = "
				+ onto_2.getLogicalAxiomCount());

		System.out.println("input_ontology classes size = "
				+ onto_2.getClassesInSignature().size());

		System.out.println("input_ontology properties size = "
				+ onto_2.getObjectPropertiesInSignature().size());

		Set<OWLAxiom> axioms = Sets.difference(onto_1.getAxioms(),
				onto_2.getAxioms());

		Set<OWLAxiom> axioms_2 = Sets.difference(onto_2.getAxioms(),
				onto_1.getAxioms());

		// Sets.difference returns a view over both ontologies, so the contents are copied into
		// plain sets before they are added to the new ontologies.
		Set<OWLAxiom> axioms_s = new HashSet<OWLAxiom>(axioms);

		Set<OWLAxiom> axioms_s_2 = new HashSet<OWLAxiom>(axioms_2);

		OWLOntology axioms_ontology = manager.createOntology();

		OWLOntology axioms_ontology_2 = manager.createOntology();

		manager.addAxioms(axioms_ontology, axioms_s);

		OutputStream os_result_onto = new FileOutputStream(
				new File(file_1 + "-diff" + ".owl"));

		manager.addAxioms(axioms_ontology_2, axioms_s_2);

		OutputStream os_result_onto_2 = new FileOutputStream(
				new File(file_2 + "-diff-2" + ".owl"));

		manager.saveOntology(axioms_ontology, new RDFXMLOntologyFormat(),
				os_result_onto);

		manager.saveOntology(axioms_ontology_2, new RDFXMLOntologyFormat(),
				os_result_onto_2);

		os_result_onto.close();

		os_result_onto_2.close();

	}

	/**
	 * Same as difference, but only general class axioms are compared. The results go to
	 * file_1-diff-gci.owl and file_2-diff-2-gci.owl.
	 */
	public void diff_in_gci_axioms(String file_1, String file_2)
			throws OWLOntologyCreationException, IOException,
			OWLOntologyStorageException {

		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();

		File file1 = new File(file_1);

		IRI iri1 = IRI.create(file1);

		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(false));

		System.out.println("sigma_ontology classes size = "
				+ onto_1.getClassesInSignature().size());

		System.out.println("sigma_ontology properties size = "
				+ onto_1.getObjectPropertiesInSignature().size());

		OWLOntologyManager manager2 = OWLManager.createOWLOntologyManager();

		File file2 = new File(file_2);

		IRI iri2 = IRI.create(file2);

		OWLOntology onto_2 = manager2.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri2),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(false));

		System.out.println("input_ontology axioms size = "
				+ onto_2.getLogicalAxiomCount());

		System.out.println("input_ontology classes size = "
				+ onto_2.getClassesInSignature().size());

		System.out.println("input_ontology properties size = "
				+ onto_2.getObjectPropertiesInSignature().size());

		// Axioms that have a named class as subclass are not in either set, so differences among
		// them are not reported here.
		Set<OWLClassAxiom> gci_1 = Sets.difference(
				onto_1.getGeneralClassAxioms(),
				onto_2.getGeneralClassAxioms());

		Set<OWLClassAxiom> gci_2 = Sets.difference(
				onto_2.getGeneralClassAxioms(),
				onto_1.getGeneralClassAxioms());

		Set<OWLClassAxiom> gci_1_s = new HashSet<OWLClassAxiom>(gci_1);

		Set<OWLClassAxiom> gci_2_s = new HashSet<OWLClassAxiom>(gci_2);

		OWLOntology axioms_ontology = manager.createOntology();

		OWLOntology axioms_ontology_2 = manager.createOntology();

		manager.addAxioms(axioms_ontology, gci_1_s);

		OutputStream os_result_onto = new FileOutputStream(
				new File(file_1 + "-diff-gci" + ".owl"));

		manager.addAxioms(axioms_ontology_2, gci_2_s);

		OutputStream os_result_onto_2 = new FileOutputStream(
				new File(file_2 + "-diff-2-gci" + ".owl"));

		manager.saveOntology(axioms_ontology, new RDFXMLOntologyFormat(),
				os_result_onto);

		manager.saveOntology(axioms_ontology_2, new RDFXMLOntologyFormat(),
				os_result_onto_2);

		os_result_onto.close();

		os_result_onto_2.close();

	}

	/**
	 * Uses HermiT to check each logical axiom of file_1 against file_2 and prints the axioms
	 * file_2 does not entail. No output after the size lines means every axiom was entailed.
	 * Declarations and annotations are not checked.
	 */
	public void chech_entailement(String file_1, String file_2)
			throws OWLOntologyCreationException {

		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();

		File file1 = new File(file_1);

		IRI iri1 = IRI.create(file1);

		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(false));

		System.out.println("ontology_1 axioms size = "
				+ onto_1.getLogicalAxiomCount());

		System.out.println("ontology_1 classes size = "
				+ onto_1.getClassesInSignature().size());

		System.out.println("ontology_1 properties size = "
				+ onto_1.getObjectPropertiesInSignature().size());

		OWLOntologyManager manager2 = OWLManager.createOWLOntologyManager();

		File file2 = new File(file_2);

		IRI iri2 = IRI.create(file2);

		OWLOntology onto_2 = manager2.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri2),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(false));

		System.out.println("ontology_2 axioms size = "
				+ onto_2.getLogicalAxiomCount());

		System.out.println("ontology_2 classes size = "
				+ onto_2.getClassesInSignature().size());

		System.out.println("ontology_2 properties size = "
				+ onto_2.getObjectPropertiesInSignature().size());

		Reasoner.ReasonerFactory reasonerFactory = new Reasoner.ReasonerFactory();

		// The reasoner is built over file_2 only; file_1 only supplies the axioms to test.
		OWLReasoner reasoner = reasonerFactory.createReasoner(onto_2);

		for (OWLLogicalAxiom axiom : onto_1.getLogicalAxioms()) {

			if (!reasoner.isEntailed(axiom)) {

				System.out.println(
						"the ontology doesnt entail the axiom = " + axiom);
			}

		}

	}

	/**
	 * Forgets every class and object property whose IRI contains "sep". It writes three files: the
	 * remaining signature as declarations ("-sigma.owl"), its STAR module ("-starMod.owl"), and the
	 * view after forgetting ("-view.owl"). All console output goes to "<file_1>-output.txt".
	 */
	public void checkIRIandForget(String file_1)
			throws OWLOntologyCreationException, CloneNotSupportedException,
			IOException, OWLOntologyStorageException {

		try {
			PrintStream out = new PrintStream(
					new FileOutputStream(file_1 + "-output.txt"));
			System.setOut(out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		Set<OWLClass> forgetting_classes = new HashSet<OWLClass>();

		Set<OWLObjectProperty> forgetting_properties = new HashSet<OWLObjectProperty>();

		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();

		File file1 = new File(file_1);

		IRI iri1 = IRI.create(file1);

		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(false));

		System.out.println("ontology_1 axioms size = "
				+ onto_1.getLogicalAxiomCount());

		System.out.println("ontology_1 classes size = "
				+ onto_1.getClassesInSignature().size());

		System.out.println("ontology_1 properties size = "
				+ onto_1.getObjectPropertiesInSignature().size());

		Set<OWLEntity> forgetting_entities = new HashSet<OWLEntity>();

		// entities whose IRI contains "sep" are the ones to forget
		for (OWLEntity en : onto_1.getSignature()) {

			// The test looks at the full IRI string, namespace included, so a namespace containing
			// "sep" selects every entity in it.
			if (en.getIRI().toString().contains("sep")) {

				System.out.println("The en iri " + en.getIRI());

				forgetting_entities.add(en);

				if (en.isOWLClass()) {

					forgetting_classes.add(en.asOWLClass());

				}

				if (en.isOWLObjectProperty()) {

					forgetting_properties.add(en.asOWLObjectProperty());

				}

			}

		}

		// Sigma is everything else in the signature, of every entity kind. An entity of another
		// kind whose IRI contains "sep" is left out of sigma but is not forgotten either, because
		// only classes and object properties are collected for the Forgetter.
		Set<OWLEntity> sigma_entities = Sets.difference(onto_1.getSignature(),
				forgetting_entities);

		Set<OWLEntity> sigma_entities_s = new HashSet<OWLEntity>(sigma_entities);

		OWLDataFactory df = manager.getOWLDataFactory();

		OutputStream os = new FileOutputStream(
				new File(file_1 + "-sigma" + ".owl"));

		OWLOntology sigma_ontology = manager.createOntology();

		// The sigma file holds one declaration axiom per sigma entity and no other axioms.
		for (OWLEntity entity : sigma_entities_s) {

			OWLDeclarationAxiom oda = df.getOWLDeclarationAxiom(entity);

			manager.addAxiom(sigma_ontology, oda);

		}

		manager.saveOntology(sigma_ontology, new RDFXMLOntologyFormat(), os);

		os.close();

		System.out
				.println("The sigma entities size " + sigma_entities_s.size());

		Converter ct = new Converter();

		PreProcessor pp = new PreProcessor();

		BackConverter bc = new BackConverter();

		Forgetter ft = new Forgetter();

		System.out.println("ontology_1 classes size = "
				+ onto_1.getClassesInSignature().size());

		System.out.println("ontology_1 properties size = "
				+ onto_1.getObjectPropertiesInSignature().size());

		Set<AtomicRole> r_sig = ct
				.getRolesfromObjectProperties(forgetting_properties);

		Set<AtomicConcept> c_sig = ct
				.getConceptsfromClasses(forgetting_classes);

		System.out.println("The number of classes to forget is "
				+ forgetting_classes.size());

		System.out.println("The number of properties to forget is "
				+ forgetting_properties.size());

		// The STAR module of onto_1 for the sigma seed is a subset of onto_1's axioms. The
		// forgetting below works on the module's clauses only, not on the whole ontology.
		SyntacticLocalityModuleExtractor module_sme = new SyntacticLocalityModuleExtractor(
				manager, onto_1, ModuleType.STAR);

		OWLOntology module_original = module_sme.extractAsOntology(
				sigma_entities_s, IRI.generateDocumentIRI());

		List<Formula> formula_list = pp.getCNF(pp.getSimplifiedForm(pp
				.getClauses(ct.OntologyConverter(module_original))));

		List<Formula> forgetting_solution = ft.Forgetting(r_sig, c_sig, formula_list);

		// The module is written to "-starMod.owl", as computeModule writes it.
		OutputStream os_onto_witness = new FileOutputStream(
				new File(file_1 + "-starMod" + ".owl"));

		manager.saveOntology(module_original, new OWLXMLOntologyFormat(),
				os_onto_witness);

		os_onto_witness.close();

		OWLOntology view = bc
				.toOWLOntology(bc.toAxiomsList(forgetting_solution));

		System.out.println("view axioms size = "
				+ view.getLogicalAxiomCount());

		System.out.println("view classes size = "
				+ view.getClassesInSignature().size());

		System.out.println("view properties size = "
				+ view.getObjectPropertiesInSignature().size());

		OutputStream os_view = new FileOutputStream(new File(file_1 + "-view" + ".owl"));

		manager.saveOntology(view, new RDFXMLOntologyFormat(), os_view);

		os_view.close();

	}

	/**
	 * Extracts the STAR module of file_2 for a seed made of file_1's whole signature, and saves it
	 * as OWL/XML. The file is named after file_1 (file_1-starMod.owl), not after the ontology the
	 * module comes from.
	 */
	public void computeModule(String file_1, String file_2)
			throws OWLOntologyCreationException, IOException,
			OWLOntologyStorageException {

		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();

		File file1 = new File(file_1);

		IRI iri1 = IRI.create(file1);

		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(false));

		System.out.println("ontology_1 axioms size = "
				+ onto_1.getLogicalAxiomCount());

		System.out.println("ontology_1 classes size = "
				+ onto_1.getClassesInSignature().size());

		System.out.println("ontology_1 properties size = "
				+ onto_1.getObjectPropertiesInSignature().size());

		OWLOntologyManager manager2 = OWLManager.createOWLOntologyManager();

		File file2 = new File(file_2);

		IRI iri2 = IRI.create(file2);

		OWLOntology onto_2 = manager2.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri2),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(false));

		System.out.println("ontology_2 axioms size = "
				+ onto_2.getLogicalAxiomCount());

		System.out.println("ontology_2 classes size = "
				+ onto_2.getClassesInSignature().size());

		System.out.println("ontology_2 properties size = "
				+ onto_2.getObjectPropertiesInSignature().size());

		SyntacticLocalityModuleExtractor module_sme = new SyntacticLocalityModuleExtractor(
				manager, onto_2, ModuleType.STAR);

		// Every entity of file_1 is in the seed, including any that never occur in file_2.
		Set<OWLEntity> seed = onto_1.getSignature();

		OWLOntology module_original = module_sme.extractAsOntology(seed,
				IRI.generateDocumentIRI());

		OutputStream os_onto_witness = new FileOutputStream(
				new File(file_1 + "-starMod" + ".owl"));

		manager.saveOntology(module_original, new OWLXMLOntologyFormat(),
				os_onto_witness);

		os_onto_witness.close();

	}

	/**
	 * Splits onto_hierarchy into sub-hierarchies. Each root with subclasses gives one ontology of
	 * subclass axioms. Hierarchies that share an entity are merged, and the chosen axiom sets are
	 * written to sub-hierarchy-1.owl, sub-hierarchy-2.owl and so on in the working directory. The
	 * returned set holds the per-root ontologies, including any axioms merged into them.
	 */
	public Set<OWLOntology> partition_algo(String onto_hierarchy)
			throws OWLOntologyCreationException, IOException,
			OWLOntologyStorageException {

		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();

		Set<OWLOntology> hierarchies = new HashSet<OWLOntology>();

		Set<OWLOntology> hierarchies_to_save = new HashSet<OWLOntology>();

		Set<Set<OWLAxiom>> hierarchies_to_save_ax = new HashSet<Set<OWLAxiom>>();

		File file1 = new File(onto_hierarchy);

		IRI iri1 = IRI.create(file1);

		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1),
				new OWLOntologyLoaderConfiguration()
						.setLoadAnnotationAxioms(true));

		System.out.println("ontology classes size = "
				+ onto_1.getClassesInSignature().size());

		System.out.println("ontology properties size = "
				+ onto_1.getObjectPropertiesInSignature().size());

		Set<OWLClass> classes = onto_1.getClassesInSignature();

		List<OWLClass> onto_classes = new ArrayList<OWLClass>(classes);

		OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();

		// one sub-hierarchy per root class (a class without superclasses)
		for (int i = 0; i < onto_classes.size(); i++) {

			OWLClass cl = onto_classes.get(i);

			// A root is a class with no superclass in onto_1. For example, A in B ⊑ A qualifies,
			// while B does not.
			if (cl.getSuperClasses(onto_1).isEmpty()) {

				List<OWLSubClassOfAxiom> sub_of_axioms_cl = getHierarchy(cl, onto_1);

				if (!sub_of_axioms_cl.isEmpty()) {

					// getHierarchy's list can repeat axioms, and copying it into a set drops the
					// repeats.
					Set<OWLSubClassOfAxiom> sub_of_axioms_cl_set = new HashSet<OWLSubClassOfAxiom>(
							sub_of_axioms_cl);

					OWLOntology cl_h = mgr.createOntology();

					mgr.addAxioms(cl_h, sub_of_axioms_cl_set);

					// Only a root with hierarchy axioms adds a sub-hierarchy.
					hierarchies.add(cl_h);

				}

			}

		}

		List<OWLOntology> hierarchies_list = new ArrayList<OWLOntology>(
				hierarchies);

		// merge sub-hierarchies that share signature
		for (int i = 0; i < hierarchies_list.size(); i++) {

			OWLOntology h1 = hierarchies_list.get(i);

			for (int j = i + 1; j < hierarchies_list.size(); j++) {

				OWLOntology h2 = hierarchies_list.get(j);

				if (!Sets.intersection(h1.getSignature(), h2.getSignature())
						.isEmpty()) {

					if (!h1.getAxioms().containsAll(h2.getAxioms())) {

						mgr.addAxioms(h1, h2.getAxioms());

						hierarchies_to_save.add(h1);

						hierarchies_list.add(h1);

					}

				}

			}

		}

		// Neighbours are taken in list order, which comes from a HashSet. Two adjacent hierarchies
		// with disjoint signatures are both saved. A hierarchy whose neighbours both overlap it is
		// saved only if the merge step added it.
		for (int i = 0; i < hierarchies_list.size() - 1; i++) {

			OWLOntology h1 = hierarchies_list.get(i);

			OWLOntology h2 = hierarchies_list.get(i + 1);

			if (Sets.intersection(h1.getSignature(), h2.getSignature())
					.isEmpty()) {

				hierarchies_to_save.add(h1);

				hierarchies_to_save.add(h2);

				hierarchies_to_save_ax.add(h1.getAxioms());

				hierarchies_to_save_ax.add(h2.getAxioms());

			}

		}

		// A single hierarchy has no neighbour, and is kept as it is.
		if (hierarchies_list.size() == 1) {

			hierarchies_to_save.add(hierarchies_list.get(0));

		}

		// Each saved hierarchy contributes its axiom set. Because this is a set of sets, two
		// hierarchies with equal axioms produce one file.
		for (OWLOntology hierarchy : hierarchies_to_save) {

			Set<OWLAxiom> h_ax = hierarchy.getAxioms();

			hierarchies_to_save_ax.add(h_ax);

		}

		// k numbers the files from 1 in the set's iteration order. A later run overwrites files
		// with the same number.
		int k = 0;

		for (Set<OWLAxiom> h_axs : hierarchies_to_save_ax) {

			k++;

			OWLOntology h_o = manager.createOntology();

			manager.addAxioms(h_o, h_axs);

			OutputStream os_result_onto = new FileOutputStream(
					new File("sub-hierarchy-" + k + ".owl"));

			manager.saveOntology(h_o, new OWLFunctionalSyntaxOntologyFormat(),
					os_result_onto);

			os_result_onto.close();

		}

		return hierarchies;

	}

	/**
	 * Tests only whether cl has at least one superclass in any ontology of hs, which decides the
	 * result.
	 */
	public boolean sameRoots(Set<OWLOntology> hs, OWLClass cl) {

		if (!cl.getSuperClasses(hs).isEmpty()) {

			return true;

		}

		return false;

	}

	/**
	 * True as soon as any class of either hierarchy has a told superclass in either one.
	 */
	public boolean sameRoots(OWLOntology h1, OWLOntology h2) {

		Set<OWLClass> classes_in_hs = new HashSet<OWLClass>();

		// Gathering the classes of both hierarchies lets a superclass axiom in one count for a
		// class that occurs only in the other.
		classes_in_hs.addAll(h1.getClassesInSignature());

		classes_in_hs.addAll(h2.getClassesInSignature());

		Set<OWLOntology> hs = new HashSet<OWLOntology>();

		hs.add(h1);

		hs.add(h2);

		for (OWLClass cl : classes_in_hs) {

			if (!cl.getSuperClasses(hs).isEmpty()) {

				System.out.println("cl has two roots " + cl);

				return true;

			}

		}

		return false;

	}

	/**
	 * Collects, depth first, every subclass axiom below cl_root. Only named subclasses are
	 * followed, and none already on the path from the root. The result can contain the same axiom
	 * more than once when a class sits under several parents.
	 */
	public List<OWLSubClassOfAxiom> getHierarchy(OWLClass cl_root,
			OWLOntology ontology) {

		// This local list hides the static field of the same name, so every call builds and
		// returns its own list.
		List<OWLSubClassOfAxiom> theList = new LinkedList<OWLSubClassOfAxiom>();

		if (cl_root.getSubClasses(ontology) == null) {

			// Otherwise the result is never null, and a class with no subclasses gives an empty
			// list.
			return null;

		}

		// Includes axioms whose subclass is anonymous. Those axioms are kept, but the loop below
		// does not descend into their subclass.
		Set<OWLSubClassOfAxiom> subof_axioms_cl_root_sup = ontology.getSubClassAxiomsForSuperClass(cl_root);

		theList.addAll(subof_axioms_cl_root_sup);

		// Example with A ⊑ B and B ⊑ A: getHierarchy(A) adds B ⊑ A, descends into B, adds A ⊑ B,
		// skips A because it is on the path, and returns.
		hierarchy_path.add(cl_root);

		// collect the axioms of all subtrees recursively
		for (OWLClassExpression cl_sub : cl_root.getSubClasses(ontology)) {

			if (!cl_sub.isAnonymous() && !hierarchy_path.contains(cl_sub)) {

				theList.addAll(getHierarchy(cl_sub.asOWLClass(), ontology));

			}

		}

		// Removing the root on the way out empties hierarchy_path again after the top-level call
		// returns normally. A class reached through another branch is then walked again, which is
		// where repeated axioms come from.
		hierarchy_path.remove(cl_root);

		return theList;

	}

	public static void main(String[] args) throws OWLOntologyCreationException,
			OWLOntologyStorageException, CloneNotSupportedException,
			IOException {

		// Entry point: runs FameRC_2 with the sigma file args[0] and the input file args[1] and
		// prints the elapsed time. Once FameRC_2 has redirected the output, the duration line goes
		// to its output file, not the console.
		System.out.println("- Fame - New Inferencer (forgetting concept first) -");

		// With fewer than two arguments, reading args throws ArrayIndexOutOfBoundsException before
		// any file is loaded.
		String filePath1 = args[0];

		// fn1 and fn2 are used only for the banner lines, while FameRC_2 receives the raw paths.
		Filename fn1 = new Filename(filePath1, '/', '.');

		System.out.println("--------------Signature file name: " + fn1.filename()
				+ "--------------");

		String filePath2 = args[1];

		Filename fn2 = new Filename(filePath2, '/', '.');

		System.out.println("--------------Ontology file name: " + fn2.filename()
				+ "--------------");

		// args cannot hold null, so this check always passes once both are read.
		if (filePath1 != null && filePath2 != null) {

			// The time covers loading, conversion, forgetting, saving and the precision lines in
			// FameRC_2.
			long startTime1 = System.currentTimeMillis();

			Fame_bash fb = new Fame_bash();

			fb.FameRC_2(filePath1, filePath2);

			long endTime1 = System.currentTimeMillis();

			System.out.println("Total Duration = " + (endTime1 - startTime1)
					+ " millis");

		}

	}

}
