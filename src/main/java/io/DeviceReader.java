/*
 * Captures audio from a sound input line, using Formats.DEFAULT unless a format is given. The
 * constructor only obtains the line. start opens it if needed and starts it. read then fills
 * buffers of whole frames, and stop flushes and closes the line.
 */
package io;

import core.Format;
import core.Formats;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

public class DeviceReader extends DeviceStream {
	private TargetDataLine line;

	public DeviceReader() throws LineUnavailableException {
		this(Formats.DEFAULT);
	}

	public DeviceReader(Format audioFormat) throws LineUnavailableException {
		this.audioFormat = audioFormat;
		frameSize = audioFormat.getFrameSize();
		lineInfo = new DataLine.Info(TargetDataLine.class, this.audioFormat);
		line = (TargetDataLine) AudioSystem.getLine(lineInfo);
	}

	@Override
	public void start() throws LineUnavailableException {
		if (!line.isOpen()) {
			// Reopens after stop, because stop closes the line and leaves it not open.
			line.open(audioFormat, line.getBufferSize());
		}
		line.start();
	}

	@Override
	public void flush() {
		line.flush();
	}

	@Override
	public void stop() {
		line.flush();
		line.close();
	}

	public byte[] read() {
		return read(DEFAULT_BUFFER_LEN);
	}

	public byte[] read(int frameLimit) {
		// Bytes to fill per call, as frames times bytes per frame: 1024 frames of 4-byte frames
		// give 4096 bytes.
		int readLimit = frameSize * frameLimit;
		byte[] buffer = new byte[readLimit];
		// Repeats reads until readLimit bytes are buffered, since one read may return fewer. Checks
		// isOpen each pass, so a stop on another thread ends the loop.
		for (int readSoFar = 0; readSoFar < readLimit && line.isOpen();)
			readSoFar += line.read(buffer, readSoFar, readLimit - readSoFar);
		return buffer;
	}
}
