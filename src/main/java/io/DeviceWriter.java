/*
 * Plays byte buffers on a sound output line. The constructor obtains the line. start opens it with
 * a 16384-byte buffer if needed and starts it. write blocks until whole frames are queued, and
 * stop flushes, stops and closes the line.
 */
package io;

import core.Format;
import core.Formats;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class DeviceWriter extends DeviceStream {
	private SourceDataLine line;

	public DeviceWriter() throws LineUnavailableException {
		this(Formats.DEFAULT);
	}

	public DeviceWriter(Format audioFormat) throws LineUnavailableException {
		this.audioFormat = audioFormat;
		frameSize = audioFormat.getFrameSize();
		lineInfo = new DataLine.Info(SourceDataLine.class, this.audioFormat);
		line = (SourceDataLine) AudioSystem.getLine(lineInfo);
	}

	@Override
	public void start() throws LineUnavailableException {
		if (!line.isOpen()) {
			line.open(audioFormat, DEVICE_BUFFER_LEN);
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
		line.stop();
		line.close();
	}

	public void write(byte[] buffer) {
		// Drops a trailing partial frame: a 4099-byte buffer with 4-byte frames writes 4096 bytes.
		int writeSize = buffer.length - (buffer.length % frameSize);
		// Loops because one write may accept fewer bytes than asked, and ends early once the line
		// is closed.
		for (int wroteSoFar = 0; wroteSoFar < writeSize && line.isOpen();)
			wroteSoFar += line.write(buffer, wroteSoFar, writeSize
					- wroteSoFar);
	}
	
	public int getBufferSize() {
		return line.getBufferSize();
	}
	
	/**
	 * Bytes queued but not yet played: the buffer size minus the space now free for writing.
	 */
	public int getBufferUsage() {
		return line.getBufferSize() - line.available();
	}
}
