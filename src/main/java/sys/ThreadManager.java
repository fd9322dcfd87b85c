/*
 * Hands Runnables to a pool of reusable SmartThreads. start first looks for a thread not marked
 * active. If none exists, it creates, registers and starts a new one. Otherwise it sets the work
 * on the idle thread and notifies it, so its waiting run loop wakes.
 */
package sys;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Reuse Threads to minimise creating Threads which is expensive
 */
public abstract class ThreadManager {
	private static List<SmartThread> threads = new LinkedList<SmartThread>();
	
	private static SmartThread getIdleThread() {
		synchronized (ThreadManager.class) {
			for (Iterator<SmartThread> i = threads.iterator(); i.hasNext();) {
				SmartThread smartThread = i.next();
				if (!smartThread.isActive()) {
					return smartThread;
				}
			}
		}
		return null;
	}
	
	private static SmartThread createWaitThread() {
		SmartThread smartThread = new SmartThread();
		threads.add(smartThread);
		return smartThread;
	}
	
	public synchronized static SmartThread start(Runnable work) {
		SmartThread smartThread = getIdleThread();
		if (smartThread == null) {
			smartThread = createWaitThread();
			// Work is set before the thread starts, so its first loop pass runs the work without
			// waiting.
			smartThread.setWork(work);
			smartThread.start();
		} else {
			smartThread.setWork(work);
			// notify requires holding the thread's own monitor.
			synchronized (smartThread) {
				smartThread.notify();
			}
		}
		return smartThread;
	}
}
