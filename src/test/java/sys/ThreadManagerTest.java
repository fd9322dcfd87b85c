/*
 * Starts two tasks at once in each of 20 rounds, and fails if either has not run within five
 * seconds.
 */
package sys;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ThreadManagerTest {
	@Test
	public void workStartedBackToBackAllRunsOnReusedThreads() throws Exception {
		for (int round = 0; round < 20; round++) {
			CountDownLatch done = new CountDownLatch(2);
			ThreadManager.start(done::countDown);
			ThreadManager.start(done::countDown);
			assertTrue("round " + round, done.await(5, TimeUnit.SECONDS));
			// The pause lets the last round's threads go idle before new work arrives.
			Thread.sleep(5);
		}
	}
}
