package core;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

import sys.Environment;
import sys.FileTools;

import ui.BackendError;

public abstract class Workspace {
	private static Project	project;
	private static File		rootFolder;

	static {
		String tempFolder = Environment.getTempFolder().getPath();
		String rootFolder = tempFolder + File.separator + "soundlab_audio";
		Workspace.rootFolder = new File(rootFolder);
		FileTools.deleteDir(Workspace.rootFolder);
		Workspace.rootFolder.mkdirs();

		try {
			String lockFilePath = Workspace.rootFolder + File.separator
					+ ".lock";
			File lockFile = new File(lockFilePath);
			RandomAccessFile raf = new RandomAccessFile(lockFile, "rw");
			FileChannel fc = raf.getChannel();
			// tryLock returns null when another process holds the lock, so a second instance exits
			// with status 1.
			if (fc.tryLock() == null) {
				BackendError.show(
						"Audio Effects Coursework is already running.");
				System.exit(1);
			}
		}
		catch ( Exception e ) {	
		}
	}

	public static File rootFolder() {
		return rootFolder;
	}

	public static void setProject(Project pt) {
		project = pt;
	}

	public static Project getProject() {
		return project;
	}
}
