/*
 * Growable int array stored as blocks of initialSize entries, each block allocated when first
 * written. add writes at a running counter, while set writes at any index and extends the outer
 * array. get yields 0 for negative indexes or unallocated blocks.
 */
package sys;

public class IntList {
	private int[][] data = new int [1][];
    private int initialSize;
    private int lastIndex;
    
    public IntList(int initialSize) {
    	if (initialSize < 0) {
    		throw new RuntimeException();
    	}
    	data[0] = new int [initialSize];
    	this.initialSize = initialSize;
    	lastIndex = 0;
    }
    
    public int add(int value) {
    	return set(lastIndex++, value);
    }
    
    public int set(int index, int value) {
    	// With blocks of 8, index 19 lands in block 2 at offset 3.
    	int block = index / initialSize;
    	int offset = index % initialSize;
    	if (block >= data.length) {
    		increaseCapacity(block);
    	}
    	if (data[block] == null) {
    		data[block] = new int [initialSize];
    	}
    	data[block][offset] = value;
    	return index;
    }

	private void increaseCapacity(int block) {
		// Sized to block+1, so skipped blocks stay null until written; old block references are
		// carried over.
		int dataIncd[][] = new int [block + 1][];
    	for (int i = 0; i < data.length; ++i) {
    		dataIncd[i] = data[i];
    	}
    	data = dataIncd;
	}
    
    public int get(int index) {
    	if (index < 0) {
    		return 0;
    	}
    	int block = index / initialSize;
    	int offset = index % initialSize;
    	if (block >= data.length || data[block] == null) {
    		return 0;
    	}
    	return data[block][offset];
    }
}
