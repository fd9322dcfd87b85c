package core;

import javax.sound.sampled.AudioFormat;

public class Format extends AudioFormat {
	public Format(Encoding encoding, float sampleRate, int sampleSizeInBits,
			int channels, int frameSize, float frameRate, boolean bigEndian) {
		/**
		 * Common format converter class.
		 * Single instance should be reusable by different
		 * system components. Most common formats are declared
		 * in the Formats class.
		 */
		super(encoding, sampleRate, sampleSizeInBits, channels, frameSize,
				frameRate, bigEndian);
	}

	public Format(Format af) {
		//Clones specified format
		super(af.encoding, af.sampleRate, af.sampleSizeInBits, af.channels,
				af.frameSize, af.frameRate, af.bigEndian);
	}

	/**
	 * Largest signed two's-complement sample for the sample size, e.g. 16 bits gives 2^15 - 1 =
	 * 32767. Sizes other than 8, 16, 24 or 32 give 0.
	 */
	public int getMaxValue() {
		//Returns maximum frame value for current format
		switch (sampleSizeInBits) {
		case 8:
			return 127;
		case 16:
			return 32767;
		case 24:
			return 8388607;
		case 32:
			return 2147483647;
		default:
			return 0;
		}
	}

	/**
	 * Smallest signed sample, one below the negated maximum. Unsupported sizes give 0.
	 */
	public int getMinValue() {
		// minimum frame value
		switch (sampleSizeInBits) {
		case 8:
			return -128;
		case 16:
			return -32768;
		case 24:
			return -8388608;
		case 32:
			return -2147483648;
		default:
			return 0;
		}
	}

	public void setChannels(int channels) {
		//Sets number of channels and calculates frame size
		this.frameSize = this.sampleSizeInBits / 8 * channels;
		this.channels = channels;
	}
}
