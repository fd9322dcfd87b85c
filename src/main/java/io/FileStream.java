/*
 * Shared fields and constants for file streams, plus the two file-dialog filter lists. The name
 * and extension arrays line up by index: "Audio Files" pairs with "*.wav" and "All Files" pairs
 * with "*".
 */
package io;

import core.Format;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.UnsupportedAudioFileException;

public abstract class FileStream {
	protected Format format;
	protected File file;
	
	public static final String READ_ERROR = "Error Reading File";
	public static final String WRITE_ERROR = "Error Writing File";
	public static final String SUPPORT_ERROR = "File Format Not Supported";
	/**
	 * Chunk size for each read while loading; the reader trims it to whole frames.
	 */
	public static final int OPTIMAL_READ = 1048576; // in bytes
	
	protected abstract void start() throws UnsupportedAudioFileException, IOException;
	public abstract void stop() throws IOException;
	
	public static String[] getSupportedFormatNames() {
		String[] filterNames = new String[2];
		
		filterNames[0] = "Audio Files";
		filterNames[1] = "All Files";
		return filterNames;
	}
	
	public static String[] getSupportedFormatExts() {
		String[] filterExts = new String[2];
		
		filterExts[0] = "*.wav";
		filterExts[1] = "*";
		return filterExts;
	}
}
