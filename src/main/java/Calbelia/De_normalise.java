/*
 * Reads an OWL ontology, rewrites its general class axioms into negation normal form, then folds
 * each named class's subclass axioms into one axiom whose superclass is their intersection. Where
 * an axiom with that class as superclass has a subclass equal in NNF to the intersection, the pair
 * becomes an equivalent-classes axiom, and the result is saved in functional syntax.
 * normalise_ontologies goes the other way, splitting equivalences and intersection superclasses
 * into per-conjunct subclass axioms. Ontologies are loaded by local managers, while new axioms,
 * edits and saving go through the shared static manager and its data factory.
 */
package Calbelia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.IRIDocumentSource;
import org.semanticweb.owlapi.io.OWLFunctionalSyntaxOntologyFormat;
import org.semanticweb.owlapi.io.RDFXMLOntologyFormat;
import org.semanticweb.owlapi.model.AddAxiom;
import org.semanticweb.owlapi.model.AxiomType;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassAxiom;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEquivalentClassesAxiom;
import org.semanticweb.owlapi.model.OWLObjectIntersectionOf;
import org.semanticweb.owlapi.model.OWLObjectUnionOf;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyLoaderConfiguration;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.OWLOntologyStorageException;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;

public class De_normalise {
	
	/**
	 * Shared by every instance; its data factory builds the new axioms, and it applies each add,
	 * remove and save in the methods below.
	 */
	public static OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
	
	/**
	 * Runs the NNF rewrite first so that the equivalence matching in calbelia_ontologies
	 * compares GCIs in the same normal form it computes for class expressions.
	 */
	public void gciNNF_de_normalise(String file_1, String save_path) throws OWLOntologyCreationException, IOException, OWLOntologyStorageException, CloneNotSupportedException {
		
		// In case there are incorrect generalised concept inclusion axioms
		// replace all the generalised concepts in incorrect gci with their negation normal forms
		OWLOntology onto_gci_nnf = NNF_GCI(file_1);
		
		// Calbelia the negation normal form contained ontology
		calbelia_ontologies(onto_gci_nnf, file_1, save_path);
	}

	/**
	 * Loads file_1 and replaces each general class axiom (one whose subclass side is not a named
	 * class) with its NNF form, so that not (A or B) SubClassOf C becomes (not A) and (not B)
	 * SubClassOf C; axioms with a named class on the left are left untouched.
	 */
	public OWLOntology NNF_GCI(String file_1) throws OWLOntologyCreationException, FileNotFoundException, OWLOntologyStorageException {

    	OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
    	
    	File file1 = new File(file_1);
    	
    	IRI iri1 = IRI.create(file1);
    	
    	// Annotation axioms are loaded as well, so they remain in the ontology that is saved
    	// later.
    	OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
        		new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
    	
    	System.out.println("onto_1 axioms size = " + onto_1.getLogicalAxiomCount());
    	
    	System.out.println("onto_1 classes size = " + onto_1.getClassesInSignature().size());
    	
    	System.out.println("onto_1 properties size = " + onto_1.getObjectPropertiesInSignature().size());
    	
        Set<OWLClassAxiom> cl_axs = onto_1.getGeneralClassAxioms();
        
        for(OWLClassAxiom cl_ax: cl_axs) {
        	
            OWLAxiom cl_ax_nnf = cl_ax.getNNF();
            
            // The old axiom is removed before the NNF form is added; if it was already in NNF the
            // two are equal and the add restores it.
            manager.removeAxiom(onto_1, cl_ax);
            
            AddAxiom cl_ax_nnf_axiom = new AddAxiom(onto_1, cl_ax_nnf);
            
            manager.applyChange(cl_ax_nnf_axiom);
 
        }

    	return onto_1;
    }
	
