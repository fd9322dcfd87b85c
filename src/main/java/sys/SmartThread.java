package sys;

public class SmartThread extends Thread {
	private boolean active = true;
	private Runnable work;
	
	SmartThread() {
		// for internal (package only) use
	}
	
	void setWork(Runnable work) {
		// Busy from the moment it is handed work, so it is not handed other work before it wakes.
		active = true;
		this.work = work;
	}
	
	public Runnable getWork() {
		return work;
	}
	
	public boolean isActive() {
		return active;
	}
	
	@Override
	public synchronized void run() {
		while (true) {
			if (work != null) {
            	active = true;
                work.run();
                work = null;
                active = false;
            }
           	try {
				wait();
			} catch (InterruptedException e) {
			}
		}
	}
}
