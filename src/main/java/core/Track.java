/*
 * Keeps one track's audio in a TrackData byte store, with a frame count and a cursor measured in
 * frames. Byte offsets are frame positions times frameSize: with 16-bit stereo (frameSize 4),
 * frame 100 starts at byte 400. read and write without a position use and advance the cursor; the
 * positional versions leave it alone.
 */
package core;

public class Track {
	private int				index;
	private volatile long	frameCount;
	private Format			audioFormat;
	private volatile long	cursorPosition;
	private TrackData		trackData;
	private int				frameSize;

	public Track(Format audioFormat, int index) {
		this.index = index;
		this.audioFormat = audioFormat;
		this.cursorPosition = 0;
		this.frameCount = 0;
		trackData = new TrackData(this.index);
		frameSize = this.audioFormat.getFrameSize();
	}

	public int getIndex() {
		return index;
	}
	
	public void clear() {
		cursorPosition = 0;
		frameCount = 0;
	}

	public int getSeconds() {
		// Truncates: 88200 frames at 44100 frames per second gives 2, and 100000 frames also gives
		// 2.
		return (int) (getFrameCount() / audioFormat.getFrameRate());
	}

	public long getFrameCount() {
		return frameCount;
	}

	public long getCursorPosition() {
		return cursorPosition;
	}

	public int getFrameSize() {
		return frameSize;
	}

	public Track duplicate() {
		Track dest = Workspace.getProject().createTrack();
		int chunkSize = 1024*16;
		// Copies in chunks of 16384 frames, each read starting at the copy's current length, so
		// every pass continues where the last one stopped.
		while ( dest.frameCount < frameCount ) {
			dest.write(read(chunkSize, dest.frameCount));
		}
		dest.cursorPosition = cursorPosition;
		return dest;
	}
	
	public int[] getVisualData(int heightCh, int pixel, int framesPerPixel) {
		if ( frameCount == 0 ) {
			return null;
		}
		// The long cast keeps a large pixel times framesPerPixel product from overflowing int.
		long firstFrame = (long) pixel * framesPerPixel;
		if ( (firstFrame > frameCount) || (firstFrame < 0) ) {
			return null;
		}

		// Peaks and averages are doubled before dividing by twice the maximum, so the ratio is
		// abs/max; for 16 bits a peak of 16383 with heightCh 100 gives 32766/65534*100 = 49.
		float maxPossible = audioFormat.getMaxValue()*2;
		int result[] = new int[4];
		
		int maxLeft = 0, maxRight = 0;
		double totalLeft = 0, totalRight = 0;

		byte[] data = read(framesPerPixel, firstFrame);
		if ( data == null ) {
			return null;
		}
		int frames[] = FrameTool.r2f(audioFormat, data);

		int k, framesPerChannel = frames.length / 2;
		int absLeft, absRight;
		for (k = 0; k < framesPerChannel; k++) {
			// Samples are interleaved: left, right
			absLeft = Math.abs(frames[k * 2]);
			absRight = Math.abs(frames[k * 2 + 1]);
			totalLeft += absLeft;
			totalRight += absRight;

			if (absLeft > maxLeft) {
				maxLeft = absLeft;
			}
			if (absRight > maxRight) {
				maxRight = absRight;
			}
		}
		
		//Unsigned values, different result
		maxLeft *= 2;
		maxRight *= 2;
		maxLeft = (int) ((maxLeft / maxPossible) * heightCh);
		maxRight = (int) ((maxRight / maxPossible) * heightCh);
		
		int avgLeft = (int) (totalLeft / framesPerChannel);
		int avgRight = (int) (totalRight / framesPerChannel);
		//Unsigned values, different result
		avgLeft *= 2;
		avgRight *= 2;
		avgLeft = (int) ((avgLeft / maxPossible) * heightCh);
		avgRight = (int) ((avgRight / maxPossible) * heightCh);
		
		result[0] = maxLeft;
		result[1] = maxRight;
		result[2] = avgLeft;
		result[3] = avgRight;
		return result;
	}

	public Format getFormat() {
		return audioFormat;
	}

	public void seek(long cursorPosition) {
		if (cursorPosition > frameCount) {
			cursorPosition = frameCount;
		}
		if (cursorPosition < 0) {
			cursorPosition = 0;
		}
		this.cursorPosition = cursorPosition;
	}
	
	public void sync(){
		trackData.sync();
	}

	public byte[] read() {
		return read(1024);
	}

	public byte[] read(int frameCount) {
		byte[] read = read(frameCount, cursorPosition);
		seek(cursorPosition + frameCount);
		return read;
	}

	public byte[] read(int frameCount, long cursorPosition) {
		// Clamps the request to the frames left: with frameCount 1000, position 900 and 1024
		// asked, 100 frames (400 bytes at frameSize 4) are read; with none left it returns null.
		frameCount = (int) Math.min(frameCount, (this.frameCount - cursorPosition));
		if (frameCount < 1) {
			return null;
		}

		int readLength = frameSize * frameCount;
		long readOffset = frameSize * cursorPosition;
		return trackData.read(readOffset, readLength);
	}

	public synchronized int write(byte[] buffer) {
		int framesWritten = write(buffer, cursorPosition);
		cursorPosition += framesWritten;
		return framesWritten;
	}

	public synchronized int write(byte[] buffer, long cursorPosition) {
		long writePosition = cursorPosition * frameSize;
		trackData.write(writePosition, buffer);
		// Trailing bytes short of a whole frame still go to trackData but are counted in neither
		// the frames written nor the frame count.
		int framesWritten = buffer.length / frameSize;
		long newFrameCount = cursorPosition + framesWritten;
		frameCount = Math.max(frameCount, newFrameCount);
		return framesWritten;
	}
}