	/**
	 * Works class by class over the signature: merge the class's superclasses, then look for a
	 * matching reverse inclusion. Example: A ⊑ B, A ⊑ C and (B and C) ⊑ A first become A ⊑ (B and
	 * C); the third axiom's subclass equals that intersection in NNF, so both are replaced by A ≡
	 * (B and C). file_1 is not read here.
	 */
	public void calbelia_ontologies(OWLOntology onto_1, String file_1, String save_path) throws OWLOntologyCreationException, CloneNotSupportedException, IOException, OWLOntologyStorageException {
		
		// Holds one class's superclass expressions at a time; both branches below clear it before
		// the next class.
		Set<OWLClassExpression> super_class_parts = new HashSet<OWLClassExpression>();

		// Operands of the equivalence for one incoming axiom; cleared after each.
		Set<OWLClassExpression> equi_parts = new HashSet<OWLClassExpression>();
		
		Set<OWLSubClassOfAxiom> subOfAxioms_to_remove = new HashSet<OWLSubClassOfAxiom>();

		OWLDataFactory df = manager.getOWLDataFactory();
		
		for(OWLClass cl: onto_1.getClassesInSignature()) {
			// Classes without a subclass axiom of their own never reach the equivalence step.
			if(onto_1.getSubClassAxiomsForSubClass(cl).size() == 0) {
				continue;
			}else {
				
				//get all the subClassOf axioms in which the depending defined classes are subClass 
				Set<OWLSubClassOfAxiom> subOfAxioms = onto_1.getSubClassAxiomsForSubClass(cl);

				//collect the superclasses of these axioms and mark the axioms for removal
				for(OWLSubClassOfAxiom OSCA: subOfAxioms) {
					OWLClassExpression ocesuper = OSCA.getSuperClass();
					// A HashSet, so two axioms with the same superclass expression contribute one
					// part.
					super_class_parts.add(ocesuper);
					subOfAxioms_to_remove.add(OSCA);
				}
				
				//skip if the size is 1 since no need of intersect
				if(super_class_parts.size() == 1) {

					super_class_parts.clear();

					subOfAxioms_to_remove.clear();
					
				}else {

					// The originals are removed first so that, once the merged axiom is added, it
					// is the class's only subclass axiom for the comparison below.
					manager.removeAxioms(onto_1, subOfAxioms_to_remove);

					// Example: parts B and (r some C) give the superclass B and (r some C).
					OWLObjectIntersectionOf class_exps_super = df.getOWLObjectIntersectionOf(super_class_parts);

					OWLSubClassOfAxiom subclass_of_ax_new = df.getOWLSubClassOfAxiom(cl, class_exps_super);


					if(super_class_parts.size() > 0) {
						super_class_parts.clear();
					}


					AddAxiom subclass_of_ax_new_add = new AddAxiom(onto_1, subclass_of_ax_new);

					manager.applyChange(subclass_of_ax_new_add);
					
					//check if the class is a superClass in any subClassOf axiom
					
					if(onto_1.getSubClassAxiomsForSuperClass(cl).size() == 0) {
						continue;
					}else {
						
						Set<OWLSubClassOfAxiom> superOfclassAxioms = onto_1.getSubClassAxiomsForSuperClass(cl);

						// Read after the merged axiom was added, so this holds only that axiom.
						Set<OWLSubClassOfAxiom> subOfclassAxioms = onto_1.getSubClassAxiomsForSubClass(cl);

						for(OWLSubClassOfAxiom super_class_axiom: superOfclassAxioms) {

							OWLClassExpression ocesub = super_class_axiom.getSubClass();

							for(OWLSubClassOfAxiom subofaxiom: subOfclassAxioms) {

								OWLClassExpression ocesup = subofaxiom.getSuperClass();

								OWLClassExpression ocesup_nnf = ocesup.getNNF();
								
								OWLClassExpression ocesub_nnf = ocesub.getNNF();
								
								// Comparing NNF forms lets not (not B or not C) match B and C.
								if(ocesub_nnf.equals(ocesup_nnf)) {

									equi_parts.add(ocesup);

									equi_parts.add(cl);

									manager.removeAxiom(onto_1, subofaxiom);

									manager.removeAxiom(onto_1, super_class_axiom);
									
								}
								
							}
							// add the equivalence axiom built from the matched parts, if there are any

							OWLEquivalentClassesAxiom owl_equ = df.getOWLEquivalentClassesAxiom(equi_parts);

							// Built on every pass but applied only when the set holds the class
							// plus a distinct expression; with no match the set is empty and
							// nothing is added.
							AddAxiom equi_of_ax_new_add = new AddAxiom(onto_1, owl_equ);

							if(equi_parts.size() > 1) {
								manager.applyChange(equi_of_ax_new_add);
							}

							if(equi_parts.size() > 0) {
								equi_parts.clear();
							}
						}
					}
				}		
			}
		}
		
		// The suffix is appended to save_path, e.g. "out/pizza" becomes
		// "out/pizza_denormalised.owl".
		OutputStream os = new FileOutputStream(new File(save_path+"_denormalised.owl"));

        manager.saveOntology(onto_1, new OWLFunctionalSyntaxOntologyFormat(), os);

        os.close();
        
        System.out.println("onto_1 axioms size after denormalisation = " + onto_1.getLogicalAxiomCount());
    	
    	System.out.println("onto_1 classes size after denormalisation = " + onto_1.getClassesInSignature().size());
    	
    	System.out.println("onto_1 properties size after denormalisation = " + onto_1.getObjectPropertiesInSignature().size());
		
	}
	
