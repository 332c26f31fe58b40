/*
 * Loads OWL ontologies from file paths and either rewrites them or prints counts of axiom shapes
 * to standard output. The de-normalisation path, which main runs on its first argument, puts
 * general class axioms into negation normal form and merges each named class's several superclass
 * axioms into one subclass-of-intersection axiom. It then turns a matching pair A ⊑ C and C ⊑ A
 * into A ≡ C and saves an RDF/XML copy. Other methods count subclass, equivalence and role axioms
 * by shape and depth, optionally strip some groups and save, normalise through the PreProcessor,
 * Converter and BackConverter chain, or re-save in RDF/XML. Another path cuts a signature into
 * halves repeatedly and extracts a STAR locality module for each half. Each method loads its input
 * with a fresh manager of its own, while edits, data-factory calls, saves and module extraction
 * mostly go through the shared static manager, and the static counters file_count and count keep
 * running across calls within one JVM.
 */
package forgetting;

import com.google.common.collect.Sets;

import converter.BackConverter;
import converter.Converter;

import formula.Formula;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.IRIDocumentSource;
import org.semanticweb.owlapi.io.OWLFunctionalSyntaxOntologyFormat;
import org.semanticweb.owlapi.io.RDFXMLOntologyFormat;
import org.semanticweb.owlapi.model.AddAxiom;
import org.semanticweb.owlapi.model.AxiomType;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotation;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassAxiom;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDeclarationAxiom;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLEquivalentClassesAxiom;
import org.semanticweb.owlapi.model.OWLInverseObjectPropertiesAxiom;
import org.semanticweb.owlapi.model.OWLIrreflexiveObjectPropertyAxiom;
import org.semanticweb.owlapi.model.OWLLogicalAxiom;
import org.semanticweb.owlapi.model.OWLObjectAllValuesFrom;
import org.semanticweb.owlapi.model.OWLObjectComplementOf;
import org.semanticweb.owlapi.model.OWLObjectIntersectionOf;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLObjectUnionOf;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyLoaderConfiguration;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.OWLOntologyStorageException;
import org.semanticweb.owlapi.model.OWLReflexiveObjectPropertyAxiom;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.model.OWLSubObjectPropertyOfAxiom;
import org.semanticweb.owlapi.model.OWLSubPropertyChainOfAxiom;
import org.semanticweb.owlapi.model.OWLTransitiveObjectPropertyAxiom;

import preprocessing.PreProcessor;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;
import uk.ac.manchester.cs.owlapi.modularity.SyntacticLocalityModuleExtractor;

public class De_normalise {

	/**
	 * Shared by every instance and by the static methods. Apart from normalise and convertSyntax,
	 * which declare a local manager of the same name, all axiom removals and additions,
	 * data-factory lookups, saves, created signature ontologies and extracted modules go through
	 * this one manager. No method here removes the ontologies created through it.
	 */
	public static OWLOntologyManager manager = OWLManager.createOWLOntologyManager();

	
	/**
	 * Entry point for de-normalisation: loads the file at file_1 and rewrites it in negation
	 * normal form, then hands the same in-memory ontology to calbelia_ontologies, which does the
	 * merging and writes file_1 + "_denormalised.owl". The input file itself is left untouched.
	 */
	public void  gciNNF_de_normalise (String file_1) 
			throws OWLOntologyCreationException, IOException, OWLOntologyStorageException, CloneNotSupportedException{
		
		// The ontology returned here is not saved in between; the second step works on it
		// directly, so every change NNF_GCI makes is visible to the merge step without reloading.
		OWLOntology onto_gci_nnf  =  NNF_GCI (file_1);
		calbelia_ontologies(onto_gci_nnf,file_1);

		
	}
	
	
	/**
	 * Loads the file with its own manager and prints its logical-axiom, class and object-property
	 * counts. It then replaces each general class axiom, one whose left-hand side is a complex
	 * expression rather than a named class, by its negation normal form, and returns the loaded
	 * and modified ontology. Axioms with a named class on the left are not touched.
	 */
	public OWLOntology  NNF_GCI (String file_1) 
			throws OWLOntologyCreationException, FileNotFoundException, OWLOntologyStorageException{
		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
    	File file1 = new File(file_1);
		// IRI.create on a File gives a file: IRI, so the path is read from the local file system
		// and may be relative to the working directory.
		IRI iri1 = IRI.create(file1);
		// Annotation axioms are loaded as well, so they stay in the ontology and are written out
		// again by later saves.
		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
		// Sizes are printed for the file as loaded, before any rewriting.
		System.out.println("onto_1 axioms size = " + onto_1.getLogicalAxiomCount());
		System.out.println("onto_1 classes size = " + onto_1.getClassesInSignature().size());
		System.out.println("onto_1 properties size = " + onto_1.getObjectPropertiesInSignature().size());
	    // Only general class axioms are taken, so something like ∃r.A ⊑ ¬B is rewritten, while A ⊑
	    // ¬¬B, whose left side is the named class A, keeps its double negation at this step.
	    Set<OWLClassAxiom> cl_nfree_ax_set = onto_1.getGeneralClassAxioms() ;
	    for (OWLClassAxiom cl_ax : cl_nfree_ax_set)
	    { 
	    	// getNNF pushes negation inward to the class names; for example ¬(A ⊓ B) ⊑ C becomes
	    	// (¬A ⊔ ¬B) ⊑ C, and an axiom already in NNF comes back equal to itself.
	    	OWLAxiom cl_ax_nnf = cl_ax.getNNF();
	    	// Removing before adding matters when the axiom is already in NNF: remove then add
	    	// leaves it in place. Adding first would do nothing for an axiom that is already
	    	// present, and the later removal would then drop it for good.
	    	manager.removeAxiom(onto_1, cl_ax);
	    	AddAxiom cl_ax_nnf_axiom = new AddAxiom(onto_1, cl_ax_nnf);
	    	manager.applyChange(cl_ax_nnf_axiom);
	    	
	    }
		
		return onto_1;
		
	}	

	
	/**
	 * Works on named classes one at a time. For a class with two or more distinct superclass
	 * expressions, it replaces all of that class's subclass-of axioms by one cl ⊑ intersection
	 * axiom. Then, if cl also appears as a superclass, it looks for a pair cl ⊑ X and Y ⊑ cl with
	 * X and Y equal after NNF and replaces the pair by one equivalence. The ontology is changed in
	 * place and finally saved as RDF/XML to file_1 + "_denormalised.owl".
	 */
	public  void calbelia_ontologies(OWLOntology onto_1,String file_1) 
			throws OWLOntologyCreationException, CloneNotSupportedException, IOException, OWLOntologyStorageException{
		// super_class_parts and equi_parts are reused across classes and superclass axioms, so
		// each is emptied at the end of the step that filled it. Leaving either non-empty would
		// carry parts from one class into the next class's axiom.
		Set<OWLClassExpression> super_class_parts = new HashSet<OWLClassExpression>()  ;
		Set<OWLClassExpression> equi_parts = new HashSet<OWLClassExpression>()  ;
		Set<OWLSubClassOfAxiom>  subOfAxioms_to_remove  = new HashSet<OWLSubClassOfAxiom>();
		// The data factory of the shared manager builds the new intersection, subclass and
		// equivalence axioms.
		OWLDataFactory df = manager.getOWLDataFactory();
	    for(OWLClass cl : onto_1.getClassesInSignature()) {
	    	// Classes that are never the left side of a subclass axiom have nothing to merge and
	    	// are skipped. This also keeps super_class_parts non-empty whenever the size check
	    	// below runs.
	    	if (onto_1.getSubClassAxiomsForSubClass(cl).size() == 0 ) {
	    		continue;
	    	}     	
	    		// Each axiom here has exactly cl on its left, so only the superclasses differ.
	    		// Collecting them into a set drops duplicates, so two axioms A ⊑ B that differ
	    		// only in annotations count as one part.
	    		Set<OWLSubClassOfAxiom>  subOfAxioms = onto_1.getSubClassAxiomsForSubClass(cl);
	    		for(OWLSubClassOfAxiom OSCA : subOfAxioms) {
	    			OWLClassExpression ocesuper = OSCA.getSuperClass();
	    			super_class_parts.add(ocesuper);
	    			subOfAxioms_to_remove.add(OSCA);
	    			}
	    			 // A single distinct superclass needs no merging, and such a class also skips
	    			 // the equivalence pass below; for example, with only A ⊑ B nothing changes
	    			 // for A.
	    			 if (super_class_parts.size() == 1) {
	    				 super_class_parts.clear();
	    				 subOfAxioms_to_remove.clear();
	    			}
	    			 else {
	    				 	// Example: A ⊑ B and A ⊑ ∃r.C give the parts {B, ∃r.C}; both axioms
	    				 	// are removed here and replaced by A ⊑ B ⊓ ∃r.C.
	    				 	manager.removeAxioms(onto_1, subOfAxioms_to_remove);
	    				 	OWLObjectIntersectionOf class_exps_super = df.getOWLObjectIntersectionOf(super_class_parts);
	    				 	OWLSubClassOfAxiom subclass_of_ax_new = df.getOWLSubClassOfAxiom(cl, class_exps_super);
	    				 	// In this branch the set holds at least two parts, so the test always
	    				 	// passes; the set is emptied once the intersection has been built from
	    				 	// it, ready for the next class.
	    				 	if (super_class_parts.size() > 0) {
	    				 	super_class_parts.clear();
	    				 	}

		    				// The merged axiom is added before the equivalence pass, so that pass
		    				// sees it as cl's subclass axiom.
		    				AddAxiom subclass_of_ax_new_add = new AddAxiom(onto_1, subclass_of_ax_new);
		    				manager.applyChange(subclass_of_ax_new_add);
		    				
			    			// When no axiom has cl as its superclass there is no pair to turn into
			    			// an equivalence, so the class is finished after the merge.
			    			if (onto_1.getSubClassAxiomsForSuperClass(cl).size() == 0 ) {
					    		continue;
					    	}     	
			    				// Both sets are fetched after the merged axiom was added, so the
			    				// subclass side now holds the new cl ⊑ intersection axiom rather
			    				// than the removed originals.
			    				Set<OWLSubClassOfAxiom>  superOfclassAxioms = onto_1.getSubClassAxiomsForSuperClass(cl);
			    				Set<OWLSubClassOfAxiom>  subOfclassAxioms = onto_1.getSubClassAxiomsForSubClass(cl);
				    			for(OWLSubClassOfAxiom super_class_axiom : superOfclassAxioms) {
				    				OWLClassExpression ocesub = super_class_axiom.getSubClass();
				    				for(OWLSubClassOfAxiom  subofaxiom : subOfclassAxioms) {
				    					OWLClassExpression ocesup = subofaxiom.getSuperClass();
				    					// Comparing NNF forms lets expressions match when they
				    					// differ only in where negations sit, e.g. ¬(A ⊓ B) and ¬A
				    					// ⊔ ¬B. The parts added below are the original
				    					// expressions, not their NNF.
				    					OWLClassExpression ocesup_nnf = ocesup.getNNF(); 
				    					OWLClassExpression ocesub_nnf = ocesub.getNNF();
				    					// Example: with A ⊑ B ⊓ C and B ⊓ C ⊑ A in the ontology,
				    					// the two sides match, both axioms are removed, and A ≡ B
				    					// ⊓ C is added, since equi_parts then holds {B ⊓ C, A}.
				    					if(ocesub_nnf.equals(ocesup_nnf)) {
				    						equi_parts.add(ocesup); //ADD - to equi parts
				    						equi_parts.add(cl); //ADD - to equi parts
				    						// Both axioms of the pair are removed because the
				    						// equivalence added below states them together.
				    						manager.removeAxiom(onto_1, subofaxiom);//remove SubclassOfAxiom
				    						manager.removeAxiom(onto_1, super_class_axiom);//remove SubclassOfAxiom
				    					}
				    					
				    				}
				    				// An equivalence axiom is built for every superclass axiom, and
				    				// added only when a match gave it two or more parts.
				    				OWLEquivalentClassesAxiom owl_equ = df.getOWLEquivalentClassesAxiom(equi_parts);
				    				AddAxiom equi_of_ax_new_add = new AddAxiom(onto_1, owl_equ);
				    				// Fewer than two parts means no match was found for this
				    				// superclass axiom, so nothing is added.
				    				if (equi_parts.size() > 1) {
				    					manager.applyChange(equi_of_ax_new_add);
				    				}
				    				// Reset per superclass axiom so each equivalence holds only cl
				    				// and its own matched part.
				    				if (equi_parts.size() > 0) {
				    					equi_parts.clear();
							    			 }
				    			}    				
			    			
	    			}
	    		 
	    	}	
		    
		    // Written next to the input with "_denormalised.owl" appended to the full file name,
		    // extension included; an existing file of that name is overwritten.
		    OutputStream os = new FileOutputStream
					(new File(file_1 + "_denormalised.owl"));
			// Saved through the shared manager in RDF/XML, whatever syntax the input used.
			manager.saveOntology(onto_1, new RDFXMLOntologyFormat(), os);
			os.close();
	
		
	}
	
	
	
