/*
 * Shared state and lifecycle for device lines. Subclass constructors set the format, frame size
 * and line info, and subclasses implement start, flush and stop.
 */
package io;

import core.Format;

import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;

public abstract class DeviceStream {
	protected Format audioFormat;
	protected DataLine.Info lineInfo;
	protected int frameSize;

	public static final String UNAVAILABLE = "Sound Device Unavailable";
	public static final int DEFAULT_BUFFER_LEN = 1024; // frames per read
	public static final int HARDWARE_DELAY = 15;
	/**
	 * Line buffer size in bytes, passed when the writer opens its line.
	 */
	public static final int DEVICE_BUFFER_LEN = 16384;

	public abstract void start() throws LineUnavailableException;

	public abstract void flush() throws LineUnavailableException;

	public abstract void stop() throws LineUnavailableException;
}
