/*
 * Mixes audio tracks: read takes one chunk from each track, turns the bytes into samples with
 * FrameTool, sums them with clipping in mix and turns the sum back into bytes. mix works on
 * channels and fills result, so read must set channels before it calls mix.
 */
package core;

public class Mixer {
	private Format af;
	private Track[] tracks;
	private int[][] channels;
	private int[] result;
	
	public Mixer(Format af, Track[] tracks) {
		this.tracks = tracks;
		this.af = af;
	}

	public Mixer(Format af, int[][] channels) {
		this.channels = channels;
		this.af = af;
	}

	public void mix() {
		// For 16-bit samples this gives 2^15-1 = 32767 and a minimum of -32768, so a sum of 30000
		// and 10000 is clipped to 32767.
		int maxValue = (int)Math.pow(2, af.getSampleSizeInBits()-1) - 1;
		int minValue = ((maxValue * -1) - 1);
		
		int maxFrames = 0;
		for (int i = 0; i < channels.length; i++) {
			maxFrames = Math.max(channels[i].length, maxFrames);
		}
		result = new int[maxFrames];
		for (int i = 0; i < channels[0].length; i++) {
			result[i] = channels[0][i];
		}
		
		for (int i = 1; i < channels.length; i++) {
			for (int k = 0; k < channels[i].length; k++) {
				int res = result[k];
				res += channels[i][k];

				if (res > maxValue) {
					res = maxValue;
				}
				if (res < minValue) {
					res = minValue;
				}
				result[k] = res;
			}
		}
	}

	public byte[] read() {
		return read(1024);
	}
	
	public byte[] read(int frameCount) {
		channels = new int[tracks.length][];
		boolean tracksEnded = true;
		for (int i=0; i<tracks.length; i++) {
			byte[] read = tracks[i].read(frameCount);
			if ( read == null ) {
				channels[i] = new int[0];
			}
			else {
				channels[i] = FrameTool.r2f(af, read);
				tracksEnded = false;
			}
		}

		if ( tracksEnded ) {
			return null;
		}
		
		mix();
		return FrameTool.f2r(af, result);
	}
}
