/*
 * Base for effects that turn an audio stream into a processed one.
 */
package fx;

import javax.sound.sampled.AudioInputStream;

public abstract class Effect {
	protected String name = "Generic Effect";

	public abstract AudioInputStream process(AudioInputStream input);
	
	public String getName() {
		return name;
	}
}
