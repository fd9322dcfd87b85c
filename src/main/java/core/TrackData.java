/*
 * Stores a track's bytes in 4 MiB block files named data_<block>.bin under track_<n> in the
 * workspace root folder. write only queues requests; a background WriteThread flushes the queue
 * each time it wakes, and read first calls sync so queued data reaches the files before it is read
 * back.
 */
package core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import sys.ThreadManager;

public class TrackData {
	private int								blockSize;
	private int								track;
	private ArrayList<RandomAccessFile>		rafs;
	private Queue<WriteRequest>				writeQueue	= new ConcurrentLinkedQueue<WriteRequest>();
	private WriteThread						writeThread;
	private volatile boolean				syncRequest;

	public TrackData(int track) {
		rafs = new ArrayList<RandomAccessFile>();
		blockSize = 1024*1024*4;
		this.track = track;
		writeThread = null;
		syncRequest = false;
	}

	private RandomAccessFile openFile(int block)
			throws FileNotFoundException, IOException {
		// Gets or creates a file for specific block
		RandomAccessFile raf = null;
		try {
			// A cached file is reused after syncing its descriptor to disk; a null slot or a block
			// past the end of the list lands in the catch, which creates the file.
			raf = rafs.get(block);
			if (raf == null) {
				throw new IndexOutOfBoundsException();
			}
			raf.getFD().sync();
		} catch (IndexOutOfBoundsException e) {

			String folderUri = Workspace.rootFolder().getAbsolutePath()
					+ File.separator + "track_" + track;
			String fileUri = folderUri + File.separator + "data_" + block
					+ ".bin";

			(new File(folderUri)).mkdirs();
			File file = new File(fileUri);
			file.createNewFile();
			raf = new RandomAccessFile(file, "rw");
			// Blocks not yet touched below this one stay null until they are opened.
			while (rafs.size() <= block) {
				rafs.add(null);
			}
			rafs.set(block, raf);
		}

		return raf;
	}

	/**
	 * Writes pending requests on the calling thread, then wakes a running write thread until it
	 * clears syncRequest and exits. The next write() starts a fresh thread.
	 */
	public void sync() {
		synchronized (this) {
			if (writeThread != null) {
				syncRequest = true;
				writeQueued();
			}
			while (syncRequest) {
				synchronized (writeThread) {
					writeThread.notify();
				}
				Thread.yield();
			}
			writeThread = null;
		}
	}

	private void startWriteThread() {
		writeThread = new WriteThread();
		ThreadManager.start(writeThread);
	}

	public byte[] read(long offset, int length) {
		sync();
		byte[] buffer = new byte[length];
		int dataLeft = length;

		// Tries to use here try-catch connected with file operation, and only
		// return after it's been finished
		while (dataLeft > 0) {
			try {
				// Reads may span block files: with offset 4194300 and length 8, four bytes come
				// from the end of block 0 and the next pass reads four from the start of block 1.
				int block = (int) (offset / blockSize);
				int blockOffset = (int) (offset % blockSize);

				synchronized (rafs) {
					RandomAccessFile raf = openFile(block);
					raf.seek(blockOffset);

					int bufferOffset = length - dataLeft;
					int readLength = blockSize - blockOffset;
					readLength = Math.min(readLength, dataLeft);

					int read = raf.read(buffer, bufferOffset, readLength);
					// A read returning less than 1 byte, such as at end of file, ends the loop
					// through the catch, and the unread rest of the buffer stays zero.
					if (read < 1) {
						throw new IOException();
					}
					dataLeft -= read;
					offset += read;
				}
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}

		return buffer;
	}

	public void write(long offset, byte[] data) {
		synchronized (this) {
			if (writeThread == null) {
				startWriteThread();
			}
			writeQueue.add(new WriteRequest(offset, data));
		}
	}

	private void writeQueued() {
		synchronized (writeQueue) {
			if (writeQueue.peek() == null) {
				return;
			}
			// Only the requests queued when this call starts are written; ones added meanwhile
			// wait for the next pass.
			int size = writeQueue.size();

			for (int i = 0; i < size; i++) {
				WriteRequest wr = writeQueue.remove();
				int block = (int) (wr.offset / blockSize);
				int blockOffset = (int) (wr.offset % blockSize);

				int dataLength = wr.data.length;
				int dataLeft = dataLength;

				while (dataLeft > 0) {
					try {
						synchronized (rafs) {
							RandomAccessFile raf = openFile(block);
							raf.seek(blockOffset);

							int dataOffset = dataLength - dataLeft;
							int writeLength = blockSize - blockOffset;
							writeLength = Math.min(writeLength, dataLeft);

							raf.write(wr.data, dataOffset, writeLength);

							dataLeft -= writeLength;
							// Data left after the first chunk continues at the start of the next
							// block file.
							blockOffset = 0;
							block++;
						}
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
			}
		}
	}

	private class WriteRequest {
		public long		offset;
		public byte[]	data;

		public WriteRequest(long offset, byte[] data) {
			this.offset = offset;
			this.data = data;
		}
	}

	private class WriteThread implements Runnable {
		@Override
		public synchronized void run() {
			while (true) {
				try {
					this.wait(500);
				} catch (InterruptedException e) {
					continue;
				}
				// On a sync request it returns without writing, since sync has already written the
				// queue on its own thread.
				if (syncRequest) {
					syncRequest = false;
					return;
				}

				writeQueued();
			}
		}
	}
}
