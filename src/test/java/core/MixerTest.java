/*
 * Mixes tracks through Mixer and checks frame-by-frame summing, clamping and what comes back once
 * tracks run out, with each track built by the helper below.
 */
package core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MixerTest {
	private static int index = 0;

	private static Track track(int... samples) {
		// The static counter gives every track made here its own index.
		Track track = new Track(Formats.DEFAULT, index++);
		track.write(FrameTool.f2r(Formats.DEFAULT, samples));
		// Writing leaves the cursor past the new frames, so rewinding lets the mixer read from
		// frame 0.
		track.seek(0);
		return track;
	}

	private static int[] read(Mixer mixer, int frames) {
		byte[] mixed = mixer.read(frames);
		return mixed == null ? null : FrameTool.r2f(Formats.DEFAULT, mixed);
	}

	@Test
	public void sumsAreClampedToTheSampleRange() {
		Mixer mixer = new Mixer(Formats.DEFAULT, new Track[] {
				track(30000, -30000, 100, -100), track(30000, -30000, 200, 50) });
		// 30000 + 30000 = 60000 clamps to 32767 and -60000 to -32768, while 100 + 200 and -100 +
		// 50 fit.
		assertArrayEquals(new int[] { 32767, -32768, 300, -50 }, read(mixer, 2));
	}

	@Test
	public void longerChannelsGoOnAloneAndNullComesOnceEveryTrackHasEnded() {
		Mixer mixer = new Mixer(Formats.DEFAULT, new Track[] {
				track(1, 2), track(10, 20, 30, 40, 50, 60) });
		assertArrayEquals(new int[] { 11, 22, 30, 40 }, read(mixer, 2));
		// Only one frame is left, so two samples come back rather than four.
		assertArrayEquals(new int[] { 50, 60 }, read(mixer, 2));
		assertNull(read(mixer, 2));
	}
}
