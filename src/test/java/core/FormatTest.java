/*
 * Checks how Format derives sample bounds and frame size from its fields, and how FrameTool turns
 * big-endian 16-bit bytes into int samples and back, including copying mono data into stereo.
 */
package core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.sound.sampled.AudioFormat;

import org.junit.Test;

/** Format's sample ranges and FrameTool's 16-bit conversions. */
public class FormatTest {
	private static final Format F16 = Formats.DEFAULT;

	@Test
	public void rawToFramesKeepsTheSignInTheHighByteOnly() {
		// Bytes pair up big-endian: ff fe is -2, 7f ff is 32767, and 01 80 is 256 + 128 = 384,
		// because the low byte is read unsigned; the odd trailing 9 makes no sample.
		assertArrayEquals(new int[] { -2, 32767, 384 },
				FrameTool.r2f(F16, new byte[] { (byte) 0xff, (byte) 0xfe, 0x7f, (byte) 0xff, 1, (byte) 0x80, 9 }));
	}

	@Test
	public void framesToRawKeepOnlyTheLowSixteenBits() {
		byte[] raw = FrameTool.f2r(F16, new int[] { 32768, -1, 258 });
		// 32768 is 0x8000, so it is written as 80 00 and reads back as -32768.
		assertArrayEquals(new byte[] { (byte) 0x80, 0, (byte) 0xff, (byte) 0xff, 1, 2 }, raw);
		assertArrayEquals(new int[] { -32768, -1, 258 }, FrameTool.r2f(F16, raw));
	}

	@Test
	public void monoToStereoCopiesEachSampleToBothChannels() {
		// Each two-byte mono sample is written twice, once per channel; the unpaired 5 is dropped.
		assertArrayEquals(new byte[] { 1, 2, 1, 2, 3, 4, 3, 4 },
				FrameTool.m2s(F16, new byte[] { 1, 2, 3, 4, 5 }));
	}

	@Test
	public void sampleRangesFollowTheSampleSize() {
		assertEquals(32767, F16.getMaxValue());
		assertEquals(-32768, F16.getMinValue());
		Format f24 = new Format(AudioFormat.Encoding.PCM_SIGNED, 44100, 24, 2, 6, 44100, true);
		assertEquals(8388607, f24.getMaxValue());
		assertEquals(-8388608, f24.getMinValue());
		Format f12 = new Format(AudioFormat.Encoding.PCM_SIGNED, 44100, 12, 2, 3, 44100, true);
		assertEquals(0, f12.getMaxValue());
		assertEquals(0, f12.getMinValue());
	}

	@Test
	public void setChannelsRecomputesTheFrameSizeOfAClone() {
		Format mono = new Format(F16);
		mono.setChannels(1);
		assertEquals(1, mono.getChannels());
		// One channel of 16 bits gives two bytes per frame, while F16 keeps its four.
		assertEquals(2, mono.getFrameSize());
		assertEquals(4, F16.getFrameSize());
	}
}