	/**
	 * Loads the file and prints counts of subclass and equivalence axioms grouped by shape,
	 * changing nothing. Shapes are judged with getNestedClassExpressions, whose result includes
	 * the expression itself, so a size of one means an atomic class and anything larger means a
	 * compound expression.
	 */
	public void get_stats (String file_1)
			throws OWLOntologyCreationException {
		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
    	File file1 = new File(file_1);
		IRI iri1 = IRI.create(file1);
		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
		
		System.out.println("onto_1 axioms size = " + onto_1.getLogicalAxiomCount());
		System.out.println("onto_1 classes size = " + onto_1.getClassesInSignature().size());
		System.out.println("onto_1 properties size = " + onto_1.getObjectPropertiesInSignature().size());
		
		// With A and B named classes and C compound, a_b_t gathers A ⊑ B axioms, a_c_t gathers A ⊑
		// C, and c_a_t gathers C ⊑ A. The a_e_ sets hold equivalences, and the c_ _d_t sets hold
		// the general class axioms left over.
		Set<OWLSubClassOfAxiom>  a_b_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_c_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  c_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_b_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_c_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLClassAxiom> c_d_t = new HashSet<OWLClassAxiom>()  ;
		//Equivalence axioms among the GCI axioms
		Set<OWLClassAxiom> c_e_d_t = new HashSet<OWLClassAxiom>()  ;
	    Set<OWLClassAxiom> GCI_axioms = new HashSet<OWLClassAxiom>();
	    Set<OWLSubClassOfAxiom> sub_class_axioms = new HashSet<OWLSubClassOfAxiom>();
	    Set<OWLSubClassOfAxiom> sup_class_axioms = new HashSet<OWLSubClassOfAxiom>();
	    Set<OWLEquivalentClassesAxiom> equi_class_axioms = new HashSet<OWLEquivalentClassesAxiom>();

	    for (OWLClass cl : onto_1.getClassesInSignature()) {
	    		// Only axioms whose left side is exactly cl are returned, so every axiom sorted in
	    		// the loop below has a named subclass.
	    		sub_class_axioms = onto_1.getSubClassAxiomsForSubClass(cl);
	    		//get all subclass axioms in the lhs form the set of sub_class_axioms

	    		for (OWLSubClassOfAxiom sub_of_ax : sub_class_axioms) {
	    			OWLClassExpression rhs = sub_of_ax.getSuperClass();
	    			// Example: for A ⊑ B the nested set is {B}, size 1, so the axiom goes to
	    			// a_b_t; for A ⊑ ∃r.B it is {∃r.B, B}, size 2, so the axiom lands in a_c_t.
	    			if (rhs.getNestedClassExpressions().size() == 1) {

	    				a_b_t.add(sub_of_ax);
	    			}
	    			if (rhs.getNestedClassExpressions().size() >  1) {
	    		
	    				a_c_t.add(sub_of_ax);
	    			}
	    		}
	    		
	    		// These are the axioms with cl as their right side; only those with a compound
	    		// left side are kept, so A ⊑ B is counted once, in a_b_t, and not again when B is
	    		// visited.
	    		sup_class_axioms = onto_1.getSubClassAxiomsForSuperClass(cl);
	    		//get all subclass axioms in rhs form the set of sub_class_axioms
	    		
	    		for (OWLSubClassOfAxiom sup_of_ax : sup_class_axioms) {
	    			OWLClassExpression lhs = sup_of_ax.getSubClass();
	    			if (lhs.getNestedClassExpressions().size() > 1) {
	    			c_a_t.add(sup_of_ax)	;
	    			}
	    		}
	    		
	    		// The same equivalence is returned for each named class it mentions, but the
	    		// result sets keep a single copy.
	    		equi_class_axioms = onto_1.getEquivalentClassesAxioms(cl);

	    		
	    		for (OWLEquivalentClassesAxiom  equi_ax : equi_class_axioms) {
	    			//lhs of equi ax should always contain named class
	    			Set<OWLClass>named_classes =  equi_ax.getNamedClasses() ;
	    			// Two named operands is the A ≡ B case, and one named operand with compound
	    			// ones is the A ≡ C case. An equivalence naming three or more classes falls
	    			// into neither set, and one naming two classes is counted as the first case
	    			// even if it also has a compound operand.
	    			if (named_classes.size() == 2 ) {
	    				a_e_b_t.add(equi_ax);
	    			}
	    			if (named_classes.size() == 1 ) {
	    				a_e_c_t.add(equi_ax);
	    			}
	    		}    		
	}
	    //after removing c_a_t, check whether GCI_axioms still has remaining axioms
	    //if not, it means after normalisation, all GCI axioms appear on the lhs
	    GCI_axioms = onto_1.getGeneralClassAxioms();
		// General class axioms have a compound left side; taking away those already seen as C ⊑ A
		// leaves the ones whose right side is also not one of the named classes visited, which are
		// then split by axiom type.
		GCI_axioms.removeAll(c_a_t);
		for (OWLClassAxiom  gci_ax : GCI_axioms ) {
			// Only subclass and equivalence types go to c_d_t and c_e_d_t; other general class
			// axioms, such as disjointness, are not counted.
			if (gci_ax.getAxiomType() == AxiomType.SUBCLASS_OF){
				c_d_t.add(gci_ax);
			}
			if (gci_ax.getAxiomType() == AxiomType.EQUIVALENT_CLASSES){
				c_e_d_t.add(gci_ax);
			}
			
		}

		System.out.println("a_b_t size: " + a_b_t.size());
		System.out.println("a_c_t size: " + a_c_t.size());
		System.out.println("c_a_t size: " + c_a_t.size());
		System.out.println("c_d_t size: " + c_d_t.size());
		// The full content of c_d_t is printed as well, one toString per axiom.
		System.out.println("c_d_t content: " + c_d_t);
		System.out.println("a_e_b_t size: " + a_e_b_t.size());
		System.out.println("a_e_c_t size: " + a_e_c_t.size());
		System.out.println("c_e_d_t size: " + c_e_d_t.size());
	    
	}
	
	
	/**
	 * Extends get_stats with finer groups. These cover the kind of compound right side in A ⊑ C,
	 * the kind of compound left side in C ⊑ A, whether the named left side has a disjointness
	 * axiom, the kind of compound expression in A ≡ C, and six kinds of object-property axiom. It
	 * prints the basic counts with the property counts and leaves the ontology unchanged.
	 */
	public void get_stats_2 (String file_1)
			throws OWLOntologyCreationException, IOException {
		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
    	File file1 = new File(file_1);
		IRI iri1 = IRI.create(file1);
		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
		
		System.out.println("onto_1 axioms size = " + onto_1.getLogicalAxiomCount());
		System.out.println("onto_1 classes size = " + onto_1.getClassesInSignature().size());
		System.out.println("onto_1 properties size = " + onto_1.getObjectPropertiesInSignature().size());
		
		Set<OWLSubClassOfAxiom>  a_b_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_c_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_obco_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_obsvf_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_obavf_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_obiof_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_obuof_t = new HashSet<OWLSubClassOfAxiom>()  ;
		//Disjointed with the lhs
		Set<OWLSubClassOfAxiom>  a_bdisjoint_t = new HashSet<OWLSubClassOfAxiom>()  ;		
		
		Set<OWLSubClassOfAxiom>  c_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  c_u_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  c_i_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  c_iu_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  c_s_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  c_a_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_b_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_c_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		
		Set<OWLEquivalentClassesAxiom>  a_e_obco_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_obsvf_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_obavf_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_obiof_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_obiof_u_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_obuof_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		
		
		Set<OWLClassAxiom> c_d_t = new HashSet<OWLClassAxiom>()  ;
		//Equivalence axioms among the GCI axioms
		Set<OWLClassAxiom> c_e_d_t = new HashSet<OWLClassAxiom>()  ;
		
	    Set<OWLClassAxiom> GCI_axioms = new HashSet<OWLClassAxiom>();
	    Set<OWLSubClassOfAxiom> sub_class_axioms = new HashSet<OWLSubClassOfAxiom>();
	    Set<OWLSubClassOfAxiom> sup_class_axioms = new HashSet<OWLSubClassOfAxiom>();
	    Set<OWLEquivalentClassesAxiom> equi_class_axioms = new HashSet<OWLEquivalentClassesAxiom>();

	    
	    Set<OWLSubPropertyChainOfAxiom> p_chain= new HashSet<OWLSubPropertyChainOfAxiom>();
	    Set<OWLTransitiveObjectPropertyAxiom> p_transitive= new HashSet<OWLTransitiveObjectPropertyAxiom>();
	    Set<OWLReflexiveObjectPropertyAxiom> p_reflexive= new HashSet<OWLReflexiveObjectPropertyAxiom>();
	    Set<OWLIrreflexiveObjectPropertyAxiom> p_irreflexive= new HashSet<OWLIrreflexiveObjectPropertyAxiom>();
	    Set<OWLSubObjectPropertyOfAxiom> p_sub= new HashSet<OWLSubObjectPropertyOfAxiom>();
	    Set<OWLInverseObjectPropertiesAxiom> p_inverse= new HashSet<OWLInverseObjectPropertiesAxiom>();

	    for (OWLClass cl : onto_1.getClassesInSignature()) {

	    		sub_class_axioms = onto_1.getSubClassAxiomsForSubClass(cl);
	    		//get all subclass axioms in the lhs form the set of sub_class_axioms
	    		for (OWLSubClassOfAxiom sub_of_ax : sub_class_axioms) {
	    			OWLClassExpression rhs = sub_of_ax.getSuperClass();
	    			OWLClassExpression lhs = sub_of_ax.getSubClass();
	    			//check whether a class of the lhs is declared disjoint with other classes
	    			Set<OWLClass> lhs_bls = lhs.getClassesInSignature();
	    			for (OWLClass  lhs_cl: lhs_bls) {
	    			// getDisjointClasses(onto_1) gives the class expressions stated disjoint with
	    			// lhs_cl in this ontology, and a non-empty result marks the axiom. Since lhs
	    			// is the named class cl, this loop runs once per axiom.
	    			if 	(lhs_cl.getDisjointClasses(onto_1).isEmpty() != true){
	    				System.out.println("This class is disjointed with lhs in (a_b_t) or in (a_c_t?)"+ lhs_cl);
	    				a_bdisjoint_t.add(sub_of_ax);
	    			}
	    			}
	    			
	    			if (rhs.getNestedClassExpressions().size() == 1) {
	    				a_b_t.add(sub_of_ax);
	    			}
	    			if (rhs.getNestedClassExpressions().size() >  1) {
	    		
	    				a_c_t.add(sub_of_ax);
	    				// Only the outermost constructor decides the group, so A ⊑ ∃r.(B ⊓ C) goes
	    				// to a_obsvf_t, not a_obiof_t. Other compound kinds, such as cardinality
	    				// restrictions, land in a_c_t alone.
	    				if (rhs instanceof OWLObjectComplementOf) {
		    				a_obco_t.add(sub_of_ax);
		    				}
		    			else if (rhs instanceof OWLObjectSomeValuesFrom) {
		    				a_obsvf_t.add(sub_of_ax);
		    				}
		    			else if (rhs instanceof OWLObjectAllValuesFrom) {
		    				a_obavf_t.add(sub_of_ax);
		    				}
		    			else if (rhs instanceof OWLObjectIntersectionOf) {
		    				a_obiof_t.add(sub_of_ax);
		    				}
		    			else if (rhs instanceof OWLObjectUnionOf) {
		    				a_obuof_t.add(sub_of_ax);
		    				}
	    			}
	    		}
	    		
	    		sup_class_axioms = onto_1.getSubClassAxiomsForSuperClass(cl);
	    		//get all subclass axioms in rhs form the set of sub_class_axioms
	    		
	    		for (OWLSubClassOfAxiom sup_of_ax : sup_class_axioms) {
	    			OWLClassExpression lhs = sup_of_ax.getSubClass();
	    			if (lhs.getNestedClassExpressions().size() > 1) {
	    			c_a_t.add(sup_of_ax)	;
	    			
	    			// Union and intersection are tested by separate ifs, while the some and all
	    			// checks hang off the intersection test as else-ifs. Each left side still
	    			// lands in at most one of these groups because it has one outer constructor.
	    			if (lhs instanceof OWLObjectUnionOf) {
	    				c_u_a_t.add(sup_of_ax) ;
	    			}
	    			if (lhs instanceof OWLObjectIntersectionOf) {
	    				c_i_a_t.add(sup_of_ax) ;
	    				// asConjunctSet splits a top-level intersection into its conjuncts, and
	    				// one union conjunct is enough; e.g. (B ⊔ C) ⊓ D ⊑ A goes into c_iu_a_t as
	    				// well as c_i_a_t.
	    				Set<OWLClassExpression>  conjunct_list = lhs.asConjunctSet();
	    	    		for (OWLClassExpression conjunct : conjunct_list ) {
	    	    			if(conjunct instanceof OWLObjectUnionOf) {
	    	    			c_iu_a_t.add(sup_of_ax);
	    	    			}
	    	    		}
	    	    		
	    	    		
	    			}
	    			else if (lhs instanceof OWLObjectSomeValuesFrom) {
	    				c_s_a_t.add(sup_of_ax)	;
	    			}
	    			else if (lhs instanceof OWLObjectAllValuesFrom) {
	    				c_a_a_t.add(sup_of_ax)	;
	    			}
	    			}
	    			
	    		}
	    		
	    		equi_class_axioms = onto_1.getEquivalentClassesAxioms(cl);

	    		
	    		for (OWLEquivalentClassesAxiom  equi_ax : equi_class_axioms) {
	    			//lhs of equi ax should always contain named class
	    			Set<OWLClass>named_classes =  equi_ax.getNamedClasses() ;
	    			if (named_classes.size() == 2 ) {
	    				a_e_b_t.add(equi_ax);
	    			}
	    			if (named_classes.size() == 1 ) {
	    				a_e_c_t.add(equi_ax);
	    				
	    				// The equivalence is viewed as subclass axioms and the right side of each
	    				// is tested. For A ≡ B ⊓ C the part A ⊑ B ⊓ C has an intersection on the
	    				// right, so the equivalence lands in a_e_obiof_t; a part with the named A
	    				// on the right matches none of the tests.
	    				Set<OWLSubClassOfAxiom> a_c_equi = equi_ax.asOWLSubClassOfAxioms();
	    				for (OWLSubClassOfAxiom   ac_eq_ax: a_c_equi) {
	    					OWLClassExpression superof = ac_eq_ax.getSuperClass();
	    					if (superof instanceof OWLObjectIntersectionOf) {
	    						a_e_obiof_t.add(equi_ax);
	    						Set<OWLClassExpression>  conjunct_list = superof.asConjunctSet();
	    		    			for (OWLClassExpression conjunct : conjunct_list ) {
	    		    				if(conjunct instanceof OWLObjectUnionOf) {
	    			    			a_e_obiof_u_t.add(equi_ax);
	    		    				}
	    		    				}
	    		    			}
	    					else if (superof instanceof OWLObjectComplementOf) {
	    						a_e_obco_t.add(equi_ax);
	    					}
	    					else if (superof instanceof OWLObjectAllValuesFrom) {
	    						a_e_obavf_t.add(equi_ax);
	    					}
	    					else if (superof instanceof OWLObjectSomeValuesFrom) {
	    						a_e_obsvf_t.add(equi_ax);
	    					}
	    					else if (superof instanceof OWLObjectUnionOf) {
	    						a_e_obuof_t.add(equi_ax);
	    					}
	    					
	    				}
	    				
	    			}
	    		}   
	    		
	}
	    
	    // Every logical axiom is checked, and the else-if chain puts each one in at most one
	    // property group by its axiom type; each cast is backed by the isOfType test just before
	    // it.
	    for (OWLLogicalAxiom logical_ax : onto_1.getLogicalAxioms()) {
	    if (logical_ax.isOfType(AxiomType.SUB_PROPERTY_CHAIN_OF)){
	    p_chain.add((OWLSubPropertyChainOfAxiom) logical_ax);
	    }
	    else if (logical_ax.isOfType(AxiomType.TRANSITIVE_OBJECT_PROPERTY)) {
	    	p_transitive.add((OWLTransitiveObjectPropertyAxiom) logical_ax);
	    }
	    else if (logical_ax.isOfType(AxiomType.REFLEXIVE_OBJECT_PROPERTY)) {
	    	p_reflexive.add((OWLReflexiveObjectPropertyAxiom) logical_ax);
	    }
	    else if (logical_ax.isOfType(AxiomType.IRREFLEXIVE_OBJECT_PROPERTY)) {
	    	p_irreflexive.add((OWLIrreflexiveObjectPropertyAxiom) logical_ax);
	    }
	    else if (logical_ax.isOfType(AxiomType.SUB_OBJECT_PROPERTY)) {
	    	p_sub.add((OWLSubObjectPropertyOfAxiom) logical_ax);
	    }
	    else if (logical_ax.isOfType(AxiomType.INVERSE_OBJECT_PROPERTIES)) {
	    	p_inverse.add((OWLInverseObjectPropertiesAxiom) logical_ax);
	    }
	    }
	    //after removing c_a_t, check whether GCI_axioms still has remaining axioms
	    //if not, it means after normalisation, all GCI axioms appear on the lhs
	    GCI_axioms = onto_1.getGeneralClassAxioms();
		GCI_axioms.removeAll(c_a_t);
		for (OWLClassAxiom  gci_ax : GCI_axioms ) {
			if (gci_ax.getAxiomType() == AxiomType.SUBCLASS_OF){
				c_d_t.add(gci_ax);
			}
			if (gci_ax.getAxiomType() == AxiomType.EQUIVALENT_CLASSES){
				c_e_d_t.add(gci_ax);
			}
			
		}

	    System.out.println("a_b_t size: " + a_b_t.size());
	    System.out.println("a_c_t size: " + a_c_t.size());
	    System.out.println("c_a_t size: " + c_a_t.size());
	    System.out.println("p_sub size: " + p_sub.size());
	    System.out.println("p_chain size: " + p_chain.size());
	    System.out.println("p_transitive size: " + p_transitive.size());
	    System.out.println("p_reflexive size: " + p_reflexive.size());
	    System.out.println("p_irreflexive size: " + p_irreflexive.size());
	    System.out.println("p_inverse size: " + p_inverse.size());
	    System.out.println("a_e_b_t size: " + a_e_b_t.size());
		System.out.println("a_e_c_t size: " + a_e_c_t.size());
	    System.out.println("c_e_d_t size: " + c_e_d_t.size());
    
	}
	
