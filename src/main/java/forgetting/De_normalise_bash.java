/*
 * Rewrites OWL ontologies read from local files by reshaping their class axioms, then writes the
 * result back to disk. The path that main runs is gciNNF_de_normalise. It first puts the general
 * class axioms into negation normal form, then merges and folds subclass axioms, and saves the
 * result in functional syntax. Three further routines each load a file themselves. They split
 * subclass and equivalence axioms on top-level intersections, drop or rewrite the ones that carry
 * a top-level union, and save RDF/XML beside the input. Each method that loads a file reads it
 * through its own fresh manager, but edits, builds expressions and saves through the shared static
 * manager field.
 */
package forgetting;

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

public class De_normalise_bash {

    /**
     * This manager is shared by every instance and by static code. All axiom changes, the data
     * factory and each save go through it, while loading goes through a local manager created per
     * call.
     */
    public static OWLOntologyManager manager = OWLManager.createOWLOntologyManager();

    public De_normalise_bash() {
    }

    /**
     * Runs the two steps in order, with nothing written to disk between them. The ontology
     * returned by NNF_GCI, whose general axioms are now in normal form, is the one
     * calbelia_ontologies merges and saves.
     */
    public void gciNNF_de_normalise(String file_1, String save_path) throws OWLOntologyCreationException, IOException, OWLOntologyStorageException, CloneNotSupportedException {
        OWLOntology onto_gci_nnf = NNF_GCI(file_1);
        calbelia_ontologies(onto_gci_nnf, file_1, save_path);
    }

    /**
     * Loads file_1 as a file IRI, prints its logical axiom, class and object property counts, and
     * returns the same ontology object. Each general class axiom (one whose left side is not a
     * named class) is removed and its negation normal form added. The removal comes before the
     * add, so an axiom already in normal form is taken out and put back. In the other order, the
     * add would be a no-op and the removal would drop the axiom.
     */
    public OWLOntology NNF_GCI(String file_1) throws OWLOntologyCreationException, FileNotFoundException, OWLOntologyStorageException {
        OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
        File file1 = new File(file_1);
        IRI iri1 = IRI.create(file1);
        // Annotation axioms are loaded as well and stay in the ontology when it is saved. The
        // printed axiom count covers logical axioms only.
        OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
        System.out.println("onto_1 axioms size = " + onto_1.getLogicalAxiomCount());
        System.out.println("onto_1 classes size = " + onto_1.getClassesInSignature().size());
        System.out.println("onto_1 properties size = " + onto_1.getObjectPropertiesInSignature().size());

        for (OWLClassAxiom cl_ax:onto_1.getGeneralClassAxioms()) {

            // Negations are pushed inward to named classes. For example, a left side not (A and B)
            // becomes (not A) or (not B).
            OWLAxiom cl_ax_nnf = cl_ax.getNNF();
            manager.removeAxiom(onto_1,cl_ax);
            AddAxiom cl_ax_nnf_axiom = new AddAxiom(onto_1,cl_ax_nnf);
            manager.applyChange(cl_ax_nnf_axiom);
        }
        return  onto_1;
    }

