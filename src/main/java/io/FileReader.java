/*
 * Decodes an audio file into the current project's format and hands out its bytes. start opens the
 * file, converts it when the formats differ and records the format used for frame sizes. load and
 * read each run start on first use. load streams the whole file into a Track in chunks, while read
 * returns one block of frames per call. Both widen mono buffers with FrameTool.m2s when the flag
 * is set, and stop closes the stream.
 */
package io;

import core.Format;
import core.FrameTool;
import core.Track;
import core.Workspace;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class FileReader extends FileStream {
	private AudioInputStream ais;
	private boolean monoToStereo = false;

	public FileReader(File file) {
		format = null;
		this.file = file;
		ais = null;
	}

	@Override
	protected void start() throws UnsupportedAudioFileException, IOException {
		// ais holds the raw file stream and is replaced by a converting stream only when the
		// source format differs from the target.
		AudioInputStream aisSource = ais = AudioSystem.getAudioInputStream(file);
		Format af = Workspace.getProject().getFormat();
		AudioFormat afSource = aisSource.getFormat();
		Format afClone = new Format(af);
		// A mono source into a stereo project keeps its one channel and sets the flag that routes
		// buffers through m2s; other channel counts are converted with the rest of the format.
		if (afSource.getChannels() == 1 && afClone.getChannels() == 2) {
			afClone.setChannels(afSource.getChannels());
			monoToStereo = true;
		}
		if (!afSource.equals(afClone)) {
			ais = AudioSystem.getAudioInputStream(afClone, aisSource);
		}
		format = afClone;
	}

	@Override
	public void stop() throws IOException {
		ais.close();
	}

	public void load(Track track) throws UnsupportedAudioFileException, IOException {
		if (ais == null)
			start();
		int frameSize = format.getFrameSize();
		int readLimit = OPTIMAL_READ;
		// Rounds the 1048576-byte chunk down to whole frames: with 6-byte frames it becomes
		// 1048572.
		readLimit -= readLimit % frameSize;
		while (true) {
			byte[] buffer = new byte[readLimit];
			int read = ais.read(buffer, 0, readLimit);
			// A negative count means end of file. A short read is trimmed so the track gets only
			// the bytes actually read.
			if (read < 0)
				break;
			if (read < readLimit)
				buffer = Arrays.copyOfRange(buffer, 0, read);
			if (monoToStereo) {
				buffer = FrameTool.m2s(format, buffer);
			}
			track.write(buffer);
		}
	}

	public byte[] read(int frameLimit) throws UnsupportedAudioFileException, IOException {
		if (ais == null)
			start();
		int frameSize = format.getFrameSize();
		int readLimit = frameSize * frameLimit;
		byte[] buffer = new byte[readLimit];
		int read;
		// Keeps reading until the requested frames are filled, since one read may return fewer
		// bytes.
		for (int readSoFar = 0; readSoFar < readLimit;) {
			read = ais.read(buffer, readSoFar, readLimit - readSoFar);
			// At end of stream only the bytes read so far are returned.
			if (read < 0) {
				buffer = Arrays.copyOfRange(buffer, 0, readSoFar);
				break;
			}
			readSoFar += read;
		}
		if (monoToStereo)
			buffer = FrameTool.m2s(format, buffer);
		return buffer;
	}
}