	//Remove extra axioms from input onto
	public void get_stats_with_remove (String file_1)
			throws OWLOntologyCreationException, IOException, OWLOntologyStorageException {
		    // The text file is opened, and so created or truncated, before the ontology is loaded,
		    // so it exists even if loading then fails.
		    File file2 = new File(file_1 + "-c_d_t.txt");
	        FileWriter fw2 = new FileWriter(file2);
	        BufferedWriter bw2 = new BufferedWriter(fw2);
		
		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
    	File file1 = new File(file_1);
		IRI iri1 = IRI.create(file1);
		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
		
		System.out.println("onto_1 axioms size = " + onto_1.getLogicalAxiomCount());
		System.out.println("onto_1 classes size = " + onto_1.getClassesInSignature().size());
		System.out.println("onto_1 properties size = " + onto_1.getObjectPropertiesInSignature().size());
		
		Set<OWLSubClassOfAxiom>  a_b_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_c_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_obco_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_obsvf_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_obavf_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_obiof_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_obuof_t = new HashSet<OWLSubClassOfAxiom>()  ;
		
		Set<OWLSubClassOfAxiom>  c_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  c_u_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  c_i_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  c_iu_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  c_s_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  c_a_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_b_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_c_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		
		Set<OWLEquivalentClassesAxiom>  a_e_obco_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_obsvf_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_obavf_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_obiof_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_obiof_u_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_obuof_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		
		
		Set<OWLClassAxiom> c_d_t = new HashSet<OWLClassAxiom>()  ;
		//Equivalence axioms among the GCI axioms
		Set<OWLClassAxiom> c_e_d_t = new HashSet<OWLClassAxiom>()  ;
	    Set<OWLClassAxiom> GCI_axioms = new HashSet<OWLClassAxiom>();
	    Set<OWLSubClassOfAxiom> sub_class_axioms = new HashSet<OWLSubClassOfAxiom>();
	    Set<OWLSubClassOfAxiom> sup_class_axioms = new HashSet<OWLSubClassOfAxiom>();
	    Set<OWLEquivalentClassesAxiom> equi_class_axioms = new HashSet<OWLEquivalentClassesAxiom>();

	    for (OWLClass cl : onto_1.getClassesInSignature()) {
	    		sub_class_axioms = onto_1.getSubClassAxiomsForSubClass(cl);
	    		//get all subclass axioms in the lhs form the set of sub_class_axioms
	    		for (OWLSubClassOfAxiom sub_of_ax : sub_class_axioms) {
	    			OWLClassExpression rhs = sub_of_ax.getSuperClass();
	    			if (rhs.getNestedClassExpressions().size() == 1) {
	    				a_b_t.add(sub_of_ax);
	    			}
	    			if (rhs.getNestedClassExpressions().size() >  1) {
	    		
	    				a_c_t.add(sub_of_ax);
	    				if (rhs instanceof OWLObjectComplementOf) {
		    				a_obco_t.add(sub_of_ax);
		    				}
		    			else if (rhs instanceof OWLObjectSomeValuesFrom) {
		    				a_obsvf_t.add(sub_of_ax);
		    				}
		    			else if (rhs instanceof OWLObjectAllValuesFrom) {
		    				a_obavf_t.add(sub_of_ax);
		    				}
		    			else if (rhs instanceof OWLObjectIntersectionOf) {
		    				a_obiof_t.add(sub_of_ax);
		    				}
		    			else if (rhs instanceof OWLObjectUnionOf) {
		    				a_obuof_t.add(sub_of_ax);
		    				}
	    			}
	    		}
	    		
	    		sup_class_axioms = onto_1.getSubClassAxiomsForSuperClass(cl);
	    		//get all subclass axioms in rhs form the set of sub_class_axioms
	    		
	    		for (OWLSubClassOfAxiom sup_of_ax : sup_class_axioms) {
	    			OWLClassExpression lhs = sup_of_ax.getSubClass();
	    			if (lhs.getNestedClassExpressions().size() > 1) {
	    			c_a_t.add(sup_of_ax)	;
	    			
	    			if (lhs instanceof OWLObjectUnionOf) {
	    				c_u_a_t.add(sup_of_ax) ;
	    			}
	    			if (lhs instanceof OWLObjectIntersectionOf) {
	    				c_i_a_t.add(sup_of_ax) ;
	    				Set<OWLClassExpression>  conjunct_list = lhs.asConjunctSet();
	    	    		for (OWLClassExpression conjunct : conjunct_list ) {
	    	    			if(conjunct instanceof OWLObjectUnionOf) {
	    	    			c_iu_a_t.add(sup_of_ax);
	    	    			}	 
	    	    		}
	    			}
	    			else if (lhs instanceof OWLObjectSomeValuesFrom) {
	    				c_s_a_t.add(sup_of_ax)	;
	    			}
	    			else if (lhs instanceof OWLObjectAllValuesFrom) {
	    				c_a_a_t.add(sup_of_ax)	;
	    			}
	    			}
	    			
	    		}
	    		
	    		equi_class_axioms = onto_1.getEquivalentClassesAxioms(cl);

	    		
	    		for (OWLEquivalentClassesAxiom  equi_ax : equi_class_axioms) {
	    			//lhs of equi ax should always contain named class
	    			Set<OWLClass>named_classes =  equi_ax.getNamedClasses() ;
	    			if (named_classes.size() == 2 ) {
	    				a_e_b_t.add(equi_ax);
	    			}
	    			if (named_classes.size() == 1 ) {
	    				a_e_c_t.add(equi_ax);
	    				Set<OWLSubClassOfAxiom> a_c_equi = equi_ax.asOWLSubClassOfAxioms();
	    				for (OWLSubClassOfAxiom   ac_eq_ax: a_c_equi) {
	    					OWLClassExpression superof = ac_eq_ax.getSuperClass();
	    					if (superof instanceof OWLObjectIntersectionOf) {
	    						a_e_obiof_t.add(equi_ax);
	    						Set<OWLClassExpression>  conjunct_list = superof.asConjunctSet();
	    		    			for (OWLClassExpression conjunct : conjunct_list ) {
	    		    				if(conjunct instanceof OWLObjectUnionOf) {
	    			    			a_e_obiof_u_t.add(equi_ax);
	    		    				}
	    		    				}
	    		    			}
	    					else if (superof instanceof OWLObjectComplementOf) {
	    						a_e_obco_t.add(equi_ax);
	    					}
	    					else if (superof instanceof OWLObjectAllValuesFrom) {
	    						a_e_obavf_t.add(equi_ax);
	    					}
	    					else if (superof instanceof OWLObjectSomeValuesFrom) {
	    						a_e_obsvf_t.add(equi_ax);
	    					}
	    					else if (superof instanceof OWLObjectUnionOf) {
	    						a_e_obuof_t.add(equi_ax);
	    					}
	    					
	    				}
	    				
	    			}
	    		}    		
	}
	    //after removing c_a_t, check whether GCI_axioms still has remaining axioms
	    //if not, it means after normalisation, all GCI axioms appear on the lhs
	    GCI_axioms = onto_1.getGeneralClassAxioms();
		GCI_axioms.removeAll(c_a_t);
		for (OWLClassAxiom  gci_ax : GCI_axioms ) {
			if (gci_ax.getAxiomType() == AxiomType.SUBCLASS_OF){
				c_d_t.add(gci_ax);
			}
			if (gci_ax.getAxiomType() == AxiomType.EQUIVALENT_CLASSES){
				c_e_d_t.add(gci_ax);
			}
			
		}

		System.out.println("a_b_t size: " + a_b_t.size());
	    System.out.println("a_c_t size: " + a_c_t.size());
	    System.out.println("c_a_t size: " + c_a_t.size());
	    System.out.println("c_u_a_t size: " + c_u_a_t.size());
		System.out.println("c_i_a_t size: " + c_i_a_t.size());
		System.out.println("c_iu_a_t size: " + c_iu_a_t.size());
		System.out.println("c_s_a_t size: " + c_s_a_t.size());
		System.out.println("c_a_a_t size: " + c_a_a_t.size());
		
	    System.out.println("c_d_t size: " + c_d_t.size());

   // Each axiom's toString is followed by "\r\n\n", giving one axiom per block separated by a
   // blank line; with an empty c_d_t an empty file is written.
   String   formula_set = "";
	    for (OWLClassAxiom oca : c_d_t) {
	        formula_set += oca.toString()+"\r\n\n";
	      }   
	    bw2.write(formula_set);
	    bw2.close();  
	    // The axioms are removed only after they were written out, so the text file keeps a record
	    // of what the saved ontology lacks.
	    manager.removeAxioms(onto_1, c_d_t); 
   
	    /**
	     * remove unionof in the rhs
	     */
	    manager.removeAxioms(onto_1, a_obuof_t); 

	    System.out.println("a_obco_t (C is OWLObjectComplementOf) size: " + a_obco_t.size());
		System.out.println("a_obsvf_t (C is OWLObjectSomeValuesFrom) size: " + a_obsvf_t.size());
		System.out.println("a_obavf_t (C is OWLObjectAllValuesFrom) size: " + a_obavf_t.size());
		System.out.println("a_obiof_t size: (C is OWLObjectIntersectionOf) size: " + a_obiof_t.size());
		System.out.println("a_obuof_t size: (C is OWLObjectUnionOf) size: " + a_obuof_t.size());

	    System.out.println("a_e_b_t size: " + a_e_b_t.size());
		System.out.println("a_e_c_t size: " + a_e_c_t.size());
	    System.out.println("c_e_d_t size: " + c_e_d_t.size());
	    
	    
	    System.out.println("a_e_obco_t (C is OWLObjectComplementOf) size: " + a_e_obco_t.size());
		System.out.println("a_e_obsvf_t (C is OWLObjectSomeValuesFrom) size: " + a_e_obsvf_t.size());
		System.out.println("a_e_obavf_t (C is OWLObjectAllValuesFrom) size: " + a_e_obavf_t.size());
		System.out.println("a_e_obiof_t size: (C is OWLObjectIntersectionOf) size: " + a_e_obiof_t.size());
		System.out.println("a_e_obiof_u_t size: (C is OWLObjectIntersectionOf, the conjunct is instanceof owlobjectUnionOf) size: " + a_e_obiof_u_t.size());
		System.out.println("a_e_obuof_t size: (C is OWLObjectUnionOf) size: " + a_e_obuof_t.size());
	    // The saved file reflects both removals, while the sizes printed above describe the groups
	    // as gathered from the ontology as loaded.
	    OutputStream os = new FileOutputStream
	    		(new File(file_1 + "-after-remove.owl"));
	    manager.saveOntology(onto_1, new RDFXMLOntologyFormat(), os);
	    os.close();
	    
	    
	}

	
	