    /**
     * Makes one pass over the classes of onto_1. For each class cl it gathers the axioms cl ⊑ X,
     * and when there are two or more distinct superclasses it replaces them with a single cl ⊑ (X1
     * and X2 ...). Only for such classes does it then look for axioms Y ⊑ cl whose left side
     * equals, in normal form, a superclass of cl; each matched pair becomes an equivalence. The
     * result is saved as save_path plus _denormalised.owl, so "out/run" gives
     * "out/run_denormalised.owl".
     */
    public void calbelia_ontologies(OWLOntology onto_1, String file_1, String save_path) throws OWLOntologyCreationException, CloneNotSupportedException, IOException, OWLOntologyStorageException {
        // Holds the superclass expressions of the current class. Because it is a set, two axioms
        // with the same superclass that differ only in annotations count once.
        Set<OWLClassExpression> super_class_parts = new HashSet<>();
        // Holds the operands of the equivalence being built for one axiom Y ⊑ cl.
        Set<OWLClassExpression> equi_parts = new HashSet<>();
        // Holds the axioms cl ⊑ X gathered for a class, which are removed as a group once a merge
        // is chosen.
        Set<OWLSubClassOfAxiom> subOfAxioms_to_remove = new HashSet<>();
        OWLDataFactory df = manager.getOWLDataFactory();
        for (OWLClass cl:onto_1.getClassesInSignature()){
            // Classes that never stand alone on the left of a subclass axiom are skipped, even if
            // they appear inside other expressions.
            if (onto_1.getSubClassAxiomsForSubClass(cl).size() == 0) {
                continue;
            }
            else {
                Set<OWLSubClassOfAxiom> subOfAxioms = onto_1.getSubClassAxiomsForSubClass(cl);
                // Each axiom contributes its superclass and is scheduled for removal. Nothing is
                // removed yet, because a single part means there is nothing to change.
                for (OWLSubClassOfAxiom OSCA:subOfAxioms){
                    OWLClassExpression ocesuper =  OSCA.getSuperClass();
                    super_class_parts.add(ocesuper);
                    subOfAxioms_to_remove.add(OSCA);
                }
                // With one superclass part there is nothing to merge, so the axiom stays and the
                // buffers are emptied for the next class. A ⊑ B alone is kept, and such a class
                // never reaches the equivalence search below.
                if (super_class_parts.size() == 1){
                    super_class_parts.clear();
                    subOfAxioms_to_remove.clear();
                }
                else {
                    // The originals go before the merged axiom is added. For A ⊑ B and A ⊑ ∃r.C,
                    // the ontology ends with just A ⊑ (B and ∃r.C).
                    manager.removeAxioms(onto_1,subOfAxioms_to_remove);
                    OWLObjectIntersectionOf class_exps_super = df.getOWLObjectIntersectionOf(super_class_parts);
                    OWLSubClassOfAxiom subclass_of_ax_new = df.getOWLSubClassOfAxiom(cl,class_exps_super);
                    if (super_class_parts.size()>0){
                        super_class_parts.clear();
                    }
                    AddAxiom subclass_of_ax_new_add = new AddAxiom(onto_1,subclass_of_ax_new);
                    manager.applyChange(subclass_of_ax_new_add);

                    // If no axiom has cl on its right side, there is nothing to fold into an
                    // equivalence and the loop moves to the next class.
                    if (onto_1.getSubClassAxiomsForSuperClass(cl).size() == 0 ){
                        continue;
                    }
                    else {
                        // Both sets are read after the merge, so the axioms with cl on the left
                        // are the ones present now, including the merged conjunction.
                        Set<OWLSubClassOfAxiom> superOfclassAxioms = onto_1.getSubClassAxiomsForSuperClass(cl);
                        Set<OWLSubClassOfAxiom> subOfclassAxioms = onto_1.getSubClassAxiomsForSubClass(cl);
                        // Each axiom Y ⊑ cl is compared with every axiom cl ⊑ X. A match means Y ⊑
                        // cl and cl ⊑ X together state that cl is equivalent to X.
                        for (OWLSubClassOfAxiom super_class_axiom:superOfclassAxioms){   //c \equiv b and  c \sqsubseteq b
                                OWLClassExpression ocesub = super_class_axiom.getSubClass();
                                for (OWLSubClassOfAxiom subofaxiom:subOfclassAxioms){
                                    OWLClassExpression ocesup = subofaxiom.getSuperClass();
                                    // Both sides are normalised before comparing. Y ⊑ cl was a
                                    // general axiom and is already in normal form, while cl ⊑ X
                                    // has a named left side and was left as loaded, so a raw
                                    // comparison would treat not (not B) and B as different.
                                    OWLClassExpression ocesup_nnf = ocesup.getNNF();
                                    OWLClassExpression ocesub_nnf = ocesub.getNNF();
                                    if (ocesub_nnf.equals(ocesup_nnf)) {
                                        // The stored operand is X as written, not its normal form,
                                        // so the equivalence reuses the expression of the axiom it
                                        // replaces.
                                        equi_parts.add(ocesup);
                                        equi_parts.add(cl);
                                        // Both halves of the matched pair are removed, so they are
                                        // not kept next to the equivalence they make up.
                                        manager.removeAxiom(onto_1, subofaxiom);
                                        manager.removeAxiom(onto_1,super_class_axiom);
                                    }
                                }
                            // An equivalence axiom is built for every axiom in superOfclassAxioms,
                            // and added only when a pair matched.
                            OWLEquivalentClassesAxiom owl_equ = df.getOWLEquivalentClassesAxiom(equi_parts);
                            AddAxiom equi_of_ax_new_add = new AddAxiom(onto_1,owl_equ);
                            // After a match, equi_parts holds X and cl, which is size 2, so the
                            // equivalence is added. If X were cl itself the set would have size 1
                            // and nothing would be added.
                            if (equi_parts.size()>1){
                                manager.applyChange(equi_of_ax_new_add);
                            }
                            // Cleared for each axiom Y ⊑ cl, so operands from one match do not
                            // carry into the next equivalence.
                            if (equi_parts.size()>0){
                                equi_parts.clear();
                            }
                        }
                    }
                }
            }
        }

        // Written once, after every class has been processed, in OWL functional syntax.
        OutputStream os = new FileOutputStream(new File(save_path + "_denormalised.owl"));
        manager.saveOntology(onto_1,new OWLFunctionalSyntaxOntologyFormat(), os);
        os.close();
        // The counts are printed after the save, so they describe the ontology as it was written.
        System.out.println("onto_1 axioms size after denormalisation = " + onto_1.getLogicalAxiomCount());
        System.out.println("onto_1 classes size after denormalisation = " + onto_1.getClassesInSignature().size());
        System.out.println("onto_1 properties size after denormalisation = " + onto_1.getObjectPropertiesInSignature().size());
    }

