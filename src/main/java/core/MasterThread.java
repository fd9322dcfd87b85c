package core;

abstract class MasterThread implements Runnable {
	//Controls device in async manner.
	protected volatile boolean terminate = false;

	public MasterThread() {
	}

	public void stop() {
		terminate = true;
	}
}