	/**
	 * Converts the loaded ontology to formulas, turns those into clauses, simplifies them and puts
	 * them in CNF through PreProcessor, then builds a new ontology from the resulting formulas
	 * with BackConverter. Object properties of the input that are absent from the result get a
	 * declaration. The result is saved in functional syntax to file_1 + "-normalised.owl".
	 */
	public void  normalise (String file_1) 
			throws OWLOntologyCreationException, CloneNotSupportedException, IOException, OWLOntologyStorageException{
		// This local manager hides the static field of the same name for the whole method, so the
		// data factory, the added declarations and the save below go through it, not the shared
		// one.
		OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
    	File file1 = new File(file_1);
		IRI iri1 = IRI.create(file1);
		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
		System.out.println("onto_1 axioms size = " + onto_1.getLogicalAxiomCount());
		System.out.println("onto_1 classes size = " + onto_1.getClassesInSignature().size());
		System.out.println("onto_1 properties size = " + onto_1.getObjectPropertiesInSignature().size());
		
		PreProcessor pp    = new PreProcessor();
		Converter ct = new Converter();
		BackConverter bc = new BackConverter();
		OWLDataFactory df = manager.getOWLDataFactory();

// Onto_1 ---Axioms--> Formula ---Clauses--> Simplification --> cnf ---Back to Axioms--> Onto_2
		List<Formula> formula_list = pp.getCNF(pp.getSimplifiedForm(pp.getClauses(ct.OntologyConverter(onto_1))));
		OWLOntology ontology_normalised = bc.toOWLOntology(bc.toAxiomsList(formula_list));
		    // Without these declarations, a property that occurred in the input but in no
		    // resulting axiom would be missing from the saved signature; classes get no such
		    // treatment.
		    for (OWLObjectProperty ob : onto_1.getObjectPropertiesInSignature()) {	
			      if (!ontology_normalised.getObjectPropertiesInSignature().contains(ob)) {
			    		OWLDeclarationAxiom ob_ax = df.getOWLDeclarationAxiom(ob);
			    		manager.addAxiom(ontology_normalised, ob_ax);
			      }
	        }
		    
		  
			OutputStream os_result_onto = new FileOutputStream
					(new File(file_1 + "-normalised" + ".owl"));
			// Functional syntax is used here, unlike the RDF/XML of the other saving paths.
			manager.saveOntology(ontology_normalised, new OWLFunctionalSyntaxOntologyFormat(), os_result_onto);
			os_result_onto.close();
	
	
	}

	
	/**
	 * Loads the file, prints its sizes, and writes the same ontology unchanged in RDF/XML to file
	 * + "-rdfformat.owl"; a local manager hides the static one.
	 */
	public void  convertSyntax (String file) 
			throws OWLOntologyCreationException, IOException, OWLOntologyStorageException{
		OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
    	File file1 = new File(file);
		IRI iri1 = IRI.create(file1);
		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
		System.out.println("onto_1 axioms size = " + onto_1.getLogicalAxiomCount());
		System.out.println("onto_1 classes size = " + onto_1.getClassesInSignature().size());
		System.out.println("onto_1 properties size = " + onto_1.getObjectPropertiesInSignature().size());
	
			OutputStream os_result_onto = new FileOutputStream
					(new File(file + "-rdfformat" + ".owl"));
			manager.saveOntology(onto_1, new RDFXMLOntologyFormat(), os_result_onto);
			os_result_onto.close();
	
	
	}

