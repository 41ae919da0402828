/*
 * Stand-in for the cocos2d-x renderer (the engine's GL thread), which is not rebuilt here. Only
 * postMessage is kept: it runs the game's engine calls, in order, on one engine thread.
 */
package org.cocos2dx.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxRenderer {
	private static final ExecutorService engineThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "GLThread");
			t.setDaemon(true);
			return t;
		}
	});

	public static void postMessage(Runnable r) {
		engineThread.execute(r);
	}
}
