// Stand-in for com.tencent.android.sdk.communicator.AsyncHttpConnectionManager (Tencent open SDK):
// the pool of background threads that runs the open-API requests.
package com.tencent.android.sdk.communicator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpConnectionManager {
	private static AsyncHttpConnectionManager instance;
	private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
		Thread t = new Thread(r, "AsyncHttpConnection");
		t.setDaemon(true);
		return t;
	});

	public static synchronized AsyncHttpConnectionManager getInstance() {
		if (instance == null) {
			instance = new AsyncHttpConnectionManager();
		}
		return instance;
	}

	public void submit(Runnable request) {
		pool.execute(request);
	}
}
