/*
 * Runs on the worker thread, executing queued requests one at a time in queue order until it finds
 * the queue empty, then clears the running flag and exits.
 */
package kr.co.callalin.npaccount.request;

import kr.co.callalin.util.NXLog;

class QueueDrainer implements Runnable {

	final NPWork work;
	
	QueueDrainer(NPWork work) {
		this.work = work;
	}
	
	@Override
	public void run() {
		for(;;) {
			NXLog.debug("polloingJobs Start");
			NPRequest request = work.requestQueue.poll();
			if(request != null) {
				request.exec();
				NXLog.debug("pollingJobs Rewind");
				continue;
			}
			
			// Clearing the flag and then rechecking covers a request added after poll returned
			// null while the flag was still set: if the queue is non-empty and this thread wins
			// the flag back, it keeps draining; if run won it, run starts a new thread and this
			// one exits.
			work.running.set(false);
			if(work.requestQueue.isEmpty() || !work.running.compareAndSet(false, true)) {
				NXLog.debug("polling Stop (no jobs)");
				return;
			}
		}
	}
	
}