	/**
	 * Uses the same grouping as get_stats_2 plus a_btop_t for A ⊑ owl:Thing axioms. It writes
	 * a_b_t, c_d_t, a_cdisjoint_t, a_bdisjoint_t and a_btop_t to text files named after file_1,
	 * then removes the A ⊑ owl:Thing axioms and saves the result as RDF/XML to file_1 +
	 * "-remove-top.owl".
	 */
	public void get_stats_2_with_remove_top (String file_1)
			throws OWLOntologyCreationException, IOException, OWLOntologyStorageException {
		// All five text files are created or truncated up front, before the ontology is loaded.
		File file0 = new File(file_1 + "-a_b_t.txt");
        FileWriter fw1 = new FileWriter(file0);
        BufferedWriter bw1 = new BufferedWriter(fw1);
        
        File file2 = new File(file_1 + "-c_d_t.txt");
        FileWriter fw2 = new FileWriter(file2);
        BufferedWriter bw2 = new BufferedWriter(fw2);
        
        File file3 = new File(file_1 + "-a_cdisjoint_t.txt");
        FileWriter fw3 = new FileWriter(file3);
        BufferedWriter bw3 = new BufferedWriter(fw3);
        
        File file4 = new File(file_1 + "-a_bdisjoint_t.txt");
        FileWriter fw4 = new FileWriter(file4);
        BufferedWriter bw4 = new BufferedWriter(fw4);
        
        File file5 = new File(file_1 + "-a_btop_t.txt");
        FileWriter fw5 = new FileWriter(file5);
        BufferedWriter bw5 = new BufferedWriter(fw5);
        
		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
    	File file1 = new File(file_1);
		IRI iri1 = IRI.create(file1);
		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));

		System.out.println("onto_1 axioms size = " + onto_1.getLogicalAxiomCount());
		System.out.println("onto_1 classes size = " + onto_1.getClassesInSignature().size());
		System.out.println("onto_1 properties size = " + onto_1.getObjectPropertiesInSignature().size());

		Set<OWLSubClassOfAxiom>  a_b_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_c_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_obco_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_obsvf_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_obavf_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_obiof_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  a_obuof_t = new HashSet<OWLSubClassOfAxiom>()  ;
		//Disjointed with the SuperOf lhs
		Set<OWLSubClassOfAxiom>  a_cdisjoint_t = new HashSet<OWLSubClassOfAxiom>()  ;
		//Disjointed with the lhs
		Set<OWLSubClassOfAxiom>  a_bdisjoint_t = new HashSet<OWLSubClassOfAxiom>()  ;		
		//lhs -> Top (rhs)
		Set<OWLSubClassOfAxiom>  a_btop_t = new HashSet<OWLSubClassOfAxiom>()  ;
		
		Set<OWLSubClassOfAxiom>  c_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  c_u_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  c_i_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  c_iu_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  c_s_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLSubClassOfAxiom>  c_a_a_t = new HashSet<OWLSubClassOfAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_b_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_c_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		
		Set<OWLEquivalentClassesAxiom>  a_e_obco_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_obsvf_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_obavf_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_obiof_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_obiof_u_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		Set<OWLEquivalentClassesAxiom>  a_e_obuof_t = new HashSet<OWLEquivalentClassesAxiom>()  ;
		
		
		Set<OWLClassAxiom> c_d_t = new HashSet<OWLClassAxiom>()  ;
		//Equivalence axioms among the GCI axioms
		Set<OWLClassAxiom> c_e_d_t = new HashSet<OWLClassAxiom>()  ;
		
	    Set<OWLClassAxiom> GCI_axioms = new HashSet<OWLClassAxiom>();
	    Set<OWLSubClassOfAxiom> sub_class_axioms = new HashSet<OWLSubClassOfAxiom>();
	    Set<OWLSubClassOfAxiom> sup_class_axioms = new HashSet<OWLSubClassOfAxiom>();
	    Set<OWLEquivalentClassesAxiom> equi_class_axioms = new HashSet<OWLEquivalentClassesAxiom>();

	    for (OWLClass cl : onto_1.getClassesInSignature()) {
	    		sub_class_axioms = onto_1.getSubClassAxiomsForSubClass(cl);
	    		//get all subclass axioms in the lhs form the set of sub_class_axioms
	    		for (OWLSubClassOfAxiom sub_of_ax : sub_class_axioms) {
	    			OWLClassExpression rhs = sub_of_ax.getSuperClass();
	    			OWLClassExpression lhs = sub_of_ax.getSubClass();
	    			//check whether a class of the lhs is declared disjoint with other classes
	    			Set<OWLClass> lhs_bls = lhs.getClassesInSignature();
	    			for (OWLClass  lhs_cl: lhs_bls) {
		    			if 	(lhs_cl.getDisjointClasses(onto_1).isEmpty() != true){
		    				System.out.println("This class is disjointed with lhs in (a_b_t) or in (a_c_t?)"+ lhs_cl);
		    				a_bdisjoint_t.add(sub_of_ax);
		    			}
	    			}
	    			if (rhs.getNestedClassExpressions().size() == 1) {
	    				a_b_t.add(sub_of_ax);
	    				//check top entity rhs
	    				Set<OWLClass> rhs_cls = rhs.getClassesInSignature();
	    				for (OWLClass  rhs_cl: rhs_cls) {
		    				// The right side here is a single class, so its signature is that
		    				// class alone. isTopEntity is true only for owl:Thing, so A ⊑
		    				// owl:Thing is in both a_b_t and a_btop_t.
		    				if (rhs_cl.isTopEntity()){
		    					a_btop_t.add(sub_of_ax);
		    				}
	    				}
	    				
	    			}
	    			if (rhs.getNestedClassExpressions().size() >  1) {
	    		
	    				a_c_t.add(sub_of_ax);
	    				if (rhs instanceof OWLObjectComplementOf) {
		    				a_obco_t.add(sub_of_ax);
		    				}
		    			else if (rhs instanceof OWLObjectSomeValuesFrom) {
		    				a_obsvf_t.add(sub_of_ax);
		    				}
		    			else if (rhs instanceof OWLObjectAllValuesFrom) {
		    				a_obavf_t.add(sub_of_ax);
		    				}
		    			else if (rhs instanceof OWLObjectIntersectionOf) {
		    				a_obiof_t.add(sub_of_ax);
		    				}
		    			else if (rhs instanceof OWLObjectUnionOf) {
		    				a_obuof_t.add(sub_of_ax);
		    				}
	    			}
	    		}
	    		
	    		sup_class_axioms = onto_1.getSubClassAxiomsForSuperClass(cl);
	    		//get all subclass axioms in rhs form the set of sub_class_axioms
	    		
	    		for (OWLSubClassOfAxiom sup_of_ax : sup_class_axioms) {
	    			OWLClassExpression lhs = sup_of_ax.getSubClass();
	    			if (lhs.getNestedClassExpressions().size() > 1) {
	    			c_a_t.add(sup_of_ax)	;
	    			
	    			if (lhs instanceof OWLObjectUnionOf) {
	    				c_u_a_t.add(sup_of_ax) ;
	    				
	    			}
	    			if (lhs instanceof OWLObjectIntersectionOf) {
	    				c_i_a_t.add(sup_of_ax) ;
	    				Set<OWLClassExpression>  conjunct_list = lhs.asConjunctSet();
	    	    		for (OWLClassExpression conjunct : conjunct_list ) {
	    	    			if(conjunct instanceof OWLObjectUnionOf) {
	    	    			c_iu_a_t.add(sup_of_ax);
	    	    			}
	    	    		}

	    			}
	    			else if (lhs instanceof OWLObjectSomeValuesFrom) {
	    				c_s_a_t.add(sup_of_ax)	;
	    			}
	    			else if (lhs instanceof OWLObjectAllValuesFrom) {
	    				c_a_a_t.add(sup_of_ax)	;
	    			}
	    			}
	    			
	    		}

	    		equi_class_axioms = onto_1.getEquivalentClassesAxioms(cl);
	    		for (OWLEquivalentClassesAxiom  equi_ax : equi_class_axioms) {
	    			//lhs of equi ax should always contain named class
	    			Set<OWLClass>named_classes =  equi_ax.getNamedClasses() ;
	    			if (named_classes.size() == 2 ) {
	    				a_e_b_t.add(equi_ax);
	    			}
	    			if (named_classes.size() == 1 ) {
	    				a_e_c_t.add(equi_ax);
	    				Set<OWLSubClassOfAxiom> a_c_equi = equi_ax.asOWLSubClassOfAxioms();
	    				for (OWLSubClassOfAxiom   ac_eq_ax: a_c_equi) {
	    					OWLClassExpression superof = ac_eq_ax.getSuperClass();
	    					if (superof instanceof OWLObjectIntersectionOf) {
	    						a_e_obiof_t.add(equi_ax);
	    						Set<OWLClassExpression>  conjunct_list = superof.asConjunctSet();
	    		    			for (OWLClassExpression conjunct : conjunct_list ) {
	    		    				if(conjunct instanceof OWLObjectUnionOf) {
	    			    			a_e_obiof_u_t.add(equi_ax);
	    		    				}
	    		    				}
	    		    			}
	    					else if (superof instanceof OWLObjectComplementOf) {
	    						a_e_obco_t.add(equi_ax);
	    					}
	    					else if (superof instanceof OWLObjectAllValuesFrom) {
	    						a_e_obavf_t.add(equi_ax);
	    					}
	    					else if (superof instanceof OWLObjectSomeValuesFrom) {
	    						a_e_obsvf_t.add(equi_ax);
	    					}
	    					else if (superof instanceof OWLObjectUnionOf) {
	    						a_e_obuof_t.add(equi_ax);
	    					}
	    					
	    				}
	    				
	    			}
	    		}    		
	}
	    //after removing c_a_t, check whether GCI_axioms still has remaining axioms
	    //if not, it means after normalisation, all GCI axioms appear on the lhs
	    GCI_axioms = onto_1.getGeneralClassAxioms();
		GCI_axioms.removeAll(c_a_t);
		for (OWLClassAxiom  gci_ax : GCI_axioms ) {
			if (gci_ax.getAxiomType() == AxiomType.SUBCLASS_OF){
				c_d_t.add(gci_ax);
			}
			if (gci_ax.getAxiomType() == AxiomType.EQUIVALENT_CLASSES){
				c_e_d_t.add(gci_ax);
			}
			
		}

		System.out.println("a_b_t size: " + a_b_t.size());
	    System.out.println("a_c_t size: " + a_c_t.size());
	    System.out .println("c_a_t size: " + c_a_t.size());
	    System.out .println("c_u_a_t size: " + c_u_a_t.size());
	    System.out .println("c_i_a_t size: " + c_i_a_t.size());
	    System.out .println("c_iu_a_t size: " + c_iu_a_t.size());
	    System.out .println("c_s_a_t size: " + c_s_a_t.size());
	    System.out .println("c_a_a_t size: " + c_a_a_t.size());
	    System.out.println("c_d_t size: " + c_d_t.size());
	    System.out.println("a_obco_t (C is OWLObjectComplementOf) size: " + a_obco_t.size());
		System.out.println("a_obsvf_t (C is OWLObjectSomeValuesFrom) size: " + a_obsvf_t.size());
		System.out.println("a_obavf_t (C is OWLObjectAllValuesFrom) size: " + a_obavf_t.size());
		System.out.println("a_obiof_t size: (C is OWLObjectIntersectionOf) size: " + a_obiof_t.size());
		System.out.println("a_obuof_t size: (C is OWLObjectUnionOf) size: " + a_obuof_t.size());
	    System.out.println("a_cdisjoint_t size: (C is OWL_DISJOINT_WITH) size: " + a_cdisjoint_t.size());
	    System.out.println("a_bdisjoint_t size: (B is OWL_DISJOINT_WITH) size: " + a_bdisjoint_t.size());
	    System.out.println("a_btop_t size: (B is Top) size: " + a_btop_t.size());
	    
	    System.out.println("a_e_b_t size: " + a_e_b_t.size());
		System.out.println("a_e_c_t size: " + a_e_c_t.size());
	    System.out.println("c_e_d_t size: " + c_e_d_t.size());

	    System.out.println("a_e_obco_t (C is OWLObjectComplementOf) size: " + a_e_obco_t.size());
		System.out.println("a_e_obsvf_t (C is OWLObjectSomeValuesFrom) size: " + a_e_obsvf_t.size());
		System.out.println("a_e_obavf_t (C is OWLObjectAllValuesFrom) size: " + a_e_obavf_t.size());
		System.out.println("a_e_obiof_t size: (C is OWLObjectIntersectionOf) size: " + a_e_obiof_t.size());
		System.out.println("a_e_obiof_u_t size: (C is OWLObjectIntersectionOf, the conjunct is instanceof owlobjectUnionOf) size: " + a_e_obiof_u_t.size());
		System.out.println("a_e_obuof_t size: (C is OWLObjectUnionOf) size: " + a_e_obuof_t.size());
	    
	    
		// The five text dumps share one format: each axiom's toString followed by "\r\n\n".
		String   ab_set = "";
	    for (OWLClassAxiom oca : a_b_t) {
	      ab_set += oca.toString()+"\r\n\n";
	      }
	    bw1.write(ab_set);
	    bw1.close();

		String   formula_set = "";
	    for (OWLClassAxiom oca : c_d_t) {
	        formula_set += oca.toString()+"\r\n\n";
	      }   
	    bw2.write(formula_set);
	    bw2.close(); 
		
		String   ac_disjoint_set = "";
	    for (OWLClassAxiom oca : a_cdisjoint_t) {
	      ac_disjoint_set += oca.toString()+"\r\n\n";
	      }    
	    bw3.write( ac_disjoint_set);
	    bw3.close();
	    
	    String   ab_disjoint_set = "";
	    for (OWLClassAxiom oca : a_bdisjoint_t) {
	      ab_disjoint_set += oca.toString()+"\r\n\n";
	      }    
	    bw4.write(ab_disjoint_set);
	    bw4.close();
	    
	    String   ab_top_set = "";
	    for (OWLClassAxiom oca : a_btop_t) {
	      ab_top_set += oca.toString()+"\r\n\n";
	      }    
	    bw5.write(ab_top_set);
	    bw5.close();
	    
	    //remove lhs -> Top axioms
		manager.removeAxioms(onto_1, a_btop_t); 
	    // The ontology is saved with the top axioms gone; the text dumps above were written first,
	    // so the a_btop_t file lists the axioms removed here.
	    OutputStream os = new FileOutputStream
	    		(new File(file_1 + "-remove-top.owl"));
	    manager.saveOntology(onto_1, new RDFXMLOntologyFormat(), os);
	    os.close();
	    
	    
	}

	
	/**
	 * Sorts subclass axioms with a named left side by how deep existential restrictions nest on
	 * the right, and prints the size of each group. Membership is not exclusive, so one axiom can
	 * sit in both the depth-1 and depth-2 sets. Right sides of other kinds, such as a top-level
	 * intersection, are counted in no set, and the ontology is not changed.
	 */
	public void depth_stats(String file_1) 
			throws OWLOntologyCreationException, FileNotFoundException, OWLOntologyStorageException, CloneNotSupportedException{
		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
    	File file1 = new File(file_1);
		IRI iri1 = IRI.create(file1);
		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
		System.out.println("onto_1 axioms size = " + onto_1.getLogicalAxiomCount());
		System.out.println("onto_1 classes size = " + onto_1.getClassesInSignature().size());
		System.out.println("onto_1 properties size = " + onto_1.getObjectPropertiesInSignature().size());
		
		Set<OWLSubClassOfAxiom>  sub_of_axioms = new HashSet<OWLSubClassOfAxiom>() ;
		Set<OWLSubClassOfAxiom>  sub_of_axioms_0 = new HashSet<OWLSubClassOfAxiom>() ;
		Set<OWLSubClassOfAxiom>  sub_of_axioms_1 = new HashSet<OWLSubClassOfAxiom>() ;
		Set<OWLSubClassOfAxiom>  sub_of_axioms_2 = new HashSet<OWLSubClassOfAxiom>() ;
	    for(OWLClass cl : onto_1.getClassesInSignature()) {
	    	sub_of_axioms = onto_1.getSubClassAxiomsForSubClass(cl) ;
	    	for (OWLSubClassOfAxiom sub_of_ax : sub_of_axioms) {
	    		OWLClassExpression rhs = sub_of_ax.getSuperClass();

	    		//![depth0] --subclass to rhs
	    		if (rhs instanceof OWLClass) {
	    			sub_of_axioms_0.add(sub_of_ax);
	    		}

	    		//![depth1] - rhs is existential
	    		//![depth2] - existential property at least one existential property restrictions
	    		//![depth2] - rhs, at least one conjunction with at least one existential property restrictions (with B being a named concept)
	    		else if (rhs instanceof OWLObjectSomeValuesFrom) {
	    			// getNestedClassExpressions on ∃r.F is {∃r.F} plus the nested set of F, so
	    			// only F has exactly one element fewer. For ∃r.(∃s.B) the sizes are 3 for the
	    			// whole and 2 for ∃s.B, while B has 1 and is passed over.
	    			for ( OWLClassExpression ce_exp : rhs.getNestedClassExpressions() ) {
	    				// only the direct filler of the restriction
	    				if (ce_exp.getNestedClassExpressions().size() == (rhs.getNestedClassExpressions().size() - 1)) {
	    					if   (ce_exp instanceof OWLObjectSomeValuesFrom){
	    						//fetch nested exp after removing rhs exp.
	    						for ( OWLClassExpression ce_exp_xp : ce_exp.getNestedClassExpressions() ) {
		    						// The same size test, one level down, finds the filler of the
		    						// inner restriction: for ∃r.(∃s.B) it picks B, which is not
		    						// existential, so the axiom counts as depth 2.
		    						if (ce_exp_xp.getNestedClassExpressions().size() == (ce_exp.getNestedClassExpressions().size() -1 )) {
			    			    		// A further existential, as in ∃r.∃s.∃t.B, adds the axiom
			    			    		// to no set.
			    			    		if   (ce_exp_xp instanceof OWLObjectSomeValuesFrom){
			    			    			//depth3 subofAxiom
				    					}
				    			    		else {
		    			    			sub_of_axioms_2.add(sub_of_ax);
				    						}
		    			    		}
				    		}	
	    		}
	    // rhs is not only existential restrictions
	    				else if (ce_exp instanceof OWLObjectIntersectionOf){	
	    					// For a filler that is an intersection, each conjunct is judged on its
	    					// own: a named conjunct marks depth 1, and an existential conjunct
	    					// with a named filler marks depth 2. So ∃r.(B ⊓ ∃s.C) lands in both
	    					// sets.
	    					for (OWLClassExpression conjunct_element : ce_exp.asConjunctSet()){
	    						
	    						if (conjunct_element instanceof OWLObjectSomeValuesFrom){
	    							
	    							for	(OWLClassExpression conjunct_element_exp: conjunct_element.getNestedClassExpressions()){
	    								// The same one-fewer size test picks out the filler of the
	    								// conjunct's own restriction.
	    								if (conjunct_element_exp.getNestedClassExpressions().size()
	    								== (conjunct_element.getNestedClassExpressions().size() - 1)){
	    									//a named filler inside a conjunct existential gives a depth2 axiom
	    									if(conjunct_element_exp instanceof OWLClass){
		    											sub_of_axioms_2.add(sub_of_ax);
		    										}
	    	    							
	    								}	
	    								
		    							}

		    						
		    					}
	    						else if (conjunct_element instanceof OWLClass){
		    							sub_of_axioms_1.add(sub_of_ax);
		    						}
	    	    			}
	    			
	    				}
	    				
		    			else if   (ce_exp instanceof OWLClass){
			    			// A named filler, as in A ⊑ ∃r.B, counts as depth 1.
			    			sub_of_axioms_1.add(sub_of_ax);
		    			}
	    			}
	    		}
	    	}
	    }    	
	    }
	    System.out.println("sub_of_axioms_0 size: " +sub_of_axioms_0.size());
	    System.out.println("sub_of_axioms_1 size: " + sub_of_axioms_1.size());
	    System.out.println("sub_of_axioms_2 size: " + sub_of_axioms_2.size());
	
	}
	
	
	
	/**
	 * Prints the size counts and the number of annotations on the ontology itself; annotation
	 * axioms on classes or properties are not part of that count.
	 */
	public void getAnnotations (String input)
			throws OWLOntologyCreationException {
		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
    	File file1 = new File(input);
		IRI iri1 = IRI.create(file1);
		OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
	    
		System.out.println("onto_1 axioms size = " + onto_1.getLogicalAxiomCount());
		System.out.println("onto_1 classes size = " + onto_1.getClassesInSignature().size());
		System.out.println("onto_1 properties size = " + onto_1.getObjectPropertiesInSignature().size());
		Set<OWLAnnotation> n = onto_1.getAnnotations();
		
		System.out.println("onto_1 annotatations size = " + n.size());
		
	 }
	
	
	
	/**
	 * Loads a signature ontology and an input ontology and takes as forgetting signature every
	 * entity of the input that does not occur in the signature ontology. For five kinds of
	 * object-property axiom in the input, it prints the axioms and those of their entities that
	 * are to be forgotten. Nothing is saved or changed.
	 */
	public void checkForgettingInRoleAxoims
	(final String sigma_file,final String input_file)
			throws OWLOntologyCreationException {
					
		Set<OWLSubPropertyChainOfAxiom> p_chain= new HashSet<OWLSubPropertyChainOfAxiom>();
		Set<OWLEntity> p_chain_forgetting_sig= new HashSet<OWLEntity>();
		Set<OWLSubPropertyChainOfAxiom> p_chain_forgetting= new HashSet<OWLSubPropertyChainOfAxiom>();
		
		Set<OWLTransitiveObjectPropertyAxiom> p_transitive= new HashSet<OWLTransitiveObjectPropertyAxiom>();
		Set<OWLEntity> p_transitive_forgetting_sig= new HashSet<OWLEntity>();
		Set<OWLTransitiveObjectPropertyAxiom> p_transitive_forgetting= new HashSet<OWLTransitiveObjectPropertyAxiom>();
		Set<OWLReflexiveObjectPropertyAxiom> p_reflexive= new HashSet<OWLReflexiveObjectPropertyAxiom>();
		Set<OWLEntity> p_reflexive_forgetting_sig= new HashSet<OWLEntity>();
		Set<OWLReflexiveObjectPropertyAxiom> p_reflexive_forgetting= new HashSet<OWLReflexiveObjectPropertyAxiom>();
		Set<OWLIrreflexiveObjectPropertyAxiom> p_irreflexive= new HashSet<OWLIrreflexiveObjectPropertyAxiom>();
		Set<OWLEntity> p_irreflexive_forgetting_sig= new HashSet<OWLEntity>();
		Set<OWLIrreflexiveObjectPropertyAxiom> p_irreflexive_forgetting= new HashSet<OWLIrreflexiveObjectPropertyAxiom>();
		Set<OWLSubObjectPropertyOfAxiom> p_sub= new HashSet<OWLSubObjectPropertyOfAxiom>();
		Set<OWLEntity> p_sub_forgetting_sig= new HashSet<OWLEntity>();
		Set<OWLSubObjectPropertyOfAxiom> p_sub_forgetting= new HashSet<OWLSubObjectPropertyOfAxiom>();
		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
    	// The signature comes from an ontology file; only the entities it mentions are used here,
    	// not its axioms.
    	File file1 = new File(sigma_file);
		IRI iri1 = IRI.create(file1);
		OWLOntology signature = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
		
		System.out.println("signature classes size = " + signature.getClassesInSignature().size());
		System.out.println("signature properties size = " + signature.getObjectPropertiesInSignature().size());


		OWLOntologyManager manager2 = OWLManager.createOWLOntologyManager();
    	File file2 = new File(input_file);
		IRI iri2 = IRI.create(file2);
		OWLOntology input_ontology = manager2.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri2), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
	    
		System.out.println("input_ontology axioms size = " + input_ontology.getLogicalAxiomCount());
		System.out.println("input_ontology classes size = " + input_ontology.getClassesInSignature().size());
		System.out.println("input_ontology properties size = " + input_ontology.getObjectPropertiesInSignature().size());

		// Sets.difference returns an unmodifiable view over the two signature sets; for example,
		// input entities {A, B, r, s} and signature-ontology entities {A, r} give {B, s}.
		Set<OWLEntity> forgetting_signature  = Sets.difference(input_ontology.getSignature(), signature.getSignature());


	    // getAxioms covers every axiom, logical or not, but only the five property types below are
	    // used.
	    for (OWLAxiom ax : input_ontology.getAxioms()) {
	    	// The sub-property test is a separate if, while the other four form an else-if chain;
	    	// an axiom has one type, so it is still handled by at most one branch.
	    	if (ax.isOfType(AxiomType.SUB_OBJECT_PROPERTY)){
		   	    p_sub.add((OWLSubObjectPropertyOfAxiom) ax);
		   	    // Every entity of the axiom that is to be forgotten is recorded, and the axiom is
		   	    // kept once however many such entities it has, since the target is a set. Example:
		   	    // SubObjectPropertyOf(r, s) with s forgotten adds s to p_sub_forgetting_sig and
		   	    // the axiom to p_sub_forgetting.
		   	    for (OWLEntity p_ax_sig : ax.getSignature()) {
		   	    	if (forgetting_signature.contains(p_ax_sig)) {
		   	    		//if in the forgetting_signature			   	    		
		   	    		// add into set
		   	    		p_sub_forgetting_sig.add(p_ax_sig);
		    	    	p_sub_forgetting.add((OWLSubObjectPropertyOfAxiom) ax);
		   	    	}
		   	    }
	    	}
	    	if (ax.isOfType(AxiomType.SUB_PROPERTY_CHAIN_OF)){
	   	    p_chain.add((OWLSubPropertyChainOfAxiom) ax);
	   	 for (OWLEntity p_ax_sig : ax.getSignature()) {
	   	    	if (forgetting_signature.contains(p_ax_sig)) {
	   	    		//if in the forgetting_signature
	   	    		// add into set
	   	    		p_chain_forgetting_sig.add(p_ax_sig);
	    	    	p_chain_forgetting.add((OWLSubPropertyChainOfAxiom) ax);
	   	    	}
	   	    }
	    	}
	    	else if (ax.isOfType(AxiomType.TRANSITIVE_OBJECT_PROPERTY)) {
	    	    p_transitive.add((OWLTransitiveObjectPropertyAxiom) ax);
	    	    for (OWLEntity p_ax_sig : ax.getSignature()) {
		   	    	if (forgetting_signature.contains(p_ax_sig)) {
		   	    		//if in the forgetting_signature
		   	    		// add into set
		   	    		p_transitive_forgetting_sig.add(p_ax_sig);
		    	    	p_transitive_forgetting.add((OWLTransitiveObjectPropertyAxiom) ax);
		   	    	}
		   	    }
	    	}
	    	else if (ax.isOfType(AxiomType.REFLEXIVE_OBJECT_PROPERTY)) {
	    	    p_reflexive.add((OWLReflexiveObjectPropertyAxiom) ax);
	    	    for (OWLEntity p_ax_sig : ax.getSignature()) {
		   	    	if (forgetting_signature.contains(p_ax_sig)) {
		   	    		//if in the forgetting_signature			   	    		
		   	    		// add into set
		   	    		p_reflexive_forgetting_sig.add(p_ax_sig);
		    	    	p_reflexive_forgetting.add((OWLReflexiveObjectPropertyAxiom) ax);
		   	    	}
		   	    }
	    	}
	    	else if (ax.isOfType(AxiomType.IRREFLEXIVE_OBJECT_PROPERTY)) {
	    	    p_irreflexive.add((OWLIrreflexiveObjectPropertyAxiom) ax);
	    	    for (OWLEntity p_ax_sig : ax.getSignature()) {
		   	    	if (forgetting_signature.contains(p_ax_sig)) {
		   	    		//if in the forgetting_signature			   	    		
		   	    		// add into set
		   	    		p_irreflexive_forgetting_sig.add(p_ax_sig);
		    	    	p_irreflexive_forgetting.add((OWLIrreflexiveObjectPropertyAxiom) ax);
		   	    	}
		   	    }
	    	}
	    }
	    
	    // The whole sets are printed through their toString, not only their sizes.
	    System.out.println("p_sub size: " + p_sub.size()			);
	    System.out.println("p_sub: " + p_sub		);
	      	System.out.println("The forgetting signature size in the sup property of axioms: " + p_sub_forgetting_sig.size()			);
	      	System.out.println("The forgetting signature in the sup property of axioms: " + p_sub_forgetting_sig		);
	      	System.out.println("-----------------------------------------" 		);
	    
	    System.out.println("p_chain size: " + p_chain.size()			);
	    System.out.println("p_chain: " + p_chain	);
	    System.out.println("The forgetting signature size in the sup property chain of axioms: " + p_chain_forgetting_sig.size()			);
      	System.out.println("The forgetting signature in the sup property chain of axioms: " + p_chain_forgetting_sig		);
      	System.out.println("-----------------------------------------" 		);
      	
      	System.out.println("p_transitive size: " + p_transitive.size()			);
      	System.out.println("p_transitive: " + p_transitive	);
      	System.out.println("The forgetting signature size in the transitive property axioms: " + p_transitive_forgetting_sig.size()			);
      	System.out.println("The forgetting signature in the transitive property axioms: " + p_transitive_forgetting_sig		);
      	System.out.println("-----------------------------------------" 		);
      	
      	System.out.println("p_reflexive size: " + p_reflexive.size()			);
       	System.out.println("p_reflexive: " + p_reflexive	);
		System.out.println("The forgetting signature size in the reflexive property axioms: " + p_reflexive_forgetting_sig.size()			);
      	System.out.println("The forgetting signature in the reflexive property axioms: " + p_reflexive_forgetting_sig		);
      	System.out.println("-----------------------------------------" 		);
      	
      	System.out.println("p_irreflexive size: " + p_irreflexive.size()		);
	    System.out.println("p_irreflexive: " + p_irreflexive	);
	      	System.out.println("The forgetting signature size in the irreflexive property axioms: " + p_irreflexive_forgetting_sig.size()			);
	      	System.out.println("The forgetting signature in the irreflexive property axioms: " + p_irreflexive_forgetting_sig		);
	      	
	    
	}	
	
	
	 /**
	  * Sends all further standard output of the JVM to a text file named after sigma_file and
	  * loads the signature and input ontologies. It then starts the halving of the signature
	  * through createStarModsRecursivelyFirst, which writes the signature and module files.
	  */
	 public void createStarModsRecursivelyMain
	 (final String sigma_file,final String input_file) 
			throws OWLOntologyCreationException, IOException, OWLOntologyStorageException{
		 
			try {
		        // System.setOut stays in force after this method returns, so every later println
		        // in the process goes to this file. If the file cannot be opened, the stack trace
		        // is printed and output stays where it was.
		        PrintStream out = new PrintStream(new FileOutputStream(sigma_file + "-createStarModsRecursivelyMain-output.txt"));
		        System.setOut(out);
		    } catch (FileNotFoundException e) {
		        e.printStackTrace();
		    }	    
		 

		OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
    	File file1 = new File(sigma_file);
		IRI iri1 = IRI.create(file1);
		OWLOntology signature = manager1.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
		
		System.out.println("signature classes size = " + signature.getClassesInSignature().size());
		System.out.println("signature properties size = " + signature.getObjectPropertiesInSignature().size());



		OWLOntologyManager manager2 = OWLManager.createOWLOntologyManager();
    	File file2 = new File(input_file);
		IRI iri2 = IRI.create(file2);
		OWLOntology input_ontology = manager2.loadOntologyFromOntologyDocument(
				new IRIDocumentSource(iri2), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
	    
		System.out.println("input_ontology axioms size = " + input_ontology.getLogicalAxiomCount());
		System.out.println("input_ontology classes size = " + input_ontology.getClassesInSignature().size());
		System.out.println("input_ontology properties size = " + input_ontology.getObjectPropertiesInSignature().size());

		// The list order is the iteration order of getSignature, and it decides which entities end
		// up in each half.
		List<OWLEntity> signature_entities = new ArrayList<OWLEntity>(signature.getSignature());
		
		createStarModsRecursivelyFirst(signature_entities,input_ontology,sigma_file);
				}

		
		/**
		 * Numbers the output files. It is incremented once per call of either recursive method and
		 * never reset, so a second run in the same JVM continues numbering from where the first
		 * stopped.
		 */
		static int file_count = 0;
		 /**
		  * Splits the list at size/2 and writes the first half as a declaration-only ontology to
		  * file_path-N-sig.owl, with N the current file_count. It saves that half's STAR module of
		  * input_ontology to file_path-N-starMod.owl, then recurses on the first half while it has
		  * more than one entity. Example: 8 entities give calls on 8, 4 and 2 entities, writing
		  * halves of 4, 2 and 1, and the second half of each split is only printed.
		  */
		 public static void createStarModsRecursivelyFirst (List<OWLEntity> signature_entities, OWLOntology input_ontology
				 , final String file_path)
			throws OWLOntologyCreationException, IOException, OWLOntologyStorageException{
	        List<OWLEntity> first = new ArrayList<OWLEntity>();  
	        List<OWLEntity> second = new ArrayList<OWLEntity>();  
		OWLDataFactory df = manager.getOWLDataFactory();
		   
		   file_count++;
	       int size = signature_entities.size();
	        // With an odd size the first half is the smaller, so 5 entities split into 2 and 3. A
	        // list of one or zero entities, possible only in the first call, gives an empty first
	        // half, so the files written then describe an empty signature.
	        for(int i=0; i<size/2; i++){
	           first.add(signature_entities.get(i));
	            }
	        for(int i=size/2; i<size; i++){
	           second.add(signature_entities.get(i));
	            }  

			System.out.println("------first - sig -entities size in call:"+ file_count + "--is-- " + first.size());
			for(int i=0; i<first.size(); i++){
				System.out.println(first.get(i));
			}
			System.out.println("------list second---------");
			for(int i=0; i<second.size(); i++){
				System.out.println(second.get(i));
			}
			
			Set<OWLClass> first_classes = new HashSet<OWLClass>();
			Set<OWLObjectProperty> first_properties = new HashSet<OWLObjectProperty>();
			Set<OWLEntity> first_entities = new HashSet<OWLEntity>(first);
			// Classes and object properties are sorted only for the printout; other entity kinds
			// in the half stay in first_entities and so still reach the signature file and the
			// module extraction.
			for (OWLEntity first_en : first_entities) {
				if(first_en.isOWLClass()){
					first_classes.add(first_en.asOWLClass());
				}
				else if (first_en.isOWLObjectProperty()) {
					first_properties.add(first_en.asOWLObjectProperty());
				}
			}
			
			// The signature ontology holds only declaration axioms for the half, so the saved
			// -sig.owl file records which entities that module was built for.
			OWLOntology sig_ontology = manager.createOntology();	
			for (OWLEntity en : first_entities) {
				OWLDeclarationAxiom oda = df.getOWLDeclarationAxiom(en) ;
				manager.addAxiom(sig_ontology, oda);
			}
			
			 // Each call's signature and module files share one number; e.g. a first call with
			 // file_path sig.owl writes sig.owl-1-sig.owl and sig.owl-1-starMod.owl.
			 OutputStream os_onto_1 = new FileOutputStream(new File(file_path + "-" + file_count + "-sig.owl"));
			manager.saveOntology(sig_ontology, new OWLFunctionalSyntaxOntologyFormat(), os_onto_1);
			os_onto_1.close();
			
			// The extractor is built afresh in each call over the same input ontology, and
			// ModuleType.STAR asks for a STAR module, a syntactic-locality module for the given
			// signature.
			SyntacticLocalityModuleExtractor sme_original = new SyntacticLocalityModuleExtractor(manager, input_ontology, ModuleType.STAR);
			//star module generated by the first half of the signature
			OWLOntology firstset_module = sme_original.extractAsOntology(first_entities, IRI.generateDocumentIRI());
			 OutputStream os_onto = new FileOutputStream(new File(file_path + "-" + file_count + "-starMod.owl"));
			 manager.saveOntology(firstset_module, new OWLFunctionalSyntaxOntologyFormat(), os_onto);
			 os_onto.close();
			 			 
				System.out.println("The first entities classes size = " + first_classes.size());
				System.out.println("The first entities properties size = " + first_properties.size());

			// Stopping at one entity bounds the recursion to about log2 of the signature size in
			// calls.
			if 	(first.size() >1){
				createStarModsRecursivelyFirst(first, input_ontology,file_path);
			}

		}
		 
		 
		 /**
		  * Mirrors createStarModsRecursivelyFirst but writes and recurses on the second half
		  * instead. Since the second half takes the extra element of an odd split, 3 entities give
		  * calls on 3 and 2 entities, writing halves of 2 and 1. It shares file_count, so its
		  * files continue the same numbering.
		  */
		 public static void createStarModsRecursivelySecond (List<OWLEntity> signature_entities, OWLOntology input_ontology,final String file_path)
			throws OWLOntologyCreationException, IOException, OWLOntologyStorageException{
	        List<OWLEntity> first = new ArrayList<OWLEntity>();  
	        List<OWLEntity> second = new ArrayList<OWLEntity>();  
			OWLDataFactory df = manager.getOWLDataFactory();
			   file_count++;
	       int size = signature_entities.size();
	        for(int i=0; i<size/2; i++){
	           first.add(signature_entities.get(i));
	            }
	        for(int i=size/2; i<size; i++){
	           second.add(signature_entities.get(i));
	            }  
	    
			// The header reports the size of the second half, the one the files below are built
			// from, but both halves are listed.
			System.out.println("------second - sig -entities size in call:"+ file_count + "--is-- " + second.size());			
			for(int i=0; i<first.size(); i++){
				System.out.println(first.get(i));
			}
			System.out.println("------list second---------");
			for(int i=0; i<second.size(); i++){
				System.out.println(second.get(i));
			}
			
			Set<OWLClass> second_classes = new HashSet<OWLClass>();
			Set<OWLObjectProperty> second_properties = new HashSet<OWLObjectProperty>();
			Set<OWLEntity> second_entities = new HashSet<OWLEntity>(second);
			for (OWLEntity second_en : second_entities) {
				if(second_en.isOWLClass()){
					second_classes.add(second_en.asOWLClass());
				}
				else if (second_en.isOWLObjectProperty()) {
					second_properties.add(second_en.asOWLObjectProperty());
				}
			}
			
			
			OWLOntology sig_ontology = manager.createOntology();	
			for (OWLEntity en : second_entities) {
				OWLDeclarationAxiom oda = df.getOWLDeclarationAxiom(en) ;
				manager.addAxiom(sig_ontology, oda);
			}
			
			 OutputStream os_onto_2 = new FileOutputStream(new File(file_path + "-" + file_count + "-sig.owl"));
			manager.saveOntology(sig_ontology, new OWLFunctionalSyntaxOntologyFormat(), os_onto_2);
			os_onto_2.close();
			
			SyntacticLocalityModuleExtractor sme_original = new SyntacticLocalityModuleExtractor(manager, input_ontology, ModuleType.STAR);
			//star module generated by the second half of the signature
			OWLOntology secondset_module = sme_original.extractAsOntology(second_entities, IRI.generateDocumentIRI());
			 OutputStream os_onto = new FileOutputStream(new File(file_path + "-" + file_count + "-starMod.owl"));
			manager.saveOntology(secondset_module, new OWLFunctionalSyntaxOntologyFormat(), os_onto);
			os_onto.close();
				
			if 	(second.size() >1){
				createStarModsRecursivelySecond(second, input_ontology,file_path);
			}

		}
		 	
	 
		 /**
		  * Counts calls of split; it is static and never reset.
		  */
		 static int count = 0;
		/**
		 * Halves a list of strings the same way as the module methods and prints both halves, with
		 * a blank line after each item, and the running call count. It recurses on the first half
		 * until that half has one element or fewer. Example: 5 strings print halves of 2 and 3,
		 * then a call on the 2 prints halves of 1 and 1 and stops.
		 */
		public static void split(List<String> list) {
	        List<String> first = new ArrayList<String>();
	        List<String> second = new ArrayList<String>();
	        count++;
	        int size = list.size();
	        for(int i=0; i<size/2; i++){
	           first.add(list.get(i));
	            }
	        for(int i=size/2; i<size; i++){
	           second.add(list.get(i));
	            }  
			System.out.println("------list first---------");
			for(int i=0; i<first.size(); i++){
				System.out.println(first.get(i));
				System.out.println("");

			}
			System.out.println("------list second---------");
			for(int i=0; i<second.size(); i++){
				System.out.println(second.get(i));
				System.out.println("");

			}			
			System.out.println("The counter " + count );

			if 	(first.size() >1){
				split( first);
			}

		}		
	
	
	/**
	 * Runs the de-normalisation on the ontology file given as the first argument and prints the
	 * elapsed wall-clock time in milliseconds, which covers loading, rewriting and saving.
	 */
	public static void main(String[] args) 
			throws OWLOntologyCreationException, OWLOntologyStorageException, CloneNotSupportedException, IOException {
	        System.out.println("- Denormalising Ontology -");  	
	        // With no arguments this index throws ArrayIndexOutOfBoundsException before the null
	        // check below is reached.
	        String filePath1= args[0];
	        // The Filename value is used only for the banner line below.
	        Filename fn1 = new Filename(filePath1, '/', '.');
	        System.out.println("--------------Ontology file name: " + fn1.filename() + "--------------");
	    	
	        if (filePath1 != null) {	
	         long startTime1 = System.currentTimeMillis();
	         // An instance is created because the de-normalisation methods are instance methods,
	         // though the state they share lives in static fields.
	         De_normalise dn = new De_normalise();
	    	 dn.gciNNF_de_normalise(filePath1);
	         long endTime1 = System.currentTimeMillis();	
	         System.out.println("Total Duration = " + (endTime1 - startTime1)
			   + " millis"); }   
	     
	}

}
