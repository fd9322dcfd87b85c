/*
 * Keeps one shared static list that registerEffect appends effects to.
 */
package fx;

import java.util.Vector;

public abstract class Effects {
	public static Vector<Effect> list = new Vector<>();
	
	public static void registerEffect(Effect effect) {
		list.add(effect);
	}
}