    /**
     * Loads file_1 and walks its axioms once. Equivalences are first broken into their subclass
     * directions, and intersections on the right of subclass axioms are split into one axiom per
     * conjunct, with union parts dropped. For example, A ⊑ B and (C or D) and ∃r.E becomes A ⊑ B
     * and A ⊑ ∃r.E, and the union is not kept. Output goes to file_1 plus -normalised-4.owl in
     * RDF/XML.
     */
    public void normalise_ontologies(String file_1) throws OWLOntologyCreationException, CloneNotSupportedException, IOException, OWLOntologyStorageException {
        OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
        File file1 = new File(file_1);
        IRI iri1 = IRI.create(file1);
        OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
        System.out.println("onto_1 axioms size = " + onto_1.getLogicalAxiomCount());
        System.out.println("onto_1 classes size = " + onto_1.getClassesInSignature().size());
        System.out.println("onto_1 properties size = " + onto_1.getObjectPropertiesInSignature().size());
        // Expressions are built with the shared manager's factory, not with the one that loaded
        // the file.
        OWLDataFactory df = manager.getOWLDataFactory();

        for (OWLAxiom ax:onto_1.getAxioms()){
            System.out.println("The current ax is: " + ax);
            // asOWLSubClassOfAxioms yields the directions of the equivalence; for A ≡ (B and C)
            // these are A ⊑ (B and C) and (B and C) ⊑ A. Each direction is added first, and the
            // cases below decide whether it, the equivalence, or both are removed.
            if (ax.isOfType(AxiomType.EQUIVALENT_CLASSES)) {
                OWLEquivalentClassesAxiom owlECA = (OWLEquivalentClassesAxiom) ax;
                System.out.println("The OWLAxiom is OWLEquivalentClassesAxiom " + owlECA);
                Set<OWLSubClassOfAxiom> owlSubClassOfAxioms = owlECA.asOWLSubClassOfAxioms();
                for (OWLSubClassOfAxiom owlSubClassOfAxiom: owlSubClassOfAxioms) {
                    manager.addAxiom(onto_1, owlSubClassOfAxiom);
                    System.out.println("The current owlSubClassOfAxiom is " + owlSubClassOfAxiom);
                    OWLClassExpression subof = owlSubClassOfAxiom.getSubClass();
                    OWLClassExpression superof = owlSubClassOfAxiom.getSuperClass();
                    // For an intersection on the right, each non-union conjunct becomes its own
                    // axiom left ⊑ conjunct, and the direction and the equivalence are removed. If
                    // every conjunct is a union, nothing is added and both stay.
                    if (superof instanceof OWLObjectIntersectionOf){
                        System.out.println("The superof is OWLObjectIntersectionOf? " + superof);
                        // asConjunctSet flattens nested intersections, so B and (C and D) gives
                        // the conjuncts B, C and D.
                        Set<OWLClassExpression> conjunct_list = superof.asConjunctSet();
                        for (OWLClassExpression conjunct:conjunct_list){
                            System.out.println("The current conjunct is "+ conjunct );
                            if (!(conjunct instanceof OWLObjectUnionOf)) {
                                System.out.println("The conjunct is NOT OWLObjectUnionOf " + conjunct);
                                OWLSubClassOfAxiom subofaxiom = df.getOWLSubClassOfAxiom(subof, conjunct);
                                System.out.println("The new subofaxiom is " + subofaxiom);
                                manager.addAxiom(onto_1, subofaxiom);
                                manager.removeAxiom(onto_1, owlSubClassOfAxiom);
                                manager.removeAxiom(onto_1,owlECA);
                            }
                        }
                    }
                    else if (superof instanceof OWLObjectUnionOf){
                        System.out.println("The superof is OWLObjectUnionOf? " + superof);
                        manager.removeAxiom(onto_1, owlSubClassOfAxiom);
                        manager.removeAxiom(onto_1,owlECA);
                    }
                    else if (superof instanceof OWLClass){
                        System.out.println("The superof is OWLClass? " + superof);
                        if (subof instanceof OWLObjectIntersectionOf) {
                            System.out.println("The subof is OWLObjectIntersectionOf? " + subof);
                            Set<OWLClassExpression> conjunct_list = subof.asConjunctSet();
                            for (OWLClassExpression conjunct:conjunct_list){
                                System.out.println("The current conjunct is "+ conjunct );
                                if (conjunct instanceof OWLObjectUnionOf) {
                                    System.out.println("The conjunct is OWLObjectUnionOf " + conjunct);
                                    manager.removeAxiom(onto_1, owlSubClassOfAxiom);
                                    manager.removeAxiom(onto_1,owlECA);
                                }
                            }
                        }
                        else if (subof instanceof OWLObjectUnionOf){
                            System.out.println("The subof is OWLObjectUnionOf? " + subof);
                            manager.removeAxiom(onto_1, owlECA);
                        }
                        else if (subof instanceof OWLClass){
                            manager.removeAxiom(onto_1,owlECA);
                        }
                    }
                }
            }
            else if (ax.isOfType(AxiomType.SUBCLASS_OF)){
                OWLSubClassOfAxiom owlSCOA = (OWLSubClassOfAxiom) ax;
                System.out.println("The OWLAxiom is OWLSubClassOfAxiom " + owlSCOA);
                OWLClassExpression subof = owlSCOA.getSubClass();
                OWLClassExpression superof = owlSCOA.getSuperClass();
                if (superof instanceof OWLObjectIntersectionOf){
                    System.out.println("The superof is OWLObjectIntersectionOf? " + superof);
                    Set<OWLClassExpression> conjunct_list = superof.asConjunctSet();
                    for (OWLClassExpression conjunct:conjunct_list){
                        System.out.println("The current conjunct is "+ conjunct );
                        if (!(conjunct instanceof OWLObjectUnionOf)) {
                            System.out.println("The conjunct is NOT OWLObjectUnionOf " + conjunct);
                            OWLSubClassOfAxiom subofaxiom = df.getOWLSubClassOfAxiom(subof, conjunct);
                            System.out.println("The new subofaxiom is " + subofaxiom);
                            manager.addAxiom(onto_1, subofaxiom);
                            manager.removeAxiom(onto_1, owlSCOA);
                        }
                    }
                }
                else if (superof instanceof OWLObjectUnionOf){
                    manager.removeAxiom(onto_1, owlSCOA);
                }
                else if (superof instanceof OWLClass){}
            }
        }
        // The file is saved beside the input, so "data/o.owl" gives "data/o.owl-normalised-4.owl".
        OutputStream os = new FileOutputStream(new File(file_1+"-normalised-4.owl"));
        manager.saveOntology(onto_1,new RDFXMLOntologyFormat(), os);
        os.close();
        System.out.println("onto_1 axioms size after normalisation = " + onto_1.getLogicalAxiomCount());
        System.out.println("onto_1 classes size after normalisation = " + onto_1.getClassesInSignature().size());
        System.out.println("onto_1 properties size after normalisation = " + onto_1.getObjectPropertiesInSignature().size());
    }

