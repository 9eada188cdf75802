/*
 * Queues requests and keeps at most one draining thread running at a time, using an atomic running
 * flag that QueueDrainer clears when the queue empties.
 */
package kr.co.callalin.npaccount.request;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import kr.co.callalin.util.NXLog;

public class NPWork {
	AtomicBoolean running = new AtomicBoolean(false);
		
	BlockingQueue<NPRequest> requestQueue = new LinkedBlockingQueue<NPRequest>();
	NPRequest currentRequest;

	private void startWorker() {
		new Thread(new QueueDrainer(this)).start();
	}
	
	public void run(NPRequest req) {
		// Enqueued before the flag check, so a drainer that is still running or about to recheck
		// will see it.
		requestQueue.add(req);
		// Only the caller that flips false to true starts a thread; others rely on the thread
		// already running.
		if(running.compareAndSet(false, true)) {
			startWorker();
		} else {
			NXLog.debug("NPWork just add request");
		}
	}

}
