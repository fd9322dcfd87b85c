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
	// Kept for the life of the program: a closed channel would release the lock.
	private static FileChannel	lockChannel;

	static {
		String tempFolder = Environment.getTempFolder().getPath();
		String rootFolder = tempFolder + File.separator + "soundlab_audio";
		Workspace.rootFolder = new File(rootFolder);

		try {
			// The lock file lies beside the folder, so clearing the folder does not remove it.
			String lockFilePath = rootFolder + ".lock";
			File lockFile = new File(lockFilePath);
			RandomAccessFile raf = new RandomAccessFile(lockFile, "rw");
			lockChannel = raf.getChannel();
			// tryLock returns null when another process holds the lock, so a second instance exits
			// with status 1 before it clears the folder.
			if (lockChannel.tryLock() == null) {
				BackendError.show(
						"Audio Effects Coursework is already running.");
				System.exit(1);
			}
		}
		catch ( Exception e ) {	
		}
		FileTools.deleteDir(Workspace.rootFolder);
		Workspace.rootFolder.mkdirs();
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