    /**
     * Works in two phases. The first pass only collects axioms that have a union at top level, or
     * as a top-level conjunct, on a side it inspects. The second pass rewrites just the collected
     * axioms, so axioms without such unions are not touched. The rewrite follows
     * normalise_ontologies, except that an equivalence direction with a union on the right removes
     * only that direction. The result goes to file_1 plus -normalised-remove-1.owl in RDF/XML.
     */
    public void remove_union_of_1(String file_1) throws OWLOntologyCreationException, CloneNotSupportedException, IOException, OWLOntologyStorageException {

        OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
        File file1 = new File(file_1);
        IRI iri1 = IRI.create(file1);
        OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
        System.out.println("onto_1 axioms size = " + onto_1.getLogicalAxiomCount());
        System.out.println("onto_1 classes size = " + onto_1.getClassesInSignature().size());
        System.out.println("onto_1 properties size = " + onto_1.getObjectPropertiesInSignature().size());
        // Because this is a set, an equivalence flagged by both of its directions, or an axiom
        // flagged on both sides, is held once.
        Set<OWLAxiom> union_of_axioms = new HashSet<>();

        for (OWLAxiom ax: onto_1.getAxioms()){
            if (ax.isOfType(AxiomType.EQUIVALENT_CLASSES)) {
                OWLEquivalentClassesAxiom owlECA = (OWLEquivalentClassesAxiom) ax;
                Set<OWLSubClassOfAxiom> owlSubClassOfAxioms = owlECA.asOWLSubClassOfAxioms();
                for (OWLSubClassOfAxiom owlSubClassOfAxiom: owlSubClassOfAxioms) {

                    OWLClassExpression subof = owlSubClassOfAxiom.getSubClass();
                    OWLClassExpression superof = owlSubClassOfAxiom.getSuperClass();

                    // An equivalence is flagged when any direction has a union on the right,
                    // directly or as a conjunct of an intersection. It is also flagged when a
                    // direction has a named class on the right and such a union on the left. For A
                    // ≡ (B or C), the direction A ⊑ (B or C) flags it.
                    if (superof instanceof OWLObjectIntersectionOf){
                        Set<OWLClassExpression> conjunct_list = superof.asConjunctSet();
                        for (OWLClassExpression conjunct:conjunct_list){
                            if (conjunct instanceof OWLObjectUnionOf) {
                                union_of_axioms.add(owlECA);
                            }
                        }
                    }
                    else if (superof instanceof OWLObjectUnionOf){
                        union_of_axioms.add(owlECA);
                    }
                    else if (superof instanceof OWLClass){
                        if (subof instanceof OWLObjectIntersectionOf) {
                            Set<OWLClassExpression> conjunct_list = subof.asConjunctSet();
                            for (OWLClassExpression conjunct:conjunct_list){
                                if (conjunct instanceof OWLObjectUnionOf) {
                                    union_of_axioms.add(owlECA);
                                }
                            }
                        }
                        else if (subof instanceof OWLObjectUnionOf){
                            union_of_axioms.add(owlECA);
                        }
                    }
                }
            }
            else if (ax.isOfType(AxiomType.SUBCLASS_OF)){
                OWLSubClassOfAxiom owlSCOA = (OWLSubClassOfAxiom) ax;
                OWLClassExpression subof = owlSCOA.getSubClass();
                OWLClassExpression superof = owlSCOA.getSuperClass();

                // Subclass axioms have both sides tested independently. (B or C) ⊑ ∃r.D is flagged
                // even though its right side is neither a class nor a union.
                if (superof instanceof OWLObjectIntersectionOf){

                    Set<OWLClassExpression> conjunct_list = superof.asConjunctSet();
                    for (OWLClassExpression conjunct:conjunct_list){
                        if (conjunct instanceof OWLObjectUnionOf) {
                            union_of_axioms.add(owlSCOA);
                        }
                    }
                }
                else if (superof instanceof OWLObjectUnionOf){
                    union_of_axioms.add(owlSCOA);
                }
                if (subof instanceof OWLObjectIntersectionOf) {
                    Set<OWLClassExpression> conjunct_list = subof.asConjunctSet();
                    for (OWLClassExpression conjunct:conjunct_list){
                        if (conjunct instanceof OWLObjectUnionOf) {
                            union_of_axioms.add(owlSCOA);
                        }
                    }
                }
                else if (subof instanceof OWLObjectUnionOf){
                    union_of_axioms.add(owlSCOA);
                }
            }
        }

        OWLDataFactory df = manager.getOWLDataFactory();

        for (OWLAxiom ax:union_of_axioms){
            System.out.println("The current ax is: " + ax);
            // Each direction is added back before the checks, as in normalise_ontologies, so a
            // direction that no branch removes stays in the ontology.
            if (ax.isOfType(AxiomType.EQUIVALENT_CLASSES)) {
                OWLEquivalentClassesAxiom owlECA = (OWLEquivalentClassesAxiom) ax;
                Set<OWLSubClassOfAxiom> owlSubClassOfAxioms = owlECA.asOWLSubClassOfAxioms();
                for (OWLSubClassOfAxiom owlSubClassOfAxiom: owlSubClassOfAxioms) {
                    manager.addAxiom(onto_1, owlSubClassOfAxiom);
                    OWLClassExpression subof = owlSubClassOfAxiom.getSubClass();
                    OWLClassExpression superof = owlSubClassOfAxiom.getSuperClass();
                    if (superof instanceof OWLObjectIntersectionOf){
                        Set<OWLClassExpression> conjunct_list = superof.asConjunctSet();
                        for (OWLClassExpression conjunct:conjunct_list){
                            if (!(conjunct instanceof OWLObjectUnionOf)) {
                                System.out.println("The conjunct is NOT OWLObjectUnionOf " + conjunct);
                                OWLSubClassOfAxiom subofaxiom = df.getOWLSubClassOfAxiom(subof, conjunct);
                                System.out.println("The new subofaxiom is " + subofaxiom);
                                manager.addAxiom(onto_1, subofaxiom);
                                manager.removeAxiom(onto_1, owlSubClassOfAxiom);
                                manager.removeAxiom(onto_1, owlECA);
                            }
                        }
                    }
                    else if (superof instanceof OWLObjectUnionOf){
                        manager.removeAxiom(onto_1, owlSubClassOfAxiom);
                    }
                    else if (superof instanceof OWLClass){
                        System.out.println("The superof is OWLClass? " + superof);
                        if (subof instanceof OWLObjectIntersectionOf) {
                            System.out.println("The subof is OWLObjectIntersectionOf? " + subof);
                            Set<OWLClassExpression> conjunct_list = subof.asConjunctSet();
                            for (OWLClassExpression conjunct:conjunct_list){
                                System.out.println("The current conjunct is "+ conjunct );
                                if (conjunct instanceof OWLObjectUnionOf) {
                                    System.out.println("The conjunct is OWLObjectUnionOf " + conjunct);
                                    manager.removeAxiom(onto_1, owlSubClassOfAxiom);
                                    manager.removeAxiom(onto_1,owlECA);
                                }
                            }
                        }
                        else if (subof instanceof OWLObjectUnionOf){
                            System.out.println("The subof is OWLObjectUnionOf? " + subof);
                            manager.removeAxiom(onto_1, owlECA);
                        }
                        else if (subof instanceof OWLClass){
                            manager.removeAxiom(onto_1,owlECA);
                        }
                    }
                }
            }
            else if (ax.isOfType(AxiomType.SUBCLASS_OF)){
                OWLSubClassOfAxiom owlSCOA = (OWLSubClassOfAxiom) ax;
                System.out.println("The OWLAxiom is OWLSubClassOfAxiom " + owlSCOA);
                OWLClassExpression subof = owlSCOA.getSubClass();
                OWLClassExpression superof = owlSCOA.getSuperClass();
                if (superof instanceof OWLObjectIntersectionOf){
                    System.out.println("The superof is OWLObjectIntersectionOf? " + superof);
                    Set<OWLClassExpression> conjunct_list = superof.asConjunctSet();
                    for (OWLClassExpression conjunct:conjunct_list){
                        System.out.println("The current conjunct is "+ conjunct );
                        if (!(conjunct instanceof OWLObjectUnionOf)) {
                            System.out.println("The conjunct is NOT OWLObjectUnionOf " + conjunct);
                            OWLSubClassOfAxiom subofaxiom = df.getOWLSubClassOfAxiom(subof, conjunct);
                            System.out.println("The new subofaxiom is " + subofaxiom);
                            manager.addAxiom(onto_1, subofaxiom);
                            manager.removeAxiom(onto_1, owlSCOA);
                        }
                    }
                }
                else if (superof instanceof OWLObjectUnionOf){
                    manager.removeAxiom(onto_1, owlSCOA);
                }
                else if (superof instanceof OWLClass){}
            }
        }

        // This is the number of axioms flagged in the first pass, not the number removed.
        System.out.println("the union of axioms size is = " + union_of_axioms.size());

        // The output path extends the input path, so "data/o.owl" gives
        // "data/o.owl-normalised-remove-1.owl".
        OutputStream os = new FileOutputStream(new File(file_1+"-normalised-remove-1.owl"));
        manager.saveOntology(onto_1,new RDFXMLOntologyFormat(), os);
        os.close();
        System.out.println("onto_1 axioms size after normalisation = " + onto_1.getLogicalAxiomCount());
        System.out.println("onto_1 classes size after normalisation = " + onto_1.getClassesInSignature().size());
        System.out.println("onto_1 properties size after normalisation = " + onto_1.getObjectPropertiesInSignature().size());
    }

