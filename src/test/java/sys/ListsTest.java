/*
 * Checks IntList, LongList and BooleanList, which store values in blocks of a fixed size (four
 * here) and grow on demand.
 */
package sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ListsTest {
	@Test
	public void listsGrowPastTheirBlockSizeAndKeepEarlierValues() {
		IntList ints = new IntList(4);
		LongList longs = new LongList(4);
		BooleanList booleans = new BooleanList(4);
		for (int i = 0; i < 10; i++) {
			// add returns the index it filled.
			assertEquals(i, ints.add(i * 3));
			// Multiples of 5000000000 exceed the int range, so these values test that the full 64
			// bits are kept.
			longs.add(i * 5000000000L);
			booleans.add(i % 3 == 0);
		}
		// Several blocks past the table at once.
		ints.set(41, 7);
		longs.set(41, 7);
		booleans.set(41, true);
		for (int i = 0; i < 10; i++) {
			assertEquals(i * 3, ints.get(i));
			assertEquals(i * 5000000000L, longs.get(i));
			assertEquals(i % 3 == 0, booleans.get(i));
		}
		assertEquals(7, ints.get(41));
		assertEquals(7, longs.get(41));
		assertTrue(booleans.get(41));
	}

	@Test
	public void readsOutOfRangeOrInABlockNotYetSetGiveTheDefault() {
		IntList ints = new IntList(4);
		LongList longs = new LongList(4);
		BooleanList booleans = new BooleanList(4);
		ints.set(13, 1);
		longs.set(13, 1);
		booleans.set(13, true);
		// Setting 13 creates only block 3 (indices 12 to 15); -1 is negative, 6 falls in the unset
		// block 1, and 16 lies past the last block.
		for (int index : new int[] { -1, 6, 16 }) {
			assertEquals(0, ints.get(index));
			assertEquals(0, longs.get(index));
			assertFalse(booleans.get(index));
		}
	}
}
