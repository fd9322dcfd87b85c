package core;

import javax.sound.sampled.AudioFormat;

public class Formats {
	/**
	 * 16 bits per channel recording mode,
	 * 2 channels (stereo) @ sample rate of 44.1kHz
	 **/
	public static final Format	F44100B16C2	= new Format(
													AudioFormat.Encoding.PCM_SIGNED, 44100, 16, 2,
													4, 44100, true);
	/**
	 * 16 bits per channel recording mode,
	 * 2 channels (stereo) @ sample rate of 48.0kHz
	 **/
	public static final Format	F48000B16C2	= new Format(
													AudioFormat.Encoding.PCM_SIGNED, 48000, 16, 2,
													4, 48000, true);
	/**
	 * Default audio format - 44.1kHz stereo
	 * 16-bit big endian
	 */
	public static final Format	DEFAULT		= F44100B16C2;

}
