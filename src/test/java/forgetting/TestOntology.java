package forgetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.semanticweb.HermiT.Reasoner;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.reasoner.OWLReasoner;

/**
 * Small ontologies for the tests, written in functional syntax with the prefix ":".
 */
public class TestOntology {

	public static final String PREFIX = "http://example.org/t#";

	public interface Job {
		void run() throws Exception;
	}

	/**
	 * Writes the axioms to a new file in the folder and returns its path.
	 */
	public static String write(File folder, String name, String... axioms) throws IOException {
		File file = new File(folder, name);
		// ":" is bound to PREFIX, so ":A" becomes PREFIX + "A". The ontology IRI includes the file
		// name, so each file gets its own.
		Files.write(file.toPath(), ("Prefix(:=<" + PREFIX + ">)\nOntology(<http://example.org/" + name + ">\n"
				+ String.join("\n", axioms) + "\n)\n").getBytes("UTF-8"));
		return file.getPath();
	}

	public static OWLOntology load(String path) throws OWLOntologyCreationException {
		// A fresh manager per load lets the same file, and so the same ontology IRI, be loaded
		// more than once.
		return OWLManager.createOWLOntologyManager().loadOntologyFromOntologyDocument(new File(path));
	}

	/**
	 * Parses axioms in functional syntax.
	 */
	public static OWLOntology parse(String... axioms) throws Exception {
		// A new directory per call keeps parsed files from colliding. The TemporaryFolder rule
		// does not remove it.
		File folder = Files.createTempDirectory("axioms").toFile();
		return load(write(folder, "axioms.owl", axioms));
	}

	/**
	 * True when the ontology in the file holds each of the axioms, as written.
	 */
	public static boolean holds(String path, String... axioms) throws Exception {
		// This is a structural comparison of logical axioms, not entailment, so an equivalent
		// axiom in another form does not count.
		return load(path).getLogicalAxioms().containsAll(parse(axioms).getLogicalAxioms());
	}

	/**
	 * True when every logical axiom of the conclusions follows from the premises (HermiT).
	 */
	public static boolean entails(OWLOntology premises, OWLOntology conclusions) {
		OWLReasoner reasoner = new Reasoner.ReasonerFactory().createReasoner(premises);
		// With no logical axioms to check, the result is true.
		for (OWLAxiom axiom : conclusions.getLogicalAxioms()) {
			if (!reasoner.isEntailed(axiom)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * What the job prints; System.out is restored afterwards, also when the job redirected it.
	 */
	public static String printed(Job job) throws Exception {
		// Saved before redirection and restored in finally, so a failing job or one that calls
		// setOut itself cannot leave the capture in place.
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			job.run();
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

}
