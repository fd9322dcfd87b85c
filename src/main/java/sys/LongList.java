/*
 * Growable long array stored as blocks of initialSize entries, allocated as they are first
 * written. add appends at an internal counter, and set writes anywhere, extending the outer array.
 * get returns 0 for negative or unwritten positions.
 */
package sys;

public class LongList {
	private long[][] data = new long [1][];
    private int initialSize;
    private int lastIndex;
    
    public LongList(int initialSize) {
    	if (initialSize < 0) {
    		throw new RuntimeException();
    	}
    	data[0] = new long [initialSize];
    	this.initialSize = initialSize;
    	lastIndex = 0;
    }
    
    public int add(long value) {
    	return set(lastIndex++, value);
    }
    
    public int set(int index, long value) {
    	// For blocks of 5, index 12 gives block 2 and offset 2.
    	int block = index / initialSize;
    	int offset = index % initialSize;
    	if (block >= data.length) {
    		increaseCapacity(block);
    	}
    	if (data[block] == null) {
    		data[block] = new long [initialSize];
    	}
    	data[block][offset] = value;
    	return index;
    }

	private void increaseCapacity(int block) {
		// Intermediate slots between the old length and block remain null; get treats them as 0.
		long dataIncd[][] = new long [block + 1][];
    	for (int i = 0; i < data.length; ++i) {
    		dataIncd[i] = data[i];
    	}
    	data = dataIncd;
	}
    
    public long get(int index) {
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
