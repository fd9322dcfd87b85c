/*
 * Growable boolean array stored as blocks of initialSize entries, each block allocated on first
 * write. add appends at the index after the previous add. set can write at any index and grows the
 * outer array as needed. get returns false for negative or never-written indexes.
 */
package sys;

public class BooleanList {
	private boolean[][] data = new boolean [1][];
    private int initialSize;
    private int lastIndex;
    
    public BooleanList(int initialSize) {
    	if (initialSize < 0) {
    		throw new RuntimeException();
    	}
    	data[0] = new boolean [initialSize];
    	this.initialSize = initialSize;
    	lastIndex = 0;
    }
    
    public int add(boolean value) {
    	return set(lastIndex++, value);
    }
    
    public int set(int index, boolean value) {
    	// Index 10 with blocks of 4 maps to block 2, offset 2.
    	int block = index / initialSize;
    	int offset = index % initialSize;
    	if (block >= data.length) {
    		increaseCapacity(block);
    	}
    	if (data[block] == null) {
    		data[block] = new boolean [initialSize];
    	}
    	data[block][offset] = value;
    	return index;
    }

	private void increaseCapacity(int block) {
		// The outer array grows to exactly block+1 slots, and existing blocks are moved over by
		// reference.
		boolean dataIncd[][] = new boolean [block + 1][];
    	for (int i = 0; i < data.length; ++i) {
    		dataIncd[i] = data[i];
    	}
    	data = dataIncd;
	}
    
    public boolean get(int index) {
    	if (index < 0) {
    		return false;
    	}
    	int block = index / initialSize;
    	int offset = index % initialSize;
    	if (block >= data.length || data[block] == null) {
    		return false;
    	}
    	return data[block][offset];
    }
}
