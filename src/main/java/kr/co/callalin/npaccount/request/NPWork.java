package kr.co.callalin.npaccount.request;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import kr.co.callalin.util.NXLog;

public class NPWork {
	AtomicBoolean running = new AtomicBoolean(false);
		
	BlockingQueue<NPRequest> requestQueue = new ArrayBlockingQueue<NPRequest>(10);
	NPRequest currentRequest;

	private void startWorker() {
		new Thread(new QueueDrainer(this)).start();
	}
	
	public void run(NPRequest req) {
		requestQueue.add(req);
		if(!running.get()) {
			running.set(true);
			startWorker();
		} else {
			NXLog.debug("NPWork just add request");
		}
	}

}
