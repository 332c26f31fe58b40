package forgetting;

/**
 * Splits a file path into the folder it is in and the file's name without its extension.
 */
public class Filename {

	private String full_path;

	private char path_separator;

	private char extension_separator;

	public Filename(String full_path, char path_separator, char extension_separator) {
		this.full_path = full_path;
		this.path_separator = path_separator;
		this.extension_separator = extension_separator;
	}

	/**
	 * The part after the last separator, without its extension.
	 */
	public String filename() {
		int separator = full_path.lastIndexOf(path_separator);
		int dot = full_path.lastIndexOf(extension_separator);
		// Only a dot after the last separator starts the extension. With '/' and '.', "a.b/c"
		// gives "c" and "dir/x.tar.gz" gives "x.tar".
		return full_path.substring(separator + 1, dot > separator ? dot : full_path.length());
	}

	/**
	 * The part before the last separator; empty when there is none.
	 */
	public String path() {
		// With no separator, lastIndexOf returns −1, which is clamped to 0, so the path is empty.
		// "/a" also gives an empty path.
		return full_path.substring(0, Math.max(full_path.lastIndexOf(path_separator), 0));
	}

}
