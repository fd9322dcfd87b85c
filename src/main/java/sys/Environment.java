package sys;

import java.io.File;

public abstract class Environment {
	/**
	 * The system's temporary folder (java.io.tmpdir).
	 */
	public static File getTempFolder() {
		return new File(System.getProperty("java.io.tmpdir"));
	}
}