	/**
	 * Loads file_1 with its own manager and normalises it axiom by axiom. Equivalences become
	 * pairwise subclass axioms, which are added and then split or dropped. A subclass axiom with
	 * an intersection superclass yields one axiom per non-union conjunct; one with a union
	 * superclass is removed. The result is saved in RDF/XML beside the input.
	 */
	public void normalise_ontologies(String file_1) throws OWLOntologyCreationException, CloneNotSupportedException, IOException, OWLOntologyStorageException {
		
    	OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
    	
    	File file1 = new File(file_1);
    	
    	IRI iri1 = IRI.create(file1);
    	
    	OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(
        		new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
    	
    	System.out.println("onto_1 axioms size = " + onto_1.getLogicalAxiomCount());
    	
    	System.out.println("onto_1 classes size = " + onto_1.getClassesInSignature().size());
    	
    	System.out.println("onto_1 properties size = " + onto_1.getObjectPropertiesInSignature().size());
		
		OWLDataFactory df = manager.getOWLDataFactory();

		for(OWLAxiom ax: onto_1.getAxioms()) {
			
			System.out.println("The current ax is: " + ax);
			
			if(ax.isOfType(AxiomType.EQUIVALENT_CLASSES)) {
				
				OWLEquivalentClassesAxiom owlECA = (OWLEquivalentClassesAxiom) ax;
				
				System.out.println("The OWLAxiom is OWLEquivalentClassesAxiom " + owlECA);
				
				// For A ≡ (B and C) this gives A ⊑ (B and C) and (B and C) ⊑ A, each added before
				// it is examined.
				Set<OWLSubClassOfAxiom> owlSubClassOfAxioms = owlECA.asOWLSubClassOfAxioms();
					
				for(OWLSubClassOfAxiom owlSubClassOfAxiom: owlSubClassOfAxioms) {

					manager.addAxiom(onto_1, owlSubClassOfAxiom);
					
					System.out.println("The current owlSubClassOfAxiom is " + owlSubClassOfAxiom);
					
					OWLClassExpression subof = owlSubClassOfAxiom.getSubClass();
							
					OWLClassExpression superof = owlSubClassOfAxiom.getSuperClass();
					
					// Example: A ⊑ (B and C and (D or E)) yields A ⊑ B and A ⊑ C; the union
					// conjunct gets no axiom, and the original axiom and the equivalence are
					// removed once a non-union conjunct is found.
					if(superof instanceof OWLObjectIntersectionOf) {
						
						System.out.println("The superof is OWLObjectIntersectionOf? " + superof);
						
						Set<OWLClassExpression> conjunct_list = superof.asConjunctSet();
						
						for(OWLClassExpression conjunct: conjunct_list) {
							
							System.out.println("The current conjunct is " + conjunct);
							
							if(!(conjunct instanceof OWLObjectUnionOf)) {

								System.out.println("The conjunct is NOT OWLObjectUnionOf " + conjunct);
								
								OWLSubClassOfAxiom subofaxiom = df.getOWLSubClassOfAxiom(subof, conjunct);
								
								System.out.println("The new subofaxiom is " + subofaxiom);
								
								manager.addAxiom(onto_1, subofaxiom);
								
								manager.removeAxiom(onto_1, owlSubClassOfAxiom);
								
								manager.removeAxiom(onto_1, owlECA);
								
							}
						}
						
					}else if(superof instanceof OWLObjectUnionOf) {
						
						// A union superclass cannot be split, so this subclass axiom and the
						// equivalence are both dropped.
						System.out.println("The superof is OWLObjectUnionOf? " + superof);

						manager.removeAxiom(onto_1, owlSubClassOfAxiom);
						manager.removeAxiom(onto_1, owlECA);
						
					}else if(superof instanceof OWLClass) {
						
						System.out.println("The superof is OWLClass? " + superof);
						
						// With a named superclass, an intersection subclass keeps its axiom unless
						// one of its conjuncts is a union, in which case the axiom and the
						// equivalence go.
						if(subof instanceof OWLObjectIntersectionOf) {
							
							System.out.println("The subof is OWLObjectIntersectionOf? " + subof);
														
							Set<OWLClassExpression> conjunct_list = subof.asConjunctSet();
							
							for(OWLClassExpression conjunct: conjunct_list) {
								
								System.out.println("The current conjunct is " + conjunct);
								
								if(conjunct instanceof OWLObjectUnionOf) {

									System.out.println("The conjunct is OWLObjectUnionOf " + conjunct);
									
									manager.removeAxiom(onto_1, owlSubClassOfAxiom);
									manager.removeAxiom(onto_1, owlECA);
									
								}

							}
						}else if(subof instanceof OWLObjectUnionOf) {
							
							System.out.println("The subof is OWLObjectUnionOf? " + subof);

							// The union subclass axiom stays; only the equivalence is removed.
							manager.removeAxiom(onto_1, owlECA);

						}else if(subof instanceof OWLClass) {
							
							// Between two named classes the two added subclass axioms stay and the
							// equivalence is dropped.
							manager.removeAxiom(onto_1, owlECA);

						}
					}
				}
			}else if(ax.isOfType(AxiomType.SUBCLASS_OF)) {
				
				// Applies the same splitting rules to plain subclass axioms; named-class and other
				// superclass kinds are left unchanged.
				OWLSubClassOfAxiom owlSCOA = (OWLSubClassOfAxiom) ax;
				
				System.out.println("The OWLAxiom is OWLSubClassOfAxiom " + owlSCOA);
				
				OWLClassExpression subof = owlSCOA.getSubClass();
				
				OWLClassExpression superof = owlSCOA.getSuperClass();
				
				if(superof instanceof OWLObjectIntersectionOf) {
					
					System.out.println("The superof is OWLObjectIntersectionOf? " + superof);
					
					Set<OWLClassExpression> conjunct_list = superof.asConjunctSet();
					
					for(OWLClassExpression conjunct: conjunct_list) {
						
						System.out.println("The current conjunct is " + conjunct);
						
						if(!(conjunct instanceof OWLObjectUnionOf)) {
							
							System.out.println("The conjunct is NOT OWLObjectUnionOf " + conjunct);

							OWLSubClassOfAxiom subofaxiom = df.getOWLSubClassOfAxiom(subof, conjunct);
							
							System.out.println("The new subofaxiom is " + subofaxiom);
							
							manager.addAxiom(onto_1, subofaxiom);

							manager.removeAxiom(onto_1, owlSCOA);
								
						}
					}
				}else if(superof instanceof OWLObjectUnionOf) {

					// Dropped with no replacement axiom.
					manager.removeAxiom(onto_1, owlSCOA);
					
				}else if(superof instanceof OWLClass) {
					
				}
			}
		}

		// Written beside the input, e.g. "a.owl" becomes "a.owl-normalised-4.owl".
		OutputStream os = new FileOutputStream(new File(file_1+"-normalised-4.owl"));

        manager.saveOntology(onto_1, new RDFXMLOntologyFormat(), os);

        os.close();
        
        System.out.println("onto_1 axioms size after normalisation = " + onto_1.getLogicalAxiomCount());
    	
    	System.out.println("onto_1 classes size after normalisation = " + onto_1.getClassesInSignature().size());
    	
    	System.out.println("onto_1 properties size after normalisation = " + onto_1.getObjectPropertiesInSignature().size());
    	
	}

	/**
	 * Takes the ontology file and the save path prefix; only de-normalisation runs from here, not
	 * normalise_ontologies.
	 */
	public static void main(String[] args) throws OWLOntologyCreationException, OWLOntologyStorageException, CloneNotSupportedException, IOException
	{
		System.out.println("- Calbelia Ontology -");
		
		String filePath1 = args[0]; // Get the filepath1 in string type

		System.out.println("--------------Ontology file name: " + filePath1 + "--------------");
		
		String filePath2 = args[1]; // Get the filepath2 in string type

		System.out.println("--------------Save path: " + filePath2 + "--------------");
		
		if (filePath1 != null)
		{
			long startTime1 = System.currentTimeMillis(); //fetch starting time
			
			//ontology denormalisation
			
			De_normalise dn = new De_normalise();
			
			dn.gciNNF_de_normalise(filePath1, filePath2);
			
			long endTime1   = System.currentTimeMillis();

			// Elapsed wall-clock time covers loading, both rewriting passes and saving.
			System.out.println("Total Duration = " + (endTime1 - startTime1) + " millis");
		}
	}
}