    /**
     * Flags axioms with a top-level union using the same first pass as remove_union_of_1, but its
     * second pass adds less. Equivalences are not expanded into added directions, and an
     * equivalence with a union conjunct on the right is removed with no replacement. Flagged
     * subclass axioms are rewritten as in the other routines. The result is saved to file_1 plus
     * -remove-2.owl in RDF/XML.
     */
    public void remove_union_of_2(String file_1) throws OWLOntologyCreationException, CloneNotSupportedException, IOException, OWLOntologyStorageException {

        OWLOntologyManager manager1 = OWLManager.createOWLOntologyManager();
        File file1 = new File(file_1);
        IRI iri1 = IRI.create(file1);
        OWLOntology onto_1 = manager1.loadOntologyFromOntologyDocument(new IRIDocumentSource(iri1), new OWLOntologyLoaderConfiguration().setLoadAnnotationAxioms(true));
        System.out.println("onto_1 axioms size = " + onto_1.getLogicalAxiomCount());
        System.out.println("onto_1 classes size = " + onto_1.getClassesInSignature().size());
        System.out.println("onto_1 properties size = " + onto_1.getObjectPropertiesInSignature().size());
        Set<OWLAxiom> union_of_axioms = new HashSet<>();

        for (OWLAxiom ax: onto_1.getAxioms()){
            if (ax.isOfType(AxiomType.EQUIVALENT_CLASSES)) {
                OWLEquivalentClassesAxiom owlECA = (OWLEquivalentClassesAxiom) ax;
                Set<OWLSubClassOfAxiom> owlSubClassOfAxioms = owlECA.asOWLSubClassOfAxioms();
                for (OWLSubClassOfAxiom owlSubClassOfAxiom: owlSubClassOfAxioms) {

                    OWLClassExpression subof = owlSubClassOfAxiom.getSubClass();
                    OWLClassExpression superof = owlSubClassOfAxiom.getSuperClass();

                    if (superof instanceof OWLObjectIntersectionOf){
                        Set<OWLClassExpression> conjunct_list = superof.asConjunctSet();
                        for (OWLClassExpression conjunct:conjunct_list){
                            if (conjunct instanceof OWLObjectUnionOf) {
                                union_of_axioms.add(owlECA);
                            }
                        }
                    }
                    else if (superof instanceof OWLObjectUnionOf){
                        union_of_axioms.add(owlECA);
                    }
                    else if (superof instanceof OWLClass){
                        if (subof instanceof OWLObjectIntersectionOf) {
                            Set<OWLClassExpression> conjunct_list = subof.asConjunctSet();
                            for (OWLClassExpression conjunct:conjunct_list){
                                if (conjunct instanceof OWLObjectUnionOf) {
                                    union_of_axioms.add(owlECA);
                                }
                            }
                        }
                        else if (subof instanceof OWLObjectUnionOf){
                            union_of_axioms.add(owlECA);
                        }
                    }
                }
            }
            else if (ax.isOfType(AxiomType.SUBCLASS_OF)){
                OWLSubClassOfAxiom owlSCOA = (OWLSubClassOfAxiom) ax;
                OWLClassExpression subof = owlSCOA.getSubClass();
                OWLClassExpression superof = owlSCOA.getSuperClass();

                if (superof instanceof OWLObjectIntersectionOf){

                    Set<OWLClassExpression> conjunct_list = superof.asConjunctSet();
                    for (OWLClassExpression conjunct:conjunct_list){
                        if (conjunct instanceof OWLObjectUnionOf) {
                            union_of_axioms.add(owlSCOA);
                        }
                    }
                }
                else if (superof instanceof OWLObjectUnionOf){
                    union_of_axioms.add(owlSCOA);
                }
                if (subof instanceof OWLObjectIntersectionOf) {
                    Set<OWLClassExpression> conjunct_list = subof.asConjunctSet();
                    for (OWLClassExpression conjunct:conjunct_list){
                        if (conjunct instanceof OWLObjectUnionOf) {
                            union_of_axioms.add(owlSCOA);
                        }
                    }
                }
                else if (subof instanceof OWLObjectUnionOf){
                    union_of_axioms.add(owlSCOA);
                }
            }
        }

        OWLDataFactory df = manager.getOWLDataFactory();

        for (OWLAxiom ax:union_of_axioms){
            System.out.println("The current ax is: " + ax);
            if (ax.isOfType(AxiomType.EQUIVALENT_CLASSES)) {
                OWLEquivalentClassesAxiom owlECA = (OWLEquivalentClassesAxiom) ax;
                Set<OWLSubClassOfAxiom> owlSubClassOfAxioms = owlECA.asOWLSubClassOfAxioms();
                // Directions are only inspected here, never added, so removing a direction changes
                // the ontology only if that axiom was already present on its own.
                for (OWLSubClassOfAxiom owlSubClassOfAxiom: owlSubClassOfAxioms) {
                    OWLClassExpression subof = owlSubClassOfAxiom.getSubClass();
                    OWLClassExpression superof = owlSubClassOfAxiom.getSuperClass();
                    // A union conjunct on the right removes the whole equivalence, and the other
                    // conjuncts are not kept as separate axioms. For A ≡ (B and (C or D)), nothing
                    // derived from it remains.
                    if (superof instanceof OWLObjectIntersectionOf){
                        Set<OWLClassExpression> conjunct_list = superof.asConjunctSet();
                        for (OWLClassExpression conjunct:conjunct_list){
                            if (conjunct instanceof OWLObjectUnionOf) {
                                manager.removeAxiom(onto_1, owlECA);
                            }
                        }
                    }
                    else if (superof instanceof OWLClass){
                        System.out.println("The superof is OWLClass? " + superof);
                        if (subof instanceof OWLObjectIntersectionOf) {
                            System.out.println("The subof is OWLObjectIntersectionOf? " + subof);
                            Set<OWLClassExpression> conjunct_list = subof.asConjunctSet();
                            for (OWLClassExpression conjunct:conjunct_list){
                                System.out.println("The current conjunct is "+ conjunct );
                                if (conjunct instanceof OWLObjectUnionOf) {
                                    System.out.println("The conjunct is OWLObjectUnionOf " + conjunct);
                                    manager.removeAxiom(onto_1, owlSubClassOfAxiom);
                                    manager.removeAxiom(onto_1,owlECA);
                                }
                            }
                        }
                        else if (subof instanceof OWLObjectUnionOf){
                            System.out.println("The subof is OWLObjectUnionOf? " + subof);
                            manager.removeAxiom(onto_1, owlECA);
                        }
                    }
                }
            }
            else if (ax.isOfType(AxiomType.SUBCLASS_OF)){
                // Flagged subclass axioms are rewritten exactly as in the second pass of
                // remove_union_of_1.
                OWLSubClassOfAxiom owlSCOA = (OWLSubClassOfAxiom) ax;
                System.out.println("The OWLAxiom is OWLSubClassOfAxiom " + owlSCOA);
                OWLClassExpression subof = owlSCOA.getSubClass();
                OWLClassExpression superof = owlSCOA.getSuperClass();
                if (superof instanceof OWLObjectIntersectionOf){
                    System.out.println("The superof is OWLObjectIntersectionOf? " + superof);
                    Set<OWLClassExpression> conjunct_list = superof.asConjunctSet();
                    for (OWLClassExpression conjunct:conjunct_list){
                        System.out.println("The current conjunct is "+ conjunct );
                        if (!(conjunct instanceof OWLObjectUnionOf)) {
                            System.out.println("The conjunct is NOT OWLObjectUnionOf " + conjunct);
                            OWLSubClassOfAxiom subofaxiom = df.getOWLSubClassOfAxiom(subof, conjunct);
                            System.out.println("The new subofaxiom is " + subofaxiom);
                            manager.addAxiom(onto_1, subofaxiom);
                            manager.removeAxiom(onto_1, owlSCOA);
                        }
                    }
                }
                else if (superof instanceof OWLObjectUnionOf){
                    manager.removeAxiom(onto_1, owlSCOA);
                }
                else if (superof instanceof OWLClass){}
            }
        }

        System.out.println("the union of axioms size is = " + union_of_axioms.size());

        // The result is saved beside the input, so "data/o.owl" gives "data/o.owl-remove-2.owl".
        OutputStream os = new FileOutputStream(new File(file_1+"-remove-2.owl"));
        manager.saveOntology(onto_1,new RDFXMLOntologyFormat(), os);
        os.close();
        System.out.println("onto_1 axioms size after normalisation = " + onto_1.getLogicalAxiomCount());
        System.out.println("onto_1 classes size after normalisation = " + onto_1.getClassesInSignature().size());
        System.out.println("onto_1 properties size after normalisation = " + onto_1.getObjectPropertiesInSignature().size());
    }

