package core;

public class FrameTool {
	/**
	 * Returns internal frame representation from specified frame format
	 * @param af - Frame format
	 * @param dmaFrames - Frames buffer
	 * @return Inner frame format notation
	 */
	public static int[] r2f(Format af, byte[] dmaFrames) {
		// Only 16-bit samples are converted; any other size yields an empty array.
		switch (af.getSampleSizeInBits()) {
			case 16:
				return r2f16(dmaFrames);
		}
		return new int[0];
	}
	
	/**
	 * Returns external frame representation compatible with specified frame format
	 * @param af - Frame format
	 * @param frames - Frames buffer
	 * @return Specified frame format notation
	 */
	public static byte[] f2r(Format af, int[] frames) {
		switch (af.getSampleSizeInBits()) {
			case 16:
				return f2r16(frames);
		}
		return new byte[0];
	}
	
	private static int[] r2f16(byte[] dmaFrames) {
		// A trailing odd byte is ignored.
		int sampleCount = dmaFrames.length / 2;
		int frames[] = new int[sampleCount];
		for (int i = 0; i < sampleCount; i++) {
			// The byte is promoted with its sign, so the high byte carries the sign; the low byte
			// is masked to stay unsigned. Bytes 0xFF, 0xFE give -2.
			int sample = dmaFrames[i * 2] << 8;
			sample |= dmaFrames[i * 2 + 1] & 0xff;
			frames[i] = sample;
		}
		return frames;
	}

	private static byte[] f2r16(int[] frames) {
		int sampleCount = frames.length;
		byte dmaFrames[] = new byte[sampleCount * 2];
		for (int i = 0; i < sampleCount; i++) {
			// Only the low 16 bits are kept, so out-of-range values wrap: 32768 becomes 0x80 0x00,
			// which reads back as -32768.
			dmaFrames[i * 2] 		= (byte) ((frames[i] & 0xff00) >> 8);
			dmaFrames[i * 2 + 1] 	= (byte) (frames[i] & 0xff);
		}
		return dmaFrames;
	}
	
	/**
	 * Returns mono frames converted to stereo.
	 * Stream must have 1 channel and the same sample size.
	 * Mono channel frame will be replicated into both
	 * stereo channels.
	 * @param af - Audio format
	 * @param dmaMono - Inbound mono mixed audio frame
	 * @return Converted stereo frames
	 */
	public static byte[] m2s(Format af, byte[] dmaMono) {
		switch (af.getSampleSizeInBits()) {
		case 16:
			return m2s16(dmaMono);
		}
		return new byte[0];
	}
	
	private static byte[] m2s16(byte[] dmaMono) {
		// Each mono sample is copied to left and right, so the output is twice the input length. A
		// trailing odd byte is dropped.
		int frameCount = dmaMono.length/2;
		int resultLength = frameCount*4;
		byte[] dmaStereo = new byte[resultLength];
		for (int i=0; i<frameCount; i++) {
			dmaStereo[i*4] = dmaMono[i*2];
			dmaStereo[i*4+1] = dmaMono[i*2+1];
			dmaStereo[i*4+2] = dmaMono[i*2];
			dmaStereo[i*4+3] = dmaMono[i*2+1];
		}
		return dmaStereo;
	}
}
