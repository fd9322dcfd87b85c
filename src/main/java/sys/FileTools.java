package sys;

import java.io.File;

public abstract class FileTools {
	/**
	 * Deletes the folder and everything in it.
	 */
	public static void deleteDir(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDir(file);
			}
		}
		dir.delete();
	}
}