    /**
     * Expects two arguments, the ontology file and a save path prefix. With fewer, reading args
     * throws ArrayIndexOutOfBoundsException before any work starts. Only gciNNF_de_normalise is
     * run from here.
     */
    public static void main(String[] args) throws OWLOntologyCreationException, OWLOntologyStorageException, CloneNotSupportedException, IOException {
        System.out.println("- Calbelia Ontology -");

        String filePath1 = args[0];
        // fn1 and fn2 serve only the printed labels; the raw argument strings are what the
        // processing receives.
        Filename fn1 = new Filename(filePath1,'/','.');
        System.out.println("--------------Ontology file name: " + fn1.filename() + "--------------");

        String filePath2 = args[1];
        Filename fn2 = new Filename(filePath2,'/','.');
        System.out.println("--------------Save path: " + fn2.path() + "--------------");

        if (filePath1 != null) {
            // Wall-clock milliseconds covering loading, normal form, merging and saving.
            long startTime1 = System.currentTimeMillis();
            De_normalise_bash dn = new De_normalise_bash();

            // filePath2 is used as given, with _denormalised.owl appended to form the output file.
            dn.gciNNF_de_normalise(filePath1, filePath2);
            long endTime1 = System.currentTimeMillis();
            System.out.println("Total Duration = " +(endTime1 - startTime1) + " millis");

        }

    }


}
