package fx;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.sound.sampled.AudioInputStream;

public class Reverse extends Effect {
	public Reverse() {
		name = "Reverse";
	}

	/**
	 * Returns the input's frames in reverse order. Whole frames are moved, so both channels of a
	 * frame stay together.
	 */
	@Override
	public AudioInputStream process(AudioInputStream input) {
		byte[] data;
		try {
			data = input.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		int frameSize = input.getFormat().getFrameSize();
		int frameCount = data.length / frameSize;
		byte[] reversed = new byte[frameCount * frameSize];
		for (int i = 0; i < frameCount; i++) {
			System.arraycopy(data, i * frameSize, reversed, (frameCount - 1 - i) * frameSize,
					frameSize);
		}
		return new AudioInputStream(new ByteArrayInputStream(reversed), input.getFormat(),
				frameCount);
	}
}
